// Stand-in for Fabric API's ResourceManagerHelper: the stand-in client runs these listeners at each resource load.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3264;

public interface ResourceManagerHelper {
    List<IdentifiableResourceReloadListener> LISTENERS = new ArrayList<>();

    static ResourceManagerHelper get(class_3264 type) {
        return LISTENERS::add;
    }

    void registerReloadListener(IdentifiableResourceReloadListener listener);
}

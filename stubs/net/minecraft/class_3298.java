// Stand-in for Minecraft's Resource: where a resource was found.
package net.minecraft;

import java.net.URL;

public class class_3298 {
    public final URL url;

    public class_3298(URL url) {
        this.url = url;
    }
}

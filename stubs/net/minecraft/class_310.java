// Stand-in for Minecraft's MinecraftClient, and the stand-in client: it reads commands from standard
// input, one a line, and prints what they show.
package net.minecraft;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.Gson;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.Launcher;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public class_239 field_1765;
    /** The title screen at start. */
    public class_437 field_1755 = new class_437();
    private final class_1041 window = new class_1041();
    private final class_757 gameRenderer = new class_757();
    private final class_329 inGameHud = new class_329();
    private final class_312 mouse = new class_312();
    private final class_765 lightmap = new class_765();
    private final Map<String, String> language = new HashMap<>();
    private final List<Path> packs = new ArrayList<>();
    private final class_3300 resourceManager = id -> {
        String path = "assets/" + id.namespace() + "/" + id.path();
        boolean found = packs.stream().anyMatch(pack -> Files.isRegularFile(pack.resolve(path)))
            || class_310.class.getClassLoader().getResource(path) != null;
        return found ? Optional.of(new class_3298()) : Optional.empty();
    };

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    public static void run(InputStream input, PrintStream out) throws Exception {
        instance = new class_310();
        Launcher.initializeMods();
        instance.reload();
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                instance.command(line.split("\\s+"), out);
            } catch (Exception e) {
                out.println("error: " + line + ": " + e);
            }
        }
    }

    private void command(String[] words, PrintStream out) throws Exception {
        switch (words[0]) {
            case "join" -> {
                field_1724 = new class_746();
                field_1687 = new class_638();
                field_1755 = null;
                field_1765 = null;
                field_1690.field_1842 = false;
                field_1690.perspective = class_5498.FIRST_PERSON;
            }
            case "leave" -> {
                field_1724 = null;
                field_1687 = null;
                field_1755 = new class_437();
            }
            case "key" -> {
                if (!words[1].matches("[A-Za-z]")) {
                    throw new IllegalArgumentException("not a letter: " + words[1]);
                }
                // GLFW's codes for letters are their upper-case ASCII codes.
                class_304.press(words[1].toUpperCase().charAt(0), choose(words[2], "up", "down") == 1);
            }
            case "tick" -> ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
            case "scroll" -> mouse.method_1598(0L, 0.0, Double.parseDouble(words[1]));
            case "screen" -> field_1755 = choose(words[1], "close", "open") == 1 ? new class_437() : null;
            case "hud" -> field_1690.field_1842 = choose(words[1], "shown", "hidden") == 1;
            case "view" -> field_1690.perspective = class_5498.values()[choose(words[1], "first", "third")];
            case "hold" -> {
                class_1792 item = new class_1792[] {new class_1753(), new class_1764(), new class_1792(), null}[choose(words[2], "bow", "crossbow", "stick", "empty")];
                if (choose(words[1], "main", "off") == 0) {
                    field_1724.mainHand = new class_1799(item);
                } else {
                    field_1724.offHand = new class_1799(item);
                }
            }
            case "use" -> field_1724.using = choose(words[1], "stop", "start") == 1;
            case "look" -> {
                switch (choose(words[1], "none", "miss", "entity", "block")) {
                    case 0 -> field_1765 = null;
                    case 1 -> field_1765 = new class_3965(class_239.class_240.field_1333, new class_2338());
                    case 2 -> field_1765 = new class_3966();
                    default -> {
                        class_2248 block = class_2246.BY_NAME.get(words[2]);
                        if (block == null) {
                            throw new IllegalArgumentException("no such block: " + words[2]);
                        }
                        class_2338 pos = new class_2338();
                        field_1687.blocks.put(pos, new class_2680(block));
                        field_1765 = new class_3965(class_239.class_240.BLOCK, pos);
                    }
                }
            }
            case "window" -> {
                window.width = Integer.parseInt(words[1]);
                window.height = Integer.parseInt(words[2]);
            }
            case "pack" -> {
                Path folder = Path.of(words[1]);
                if (!Files.isDirectory(folder)) {
                    throw new IllegalArgumentException("no such folder: " + words[1]);
                }
                packs.add(folder);
                reload();
            }
            case "reload" -> reload();
            case "keys" -> {
                for (class_304 binding : class_304.ALL) {
                    class_2960 category = binding.category.id();
                    out.println(translate(binding.translationKey) + ": " + (char) binding.code
                        + " [" + translate("key.category." + category.namespace() + "." + category.path()) + "]");
                }
            }
            case "frame" -> {
                out.println("fov " + gameRenderer.method_3196(new class_4184(), 1.0F, true));
                lightmap.method_3313(1.0F);
                out.println("gamma " + lightmap.gamma);
                out.println("slot " + mouse.slot);
                if (field_1687 != null) {
                    class_332 context = new class_332();
                    inGameHud.render(context, new class_9779() { });
                    context.calls.forEach(out::println);
                }
            }
            default -> throw new IllegalArgumentException("unknown command");
        }
    }

    private static int choose(String word, String... choices) {
        int index = List.of(choices).indexOf(word);
        if (index < 0) {
            throw new IllegalArgumentException("expected one of " + String.join("|", choices) + ": " + word);
        }
        return index;
    }

    private String translate(String key) {
        return language.getOrDefault(key, key);
    }

    /** Loads the English lang file of each mod, then runs the reload listeners. */
    private void reload() throws Exception {
        language.clear();
        for (String namespace : Launcher.MOD_IDS) {
            InputStream lang = class_310.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json");
            if (lang != null) {
                try (Reader reader = new InputStreamReader(lang, StandardCharsets.UTF_8)) {
                    language.putAll(new Gson().fromJson(reader, Map.class));
                }
            }
        }
        for (IdentifiableResourceReloadListener listener : ResourceManagerHelper.LISTENERS) {
            if (listener instanceof class_4013 reloader) {
                reloader.method_14491(resourceManager);
            }
        }
    }
}

package com.alretro;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.loader.Launcher;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test types commands into the stand-in client with the mod loaded, as a user would. */
class AlreTroTest {
    private static InputStream commands(String... lines) {
        return new ByteArrayInputStream(String.join("\n", lines).getBytes(UTF_8));
    }

    private static List<String> run(String prefixes, String... lines) throws Exception {
        return run(prefixes, commands(lines));
    }

    /** The lines of output that start with one of the prefixes. */
    private static List<String> run(String prefixes, InputStream commands) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(bytes, true, UTF_8);
        PrintStream err = System.err;
        System.setErr(out);
        try {
            Launcher.run(commands, out);
        } finally {
            System.setErr(err);
        }
        return bytes.toString(UTF_8).lines().filter(line -> line.matches("(" + prefixes + ") .*")).collect(Collectors.toList());
    }

    @Test
    void startInitializesAndRegistersTheKeys() throws Exception {
        assertEquals(List.of("[main] INFO alretro - AlreTro initialized", "Zoom: C [AlreTro]", "Brightness: K [AlreTro]"),
            run("\\[main]|Zoom:|Brightness:", "keys"));
    }

    @Test
    void zoomDividesTheFovWhileCIsHeldInAWorldWithNoScreen() throws Exception {
        assertEquals(List.of("fov 17.5", "fov 70.0", "fov 70.0", "fov 17.5", "fov 70.0"), run("fov", "join",
            "key C down", "tick", "frame", "key C up", "tick", "frame",
            "key C down", "screen open", "tick", "frame", "screen close", "tick", "frame", "leave", "tick", "frame"));
    }

    @Test
    void scrollingWhileZoomingMovesTheFactorInsteadOfTheHotbar() throws Exception {
        assertEquals(List.of("fov 15.555555", "slot 0", "fov 5.8333335", "slot 0", "fov 70.0", "slot 0", "fov 70.0", "slot 8"),
            run("fov|slot", "join", "key C down", "tick", "scroll 1", "frame", "scroll 1\n".repeat(20) + "frame",
                "scroll -1\n".repeat(30) + "frame", "key C up", "tick", "scroll 1", "frame"));
    }

    @Test
    void brightnessRaisesTheGammaThenBoostsItWhileKIsHeld() throws Exception {
        assertEquals(List.of("gamma 0.55", "gamma 1.0", "gamma 1.5", "gamma 1.0", "gamma 1.5", "gamma 0.95"),
            run("gamma", "join", "key K down", "tick", "scroll 1", "frame", "scroll 1\n".repeat(9) + "frame", "scroll 1\nscroll 1",
                "frame", "key K up", "tick", "frame", "key K down", "tick", "frame", "scroll -1\n".repeat(3) + "frame"));
        // With both keys held the wheel changes brightness only.
        assertEquals(List.of("fov 17.5", "gamma 0.55", "slot 0"),
            run("fov|gamma|slot", "join", "key C down", "key K down", "tick", "scroll 1", "frame"));
    }

    @Test
    void crosshairShowsWhatTheTargetOrTheHeldWeaponAllows() throws Exception {
        // The colours each target draws beside the backdrop; RANGED_AIM has a white centre dot. MINING and INTERACT
        // on stone and chest are checked below.
        String[][] cases = {{"FFFFFFFF", "look none", "look miss", "look block air", "look block bedrock"},
            {"FFFF4A4A", "look entity"},
            {"FF64FF8D", "look block lever", "look block oak_door", "look block oak_trapdoor",
                "look block stone_button", "look block oak_fence_gate"},
            {"FF66B3FF", "hold main bow\nlook entity", "hold off crossbow"},
            {"FF2A74FF FFFFFFFF", "hold main bow\nuse start", "hold main crossbow\nuse start"}};
        for (String[] targets : cases) {
            for (int i = 1; i < targets.length; i++) {
                Set<String> colours = run("fill|texture", "join", targets[i], "frame").stream()
                    .map(line -> line.substring(line.lastIndexOf(' ') + 1)).collect(Collectors.toSet());
                assertEquals(Set.of(("80000000 " + targets[0]).split(" ")), colours, targets[i]);
            }
        }
        assertEquals(List.of(), run("fill|texture", "join", "view third", "frame", "view first", "hud hidden", "frame"));
    }

    @Test
    void miningAndInteractOutlinesAreCentredOnTheScreen() throws Exception {
        assertEquals(List.of("fill 207 114 220 127 80000000", "fill 209 116 218 117 FFFFC84A", "fill 209 124 218 125 FFFFC84A",
            "fill 209 116 210 125 FFFFC84A", "fill 217 116 218 125 FFFFC84A",
            "fill 207 114 220 127 80000000", "fill 209 116 218 117 FF64FF8D", "fill 209 124 218 125 FF64FF8D",
            "fill 209 116 210 125 FF64FF8D", "fill 217 116 218 125 FF64FF8D", "fill 213 120 214 121 FF64FF8D"),
            run("fill", "join", "look block stone", "frame", "look block chest", "frame"));
    }

    @Test
    void packTexturesReplaceTheShapesOfTheirStates(@TempDir Path pack) throws Exception {
        Path folder = Files.createDirectories(pack.resolve("assets/alretro/textures/gui/crosshair"));
        Files.createFile(folder.resolve("ranged_hold.png"));
        Files.createFile(folder.resolve("ranged_aim.png"));
        // Read once the first commands have run: air.png comes after the load and shows only after reload.
        InputStream later = new InputStream() {
            private InputStream rest;

            @Override
            public int read() throws IOException {
                if (rest == null) {
                    Files.createFile(folder.resolve("air.png"));
                    rest = commands("frame", "reload", "frame");
                }
                return rest.read();
            }
        };
        String texture = "texture alretro:textures/gui/crosshair/";
        assertEquals(List.of(texture + "ranged_hold.png 206 113 15x15", texture + "ranged_aim.png 206 113 15x15", "fill 213 116 214 125 FFFFFFFF",
            "fill 213 116 214 125 FFFFFFFF", texture + "air.png 206 113 15x15"),
            run("texture|fill \\S+ 116", new SequenceInputStream(commands("join", "pack " + pack, "hold main bow", "frame",
                "use start", "frame", "hold main empty", "frame\n"), later)));
    }
}

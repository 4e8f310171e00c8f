/*
 * Drives a client-side HUD crosshair that changes shape with what is being aimed at or held, plus
 * two key-driven modes whose state lives in the nested Zoom and Brightness classes. After each
 * client tick, the zoom and brightness keys feed Zoom.setActive and Brightness.setActive. On each
 * HUD pass, getCrosshairState classifies the current target, and renderCrosshair draws either that
 * state's texture or a hand-drawn fallback. Whether each texture exists is probed lazily and
 * cached in CROSSHAIR_TEXTURE_PRESENT. A registered resource reload listener empties that cache,
 * so the next render probes again.
 */
package com.alretro.client;

import java.util.EnumMap;

import com.alretro.AlreTro;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_10799;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_332;
import net.minecraft.class_3481;
import net.minecraft.class_3675;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_7172;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class AlreTroClient implements ClientModInitializer {
    /**
     * Passed as the full texture width and height so the draw samples the whole image from (0, 0);
     * equal to the draw size, so no scaling happens.
     */
    private static final int CROSSHAIR_TEXTURE_SIZE = 15;
    private static final int CROSSHAIR_DRAW_SIZE = 15;

    @Environment(EnvType.CLIENT)
    private enum CrosshairState {
        AIR,
        ATTACK,
        MINING,
        INTERACT,
        RANGED_HOLD,
        RANGED_AIM
    }

    /**
     * Filled once in onInitializeClient; a state with no entry goes straight to the drawn fallback
     * in renderCrosshair.
     */
    private static final EnumMap<CrosshairState, class_2960> CROSSHAIR_TEXTURES = new EnumMap<>(CrosshairState.class);
    /**
     * A missing key means not yet probed, so clearing the map forces a fresh existence check on
     * the next render of each state.
     */
    private static final EnumMap<CrosshairState, Boolean> CROSSHAIR_TEXTURE_PRESENT = new EnumMap<>(CrosshairState.class);

    /**
     * Declared before the two key fields because static initializers run in text order; placed
     * after them, it would still be null when they use it.
     */
    private static final class_304.class_11900 KEYS_CATEGORY = class_304.class_11900.method_74698(class_2960.method_60655(AlreTro.MOD_ID, AlreTro.MOD_ID));

    /**
     * Registered during class initialization, before onInitializeClient runs; it defaults to GLFW
     * key C and is polled in the END_CLIENT_TICK handler.
     */
    private static final class_304 ZOOM_KEY = KeyBindingHelper.registerKeyBinding(
        new class_304(
            "key.alretro.zoom",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_C,
            KEYS_CATEGORY
        )
    );

    private static final class_304 BRIGHTNESS_KEY = KeyBindingHelper.registerKeyBinding(
        new class_304(
            "key.alretro.brightness",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_K,
            KEYS_CATEGORY
        )
    );

    @Override
    public void onInitializeClient() {
        // Client-side only initialization goes here.
        // This class is loaded only on the client.

        CROSSHAIR_TEXTURES.put(CrosshairState.AIR, class_2960.method_60655(AlreTro.MOD_ID, "textures/gui/crosshair/air.png"));
        CROSSHAIR_TEXTURES.put(CrosshairState.ATTACK, class_2960.method_60655(AlreTro.MOD_ID, "textures/gui/crosshair/attack.png"));
        CROSSHAIR_TEXTURES.put(CrosshairState.MINING, class_2960.method_60655(AlreTro.MOD_ID, "textures/gui/crosshair/mining.png"));
        CROSSHAIR_TEXTURES.put(CrosshairState.INTERACT, class_2960.method_60655(AlreTro.MOD_ID, "textures/gui/crosshair/interact.png"));
        CROSSHAIR_TEXTURES.put(CrosshairState.RANGED_HOLD, class_2960.method_60655(AlreTro.MOD_ID, "textures/gui/crosshair/ranged_hold.png"));
        CROSSHAIR_TEXTURES.put(CrosshairState.RANGED_AIM, class_2960.method_60655(AlreTro.MOD_ID, "textures/gui/crosshair/ranged_aim.png"));

        // The listener's callback only empties CROSSHAIR_TEXTURE_PRESENT, so after a resource
        // reload a newly added or removed PNG takes effect on the next frame.
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
            @Override
            public class_2960 getFabricId() {
                return class_2960.method_60655(AlreTro.MOD_ID, "crosshair_textures");
            }

            @Override
            public void method_14491(class_3300 manager) {
                CROSSHAIR_TEXTURE_PRESENT.clear();
            }
        });

        // With field_1724 or field_1687 null, both modes are forced off so neither stays active.
        // Otherwise each mode follows its key's method_1434 result, re-evaluated every tick.
        ClientTickEvents.END_CLIENT_TICK.register((class_310 client) -> {
            if (client.field_1724 == null || client.field_1687 == null) {
                Zoom.setActive(client, false);
                Brightness.setActive(client, false);
                return;
            }

            Zoom.setActive(client, ZOOM_KEY.method_1434());
            Brightness.setActive(client, BRIGHTNESS_KEY.method_1434());
        });

        // Draws nothing when field_1724 or field_1687 is null, when field_1690.field_1842 is true,
        // or when method_31044().method_31034() is false.
        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> {
            class_310 client = class_310.method_1551();
            if (client.field_1724 == null || client.field_1687 == null) {
                return;
            }

            if (client.field_1690.field_1842) {
                return;
            }

            if (!client.field_1690.method_31044().method_31034()) {
                return;
            }

            CrosshairState state = getCrosshairState(client);

            // Integer halving: a scaled width of 427 gives centerX 213.
            int centerX = client.method_22683().method_4486() / 2;
            int centerY = client.method_22683().method_4502() / 2;
            renderCrosshair(drawContext, centerX, centerY, state);
        });
    }

    /**
     * The first match wins. Using an item of class_1753 or class_1764 gives RANGED_AIM. Holding
     * one in either hand gives RANGED_HOLD. Only after that is field_1765 examined, so holding
     * such an item hides ATTACK, MINING and INTERACT.
     */
    private static CrosshairState getCrosshairState(class_310 client) {
        if (client.field_1724 != null) {
            if (isAimingRanged(client.field_1724.method_6030(), client.field_1724.method_6115())) {
                return CrosshairState.RANGED_AIM;
            }
            if (isHoldingRanged(client.field_1724.method_6047(), client.field_1724.method_6079())) {
                return CrosshairState.RANGED_HOLD;
            }
        }

        class_239 hit = client.field_1765;
        // A null hit, or one whose method_17783 is field_1333, counts as aiming at nothing.
        if (hit == null || hit.method_17783() == class_239.class_240.field_1333) {
            return CrosshairState.AIR;
        }

        // Any class_3966 hit shows ATTACK with no further check.
        if (hit instanceof class_3966) {
            return CrosshairState.ATTACK;
        }

        // The state at the hit position is read from field_1687 and tested in order. method_26215
        // gives AIR, then isInteractable gives INTERACT, then a method_26214 result of zero or
        // more gives MINING. A negative result falls back to AIR, and a block that passes both
        // later tests shows INTERACT.
        if (hit instanceof class_3965 blockHitResult) {
            class_1937 world = client.field_1687;
            class_2338 pos = blockHitResult.method_17777();
            class_2680 state = world.method_8320(pos);

            if (state.method_26215()) {
                return CrosshairState.AIR;
            }

            if (isInteractable(state, world, pos)) {
                return CrosshairState.INTERACT;
            }

            if (state.method_26214(world, pos) >= 0.0f) {
                return CrosshairState.MINING;
            }
            return CrosshairState.AIR;
        }

        return CrosshairState.AIR;
    }

    /**
     * True if method_26196 returns non-null; otherwise true if the state has any of four
     * class_3481 tags or is the block class_2246.field_10363.
     */
    private static boolean isInteractable(class_2680 state, class_1937 world, class_2338 pos) {
        if (state.method_26196(world, pos) != null) {
            return true;
        }

        return state.method_26164(class_3481.field_15495)
            || state.method_26164(class_3481.field_15487)
            || state.method_26164(class_3481.field_15493)
            || state.method_26164(class_3481.field_25147)
            || state.method_27852(class_2246.field_10363);
    }

    private static boolean isHoldingRanged(class_1799 mainHand, class_1799 offHand) {
        return isRangedWeapon(mainHand) || isRangedWeapon(offHand);
    }

    /**
     * Both conditions are needed, so using any other item leaves this false.
     */
    private static boolean isAimingRanged(class_1799 activeItem, boolean isUsingItem) {
        return isUsingItem && isRangedWeapon(activeItem);
    }

    /**
     * Null and method_7960 stacks are rejected before method_7909 is called on them.
     */
    private static boolean isRangedWeapon(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return false;
        }
        return stack.method_7909() instanceof class_1753 || stack.method_7909() instanceof class_1764;
    }

    private static void renderCrosshair(class_332 drawContext, int x, int y, CrosshairState state) {
        class_310 client = class_310.method_1551();
        class_2960 texture = CROSSHAIR_TEXTURES.get(state);
        if (texture != null && isTexturePresent(client.method_1478(), state, texture)) {
            // CROSSHAIR_DRAW_SIZE / 2 is 7 by integer division, so the texture spans x - 7 through
            // x + 7, centred on the screen middle.
            int left = x - (CROSSHAIR_DRAW_SIZE / 2);
            int top = y - (CROSSHAIR_DRAW_SIZE / 2);
            drawContext.method_25290(class_10799.field_56883, texture, left, top, 0.0f, 0.0f, CROSSHAIR_DRAW_SIZE, CROSSHAIR_DRAW_SIZE, CROSSHAIR_TEXTURE_SIZE, CROSSHAIR_TEXTURE_SIZE);
            return;
        }

        int bgColor = 0x80000000;
        // The backdrop is drawn before the shape so the shape overlays it. It spans x - 6 through
        // x + 6, matching the reach of the widest shape, renderRangedAim.
        drawContext.method_25294(x - 6, y - 6, x + 7, y + 7, bgColor);

        switch (state) {
            case AIR -> renderAir(drawContext, x, y);
            case ATTACK -> renderAttack(drawContext, x, y);
            case MINING -> renderMining(drawContext, x, y);
            case INTERACT -> renderInteract(drawContext, x, y);
            case RANGED_HOLD -> renderRangedHold(drawContext, x, y);
            case RANGED_AIM -> renderRangedAim(drawContext, x, y);
        }
    }

    /**
     * Only an absent cache entry triggers method_14486. A false result is cached too, so a missing
     * texture is not looked up every frame.
     */
    private static boolean isTexturePresent(class_3300 resourceManager, CrosshairState state, class_2960 texture) {
        Boolean present = CROSSHAIR_TEXTURE_PRESENT.get(state);
        if (present != null) {
            return present;
        }
        boolean exists = resourceManager.method_14486(texture).isPresent();
        CROSSHAIR_TEXTURE_PRESENT.put(state, exists);
        return exists;
    }

    /**
     * A plus sign. Second coordinates are one past the last covered unit, so the column covers y -
     * 4 through y + 4 and the row covers x - 4 through x + 4, crossing at (x, y).
     */
    private static void renderAir(class_332 drawContext, int x, int y) {
        int color = 0xFFFFFFFF;
        drawContext.method_25294(x, y - 4, x + 1, y + 5, color);
        drawContext.method_25294(x - 4, y, x + 5, y + 1, color);
    }

    /**
     * i runs from -4 to 4, placing nine unit squares on each diagonal; both diagonals share the
     * centre square at i = 0.
     */
    private static void renderAttack(class_332 drawContext, int x, int y) {
        int color = 0xFFFF4A4A;
        for (int i = -4; i <= 4; i++) {
            drawContext.method_25294(x + i, y + i, x + i + 1, y + i + 1, color);
            drawContext.method_25294(x + i, y - i, x + i + 1, y - i + 1, color);
        }
    }

    /**
     * A hollow 9 by 9 outline from x - 4 to x + 4; each corner is covered by two edges.
     */
    private static void renderMining(class_332 drawContext, int x, int y) {
        int color = 0xFFFFC84A;

        drawContext.method_25294(x - 4, y - 4, x + 5, y - 3, color);
        drawContext.method_25294(x - 4, y + 4, x + 5, y + 5, color);
        drawContext.method_25294(x - 4, y - 4, x - 3, y + 5, color);
        drawContext.method_25294(x + 4, y - 4, x + 5, y + 5, color);
    }

    /**
     * The same outline as renderMining plus one centre unit, so the two differ only by colour and
     * that dot.
     */
    private static void renderInteract(class_332 drawContext, int x, int y) {
        int color = 0xFF64FF8D;

        drawContext.method_25294(x - 4, y - 4, x + 5, y - 3, color);
        drawContext.method_25294(x - 4, y + 4, x + 5, y + 5, color);
        drawContext.method_25294(x - 4, y - 4, x - 3, y + 5, color);
        drawContext.method_25294(x + 4, y - 4, x + 5, y + 5, color);

        drawContext.method_25294(x, y, x + 1, y + 1, color);
    }

    /**
     * A gapped cross. The left arm covers x - 4 through x - 2 and the right covers x + 2 through x
     * + 4, leaving x - 1 through x + 1 empty; the vertical arms match.
     */
    private static void renderRangedHold(class_332 drawContext, int x, int y) {
        int color = 0xFF66B3FF;

        drawContext.method_25294(x - 4, y, x - 1, y + 1, color);
        drawContext.method_25294(x + 2, y, x + 5, y + 1, color);
        drawContext.method_25294(x, y - 4, x + 1, y - 1, color);
        drawContext.method_25294(x, y + 2, x + 1, y + 5, color);
    }

    /**
     * The arms cover x - 6 to x - 3 and x + 3 to x + 6 on each axis. The centre unit is drawn
     * last, in its own colour, so it sits on top.
     */
    private static void renderRangedAim(class_332 drawContext, int x, int y) {
        int color = 0xFF2A74FF;

        drawContext.method_25294(x - 6, y, x - 2, y + 1, color);
        drawContext.method_25294(x + 3, y, x + 7, y + 1, color);
        drawContext.method_25294(x, y - 6, x + 1, y - 2, color);
        drawContext.method_25294(x, y + 3, x + 1, y + 7, color);

        drawContext.method_25294(x, y, x + 1, y + 1, 0xFFFFFFFF);
    }

    @Environment(EnvType.CLIENT)
    public static final class Zoom {

        public static final float DEFAULT_ZOOM_FACTOR = 4.0f;
        public static final float MIN_ZOOM_FACTOR = 1.0f;
        public static final float MAX_ZOOM_FACTOR = 12.0f;
        public static final float ZOOM_STEP = 0.5f;

        private static boolean active;

        private Zoom() {
        }

        /**
         * Starts at 4.0 and is kept when the mode turns off, so a scrolled value persists between
         * zooms.
         */
        private static float zoomFactor = DEFAULT_ZOOM_FACTOR;

        public static boolean isActive() {
            return active;
        }

        public static float getZoomFactor() {
            return zoomFactor;
        }

        /**
         * A non-null field_1755 overrides the requested value and forces false.
         */
        public static void setActive(class_310 client, boolean newActive) {
            if (client.field_1755 != null) {
                active = false;
                return;
            }
            active = newActive;
        }

        /**
         * Only the sign counts: 3.0 and 0.1 both add 0.5. From 11.5 one step reaches 12.0; the
         * next would give 12.5, which clamps back to 12.0.
         */
        public static void adjustZoomByScroll(double verticalScroll) {
            if (verticalScroll == 0.0) {
                return;
            }

            float delta = verticalScroll > 0.0 ? ZOOM_STEP : -ZOOM_STEP;
            setZoomFactor(zoomFactor + delta);
        }

        public static void setZoomFactor(float newZoomFactor) {
            zoomFactor = clamp(newZoomFactor, MIN_ZOOM_FACTOR, MAX_ZOOM_FACTOR);
        }

        private static float clamp(float value, float min, float max) {
            if (value < min) return min;
            if (value > max) return max;
            return value;
        }
    }

    // Temporary brightness override:
    // - Vanilla max gamma (1.0) => 100%
    // - Beyond 100% we no longer increase gamma; instead we apply an additive "boost".
    @Environment(EnvType.CLIENT)
    public static final class Brightness {
        /**
         * Range and step for the gamma option, which changes before the boost does.
         */
        public static final double MIN_GAMMA = 0.0;
        public static final double MAX_GAMMA = 1.0;
        public static final double GAMMA_STEP = 0.05;

        // Additive boost beyond 100% (vanilla gamma max).
        public static final double MIN_BOOST = 0.0;
        /**
         * The cap is reached after 40 steps of 0.25 from zero.
         */
        public static final double MAX_BOOST = 10.0;
        public static final double BOOST_STEP = 0.25;

        private static boolean active;
        /**
         * setActive never resets this, so the boost keeps its value while the mode is off.
         */
        private static double boost;

        private Brightness() {
        }

        public static boolean isActive() {
            return active;
        }

        public static double getBoost() {
            return boost;
        }

        /**
         * The sum is not clamped: base 1.0 with boost 2.5 gives 3.5.
         */
        public static double applyBoost(double baseGamma) {
            return baseGamma + boost;
        }

        public static void setActive(class_310 client, boolean newActive) {
            if (client.field_1755 != null) {
                active = false;
                return;
            }
            active = newActive;
        }

        /**
         * Scrolling up raises gamma in 0.05 steps until it reaches 1.0; from 0.98, the next step
         * clamps to exactly 1.0. Further upward steps add 0.25 boost. Scrolling down drains the
         * boost to zero first, and only then lowers gamma. Each call changes only one of the two.
         */
        public static void adjustBrightnessByScroll(double verticalScroll) {
            if (verticalScroll == 0.0) {
                return;
            }

            class_310 client = class_310.method_1551();
            if (client == null) return;

            // The option value is read with method_41753 and written with method_41748.
            class_7172<Double> gamma = client.field_1690.method_42473();
            double current = gamma.method_41753();

            boolean increase = verticalScroll > 0.0;
            if (increase) {
                if (current < MAX_GAMMA) {
                    gamma.method_41748(clamp(current + GAMMA_STEP, MIN_GAMMA, MAX_GAMMA));
                } else {
                    // Beyond 100%: do not increase gamma; increase boost instead
                    boost = clamp(boost + BOOST_STEP, MIN_BOOST, MAX_BOOST);
                }
            } else {
                // Decreasing: reduce boost first (so you can "undo" the >100% increase)
                if (boost > MIN_BOOST) {
                    // From 0.25 this reaches 0.0, so the next downward scroll lowers gamma
                    // instead.
                    boost = clamp(boost - BOOST_STEP, MIN_BOOST, MAX_BOOST);
                } else {
                    gamma.method_41748(clamp(current - GAMMA_STEP, MIN_GAMMA, MAX_GAMMA));
                }
            }
        }

        private static double clamp(double value, double min, double max) {
            if (value < min) return min;
            if (value > max) return max;
            return value;
        }
    }
}

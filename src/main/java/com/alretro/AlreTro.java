package com.alretro;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric runs this entry point on client and server alike, so nothing here may touch client-only
 * classes.
 */
public class AlreTro implements ModInitializer {
    public static final String MOD_ID = "alretro";

    // This logger is used to write text to the console and the log file.
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Client-only logic (HUD/crosshair, input, brightness state) is in AlreTroClient.
        LOGGER.info("AlreTro initialized");
    }
}

package com.jalvaza;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Zoom settings stored as JSON in the loader's config directory. Zoom values are FOV multipliers:
 * 1.0 is no zoom and smaller values zoom further in.
 */
public class ZoomConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = new File(
            FabricLoader.getInstance().getConfigDir().toFile(),
            "zoomax.json"
    );

    // Настройки зума
    public float initialZoomLevel = 0.2f;        // Начальный уровень зума
    public float quickZoomLevel = 0.1f;           // Быстрый зум
    public float minZoom = 0.005f;                // Минимальный зум
    public float maxZoom = 1.0f;                  // Максимальный зум

    // Плавный зум
    public boolean smoothZoom = true;
    public float zoomSpeed = 0.5f;                // 0.05 - 1.0

    // Чувствительность колеса
    public float scrollSensitivity = 0.02f;       // Базовая чувствительность
    public boolean dynamicSensitivity = true;     // Динамическая чувствительность
    public float sensitivityBoost = 1.2f;         // Множитель динамической чувствительности

    public static ZoomConfig load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // Missing fields keep the defaults set by the field initialisers.
                ZoomConfig config = GSON.fromJson(reader, ZoomConfig.class);
                // Пустой файл даёт null
                if (config == null) {
                    return createDefault();
                }
                Zoomax.LOGGER.info("Loaded zoom config from file");
                return config;
            } catch (Exception e) {
                Zoomax.LOGGER.error("Failed to load config, using defaults", e);
                // The user's file stays as it is, to be mended; Save in the settings writes over it.
                return new ZoomConfig();
            }
        } else {
            return createDefault();
        }
    }

    public void save() {
        try {
            // Creates the config directory if it does not exist yet, so the writer can open the
            // file.
            CONFIG_FILE.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(this, writer);
                Zoomax.LOGGER.info("Saved zoom config");
            }
        } catch (IOException e) {
            Zoomax.LOGGER.error("Failed to save config", e);
        }
    }

    /**
     * Writes the new defaults to disk, so the file exists on the next load.
     */
    private static ZoomConfig createDefault() {
        ZoomConfig config = new ZoomConfig();
        config.save();
        Zoomax.LOGGER.info("Created default zoom config");
        return config;
    }

    /**
     * Clamps every field into a usable range. For example, a zoomSpeed of 5 becomes 1.0 and a
     * minZoom of 0 becomes 0.001.
     */
    public void validate() {
        minZoom = Math.max(0.001f, Math.min(1.0f, minZoom));
        maxZoom = Math.max(minZoom, Math.min(1.0f, maxZoom));
        // The zoom levels are clamped after their bounds, so an out-of-range bound cannot let them
        // through.
        initialZoomLevel = Math.max(minZoom, Math.min(maxZoom, initialZoomLevel));
        quickZoomLevel = Math.max(minZoom, Math.min(maxZoom, quickZoomLevel));
        zoomSpeed = Math.max(0.05f, Math.min(1.0f, zoomSpeed));
        scrollSensitivity = Math.max(0.001f, Math.min(0.1f, scrollSensitivity));
        sensitivityBoost = Math.max(0.5f, Math.min(3.0f, sensitivityBoost));
    }
}

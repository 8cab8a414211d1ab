/*
 * Reads keybinder.json from the loader's config directory into a Config holding keybind entries
 * and a tooltip flag, using Gson. A missing file, a file that parses to null, or any exception
 * yields a fresh default Config, so loadConfig never returns null. load and loadShowTooltips each
 * reread the file and return one field of the result.
 */
package com.jalvaza;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class KeyBinderConfigLoader {

    @Environment(EnvType.CLIENT)
    public static class KeyBindEntry {
        public String key;
        public String message;
        public String repeatMode = "ONCE";
        public String repeatSubMode = "HOLD";
        public int delayValue = 1000;
        public String timeUnit = "MILLISECONDS";
    }

    @Environment(EnvType.CLIENT)
    public static class Config {
        public List<KeyBindEntry> keybinds = List.of();
        public boolean showTooltips = true;
    }

    public static Config loadConfig() {
        try {
            File configFile = FabricLoader.getInstance().getConfigDir().resolve("keybinder.json").toFile();
            if (!configFile.exists()) {
                return new Config();
            }

            Gson gson = new Gson();
            Config config;
            try (FileReader reader = new FileReader(configFile)) {
                config = gson.fromJson(reader, Config.class);
            }
            return config != null ? config : new Config();
        } catch (Exception e) {
            e.printStackTrace();
            return new Config();
        }
    }

    public static List<KeyBindEntry> load() {
        return loadConfig().keybinds;
    }

    public static boolean loadShowTooltips() {
        return loadConfig().showTooltips;
    }
}

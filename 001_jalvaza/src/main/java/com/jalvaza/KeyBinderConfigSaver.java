/*
 * Writes the given entries and tooltip flag as pretty-printed JSON to the same keybinder.json the
 * loader reads, replacing its contents. Errors are printed and swallowed, so callers get no signal
 * that saving failed.
 */
package com.jalvaza;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class KeyBinderConfigSaver {
    public static void save(List<KeyBinderConfigLoader.KeyBindEntry> entries, boolean showTooltips) {
        try {
            File configFile = FabricLoader.getInstance().getConfigDir().resolve("keybinder.json").toFile();
            Gson gson = new GsonBuilder().setPrettyPrinting().create();

            KeyBinderConfigLoader.Config config = new KeyBinderConfigLoader.Config();
            config.keybinds = entries;
            config.showTooltips = showTooltips;

            FileWriter writer = new FileWriter(configFile);
            gson.toJson(config, writer);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always writes showTooltips as true, overwriting a previously saved false.
     */
    public static void save(List<KeyBinderConfigLoader.KeyBindEntry> entries) {
        save(entries, true);
    }
}

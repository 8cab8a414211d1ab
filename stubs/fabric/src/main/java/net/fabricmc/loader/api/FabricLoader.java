// Stand-in for Fabric Loader's FabricLoader: the game folder, its config folder, and the entry
// points that the fabric.mod.json files on the classpath name.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /**
     * The config folder of the game folder, which the system property fabric.gameDir sets ("run" by
     * default), as the launcher sets it for the real loader.
     */
    public Path getConfigDir() {
        Path dir = Path.of(System.getProperty("fabric.gameDir", "run"), "config").toAbsolutePath();
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Creates, in the order of the files and their lists, one instance of every class that the
     * "entrypoints" object of each fabric.mod.json on the classpath names under the key.
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        try {
            Enumeration<URL> mods = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                JsonObject mod;
                try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    mod = JsonParser.parseReader(reader).getAsJsonObject();
                }
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(key)) continue;
                for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
                    String className = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                    // Only a no-argument constructor is used here; Fabric Loader's default adapter
                    // also accepts a static field or method after "::".
                    result.add(type.cast(Class.forName(className).getDeclaredConstructor().newInstance()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entry point for " + key, e);
        }
        return result;
    }
}

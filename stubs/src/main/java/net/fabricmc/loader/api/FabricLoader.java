// Stand-in for Fabric Loader: the config folder, and the entrypoints that mods name in their
// fabric.mod.json on the classpath.
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {}

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The game folder is the working directory; settings go in its config/. */
    public Path getConfigDir() {
        // Resolved against the working directory, which stands as the game folder.
        return Path.of("config").toAbsolutePath();
    }

    /** Creates, as Fabric does, one instance of each class that a mod names under the key. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        try {
            ClassLoader loader = FabricLoader.class.getClassLoader();
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject all = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                    JsonArray names = all == null ? null : all.getAsJsonArray(key);
                    if (names == null) continue;
                    for (JsonElement name : names) {
                        // Only plain class names: an object entry or a Class::member reference,
                        // both of which Fabric accepts, makes getAsString or forName fail here.
                        Class<?> cls = Class.forName(name.getAsString(), true, loader);
                        entrypoints.add(type.cast(cls.getDeclaredConstructor().newInstance()));
                    }
                }
            }
        } catch (ReflectiveOperationException | IOException e) {
            // Any class or constructor failure ends the whole lookup; no partial list is returned.
            throw new RuntimeException("Could not create entrypoint " + key, e);
        }
        return entrypoints;
    }
}

// Stand-in for Minecraft's Language: English strings from assets/<namespace>/lang/en_us.json on
// the classpath, for the game's own namespace and each mod's id in its fabric.mod.json.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Language {

    private static Language instance;

    private final Map<String, String> strings = new HashMap<>();

    private Language() throws IOException {
        ClassLoader loader = Language.class.getClassLoader();
        load(loader, "minecraft");
        for (URL mod : Collections.list(loader.getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(mod.openStream(), StandardCharsets.UTF_8)) {
                load(loader, JsonParser.parseReader(reader).getAsJsonObject().get("id").getAsString());
            }
        }
    }

    public static Language getInstance() {
        if (instance == null) {
            try {
                instance = new Language();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    /** A key with no string is shown as the key itself, as in the game. */
    public String getOrDefault(String key) {
        return strings.getOrDefault(key, key);
    }

    private void load(ClassLoader loader, String namespace) throws IOException {
        for (URL lang : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
            try (Reader reader = new InputStreamReader(lang.openStream(), StandardCharsets.UTF_8)) {
                JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                        .forEach(entry -> strings.put(entry.getKey(), entry.getValue().getAsString()));
            }
        }
    }
}

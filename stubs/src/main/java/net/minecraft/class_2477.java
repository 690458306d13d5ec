// Stand-in for Minecraft's Language (net.minecraft.util.Language): en_us translations of every mod on the class path.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class class_2477 {
    private static class_2477 instance;
    private final Map<String, String> translations = new HashMap<>();

    /**
     * Loads the en_us file of every mod and throws if one cannot be read; Minecraft's default
     * language reads only its own en_us and logs failures.
     */
    public static class_2477 method_10517() {
        if (instance == null) {
            instance = new class_2477();
            for (String modId : FabricLoader.getInstance().getModIds()) {
                String path = "assets/" + modId + "/lang/en_us.json";
                try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
                    if (in != null) {
                        JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                                .entrySet().forEach(e -> instance.translations.put(e.getKey(), e.getValue().getAsString()));
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot read " + path, e);
                }
            }
        }
        return instance;
    }

    public String method_4679(String key) {
        return translations.getOrDefault(key, key);
    }
}

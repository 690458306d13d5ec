// Stand-in for Fabric Loader's launch and the Mixin bootstrap (the real ones are not served here): a java agent
// that reads the mixin configs named by every fabric.mod.json and applies the mixins when their targets load.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

public final class MixinAgent implements ClassFileTransformer {
    private static final PrintStream STDERR = System.err;

    // A mixin class: internal name, bytecode as written, and its section of the refmap.
    record MixinClass(String name, ClassNode node, JsonObject refs) {
        String ref(String key) {
            JsonElement value = refs.get(key);
            return value == null ? null : value.getAsString();
        }
    }

    static final class MixinException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        MixinException(String message) {
            super(message);
        }
    }

    private final Map<String, List<MixinClass>> byTarget = new LinkedHashMap<>();
    private final Set<String> configs = new HashSet<>();

    public static void premain(String args, Instrumentation inst) {
        MixinAgent agent = new MixinAgent();
        try {
            Enumeration<URL> mods = ClassLoader.getSystemResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                URL url = mods.nextElement();
                JsonObject mod = readJson(url.openStream(), url.toString());
                // Only "config" is read from an object entry; its "environment" is ignored.
                // Configs that Fabric Loader would keep to the client or the server are loaded
                // here too.
                for (JsonElement entry : mod.has("mixins") ? mod.getAsJsonArray("mixins").asList() : List.<JsonElement>of()) {
                    agent.loadConfig(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
                }
            }
            // Apply everything once to the bytes on the class path, so that a missing member stops the start
            // even when its target class is never loaded.
            for (Map.Entry<String, List<MixinClass>> entry : agent.byTarget.entrySet()) {
                try (InputStream in = resource(entry.getKey() + ".class")) {
                    MixinTransformer.apply(in.readAllBytes(), entry.getValue(), ClassLoader.getSystemClassLoader());
                }
            }
        } catch (Throwable e) {
            fail("cannot set up the mixins", e);
        }
        inst.addTransformer(agent);
    }

    @Override
    public synchronized byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                         ProtectionDomain domain, byte[] bytes) {
        List<MixinClass> mixins = className == null ? null : byTarget.get(className);
        if (loader == null || mixins == null || redefined != null || className.startsWith("net/fabricmc/loader/impl/launch/")) {
            return null;
        }
        try {
            return MixinTransformer.apply(bytes, mixins, loader);
        } catch (Throwable e) {
            fail("cannot apply mixins to " + className.replace('/', '.'), e);
            return null;
        }
    }

    // The JVM swallows exceptions thrown by a transformer, so a mixin failure stops the process here.
    private static void fail(String message, Throwable cause) {
        String text = "[MixinAgent] FATAL: " + message + ": " + (cause instanceof MixinException ? cause.getMessage() : cause);
        STDERR.println(text);
        if (!(cause instanceof MixinException)) {
            cause.printStackTrace(STDERR);
        }
        if (System.err != STDERR) {
            System.err.println(text);
            System.err.flush();
        }
        System.out.flush();
        Runtime.getRuntime().halt(1);
    }

    private void loadConfig(String name) throws IOException {
        if (!configs.add(name)) {
            return;
        }
        JsonObject config = readJson(resource(name), name);
        JsonObject mappings = new JsonObject();
        if (config.has("refmap")) {
            String refmap = config.get("refmap").getAsString();
            JsonObject root = readJson(resource(refmap), refmap);
            mappings = root.has("mappings") ? root.getAsJsonObject("mappings") : mappings;
        }
        List<JsonElement> entries = new ArrayList<>();
        // The "server" list is never read, and "client" is applied on every side, while Mixin
        // applies each only in its own environment.
        for (String list : List.of("mixins", "client")) {
            entries.addAll(config.has(list) ? config.getAsJsonArray(list).asList() : List.of());
        }
        for (JsonElement entry : entries) {
            String mixin = (config.get("package").getAsString() + "." + entry.getAsString()).replace('.', '/');
            ClassNode node = new ClassNode();
            try (InputStream in = resource(mixin + ".class")) {
                new ClassReader(in).accept(node, ClassReader.SKIP_FRAMES);
            }
            JsonObject refs = mappings.has(mixin) ? mappings.getAsJsonObject(mixin) : new JsonObject();
            List<String> targets = MixinTransformer.targets(node);
            if (targets.isEmpty()) {
                throw new MixinException(mixin.replace('/', '.') + " (listed in " + name + ") has no @Mixin target");
            }
            for (String target : targets) {
                if (ClassLoader.getSystemResource(target + ".class") == null) {
                    throw new MixinException("target " + target.replace('/', '.') + " of " + mixin.replace('/', '.') + " is not on the class path");
                }
                // Mixins for one target apply in the order their configs and lists were read. The
                // priority that Mixin configs and @Mixin can set is not consulted.
                byTarget.computeIfAbsent(target, key -> new ArrayList<>()).add(new MixinClass(mixin, node, refs));
            }
        }
    }

    private static InputStream resource(String name) {
        InputStream in = ClassLoader.getSystemResourceAsStream(name);
        if (in == null) {
            throw new MixinException(name + " is not on the class path");
        }
        return in;
    }

    private static JsonObject readJson(InputStream in, String name) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new MixinException("cannot parse " + name + ": " + e.getMessage());
        }
    }
}

/*
 * Keeps the client's settings in an ordered map of typed options with defaults and mirrors them to
 * a pretty-printed JSON file in the Fabric config directory. loadConfig creates the file if it is
 * missing; populateDefaults then reads it, copies known keys into the options, adds missing keys
 * with their current values and rewrites the file. Callers read and change values through
 * getConfigValueOrDefault and setConfigValue and persist them with saveConfig. resetConfig
 * restores defaults in memory only. A separate static flag records whether the connected server
 * has the mod.
 */
package com.alnotor.labeledshulkerboxes.config;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alnotor.labeledshulkerboxes.LabeledShulkerBoxes;
import com.alnotor.labeledshulkerboxes.LabeledShulkerBoxesClient;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class ConfigManager
{
    /**
     * Static, so every instance shares it; the client sets it false on each join and then to the
     * server payload's value.
     */
    public static boolean modInstalledServerSide = false;

    public static void setModInstalledServerSide(boolean value)
    {
        modInstalledServerSide = value;
    }

    public static boolean getModInstalledServerSide()
    {
        return modInstalledServerSide;
    }

    /**
     * Pairs a fixed default with a mutable current value; both start equal, so an option absent
     * from the file keeps its default.
     */
    @Environment(EnvType.CLIENT)
    private static class ConfigOption<T>
    {
        public final T defaultValue;
        public T currentValue;

        public ConfigOption(T defaultValue)
        {
            this.defaultValue = defaultValue;
            this.currentValue = defaultValue;
        }

        public void setCurrentValue(T currentValue)
        {
            this.currentValue = currentValue;
        }
    }

    @Environment(EnvType.CLIENT)
    private static class BooleanConfigOption extends ConfigOption<Boolean>
    {
        public BooleanConfigOption(Boolean defaultValue)
        {
            super(defaultValue);
        }

        /**
         * An overload taking primitive boolean, not an override of setCurrentValue(Boolean); the
         * value is autoboxed when passed up.
         */
        public void setCurrentValue(boolean currentValue)
        {
            super.setCurrentValue(currentValue);
        }
    }

    @Environment(EnvType.CLIENT)
    private static class FloatConfigOption extends ConfigOption<Float>
    {
        public FloatConfigOption(Float defaultValue)
        {
            super(defaultValue);
        }

        @Override
        public void setCurrentValue(Float currentValue)
        {
            super.setCurrentValue(currentValue);
        }
    }

    @Environment(EnvType.CLIENT)
    private static class DoubleConfigOption extends ConfigOption<Double>
    {
        public DoubleConfigOption(Double defaultValue)
        {
            super(defaultValue);
        }

        @Override
        public void setCurrentValue(Double currentValue)
        {
            super.setCurrentValue(currentValue);
        }
    }

    /**
     * String option limited to a fixed set of choices; isValidOption compares ignoring case, so a
     * stored "ISO" passes and is kept exactly as written.
     */
    @Environment(EnvType.CLIENT)
    private static class StringListConfigOption extends ConfigOption<String>
    {
        private final List<String> validOptions = new ArrayList<>();

        public StringListConfigOption(String defaultValue, String... validOptions)
        {
            super(defaultValue);
            this.validOptions.addAll(Arrays.asList(validOptions));
        }

        public List<String> getValidOptions()
        {
            return validOptions;
        }

        @Override
        public void setCurrentValue(String currentValue)
        {
            super.setCurrentValue(currentValue);
        }

        public boolean isValidOption(String opt)
        {
            return validOptions.stream().anyMatch(validOption -> validOption.equalsIgnoreCase(opt));
        }
    }

    /**
     * Insertion order sets the key order in the written JSON and the loop order in
     * populateDefaults, saveConfig and resetConfig.
     */
    private final LinkedHashMap<String, ConfigOption<?>> configOptions = new LinkedHashMap<>();
    /**
     * Field initializers run before the constructor body, so the file path is known before any
     * option is registered.
     */
    private final File file = getConfigFile();

    public ConfigManager()
    {
        configOptions.put(ConfigKey.RENDER_LABELS, new BooleanConfigOption(true));
        configOptions.put(ConfigKey.RENDER_FLAT, new BooleanConfigOption(false));
        configOptions.put(ConfigKey.RENDER_FLAT_LARGE, new BooleanConfigOption(true));
        configOptions.put(ConfigKey.ROTATE_LABEL, new BooleanConfigOption(false));
        // Each mode accepts only "3D" or "iso"; hands default to "3D", while GUI and world default
        // to "iso".
        configOptions.put(ConfigKey.LABEL_RENDERING_MODE_HANDS, new StringListConfigOption("3D", "3D", "iso"));
        configOptions.put(ConfigKey.LABEL_RENDERING_MODE_GUI, new StringListConfigOption("iso", "3D", "iso"));
        configOptions.put(ConfigKey.LABEL_RENDERING_MODE_WORLD, new StringListConfigOption("iso", "3D", "iso"));
    }

    /**
     * Deletes the unreadable file and creates an empty one; if the delete fails it stops, leaving
     * the old file in place.
     */
    private void recreateBrokenConfig()
    {
        if (file.exists()) {
            if (file.delete()) {
                LabeledShulkerBoxes.LOGGER.info("Broken config file deleted.");
            } else {
                LabeledShulkerBoxes.LOGGER.error("Failed to delete broken config file.");
                return;
            }
        }

        try {
            if (file.createNewFile()) {
                LabeledShulkerBoxes.LOGGER.info("Fresh config file created.");
            } else {
                LabeledShulkerBoxes.LOGGER.error("Failed to create fresh config file.");
            }
        } catch (IOException e) {
            LabeledShulkerBoxes.LOGGER.error("Error recreating broken config file", e);
        }
    }

    public void populateDefaults()
    {
        JsonObject json = new JsonObject();

        // An empty file, such as the one createConfigFile leaves, is not parsed and counts as
        // having no keys.
        if (file.length() > 0) {
            try (FileReader reader = new FileReader(file)) {
                json = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (Exception e) {
                LabeledShulkerBoxes.LOGGER.error("An exception occured while reading file, resetting to default and recreating", e);
                // json is still the empty object here, so every option keeps its current value and
                // the write below fills the file with them.
                recreateBrokenConfig();
            }
        }

        for (Map.Entry<String, ConfigOption<?>> entry : configOptions.entrySet()) {
            String key = entry.getKey();
            ConfigOption<?> option = entry.getValue();

            // Keys in the file update the options; keys in the file that configOptions lacks stay
            // in json and are written back unchanged.
            if (json.has(key)) {
                if (option instanceof BooleanConfigOption) {
                    ((BooleanConfigOption) option).setCurrentValue(json.get(key).getAsBoolean());
                } else if (option instanceof FloatConfigOption) {
                    ((FloatConfigOption) option).setCurrentValue(json.get(key).getAsFloat());
                } else if (option instanceof DoubleConfigOption) {
                    ((DoubleConfigOption) option).setCurrentValue(json.get(key).getAsDouble());
                } else if (option instanceof StringListConfigOption opt) {
                    // A string outside the list, such as "2D" for a mode, falls back to the
                    // default; only listed values, matched ignoring case, are taken.
                    if (!opt.isValidOption(json.get(key).getAsString())) {
                        opt.setCurrentValue(opt.defaultValue);
                    } else {
                        opt.setCurrentValue(json.get(key).getAsString());
                    }
                }
            } else {
                // Number covers the Float and Double options; current values of other types are
                // not added.
                if (option.currentValue instanceof Boolean) {
                    json.addProperty(key, (Boolean) option.currentValue);
                } else if (option.currentValue instanceof Number) {
                    json.addProperty(key, (Number) option.currentValue);
                } else if (option.currentValue instanceof String) {
                    json.addProperty(key, (String) option.currentValue);
                }
            }
        }

        // The file is rewritten on every load, so after a successful write it holds every key in
        // configOptions.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(new GsonBuilder().setPrettyPrinting().create().toJson(json));
        } catch (IOException e) {
            LabeledShulkerBoxes.LOGGER.error("An error occured while writing to file", e);
        }
    }

    /**
     * Called from a field initializer, so it must not depend on anything the constructor sets.
     */
    private File getConfigFile()
    {
        Path fabricConfigPath = FabricLoader.getInstance().getConfigDir();
        return new File(String.valueOf(fabricConfigPath.resolve("labeled-shulker-boxes.json")));
    }

    /**
     * Returns true only when this call created the file and it is writable; a file that already
     * exists, or any exception, yields false.
     */
    private boolean createConfigFile()
    {
        boolean canContinue = false;

        LabeledShulkerBoxes.LOGGER.debug("Trying to create config file...");

        try {
            if (file.createNewFile()) {
                if (file.canWrite()) {
                    canContinue = true;
                } else {
                    LabeledShulkerBoxes.LOGGER.error("Cannot write to config file upon creation");
                }
            }
        } catch (Exception e) {
            LabeledShulkerBoxes.LOGGER.error("An error occured while reading config file", e);
        }

        return canContinue;
    }

    /**
     * Builds JSON only from the in-memory options, so keys in the file that configOptions lacks
     * are dropped on save, unlike in populateDefaults.
     */
    public void saveConfig()
    {
        JsonObject json = new JsonObject();

        for (Map.Entry<String, ConfigOption<?>> entry : configOptions.entrySet()) {
            Object value = entry.getValue().currentValue;

            if (value instanceof Boolean) {
                json.addProperty(entry.getKey(), (Boolean) value);
            } else if (value instanceof Number) {
                json.addProperty(entry.getKey(), (Number) value);
            } else if (value instanceof String) {
                json.addProperty(entry.getKey(), (String) value);
            }
        }

        try (FileWriter writer = new FileWriter(file)) {
            writer.write(new GsonBuilder().setPrettyPrinting().create().toJson(json));
        } catch (IOException e) {
            LabeledShulkerBoxes.LOGGER.error("Failed to write config file", e);
        }
    }

    public void loadConfig()
    {
        if (!file.exists()) {
            // After a successful create, the recursive call finds the file and goes to
            // populateDefaults; if creation fails, nothing is read or written and the defaults
            // stay in memory.
            if (createConfigFile()) loadConfig();
        } else {
            populateDefaults();
        }
    }

    /**
     * Returns the current value only when the key exists and its value is an instance of type; for
     * example, asking for RENDER_LABELS as String.class gives defaultValue instead of throwing.
     */
    public <T> T getConfigValueOrDefault(String key, Class<T> type, T defaultValue)
    {
        ConfigOption<?> option = configOptions.get(key);
        if (option != null && type.isInstance(option.currentValue)) {
            return type.cast(option.currentValue);
        }
        return defaultValue;
    }

    public <T> void setConfigValue(String key, T value)
    {
        ConfigOption<?> option = configOptions.get(key);
        // The value must be an instance of the default's runtime class, so a Double passed for a
        // Float option, or an unknown key, changes nothing; string options are not checked against
        // their valid list here.
        if (option != null && option.defaultValue.getClass().isInstance(value)) {
            @SuppressWarnings("unchecked")
            ConfigOption<T> typedOption = (ConfigOption<T>) option;
            typedOption.setCurrentValue(value);
        }
    }

    /**
     * Gives the option's own list for string options, and an immutable empty list for any other
     * key or an unknown one.
     */
    public List<String> getValidOptionsForStringList(String key)
    {
        ConfigOption<?> option = configOptions.get(key);
        if (option instanceof StringListConfigOption opt) {
            return opt.validOptions;
        }
        return List.of();
    }

    /**
     * Only current values change; the file keeps its old values until saveConfig runs.
     */
    public void resetConfig()
    {
        for (Map.Entry<String, ConfigOption<?>> entry : configOptions.entrySet()) {
            String key = entry.getKey();
            ConfigOption<?> value = entry.getValue();

            // Writes through the static client instance rather than this, so it needs
            // onInitializeClient to have set configManager.
            LabeledShulkerBoxesClient.configManager.setConfigValue(key, value.defaultValue);
        }
    }
}

package dev.brararen;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * The settings file: the four settings of {@link BraraRenSettings} as properties.
 *
 * <p>A missing file or value takes the default; out-of-range values are clamped by the settings
 * record itself.</p>
 */
public final class BraraRenConfig {
    private final Path path;

    public BraraRenConfig(Path path) {
        this.path = path;
    }

    public Path path() {
        return path;
    }

    public BraraRenSettings load() throws IOException {
        BraraRenSettings defaults = BraraRenSettings.defaults();
        if (Files.notExists(path)) {
            return defaults;
        }
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(path)) {
            properties.load(reader);
        } catch (IllegalArgumentException exception) {
            // A malformed escape makes the whole file unreadable.
            throw new IOException(exception);
        }
        return new BraraRenSettings(
                readBoolean(properties, "enabled", defaults.enabled()),
                readFloat(properties, "intensity", defaults.intensity()),
                readFloat(properties, "edgeReach", defaults.edgeReach()),
                readBoolean(properties, "steadyLights", defaults.steadyLights())
        );
    }

    public void save(BraraRenSettings settings) throws IOException {
        Properties properties = new Properties();
        properties.setProperty("enabled", Boolean.toString(settings.enabled()));
        properties.setProperty("intensity", Float.toString(settings.intensity()));
        properties.setProperty("edgeReach", Float.toString(settings.edgeReach()));
        properties.setProperty("steadyLights", Boolean.toString(settings.steadyLights()));
        Files.createDirectories(path.getParent());
        try (Writer writer = Files.newBufferedWriter(path)) {
            properties.store(writer, "Light Extender");
        }
    }

    private static boolean readBoolean(Properties properties, String key, boolean fallback) {
        // Only "true" and "false" count; anything else takes the default.
        String value = properties.getProperty(key, "").trim();
        return value.equalsIgnoreCase("true") || (!value.equalsIgnoreCase("false") && fallback);
    }

    private static float readFloat(Properties properties, String key, float fallback) {
        try {
            // Non-finite and out-of-range values are left to the settings record's rules.
            return Float.parseFloat(properties.getProperty(key, ""));
        } catch (NumberFormatException exception) {
            return fallback;
        }
    }
}

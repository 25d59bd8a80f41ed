package dev.brararen.client;

import dev.brararen.BraraRen;
import dev.brararen.BraraRenConfig;
import dev.brararen.BraraRenSettings;

import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Coordinates durable configuration with live chunk refreshes.
 *
 * <p>A settings change updates the shared state first, refreshes chunks when
 * needed and then writes the configuration file.</p>
 */
public final class BraraRenClientState {
    private static final Logger LOGGER = LoggerFactory.getLogger(BraraRen.MOD_ID);
    private static final BraraRenConfig CONFIG = new BraraRenConfig(
            FabricLoader.getInstance().getConfigDir().resolve("light_extender.properties")
    );

    /**
     * Guarded by the class lock; every method that reads it is synchronized.
     */
    private static boolean initialized;

    private BraraRenClientState() {
    }

    /** Loads the saved configuration once; falls back to defaults if it cannot be read. */
    public static synchronized void initialize() {
        if (initialized) {
            return;
        }

        try {
            BraraRen.setSettings(CONFIG.load());
        } catch (IOException exception) {
            // A failed load still switches the live state to defaults, so the session starts from
            // a known configuration.
            BraraRen.setSettings(BraraRenSettings.defaults());
            LOGGER.warn("Could not read {}; Light Extender will use its defaults", CONFIG.path(), exception);
        }

        // Set after a failed load too, so an unreadable file is not retried.
        initialized = true;
        LOGGER.info("Light Extender is {}", BraraRen.isEnabled() ? "ON" : "OFF");
    }

    /**
     * Flips the enabled flag, refreshes chunks and persists the flag.
     * A save failure does not cancel the in-session toggle.
     */
    public static synchronized ToggleResult toggleAndSave() {
        // Makes sure the saved file has been loaded, so the toggle flips the loaded value rather
        // than the default.
        initialize();

        boolean enabled = BraraRen.toggle();
        // Runs after the toggle, so rebuilt chunks use the new remap table.
        BraraRenRenderRefresh.refreshChunks();

        try {
            CONFIG.save(BraraRen.snapshot());
            return new ToggleResult(enabled, true);
        } catch (IOException exception) {
            LOGGER.warn("Could not save {}; the toggle will not persist", CONFIG.path(), exception);
            return new ToggleResult(enabled, false);
        }
    }

    /**
     * Applies and persists the given settings. They stay active for the live
     * session even if the file cannot be written.
     */
    public static synchronized ApplyResult applyAndSave(BraraRenSettings settings) {
        initialize();

        // Captured before the change so the comparison below sees the old values.
        BraraRenSettings previous = BraraRen.snapshot();
        BraraRen.setSettings(settings);
        // Only enabled, intensity and edge reach feed the remap. A steadyLights-only change skips
        // the chunk refresh.
        if (previous.enabled() != settings.enabled()
                || Float.compare(previous.intensity(), settings.intensity()) != 0
                || Float.compare(previous.edgeReach(), settings.edgeReach()) != 0
        ) {
            BraraRenRenderRefresh.refreshChunks();
        }

        try {
            // Saves the argument, which equals what was just applied because the record is
            // immutable.
            CONFIG.save(settings);
            return new ApplyResult(true);
        } catch (IOException exception) {
            LOGGER.warn("Could not save {}; settings will not persist", CONFIG.path(), exception);
            return new ApplyResult(false);
        }
    }

    public record ToggleResult(boolean enabled, boolean persisted) {
    }

    public record ApplyResult(boolean persisted) {
    }
}

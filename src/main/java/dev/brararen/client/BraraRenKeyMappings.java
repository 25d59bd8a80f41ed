package dev.brararen.client;

import dev.brararen.BraraRen;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

/**
 * User-rebindable controls in Minecraft's normal Key Binds screen.
 *
 * <p>The toggle defaults to O and the settings screen to K.</p>
 */
public final class BraraRenKeyMappings {
    private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath(BraraRen.MOD_ID, "general")
    );

    /**
     * The first argument is a translation key, so the language files must define it. The category
     * groups both mappings under the mod's namespace.
     */
    public static final KeyMapping TOGGLE = new KeyMapping(
            "key.light_extender.toggle",
            GLFW.GLFW_KEY_O,
            CATEGORY
    );
    public static final KeyMapping SETTINGS = new KeyMapping(
            "key.light_extender.settings",
            GLFW.GLFW_KEY_K,
            CATEGORY
    );
    /**
     * A new mapping must also be added here to be included wherever this array is used.
     */
    public static final KeyMapping[] ALL = {TOGGLE, SETTINGS};

    private BraraRenKeyMappings() {
    }
}

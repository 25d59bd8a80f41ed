// Stand-in for Minecraft's Options: the key mappings, two of them the game's own.
package net.minecraft.client;

import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public class Options {
    private static final KeyMapping.Category MOVEMENT =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath("minecraft", "movement"));

    public final KeyMapping[] keyMappings = {
            new KeyMapping("key.forward", GLFW.GLFW_KEY_W, MOVEMENT),
            new KeyMapping("key.back", GLFW.GLFW_KEY_S, MOVEMENT)
    };
}

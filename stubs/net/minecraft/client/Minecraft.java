// Stand-in for Minecraft's client: the game's parts that the mod and the text-mode game use.
package net.minecraft.client;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;

public class Minecraft {
    private static Minecraft instance;

    public final Gui gui = new Gui(this);
    public final Options options;
    public final LevelRenderer levelRenderer;
    public final LightTexture lightTexture;

    public Minecraft(Path gameDirectory) throws ReflectiveOperationException {
        instance = this;
        FabricLoader.getInstance().startClient(gameDirectory);
        options = new Options();
        levelRenderer = new LevelRenderer();
        levelRenderer.allChanged();
        lightTexture = new LightTexture();
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /**
     * Ticks only the light texture in this stub; Minecraft's own tick also drives input, screens
     * and the level.
     */
    public void tick() {
        lightTexture.tick();
    }
}

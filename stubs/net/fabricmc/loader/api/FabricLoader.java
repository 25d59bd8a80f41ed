// Stand-in for Fabric Loader's FabricLoader: the mods on the class path, the config folder and the client entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    /** The fabric.mod.json of every mod on the class path. */
    public final List<JsonObject> mods = new ArrayList<>();
    private Path gameDir = Path.of("");

    private FabricLoader() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /** Called by the game as it starts: sets the game directory and calls each mod's client entrypoints. */
    public void startClient(Path gameDir) throws ReflectiveOperationException {
        this.gameDir = gameDir;
        for (JsonObject mod : mods) {
            for (var name : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                Class<?> entrypoint = Class.forName(name.getAsString());
                ((ClientModInitializer) entrypoint.getConstructor().newInstance()).onInitializeClient();
            }
        }
    }
}

// Stand-in for Minecraft's MutableComponent: translated text, its colour and what is appended to it.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    /** The English text of the game and of each loaded mod, from assets/<mod id>/lang/en_us.json. */
    private static final Map<String, String> ENGLISH = new HashMap<>();

    static {
        List<String> ids = new ArrayList<>(List.of("minecraft"));
        FabricLoader.getInstance().mods.forEach(mod -> ids.add(mod.get("id").getAsString()));
        for (String id : ids) {
            // Only English text found on the classpath is read, once, when the class loads,
            // whereas the game looks up the selected language in its loaded resource packs.
            try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + id + "/lang/en_us.json")) {
                if (in != null) {
                    Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                            .forEach(entry -> ENGLISH.put(entry.getKey(), entry.getValue().getAsString()));
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
    }

    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    public ChatFormatting style;

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting style) {
        // This replaces any earlier formatting, whereas the game merges the new format into the
        // existing style.
        this.style = style;
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** A key with no English text shows as the key, as in the game. */
    @Override
    public String getString() {
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component text ? text.getString() : arg).toArray();
        StringBuilder text = new StringBuilder(String.format(ENGLISH.getOrDefault(key, key), shown));
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }
}

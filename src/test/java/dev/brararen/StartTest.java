/*
 * Starts the game against a settings file that sets only enabled and intensity, with standard
 * error captured during startup. It then checks the loaded settings, the startup log line, the
 * order of key mappings in the options, and that every translation key quoted in the main source
 * has English text.
 */
package dev.brararen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest extends GameTestBase {
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    @BeforeAll
    static void start() throws Exception {
        // Written before the game starts, so the mod's startup load reads it.
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/light_extender.properties"), "enabled=false\nintensity=1.5\n");
        PrintStream err = System.err;
        // Standard error is swapped only around the game's construction, so the buffer holds just
        // the startup output; autoflush makes each println reach it at once.
        System.setErr(new PrintStream(LOG, true));
        minecraft = new Minecraft(gameDir);
        System.setErr(err);
    }

    @Test
    void startLoadsTheSettingsFileAndLogsTheState() {
        // The keys missing from the file take their defaults: edge reach 0.25 and steady lights
        // off.
        assertEquals(new BraraRenSettings(false, 1.5f, 0.25f, false), BraraRen.snapshot());
        assertTrue(LOG.toString().contains("Light Extender is OFF"), LOG::toString);
    }

    @Test
    void keyBindsListTheModsMappingsBesideTheGamesOwn() {
        // The game's two mappings come first and the mod's two after, as the options mixin appends
        // them. Each is shown as its category's namespace plus its translated name.
        assertEquals(List.of("minecraft: Walk Forwards", "minecraft: Walk Backwards",
                "light_extender: Toggle", "light_extender: Settings"), Arrays.stream(minecraft.options.keyMappings)
                .map(mapping -> mapping.category.id().namespace() + ": " + Component.translatable(mapping.name).getString())
                .toList());
    }

    @Test
    void everyTranslationKeyInTheCodeHasEnglishText() throws Exception {
        // Finds quoted literals of the form options., message. or key. followed by light_extender.
        // and then lower-case letters, dots or underscores. The category key starts key.category.,
        // which the pattern cannot match, so it is added by hand.
        Pattern key = Pattern.compile("\"((options|message|key)\\.light_extender\\.[a-z_.]+)\"");
        List<String> keys = new ArrayList<>(List.of("key.category.light_extender.general"));
        // The path is relative to the working directory, so this only finds files when run from
        // the project root.
        for (Path file : Files.walk(Path.of("src/main/java")).filter(Files::isRegularFile).toList()) {
            key.matcher(Files.readString(file)).results().forEach(found -> keys.add(found.group(1)));
        }
        // Requiring more than twenty keys catches a pattern or path that quietly matches nothing.
        assertTrue(keys.size() > 20, keys::toString);
        // A key with no text renders as the key itself, so equality means the text is missing; the
        // argument 0 fills any placeholder.
        keys.forEach(found -> assertNotEquals(found, Component.translatable(found, 0).getString()));
    }
}

/*
 * Builds a settings form whose controls only replace the draft record, leaving the live settings
 * untouched until Done. Subclasses provide how screens are switched and how a new instance is
 * built, and Reset relies on both. Closing by any route other than Done returns to the parent and
 * drops the draft. Above the form, render adds a note, the shader-pack status and, after a failed
 * save, a warning.
 */
package dev.brararen.client;

import dev.brararen.BraraRen;
import dev.brararen.BraraRenSettings;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

/**
 * Settings UI for Light Extender.
 *
 * <p>Controls edit a draft; Done applies and saves it, and stays open with an
 * error message if saving fails.</p>
 */
public abstract class BraraRenSettingsScreenBase extends Screen {
    protected final Screen parent;
    /**
     * Never mutated in place. Each control reassigns it to the new record that a with-method
     * returns.
     */
    protected BraraRenSettings draft;
    /**
     * Once set, nothing in this instance clears it. A fresh screen, such as the one Reset opens,
     * starts with it false.
     */
    private boolean saveFailed;

    protected BraraRenSettingsScreenBase(Screen parent) {
        // Seeds the draft from the live snapshot so the form opens showing the current settings.
        this(parent, BraraRen.snapshot());
    }

    protected BraraRenSettingsScreenBase(Screen parent, BraraRenSettings draft) {
        super(Component.translatable("options.light_extender.title"));
        this.parent = parent;
        this.draft = draft;
    }

    protected abstract void showScreen(Screen screen);

    /**
     * Reset calls this with the defaults, so the new screen keeps the parent and only the draft
     * changes.
     */
    protected abstract BraraRenSettingsScreenBase recreate(BraraRenSettings draft);

    @Override
    protected void init() {
        // Centres a 200-pixel column with rows 24 apart, starting at y 40; with width 400, left is
        // 100.
        int controlWidth = 200;
        int left = width / 2 - controlWidth / 2;
        int y = 40;

        // Flips only the draft and then relabels this same button, which is correct because the
        // label reads the draft.
        addRenderableWidget(Button.builder(enabledLabel(), button -> {
            draft = draft.withEnabled(!draft.enabled());
            button.setMessage(enabledLabel());
        }).bounds(left, y, controlWidth, 20).build());

        addRenderableWidget(new IntensitySlider(left, y + 24, controlWidth, 20));
        addRenderableWidget(new ReachSlider(left, y + 48, controlWidth, 20));
        addRenderableWidget(Button.builder(steadyLabel(), button -> {
            draft = draft.withSteadyLights(!draft.steadyLights());
            button.setMessage(steadyLabel());
        }).bounds(left, y + 72, controlWidth, 20).build());

        // Applies and saves nothing. It opens a new screen whose draft is the defaults, so Done is
        // still needed to make them live.
        addRenderableWidget(Button.builder(Component.translatable("options.light_extender.reset"), button ->
                showScreen(recreate(BraraRenSettings.defaults()))
        ).bounds(width / 2 - 102, height - 28, 100, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("options.light_extender.done"), button ->
                saveAndClose()
        ).bounds(width / 2 + 2, height - 28, 100, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, 15, 0xFFFFFFFF);

        // Text rows start 24 pixels apart at 140, 164 and 188, which leaves room for two 10-pixel
        // wrapped lines each.
        drawCenteredWrapped(graphics, Component.translatable("options.light_extender.note"), 140, 0xFFA0A0A0);
        drawCenteredWrapped(graphics, shaderStatusText(), 164, 0xFF80C0FF);
        if (saveFailed) {
            drawCenteredWrapped(graphics, Component.translatable("options.light_extender.save_failed"), 188, 0xFFFFAA00);
        }
    }

    @Override
    public void onClose() {
        // Reached for example by Escape. It leaves without applying, so any unsaved draft is lost.
        showScreen(parent);
    }

    private void saveAndClose() {
        // applyAndSave makes the draft live before it writes the file. On a failed write the
        // settings are already active, but the screen stays open, and pressing Done again retries
        // the write.
        if (BraraRenClientState.applyAndSave(draft).persisted()) {
            showScreen(parent);
        } else {
            saveFailed = true;
        }
    }

    private Component enabledLabel() {
        return toggleLabel("options.light_extender.enabled", draft.enabled());
    }

    private Component steadyLabel() {
        return toggleLabel("options.light_extender.steady", draft.steadyLights());
    }

    private static Component toggleLabel(String key, boolean enabled) {
        return Component.translatable(key, Component.translatable(
                enabled ? "options.light_extender.on" : "options.light_extender.off"
        ));
    }

    private Component shaderStatusText() {
        // Covers all four states, so no default branch is needed.
        String key = switch (ShaderPackStatus.current()) {
            case ACTIVE -> "options.light_extender.shader.active";
            case INSTALLED_INACTIVE -> "options.light_extender.shader.inactive";
            case NOT_INSTALLED -> "options.light_extender.shader.missing";
            case UNKNOWN -> "options.light_extender.shader.unknown";
        };
        return Component.translatable(key);
    }

    private void drawCenteredWrapped(GuiGraphicsExtractor graphics, Component message, int y, int color) {
        // Wraps to the window width less a 40-pixel margin, never narrower than 100; a width of
        // 120 wraps at 100.
        List<FormattedCharSequence> lines = font.split(message, Math.max(100, width - 40));
        for (int i = 0; i < lines.size(); i++) {
            graphics.centeredText(font, lines.get(i), width / 2, y + i * 10, color);
        }
    }

    /**
     * Maps the slider's 0-1 position linearly onto intensity 1.0-2.0.
     */
    private final class IntensitySlider extends AbstractSliderButton {
        private IntensitySlider(int x, int y, int width, int height) {
            // Converts the draft back to a position: 1.35 gives (1.35 - 1) / (2 - 1) = 0.35.
            super(
                    x,
                    y,
                    width,
                    height,
                    intensityLabel(draft.intensity()),
                    (draft.intensity() - BraraRenSettings.MIN_INTENSITY)
                            / (BraraRenSettings.MAX_INTENSITY - BraraRenSettings.MIN_INTENSITY)
            );
        }

        @Override
        protected void updateMessage() {
            // Runs after applyValue, so the label shows the rounded value that is stored.
            setMessage(intensityLabel(draft.intensity()));
        }

        @Override
        protected void applyValue() {
            float raw = Mth.lerp(
                    (float) value,
                    BraraRenSettings.MIN_INTENSITY,
                    BraraRenSettings.MAX_INTENSITY
            );
            // Snaps to steps of 0.05: position 0.37 gives raw 1.37, 27.4 rounds to 27, and the
            // result is 1.35.
            draft = draft.withIntensity(Math.round(raw * 20.0f) / 20.0f);
        }
    }

    private final class ReachSlider extends AbstractSliderButton {
        private ReachSlider(int x, int y, int width, int height) {
            super(
                    x,
                    y,
                    width,
                    height,
                    reachLabel(draft.edgeReach()),
                    draft.edgeReach()
            );
        }

        @Override
        protected void updateMessage() {
            setMessage(reachLabel(draft.edgeReach()));
        }

        @Override
        protected void applyValue() {
            // Snaps to steps of 0.05: position 0.62 gives 12.4, which rounds to 12, so the result
            // is 0.6.
            draft = draft.withEdgeReach(Math.round((float) value * 20.0f) / 20.0f);
        }
    }

    private static Component intensityLabel(float intensity) {
        // Shows a whole percentage, so 1.35 is displayed as 135.
        return Component.translatable(
                "options.light_extender.intensity",
                Math.round(intensity * 100.0f)
        );
    }

    private static Component reachLabel(float edgeReach) {
        return Component.translatable(
                "options.light_extender.reach",
                Math.round(edgeReach * 100.0f)
        );
    }
}

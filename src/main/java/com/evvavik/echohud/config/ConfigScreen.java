/*
 * Builds a scrolling settings screen whose rows read and write the static fields of EchoHudConfig
 * directly, so every change takes effect while the screen is open. Done saves those fields and
 * returns to the parent screen. Cancel and Escape both reload the fields from disk, which discards
 * the live edits. Helper factories wrap each setting in a widget row, placed in a list under a
 * title header and above a footer. Each row moves its widget to the list's content box every
 * frame. Color rows open a ColorPickerScreen, whose callback writes the chosen color and relabels
 * the button.
 */
package com.evvavik.echohud.config;

import com.evvavik.echohud.AnchorMode;
import com.evvavik.echohud.EchoHudConfig;
import com.evvavik.echohud.IndicatorStyle;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ConfigScreen extends Screen {

    /**
     * Width given to each widget when it is built and reported as the list's row width; rows then
     * stretch their widget to the content width on every frame.
     */
    private static final int ROW_WIDTH = 310;

    /**
     * Screen shown again after Done, Cancel or Escape.
     */
    private final Screen parent;
    private final HeaderAndFooterLayout layout = new HeaderAndFooterLayout(this);
    /**
     * Created in init, so repositionElements depends on init having run first.
     */
    private ConfigList list;

    private ConfigScreen(Screen parent) {
        super(Component.translatable("echohud.config.title"));
        this.parent = parent;
    }

    public static Screen create(Screen parent) {
        return new ConfigScreen(parent);
    }

    @Override
    protected void init() {
        // Each init builds a new list, so its widgets start from the config values current at that
        // moment.
        layout.addTitleHeader(this.title, this.font);
        // The list is sized from the layout before arrangeElements has run, so it is sized again
        // below once the header and footer heights are known.
        this.list = new ConfigList(this.minecraft, this.width, this.layout);
        this.addEntries();
        this.layout.addToContents(this.list);

        LinearLayout footer = LinearLayout.horizontal().spacing(8);
        footer.addChild(Button.builder(Component.translatable("gui.done"), btn -> {
            // The settings are already in the static fields from the live edits, so saving is all
            // Done has to do.
            EchoHudConfig.save();
            this.minecraft.setScreen(this.parent);
        }).width(150).build());
        footer.addChild(Button.builder(Component.translatable("gui.cancel"), btn -> {
            // Reloading from disk is what undoes the live edits made on this screen.
            EchoHudConfig.load();
            this.onClose();
        }).width(150).build());
        this.layout.addToFooter(footer);
        this.layout.arrangeElements();

        // Corrects the list's height and top after arrangement, since both come from the header
        // and content heights computed by arrangeElements.
        this.list.updateSize(this.width, this.layout);
        // Registers the title, the list and both footer buttons so they are drawn and receive
        // input.
        this.layout.visitWidgets(widget -> addRenderableWidget(widget));
    }

    @Override
    protected void repositionElements() {
        // Arrangement must come before updateSize, because the list reads the new header and
        // content heights from the layout.
        this.layout.arrangeElements();
        this.list.updateSize(this.width, this.layout);
    }

    @Override
    public void onClose() {
        // Escape closes through here without Done or Cancel, so it undoes the live edits as Cancel
        // does.
        EchoHudConfig.load();
        this.minecraft.setScreen(this.parent);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float delta) {
        // Draws the blurred backdrop instead of the default screen background.
        this.extractBlurredBackground(gfx);
    }

    /**
     * The order of the addEntry calls is the order shown on screen. Section headings are placed
     * between the groups, and every setter writes its config field directly.
     */
    private void addEntries() {
        list.addEntry(new SectionEntry(Component.translatable("echohud.config.sub.general")));
        list.addEntry(boolEntry("echohud.config.enabled", () -> EchoHudConfig.enabled, v -> EchoHudConfig.enabled = v));
        list.addEntry(boolEntry("echohud.config.showRing", () -> EchoHudConfig.showRing, v -> EchoHudConfig.showRing = v));
        // Each option label key is built from the lowercased constant name, so a constant named
        // FOO would use "echohud.config.anchor.foo".
        list.addEntry(enumEntry("echohud.config.anchorMode", AnchorMode.values(),
                m -> Component.translatable("echohud.config.anchor." + m.name().toLowerCase()),
                () -> EchoHudConfig.anchorMode, v -> EchoHudConfig.anchorMode = v));
        list.addEntry(floatSlider("echohud.config.ringRadius", 20f, 200f, () -> EchoHudConfig.ringRadius, v -> EchoHudConfig.ringRadius = v));
        list.addEntry(floatSlider("echohud.config.hudOpacity", 0f, 1f, () -> EchoHudConfig.hudOpacity, v -> EchoHudConfig.hudOpacity = v));
        list.addEntry(intSlider("echohud.config.lifetime", 5, 200, () -> EchoHudConfig.indicatorLifetimeTicks, v -> EchoHudConfig.indicatorLifetimeTicks = v));
        list.addEntry(intSlider("echohud.config.maxIndicators", 1, 50, () -> EchoHudConfig.maxIndicators, v -> EchoHudConfig.maxIndicators = v));

        list.addEntry(new SectionEntry(Component.translatable("echohud.config.sub.style")));
        list.addEntry(enumEntry("echohud.config.indicatorStyle", IndicatorStyle.values(),
                s -> Component.translatable("echohud.config.style." + s.name().toLowerCase()),
                () -> EchoHudConfig.indicatorStyle, v -> EchoHudConfig.indicatorStyle = v));
        list.addEntry(floatSlider("echohud.config.indicatorSize", 0.2f, 3f, () -> EchoHudConfig.indicatorSize, v -> EchoHudConfig.indicatorSize = v));

        list.addEntry(new SectionEntry(Component.translatable("echohud.config.sub.effects")));
        list.addEntry(floatSlider("echohud.config.glowIntensity", 0f, 1f, () -> EchoHudConfig.glowIntensity, v -> EchoHudConfig.glowIntensity = v));
        list.addEntry(boolEntry("echohud.config.pulseAnimation", () -> EchoHudConfig.pulseAnimation, v -> EchoHudConfig.pulseAnimation = v));
        list.addEntry(intSlider("echohud.config.trailLength", 0, 10, () -> EchoHudConfig.trailLength, v -> EchoHudConfig.trailLength = v));

        list.addEntry(new SectionEntry(Component.translatable("echohud.config.sub.range")));
        list.addEntry(floatSlider("echohud.config.minDistance", 0f, 32f, () -> EchoHudConfig.minSoundDistance, v -> EchoHudConfig.minSoundDistance = v));
        list.addEntry(floatSlider("echohud.config.maxDistance", 1f, 128f, () -> EchoHudConfig.maxSoundDistance, v -> EchoHudConfig.maxSoundDistance = v));

        list.addEntry(new SectionEntry(Component.translatable("echohud.config.sub.categories")));
        list.addEntry(boolEntry("echohud.config.showHostile", () -> EchoHudConfig.showHostile, v -> EchoHudConfig.showHostile = v));
        list.addEntry(boolEntry("echohud.config.showPassive", () -> EchoHudConfig.showPassive, v -> EchoHudConfig.showPassive = v));
        list.addEntry(boolEntry("echohud.config.showPlayers", () -> EchoHudConfig.showPlayers, v -> EchoHudConfig.showPlayers = v));
        list.addEntry(boolEntry("echohud.config.showBlocks", () -> EchoHudConfig.showBlocks, v -> EchoHudConfig.showBlocks = v));
        list.addEntry(boolEntry("echohud.config.showWeather", () -> EchoHudConfig.showWeather, v -> EchoHudConfig.showWeather = v));
        list.addEntry(boolEntry("echohud.config.showAmbient", () -> EchoHudConfig.showAmbient, v -> EchoHudConfig.showAmbient = v));

        list.addEntry(new SectionEntry(Component.translatable("echohud.config.cat.colors")));
        list.addEntry(colorEntry("echohud.config.colorHostile", () -> EchoHudConfig.colorHostile, v -> EchoHudConfig.colorHostile = v));
        list.addEntry(colorEntry("echohud.config.colorPlayer", () -> EchoHudConfig.colorPlayer, v -> EchoHudConfig.colorPlayer = v));
        list.addEntry(colorEntry("echohud.config.colorPassive", () -> EchoHudConfig.colorPassive, v -> EchoHudConfig.colorPassive = v));
        list.addEntry(colorEntry("echohud.config.colorBlock", () -> EchoHudConfig.colorBlock, v -> EchoHudConfig.colorBlock = v));
        list.addEntry(colorEntry("echohud.config.colorWeather", () -> EchoHudConfig.colorWeather, v -> EchoHudConfig.colorWeather = v));
        list.addEntry(colorEntry("echohud.config.colorAmbient", () -> EchoHudConfig.colorAmbient, v -> EchoHudConfig.colorAmbient = v));
        list.addEntry(colorEntry("echohud.config.colorExplosion", () -> EchoHudConfig.colorExplosion, v -> EchoHudConfig.colorExplosion = v));
    }

    /**
     * The toggle's starting state is read once, when the row is built. Each click passes the new
     * boolean to the setter, and the tooltip key is the label key plus ".tooltip".
     */
    private WidgetEntry boolEntry(String key, Supplier<Boolean> get, Consumer<Boolean> set) {
        Component label = Component.translatable(key);
        CycleButton<Boolean> btn = CycleButton.onOffBuilder(get.get())
                .create(0, 0, ROW_WIDTH, 20, label, (cycleButton, val) -> set.accept(val));
        btn.setTooltip(Tooltip.create(Component.translatable(key + ".tooltip")));
        return new WidgetEntry(btn);
    }

    private WidgetEntry floatSlider(String key, float min, float max, Supplier<Float> get, Consumer<Float> set) {
        Component label = Component.translatable(key);
        // Maps the stored value onto the slider's 0 to 1 position. For example, a ringRadius of
        // 110 in the range 20 to 200 gives (110 - 20) / 180 = 0.5.
        double value = (get.get() - min) / (max - min);
        AbstractSliderButton slider = new AbstractSliderButton(0, 0, ROW_WIDTH, 20, Component.empty(), value) {
            {
                // The superclass was given an empty message, so the label text is filled in when
                // the slider is built instead of waiting for the first move.
                updateMessage();
            }

            @Override
            protected void updateMessage() {
                // Maps the position back to the setting's range, so 0.5 on the 20 to 200 ring
                // radius shows as "110.00".
                float actual = (float) (min + value * (max - min));
                setMessage(label.copy().append(": " + String.format("%.2f", actual)));
            }

            @Override
            protected void applyValue() {
                // Runs when the slider moves and writes the mapped value straight into the config.
                set.accept((float) (min + value * (max - min)));
            }
        };
        slider.setTooltip(Tooltip.create(Component.translatable(key + ".tooltip")));
        return new WidgetEntry(slider);
    }

    private WidgetEntry intSlider(String key, int min, int max, Supplier<Integer> get, Consumer<Integer> set) {
        Component label = Component.translatable(key);
        // The cast makes this a floating-point division. Integer division would give 0 for every
        // value below max; for example, a lifetime of 102 in the range 5 to 200 gives 97 / 195 ≈
        // 0.497.
        double value = (double) (get.get() - min) / (max - min);
        AbstractSliderButton slider = new AbstractSliderButton(0, 0, ROW_WIDTH, 20, Component.empty(), value) {
            {
                updateMessage();
            }

            @Override
            protected void updateMessage() {
                // Rounding keeps the label on whole steps. On the 0 to 10 trail length, a position
                // of 0.43 gives 4.3, which shows as 4.
                int actual = (int) Math.round(min + value * (max - min));
                setMessage(label.copy().append(": " + actual));
            }

            @Override
            protected void applyValue() {
                // Uses the same rounding as the label, so the stored number matches the one shown.
                set.accept((int) Math.round(min + value * (max - min)));
            }
        };
        slider.setTooltip(Tooltip.create(Component.translatable(key + ".tooltip")));
        return new WidgetEntry(slider);
    }

    /**
     * The enum's values() array fixes the cycle order, and nameFunc gives each option its label.
     */
    private <T extends Enum<T>> WidgetEntry enumEntry(String key, T[] values,
                                                       Function<T, Component> nameFunc,
                                                       Supplier<T> get, Consumer<T> set) {
        Component label = Component.translatable(key);
        CycleButton<T> btn = CycleButton.<T>builder(nameFunc, get)
                .withValues(values)
                .create(0, 0, ROW_WIDTH, 20, label, (cycleButton, val) -> set.accept(val));
        btn.setTooltip(Tooltip.create(Component.translatable(key + ".tooltip")));
        return new WidgetEntry(btn);
    }

    /**
     * Passes this screen so the row can open the picker over it.
     */
    private ColorButtonEntry colorEntry(String key, Supplier<Integer> get, Consumer<Integer> set) {
        return new ColorButtonEntry(
                Component.translatable(key),
                Tooltip.create(Component.translatable(key + ".tooltip")),
                get, set, this);
    }

    /**
     * Each row is 25 pixels high, which leaves a gap below each 20-pixel widget. The list's
     * initial height and top come from the layout's content area and header.
     */
    private static class ConfigList extends ContainerObjectSelectionList<ConfigEntry> {
        public ConfigList(Minecraft mc, int width, HeaderAndFooterLayout layout) {
            super(mc, width, layout.getContentHeight(), layout.getHeaderHeight(), 25);
        }

        @Override
        public int getRowWidth() {
            return ROW_WIDTH;
        }

        @Override
        public int addEntry(ConfigEntry entry) {
            return super.addEntry(entry);
        }
    }

    /**
     * Common row type, so the list can hold headings, widget rows and color rows together.
     */
    private static abstract class ConfigEntry extends ContainerObjectSelectionList.Entry<ConfigEntry> {
    }

    /**
     * A heading row that cannot be clicked. Its empty children and narratables lists mean it takes
     * no focus and is not narrated.
     */
    private static class SectionEntry extends ConfigEntry {
        private final Component text;

        SectionEntry(Component text) {
            this.text = text;
        }

        @Override
        public void extractContent(GuiGraphicsExtractor gfx, int mouseX, int mouseY, boolean hovered, float partialTick) {
            Font font = Minecraft.getInstance().font;
            int centerX = this.getContentXMiddle();
            // Lifts the text by half a line so it sits centred on the row's midline.
            int textY = this.getContentYMiddle() - font.lineHeight / 2;
            int textWidth = font.width(text);

            int color = 0xFF555555;
            int lineY = this.getContentYMiddle();
            int gap = 6;
            int lineLeft = this.getContentX();
            int lineRight = this.getContentX() + this.getContentWidth();
            // The text span uses integer halving, so when the text width is odd the span ends one
            // pixel short on the right.
            int textLeft = centerX - textWidth / 2;
            int textRight = centerX + textWidth / 2;

            // Horizontal rules on both sides of the centered heading, leaving a gap around the text
            if (textLeft - gap > lineLeft) {
                gfx.fill(lineLeft, lineY, textLeft - gap, lineY + 1, color);
            }
            if (textRight + gap < lineRight) {
                gfx.fill(textRight + gap, lineY, lineRight, lineY + 1, color);
            }

            // Drawn with a shadow, starting at the same left edge used for the gap.
            gfx.text(font, text, centerX - textWidth / 2, textY, 0xFFFFAA00, true);
        }

        @Override
        public List<? extends GuiEventListener> children() {
            return List.of();
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            return List.of();
        }
    }

    /**
     * Wraps a single widget. Returning it from children lets the list pass clicks, keys and focus
     * through to it.
     */
    private static class WidgetEntry extends ConfigEntry {
        private final AbstractWidget widget;

        WidgetEntry(AbstractWidget widget) {
            this.widget = widget;
        }

        @Override
        public void extractContent(GuiGraphicsExtractor gfx, int mouseX, int mouseY, boolean hovered, float partialTick) {
            // The list scrolls and lays rows out itself, so the widget is moved to its row every
            // frame. The 0,0 position given at creation is never used for drawing.
            widget.setX(this.getContentX());
            widget.setY(this.getContentY());
            widget.setWidth(this.getContentWidth());
            widget.extractRenderState(gfx, mouseX, mouseY, partialTick);
        }

        @Override
        public List<? extends GuiEventListener> children() {
            return List.of(widget);
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            return List.of(widget);
        }
    }

    private static class ColorButtonEntry extends ConfigEntry {
        private final Button button;
        /**
         * Kept so the swatch shows the config's current color on every frame, not the color from
         * when the row was built.
         */
        private final Supplier<Integer> getter;

        ColorButtonEntry(Component label, Tooltip tooltip, Supplier<Integer> get,
                         Consumer<Integer> set, ConfigScreen parent) {
            this.getter = get;
            // The button text starts from the value at build time and is updated only by the
            // picker's callback.
            this.button = Button.builder(buildLabel(label, get.get()), btn -> {
                // The picker opens with the current color. Its callback stores the chosen color in
                // the config and rewrites the button text to match.
                parent.minecraft.setScreen(new ColorPickerScreen(parent, label, get.get(), color -> {
                    set.accept(color);
                    btn.setMessage(buildLabel(label, color));
                }));
            }).bounds(0, 0, ROW_WIDTH, 20).tooltip(tooltip).build();
        }

        private static Component buildLabel(Component name, int color) {
            // Masking drops the alpha byte and %06X pads with zeros, so 0xFF00FF80 becomes
            // "#00FF80".
            return name.copy().append(": #" + String.format("%06X", color & 0xFFFFFF));
        }

        @Override
        public void extractContent(GuiGraphicsExtractor gfx, int mouseX, int mouseY, boolean hovered, float partialTick) {
            button.setX(this.getContentX());
            button.setY(this.getContentY());
            button.setWidth(this.getContentWidth());
            button.extractRenderState(gfx, mouseX, mouseY, partialTick);

            // Color swatch with a black border at the right end of the button
            int swatchSize = 14;
            // Places the swatch 4 pixels in from the right edge. The vertical offset assumes the
            // 20-pixel button height, giving (20 - 14) / 2 = 3.
            int swatchX = this.getContentX() + this.getContentWidth() - swatchSize - 4;
            int swatchY = this.getContentY() + (20 - swatchSize) / 2;
            int color = getter.get();
            // A black square 1 pixel larger on each side is filled first, so it shows as a border
            // around the swatch drawn next.
            gfx.fill(swatchX - 1, swatchY - 1, swatchX + swatchSize + 1, swatchY + swatchSize + 1, 0xFF000000);
            // The alpha byte is forced to full, so a stored color with zero alpha is still drawn
            // opaque.
            gfx.fill(swatchX, swatchY, swatchX + swatchSize, swatchY + swatchSize, 0xFF000000 | color);
        }

        @Override
        public List<? extends GuiEventListener> children() {
            // Exposes only the button, so clicks on the swatch area reach it because the swatch
            // lies inside the button's bounds.
            return List.of(button);
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            return List.of(button);
        }
    }
}

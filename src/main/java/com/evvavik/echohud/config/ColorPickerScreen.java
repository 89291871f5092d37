/*
 * Edits one RGB color on a sub-screen. Three channel sliders and a six-digit hex field both write
 * the shared r, g and b fields, and each pushes the new value into the other. The
 * updatingFromSlider and updatingFromHex flags keep that echo from looping back. The swatch and
 * hex label are drawn each frame from r, g and b. Done passes the packed color to onDone, Cancel
 * and close leave without calling it, and Reset restores the opening color. The sliders and hex
 * field are placed by hand rather than through the layout, so repositionElements moves them
 * itself.
 */
package com.evvavik.echohud.config;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Simple RGB color picker sub-screen. Shows R/G/B sliders,
 * a hex text field, and a live color preview swatch.
 * Vanilla-themed (stone/wood), no custom textures.
 */
public class ColorPickerScreen extends Screen {

    private static final int SLIDER_WIDTH = 200;
    private static final int SWATCH_SIZE = 40;

    private final Screen parent;
    private final Consumer<Integer> onDone;
    private final int initialColor;

    /**
     * Channels run from 0 to 255. currentColor packs them, so r=255, g=128, b=0 gives 0xFF8000.
     */
    private int r, g, b;

    private ChannelSlider redSlider;
    private ChannelSlider greenSlider;
    private ChannelSlider blueSlider;
    private EditBox hexInput;

    /**
     * updatingFromSlider is raised around hexInput.setValue so onHexChanged, the field's
     * responder, returns early instead of reparsing text it was just given; updatingFromHex is the
     * matching guard that onSliderChanged checks.
     */
    private boolean updatingFromSlider;
    private boolean updatingFromHex;

    private final HeaderAndFooterLayout layout = new HeaderAndFooterLayout(this);

    public ColorPickerScreen(Screen parent, Component colorName, int initialColor, Consumer<Integer> onDone) {
        super(Component.translatable("echohud.config.color.title").append(" - ").append(colorName));
        this.parent = parent;
        this.onDone = onDone;
        this.initialColor = initialColor;
        // The 0xFF masks drop any alpha byte, so 0xFF6699CC gives r=0x66, g=0x99, b=0xCC.
        this.r = (initialColor >> 16) & 0xFF;
        this.g = (initialColor >> 8) & 0xFF;
        this.b = initialColor & 0xFF;
    }

    @Override
    protected void init() {
        layout.addTitleHeader(title, font);

        int contentTop = layout.getHeaderHeight();
        int contentBottom = height - layout.getFooterHeight();

        // Height from the first slider down to the bottom of the preview swatch
        int totalContentH = 148;
        // Centers the 148-pixel block between header and footer; when that band is shorter than
        // 148, startY falls above contentTop.
        int startY = contentTop + (contentBottom - contentTop - totalContentH) / 2;
        int centerX = width / 2;
        int sliderX = centerX - SLIDER_WIDTH / 2;
        int y = startY;

        redSlider = makeChannelSlider(sliderX, y, "R", r, val -> { r = val; onSliderChanged(); });
        // The sliders are 20 high with a 4-pixel gap, and the extra 8 after blue sets the hex
        // field apart.
        y += 24;
        greenSlider = makeChannelSlider(sliderX, y, "G", g, val -> { g = val; onSliderChanged(); });
        y += 24;
        blueSlider = makeChannelSlider(sliderX, y, "B", b, val -> { b = val; onSliderChanged(); });
        y += 32;

        addRenderableWidget(redSlider);
        addRenderableWidget(greenSlider);
        addRenderableWidget(blueSlider);

        // Hex input
        int hexWidth = 80;
        // Shifted 5 pixels right of center to leave room for the '#' drawn 10 pixels to its left.
        hexInput = new EditBox(font, centerX - hexWidth / 2 + 5, y, hexWidth, 20, Component.literal("Hex"));
        // Six characters hold exactly RRGGBB, so the field cannot take an alpha byte.
        hexInput.setMaxLength(6);
        hexInput.setValue(currentHex());
        // The responder is attached after the initial setValue, so the starting text is not parsed
        // back into r, g and b.
        hexInput.setResponder(this::onHexChanged);
        addRenderableWidget(hexInput);

        // Footer: Done / Reset / Cancel
        LinearLayout footer = LinearLayout.horizontal().spacing(8);
        // Only Done reports the color; onDone gets the packed value with no alpha byte.
        footer.addChild(Button.builder(Component.translatable("gui.done"), btn -> {
            onDone.accept(currentColor());
            minecraft.setScreen(parent);
        }).width(96).build());
        footer.addChild(Button.builder(
            Component.literal("Reset"),
            btn -> {
                // Raises updatingFromHex while the sliders move and updatingFromSlider while the
                // hex field is rewritten, so neither change feeds back into the other control.
                r = (initialColor >> 16) & 0xFF;
                g = (initialColor >> 8) & 0xFF;
                b = initialColor & 0xFF;
                updatingFromHex = true;
                redSlider.setChannel(r);
                greenSlider.setChannel(g);
                blueSlider.setChannel(b);
                updatingFromHex = false;
                updatingFromSlider = true;
                hexInput.setValue(currentHex());
                updatingFromSlider = false;
            }
        ).width(96).build());
        // Leaves without calling onDone, so any edits are discarded.
        footer.addChild(Button.builder(Component.translatable("gui.cancel"), btn -> {
            minecraft.setScreen(parent);
        }).width(96).build());
        layout.addToFooter(footer);

        // visitWidgets registers the layout's title and footer buttons; the sliders and hex field
        // were added directly above.
        layout.arrangeElements();
        layout.visitWidgets(this::addRenderableWidget);
    }

    @Override
    protected void repositionElements() {
        layout.arrangeElements();
        // The sliders and the hex field are outside the layout; they move to where init would now
        // place them.
        int dx = width / 2 - SLIDER_WIDTH / 2 - redSlider.getX();
        // dx and dy are the gap between the red slider and where init would now put it, applied to
        // all four widgets to keep their spacing; the 148 must match totalContentH in init.
        int contentTop = layout.getHeaderHeight();
        int dy = contentTop + (height - layout.getFooterHeight() - contentTop - 148) / 2 - redSlider.getY();
        for (var widget : List.of(redSlider, greenSlider, blueSlider, hexInput)) {
            widget.setX(widget.getX() + dx);
            widget.setY(widget.getY() + dy);
        }
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float delta) {
        extractBlurredBackground(gfx);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float delta) {
        // super draws the widgets first, so the '#', swatch and label are drawn over that pass.
        super.extractRenderState(gfx, mouseX, mouseY, delta);

        // "#" label before hex input
        gfx.text(font, "#", hexInput.getX() - 10, hexInput.getY() + 6, 0xFFAAAAAA, true);

        // Color preview swatch centered between hex field and Done button
        int swatchX = width / 2 - SWATCH_SIZE / 2;
        // The swatch top sits 28 below the hex field top, 8 below its 20-pixel bottom, so it
        // follows the field on resize.
        int swatchY = hexInput.getY() + 28;
        // Border
        gfx.fill(swatchX - 2, swatchY - 2, swatchX + SWATCH_SIZE + 2, swatchY + SWATCH_SIZE + 2, 0xFF000000);
        // Painted over the black rectangle, this leaves a 1-pixel black ring outside a 1-pixel
        // gray ring; the fill ORs in 0xFF000000 because currentColor has no alpha byte.
        gfx.fill(swatchX - 1, swatchY - 1, swatchX + SWATCH_SIZE + 1, swatchY + SWATCH_SIZE + 1, 0xFF404040);
        // Fill
        gfx.fill(swatchX, swatchY, swatchX + SWATCH_SIZE, swatchY + SWATCH_SIZE, 0xFF000000 | currentColor());

        // Hex value text below swatch
        String hexLabel = "#" + currentHex();
        // Centered by measuring the rendered width of '#' plus six digits.
        int labelW = font.width(hexLabel);
        gfx.text(font, hexLabel, width / 2 - labelW / 2, swatchY + SWATCH_SIZE + 4, 0xFFCCCCCC, true);
    }

    @Override
    public void onClose() {
        // Closing, as with Escape, returns to the parent without calling onDone, like Cancel.
        minecraft.setScreen(parent);
    }

    private ChannelSlider makeChannelSlider(int x, int y, String channel, int initial, Consumer<Integer> setter) {
        return new ChannelSlider(x, y, SLIDER_WIDTH, 20, channel, initial, setter);
    }

    private void onSliderChanged() {
        // Returns early while onHexChanged or Reset moves the sliders, so the hex text is not
        // rewritten under the user.
        if (updatingFromHex) return;
        updatingFromSlider = true;
        hexInput.setValue(currentHex());
        updatingFromSlider = false;
    }

    /**
     * A partial entry still parses, so "FF" gives r=0, g=0, b=255. Empty or non-hex text throws,
     * which only turns the text red and leaves r, g and b unchanged.
     */
    private void onHexChanged(String text) {
        if (updatingFromSlider) return;
        try {
            int parsed = Integer.parseUnsignedInt(text, 16);
            r = (parsed >> 16) & 0xFF;
            g = (parsed >> 8) & 0xFF;
            b = parsed & 0xFF;
            // Restores the normal text color after an earlier invalid entry turned it red.
            hexInput.setTextColor(0xFFE0E0E0);
            updatingFromHex = true;
            redSlider.setChannel(r);
            greenSlider.setChannel(g);
            blueSlider.setChannel(b);
            updatingFromHex = false;
        } catch (NumberFormatException e) {
            hexInput.setTextColor(0xFFFF5555);
        }
    }

    private int currentColor() {
        return (r << 16) | (g << 8) | b;
    }

    private String currentHex() {
        // %06X pads to six upper-case digits, so green 0x00FF00 shows as 00FF00.
        return String.format("%06X", currentColor());
    }

    /**
     * Maps the 0 to 1 slider value to a channel by rounding value*255, so 0.5 gives 128 because
     * 127.5 rounds up.
     */
    private static class ChannelSlider extends AbstractSliderButton {
        private final String channel;
        private final Consumer<Integer> setter;

        ChannelSlider(int x, int y, int w, int h, String channel, int initial, Consumer<Integer> setter) {
            super(x, y, w, h, Component.empty(), initial / 255.0);
            this.channel = channel;
            this.setter = setter;
            // Needed because the constructor passes an empty message to super.
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            int val = (int) Math.round(this.value * 255);
            setMessage(Component.literal(channel + ": " + val));
        }

        @Override
        protected void applyValue() {
            // Runs when the user moves the slider and forwards the rounded channel to the screen's
            // setter.
            setter.accept((int) Math.round(this.value * 255));
        }

        /**
         * Moves the slider without calling applyValue, so the setter is not run and nothing is
         * reported back to the screen.
         */
        void setChannel(int val) {
            this.value = val / 255.0;
            updateMessage();
        }
    }
}

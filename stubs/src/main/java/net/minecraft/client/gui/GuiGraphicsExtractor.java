// Stand-in for Minecraft's GuiGraphicsExtractor, painting into an image instead of the screen.
// Colours are ARGB, blended over what is there: alpha 0 draws nothing.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {

    private final BufferedImage image;
    private final Graphics2D graphics;

    public GuiGraphicsExtractor(BufferedImage image) {
        this.image = image;
        this.graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    public int guiWidth() {
        return image.getWidth();
    }

    public int guiHeight() {
        return image.getHeight();
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    /** The shadow is the colour at a quarter of its brightness, one pixel down and right. */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        graphics.setFont(font.face);
        if (shadow) {
            graphics.setColor(new Color((color & 0xFF000000) | ((color & 0xFCFCFC) >> 2), true));
            graphics.drawString(text, x + 1, y + 1 + font.ascent);
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + font.ascent);
    }
}

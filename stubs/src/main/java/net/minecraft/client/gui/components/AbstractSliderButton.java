// Stand-in for Minecraft's AbstractSliderButton: value runs from 0 to 1.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {

    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    /** Where a drag or an arrow key moves the slider in the game. */
    public void setValue(double value) {
        double old = this.value;
        this.value = Math.max(0.0, Math.min(1.0, value));
        if (old != this.value) {
            applyValue();
        }
        updateMessage();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float delta) {
        super.extractRenderState(gfx, mouseX, mouseY, delta);
        // The game draws sprites; here the handle is an 8-pixel translucent box placed at value
        // times the free width.
        int handleX = getX() + (int) (value * (width - 8));
        gfx.fill(handleX, getY(), handleX + 8, getY() + height, 0x80FFFFFF);
    }
}

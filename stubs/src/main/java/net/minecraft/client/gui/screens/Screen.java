// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Screen {

    protected final Component title;
    protected final Minecraft minecraft = Minecraft.getInstance();
    protected final Font font = minecraft.font;
    public int width;
    public int height;
    private final List<AbstractWidget> renderables = new ArrayList<>();
    private boolean initialized;

    protected Screen(Component title) {
        this.title = title;
    }

    /** Called by Minecraft.setScreen: init() the first time, repositionElements() after. */
    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        if (initialized) {
            repositionElements();
        } else {
            init();
        }
        initialized = true;
    }

    protected void init() {
    }

    protected void repositionElements() {
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    public List<? extends GuiEventListener> children() {
        return renderables;
    }

    /**
     * One list serves as both children and renderables here; the game keeps separate lists for
     * these.
     */
    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return widget;
    }

    public void extractBackground(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float delta) {
    }

    /** The game blurs the world behind; here it is darkened. */
    protected void extractBlurredBackground(GuiGraphicsExtractor gfx) {
        gfx.fill(0, 0, width, height, 0xC0101010);
    }

    public void extractRenderState(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float delta) {
        extractBackground(gfx, mouseX, mouseY, delta);
        for (AbstractWidget widget : renderables) {
            widget.extractRenderState(gfx, mouseX, mouseY, delta);
        }
    }
}

// Stand-in for Minecraft's LinearLayout, horizontal only.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

public class LinearLayout implements LayoutElement {

    private final List<LayoutElement> children = new ArrayList<>();
    private int spacing;

    public static LinearLayout horizontal() {
        return new LinearLayout();
    }

    public LinearLayout spacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public <T extends LayoutElement> T addChild(T child) {
        children.add(child);
        return child;
    }

    /**
     * Places the children left to right from x at once; the game's layout positions its children
     * in arrangeElements.
     */
    @Override
    public void setX(int x) {
        for (LayoutElement child : children) {
            child.setX(x);
            x += child.getWidth() + spacing;
        }
    }

    @Override
    public void setY(int y) {
        children.forEach(child -> child.setY(y));
    }

    @Override
    public int getWidth() {
        int width = -spacing;
        for (LayoutElement child : children) {
            width += child.getWidth() + spacing;
        }
        return Math.max(0, width);
    }

    @Override
    public int getHeight() {
        return children.stream().mapToInt(LayoutElement::getHeight).max().orElse(0);
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> consumer) {
        children.forEach(child -> child.visitWidgets(consumer));
    }
}

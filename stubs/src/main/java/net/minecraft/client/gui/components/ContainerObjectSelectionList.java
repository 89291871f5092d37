// Stand-in for Minecraft's ContainerObjectSelectionList: rows of entries from the top of the
// list, without scrolling; rows that do not fit are not drawn.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractWidget {

    private final List<E> entries = new ArrayList<>();
    private final int itemHeight;

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.itemHeight = itemHeight;
    }

    public int getRowWidth() {
        return 220;
    }

    protected int addEntry(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public List<E> children() {
        return entries;
    }

    public void updateSize(int width, HeaderAndFooterLayout layout) {
        this.width = width;
        this.height = layout.getContentHeight();
        setY(layout.getHeaderHeight());
    }

    /**
     * Only the entries are drawn here; the game also draws the list's own background.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float delta) {
        int left = getX() + (width - getRowWidth()) / 2;
        for (int i = 0; i < entries.size(); i++) {
            int top = getY() + 4 + i * itemHeight;
            if (top + itemHeight > getY() + height) {
                break;
            }
            E entry = entries.get(i);
            entry.x = left;
            entry.y = top;
            entry.width = getRowWidth();
            entry.height = itemHeight - 4;
            boolean hovered = mouseX >= left && mouseX < left + entry.width && mouseY >= top && mouseY < top + itemHeight;
            entry.extractContent(gfx, mouseX, mouseY, hovered, delta);
        }
    }

    public abstract static class Entry<E extends Entry<E>> {
        int x;
        int y;
        int width;
        int height;

        public abstract void extractContent(GuiGraphicsExtractor gfx, int mouseX, int mouseY, boolean hovered, float partialTick);

        public abstract List<? extends GuiEventListener> children();

        public abstract List<? extends NarratableEntry> narratables();

        public int getContentX() {
            return x;
        }

        public int getContentY() {
            return y;
        }

        public int getContentWidth() {
            return width;
        }

        public int getContentXMiddle() {
            return x + width / 2;
        }

        public int getContentYMiddle() {
            return y + height / 2;
        }
    }
}

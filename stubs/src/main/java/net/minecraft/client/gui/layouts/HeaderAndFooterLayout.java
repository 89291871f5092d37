// Stand-in for Minecraft's HeaderAndFooterLayout: a 33-pixel header and footer with the
// contents between them, each part centred across the screen.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class HeaderAndFooterLayout {

    private static final int HEADER_HEIGHT = 33;
    private static final int FOOTER_HEIGHT = 33;

    private final Screen screen;
    private final List<LayoutElement> header = new ArrayList<>();
    private final List<LayoutElement> contents = new ArrayList<>();
    private final List<LayoutElement> footer = new ArrayList<>();

    public HeaderAndFooterLayout(Screen screen) {
        this.screen = screen;
    }

    public void addTitleHeader(Component title, Font font) {
        header.add(new AbstractWidget(0, 0, font.width(title), font.lineHeight, title) {
            @Override
            public void extractRenderState(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float delta) {
                gfx.text(font, getMessage(), getX(), getY(), 0xFFFFFFFF, true);
            }
        });
    }

    public <T extends LayoutElement> T addToContents(T element) {
        contents.add(element);
        return element;
    }

    public <T extends LayoutElement> T addToFooter(T element) {
        footer.add(element);
        return element;
    }

    public void arrangeElements() {
        arrange(header, 0, HEADER_HEIGHT, true);
        arrange(contents, HEADER_HEIGHT, getContentHeight(), false);
        arrange(footer, screen.height - FOOTER_HEIGHT, FOOTER_HEIGHT, true);
    }

    private void arrange(List<LayoutElement> elements, int top, int height, boolean centreVertically) {
        for (LayoutElement element : elements) {
            element.setX((screen.width - element.getWidth()) / 2);
            element.setY(centreVertically ? top + (height - element.getHeight()) / 2 : top);
        }
    }

    public void visitWidgets(Consumer<AbstractWidget> consumer) {
        header.forEach(element -> element.visitWidgets(consumer));
        contents.forEach(element -> element.visitWidgets(consumer));
        footer.forEach(element -> element.visitWidgets(consumer));
    }

    /**
     * Fixed at 33 here, while the game's layout lets setHeaderHeight change it.
     */
    public int getHeaderHeight() {
        return HEADER_HEIGHT;
    }

    public int getFooterHeight() {
        return FOOTER_HEIGHT;
    }

    public int getContentHeight() {
        return screen.height - HEADER_HEIGHT - FOOTER_HEIGHT;
    }
}

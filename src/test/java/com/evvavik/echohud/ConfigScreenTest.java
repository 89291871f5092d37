/*
 * Opens the mod's config screen through its Mod Menu entrypoint before each test, then presses and
 * sets its widgets directly. It checks the results in three places: the EchoHudConfig fields, the
 * saved JSON file and pixels of the drawn screen. Done keeps the changes and saves them, while
 * Cancel and Escape put back the saved values. A colour button opens ColorPickerScreen, whose hex
 * box and R, G and B sliders must stay in step. Its Done returns to ConfigScreen with the new
 * colour, and its Cancel returns without one.
 */
package com.evvavik.echohud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.evvavik.echohud.config.ColorPickerScreen;
import com.evvavik.echohud.config.ConfigScreen;
import com.terraformersmc.modmenu.api.ModMenuApi;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;

class ConfigScreenTest extends GameTest {

    @BeforeEach
    void openConfigScreen() {
        // Takes the first class that any fabric.mod.json on the classpath lists under "modmenu";
        // get(0) throws if there is none, which fails every test in the class.
        ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        // With a null parent, leaving the screen by Done or Escape leaves no screen open, as the
        // first test asserts.
        client.setScreen(modMenu.getModConfigScreenFactory().create(null));
    }

    /** The widget of the open screen, or of a row of its list, whose label starts with the text. */
    private static <T extends AbstractWidget> T widget(Class<T> type, String label) {
        // Widgets placed directly on the screen come first and widgets from list rows are appended
        // after them, so when two share a label prefix the direct child wins.
        List<Object> widgets = new ArrayList<>(client.screen.children());
        for (Object child : client.screen.children()) {
            if (child instanceof ContainerObjectSelectionList<?> list) {
                list.children().forEach(row -> widgets.addAll(row.children()));
            }
        }
        // Labels match by prefix, so "Hostile colour" finds the button showing "Hostile colour:
        // #FF4444" and "R" finds the slider showing "R: 18". The type filter stops a label from
        // matching a widget of another kind, and finding no match throws NoSuchElementException.
        return widgets.stream().filter(type::isInstance).map(type::cast)
                .filter(w -> w.getMessage().getString().startsWith(label)).findFirst().orElseThrow();
    }

    @Test
    void doneSavesAChangedOptionAndCancelOrEscapePutsBackTheSavedOnes() throws IOException {
        assertTrue(shows(EchoHudExample.drawScreen(client), 0xFFFFAA00), "section headings are drawn");

        // The cycle button flips showRing from its default true to false at once, before Done is
        // pressed.
        widget(CycleButton.class, "Show ring").onPress();
        assertFalse(EchoHudConfig.showRing);
        widget(Button.class, "Done").onPress();
        assertNull(client.screen);
        // This check depends on the written JSON having exactly one space after the colon.
        assertTrue(Files.readString(CONFIG).contains("\"showRing\": false"));

        openConfigScreen();
        // 1.0 is the far end of the slider and maps to a radius of 200; the change reaches
        // EchoHudConfig at once, before any button is pressed.
        widget(AbstractSliderButton.class, "Ring radius").setValue(1.0);
        assertEquals(200f, EchoHudConfig.ringRadius);
        widget(Button.class, "Cancel").onPress();
        // Cancel puts back the saved 65, while showRing stays false because the earlier Done saved
        // it.
        assertEquals(65f, EchoHudConfig.ringRadius);
        assertFalse(EchoHudConfig.showRing);

        openConfigScreen();
        widget(CycleButton.class, "Show ring").onPress();
        // What the game does on Escape
        client.screen.onClose();
        assertNull(client.screen);
        // Escape undoes the toggle just as Cancel does, leaving the saved false.
        assertFalse(EchoHudConfig.showRing);
    }

    @Test
    void typedHexMovesTheSlidersAndDoneHandsTheColourBack() {
        widget(Button.class, "Hostile colour").onPress();
        assertInstanceOf(ColorPickerScreen.class, client.screen);

        // Setting the box's text moves the sliders: hex 12, AB and 34 are 18, 171 and 52.
        widget(EditBox.class, "Hex").setValue("12AB34");
        assertEquals("R: 18", widget(AbstractSliderButton.class, "R").getMessage().getString());
        assertEquals("G: 171", widget(AbstractSliderButton.class, "G").getMessage().getString());
        assertEquals("B: 52", widget(AbstractSliderButton.class, "B").getMessage().getString());
        BufferedImage picker = EchoHudExample.drawScreen(client);
        assertTrue(shows(picker, 0xFFE0E0E0), "typed hex");
        assertTrue(shows(picker, 0xFFAAAAAA), "# label");
        assertTrue(shows(picker, 0xFFCCCCCC), "hex label");

        widget(Button.class, "Done").onPress();
        assertInstanceOf(ConfigScreen.class, client.screen);
        // Done writes the colour into EchoHudConfig and returns to the config screen, whose button
        // now shows the colour in upper-case hex.
        assertEquals(0x12AB34, EchoHudConfig.colorHostile);
        assertEquals("Hostile colour: #12AB34", widget(Button.class, "Hostile colour").getMessage().getString());
    }

    @Test
    void invalidHexTurnsRedResetRestoresAndCancelHandsNothingBack() {
        widget(Button.class, "Hostile colour").onPress();
        EditBox hex = widget(EditBox.class, "Hex");
        hex.setValue("12XY");
        // An invalid entry such as 12XY is drawn in 0xFFFF5555, the red this looks for.
        assertTrue(shows(EchoHudExample.drawScreen(client), 0xFFFF5555));

        widget(AbstractSliderButton.class, "G").setValue(1.0);
        // Reset brings back FF4444, which is both the default hostile colour and the colour the
        // picker opened with, so this does not tell the two apart; hex 44 is the 68 shown on G.
        widget(Button.class, "Reset").onPress();
        assertEquals("FF4444", hex.getValue());
        assertEquals("G: 68", widget(AbstractSliderButton.class, "G").getMessage().getString());

        hex.setValue("000000");
        // Cancel drops the typed 000000 and hands no colour back.
        widget(Button.class, "Cancel").onPress();
        assertInstanceOf(ConfigScreen.class, client.screen);
        assertEquals(0xFF4444, EchoHudConfig.colorHostile);
        assertEquals("Hostile colour: #FF4444", widget(Button.class, "Hostile colour").getMessage().getString());
    }
}

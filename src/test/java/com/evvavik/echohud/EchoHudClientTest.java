/*
 * Starts the mod once for the whole class, through its "client" entrypoints, after deleting the
 * config file. It then checks what onInitializeClient wires up. That is a default settings file,
 * an end-of-tick listener that ages indicators and applies the H toggle, and a HUD element drawn
 * through HudElementRegistry. The listeners stay registered across tests, while GameTest resets
 * the settings and sounds before each one.
 */
package com.evvavik.echohud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.sounds.SoundSource;

class EchoHudClientTest extends GameTest {

    private static String writtenAtStart;

    @BeforeAll
    static void startMod() throws IOException {
        // GameTest.writeDefaults runs first and has already written the file, so delete finds it;
        // removing it shows that starting the mod writes the defaults by itself.
        Files.delete(CONFIG);
        EchoHudExample.startMod();
        writtenAtStart = Files.readString(CONFIG);
    }

    @Test
    void startWritesDefaultSettingsAndRegistersTheTickAndTheHud() {
        assertEquals(defaults, writtenAtStart);

        SoundTracker.onSoundPlayed(EchoHudExample.sound("entity.zombie.ambient", SoundSource.HOSTILE, -10, 64, 0));
        EchoHudExample.tick();
        // Age 1 after a single tick shows that the mod registered an end-of-tick listener that
        // ages indicators.
        assertEquals(1, SoundTracker.getIndicators().get(0).age);

        BufferedImage hud = new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB);
        HudElementRegistry.render(new GuiGraphicsExtractor(hud), DeltaTracker.ZERO);
        // Any drawn pixel means the mod added a HUD element that the registry draws.
        assertNotNull(drawn(hud));
    }

    @Test
    void pressingHTogglesOnTheNextTickAndSaves() throws IOException {
        KeyMapping.click(GLFW.GLFW_KEY_H);
        // Clicking the key alone changes nothing; the toggle is read on the next tick, which also
        // saves it.
        assertTrue(EchoHudConfig.enabled);
        EchoHudExample.tick();
        assertFalse(EchoHudConfig.enabled);
        assertTrue(Files.readString(CONFIG).contains("\"enabled\": false"));

        KeyMapping.click(GLFW.GLFW_KEY_H);
        EchoHudExample.tick();
        assertTrue(EchoHudConfig.enabled);
    }

    @Test
    void ticksAgeIndicatorsEvenWhileDisabledAndDropThemAtTheirLifetime() {
        SoundTracker.onSoundPlayed(EchoHudExample.sound("entity.zombie.ambient", SoundSource.HOSTILE, -10, 64, 0));
        EchoHudConfig.enabled = false;
        // Ages start at 0, so 39 ticks give age 39 even with the mod disabled.
        for (int i = 1; i < 40; i++) {
            EchoHudExample.tick();
        }
        assertEquals(39, SoundTracker.getIndicators().get(0).age);
        // The 40th tick reaches the default lifetime of 40 ticks and removes the indicator.
        EchoHudExample.tick();
        assertTrue(SoundTracker.getIndicators().isEmpty());
    }
}

/*
 * Once per class, deletes the config file and lets EchoHudConfig.load write the default text,
 * which is kept in defaults. Before each test it rebuilds the client scene, writes that text back
 * to the file, reloads it and clears SoundTracker. drawn and shows inspect the images that tests
 * render.
 */
package com.evvavik.echohud;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

/**
 * Each test starts in a world with the player at 0 64 0 facing +Z, default settings and no sounds.
 */
abstract class GameTest {

    static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("echohud.json");
    static String defaults;
    static Minecraft client;

    @BeforeAll
    static void writeDefaults() throws IOException {
        // load on a missing file writes the defaults, which lets the next line read them.
        Files.deleteIfExists(CONFIG);
        EchoHudConfig.load();
        defaults = Files.readString(CONFIG);
    }

    @BeforeEach
    void resetGame() throws IOException {
        client = EchoHudExample.setUpClient();
        // Rewriting and reloading the defaults undoes any setting an earlier test changed, in
        // memory or on disk.
        Files.writeString(CONFIG, defaults);
        EchoHudConfig.load();
        SoundTracker.clear();
    }

    /** The smallest rectangle holding every pixel drawn, or null when nothing was. */
    static Rectangle drawn(BufferedImage image) {
        Rectangle bounds = null;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // Any pixel with non-zero alpha counts as drawn; pixels never touched in a
                // TYPE_INT_ARGB image are 0.
                if (image.getRGB(x, y) >>> 24 != 0) {
                    bounds = bounds == null ? new Rectangle(x, y, 1, 1) : bounds.union(new Rectangle(x, y, 1, 1));
                }
            }
        }
        return bounds;
    }

    static boolean shows(BufferedImage image, int argb) {
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // The match is exact, alpha included, so a blended pixel of a nearby shade does
                // not count.
                if (image.getRGB(x, y) == argb) {
                    return true;
                }
            }
        }
        return false;
    }
}

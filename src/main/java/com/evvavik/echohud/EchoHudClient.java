package com.evvavik.echohud;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

/**
 * Shows real-time sound direction indicators on a 2D HUD overlay.
 */
public class EchoHudClient implements ClientModInitializer {

    /**
     * Defaults to H; players can rebind it in the controls screen.
     */
    private static final KeyMapping TOGGLE_KEY = new KeyMapping(
            "key.echohud.toggle",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_H,
            KeyMapping.Category.MISC
    );

    @Override
    public void onInitializeClient() {
        // Loaded before anything reads config values; writes a default file if none exists.
        EchoHudConfig.load();

        KeyMappingHelper.registerKeyMapping(TOGGLE_KEY);

        // Client tick: update tracker + handle toggle
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Runs every client tick, even while the HUD is disabled, so tracked sounds still age
            // out.
            SoundTracker.tick();

            // Single key — press to toggle, press again to toggle back
            while (TOGGLE_KEY.consumeClick()) {
                EchoHudConfig.enabled = !EchoHudConfig.enabled;
                // Persists on each toggle so the state survives a restart.
                EchoHudConfig.save();
            }
        });

        // Render via HUD — draw AFTER vanilla HUD elements
        HudElementRegistry.addLast(
            Identifier.fromNamespaceAndPath("echohud", "indicators"),
            HudRenderer::render
        );
    }
}

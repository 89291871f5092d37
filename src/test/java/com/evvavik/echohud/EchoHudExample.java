package com.evvavik.echohud;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageIO;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

/**
 * Plays the game's part with the stand-ins and starts the mod as Fabric does. Each sound given as
 * "path category x y z" (for example "entity.zombie.ambient hostile -10 64 0") is handed to
 * SoundTracker as the SoundManager mixin does; then a few client ticks run, and the HUD and the
 * config screen are saved as echohud-hud.png and echohud-config.png in the working directory,
 * where config/ goes too. The player stands at 0 64 0 facing +Z, so -X is on the right.
 */
public final class EchoHudExample {

    private EchoHudExample() {}

    public static void main(String[] args) throws IOException {
        Minecraft client = setUpClient();
        startMod();
        ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);

        // Only whole groups of five are read; a trailing partial group is ignored, and an unknown
        // category makes valueOf throw.
        for (int i = 0; i + 4 < args.length; i += 5) {
            SoundTracker.onSoundPlayed(sound(args[i], SoundSource.valueOf(args[i + 1].toUpperCase(Locale.ROOT)),
                    Double.parseDouble(args[i + 2]), Double.parseDouble(args[i + 3]), Double.parseDouble(args[i + 4])));
        }
        // Ten ticks take the indicators past the fade-in and the pulse.
        for (int i = 0; i < 10; i++) {
            tick();
        }

        BufferedImage hud = new BufferedImage(client.getWindow().getGuiScaledWidth(),
                client.getWindow().getGuiScaledHeight(), BufferedImage.TYPE_INT_ARGB);
        GuiGraphicsExtractor gfx = new GuiGraphicsExtractor(hud);
        // The world behind the HUD
        gfx.fill(0, 0, hud.getWidth(), hud.getHeight(), 0xFF3A4A34);
        // The HUD goes through the registry, as the game draws it, so only what startMod
        // registered appears.
        HudElementRegistry.render(gfx, DeltaTracker.ZERO);
        save(hud, "echohud-hud.png");

        // Tall enough for every row of the config screen
        client.getWindow().setWindowed(427, 900);
        // client.screen is null here, so the config screen opens with no parent.
        client.setScreen(modMenu.getModConfigScreenFactory().create(client.screen));
        save(drawScreen(client), "echohud-config.png");

        for (SoundIndicator indicator : SoundTracker.getIndicators()) {
            System.out.printf(Locale.ROOT, "%s %s at %.1f %.1f %.1f, %.1f blocks away, opacity %.2f%n",
                    indicator.type, indicator.label, indicator.x, indicator.y, indicator.z,
                    indicator.distance, indicator.getOpacity());
        }
    }

    /** A player in a world at 0 64 0, the camera at its eyes facing +Z, no screen open. */
    static Minecraft setUpClient() {
        Minecraft client = Minecraft.getInstance();
        client.level = new ClientLevel();
        client.player = new LocalPlayer(new Vec3(0, 64, 0));
        client.options.hideGui = false;
        // 65.62 is the player's 64 plus an eye height of 1.62.
        client.gameRenderer.getMainCamera().setPosition(new Vec3(0, 65.62, 0));
        // A rotation of 0 faces +Z; HudRendererTest uses 90 to face -X.
        client.gameRenderer.getMainCamera().setRotation(0);
        client.getWindow().setWindowed(427, 240);
        client.screen = null;
        return client;
    }

    /** As Fabric does: every client entrypoint named in fabric.mod.json is created and started. */
    static void startMod() {
        // Entrypoints start in the order the fabric.mod.json files and their lists give.
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
    }

    static SoundInstance sound(String path, SoundSource source, double x, double y, double z) {
        // LINEAR attenuation and volume 1.0; SoundTracker drops a sound with Attenuation.NONE.
        return new SimpleSoundInstance(Identifier.fromNamespaceAndPath("minecraft", path), source, 1.0f,
                SoundInstance.Attenuation.LINEAR, x, y, z);
    }

    static void tick() {
        // Only END_CLIENT_TICK is fired; a listener on any other tick event never runs here.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(Minecraft.getInstance());
    }

    static BufferedImage drawScreen(Minecraft client) {
        // A screen must be open, and the image takes its width and height.
        BufferedImage image = new BufferedImage(client.screen.width, client.screen.height, BufferedImage.TYPE_INT_ARGB);
        // The mouse is at 0 0 with no partial tick, so no hover depends on where a pointer is.
        client.screen.extractRenderState(new GuiGraphicsExtractor(image), 0, 0, 0f);
        return image;
    }

    private static void save(BufferedImage image, String name) throws IOException {
        // Made absolute so the printed path shows where the working directory put it.
        File file = new File(name).getAbsoluteFile();
        ImageIO.write(image, "png", file);
        System.out.println("Saved " + file);
    }
}

/*
 * Feeds sounds to SoundTracker through the mod's own mixin handler, found and invoked by
 * reflection along the path the game follows. It then reads back the indicator list and checks
 * several rules. These are which SoundType and label each sound gets, which sounds are dropped,
 * how a nearby repeat merges into an existing indicator, and how maxIndicators evicts the oldest
 * entry. A last test covers the volume recorded when getVolume throws.
 */
package com.evvavik.echohud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

class SoundTrackerTest extends GameTest {

    private static Object mixin;
    private static Method handler;

    /** Finds the mixin as the game does: fabric.mod.json names the mixin config, which names it. */
    @BeforeAll
    static void findMixin() throws Exception {
        // The first entry of the "mixins" array in fabric.mod.json is the name of the mixin config
        // file.
        String configName = resource("fabric.mod.json").getAsJsonArray("mixins").get(0).getAsString();
        JsonObject config = resource(configName);
        // The handler class is the config's package joined to the first name under "client".
        Class<?> type = Class.forName(config.get("package").getAsString() + "."
                + config.getAsJsonArray("client").get(0).getAsString());
        // The name and parameter types must match the handler exactly, or this throws
        // NoSuchMethodException and the whole class fails.
        handler = type.getDeclaredMethod("echohud$onPlay", SoundInstance.class, CallbackInfoReturnable.class);
        handler.setAccessible(true);
        // The handler uses no instance state, so a plain instance is enough to invoke it on.
        mixin = type.getDeclaredConstructor().newInstance();
    }

    private static JsonObject resource(String name) throws Exception {
        try (Reader reader = new InputStreamReader(SoundTrackerTest.class.getClassLoader().getResourceAsStream(name),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** What the head of SoundManager.play does in the game. */
    private static void play(SoundInstance sound) throws Exception {
        // The callback is not cancellable; the handler never looks at it.
        handler.invoke(mixin, sound, new CallbackInfoReturnable<>("play", false));
    }

    private static void play(String path, SoundSource source, double x, double z) throws Exception {
        // The sound is placed at the player's height of 64, so x and z alone set its direction and
        // distance.
        play(EchoHudExample.sound(path, source, x, 64, z));
    }

    private static List<String> shown() {
        // Each entry is rendered as "TYPE label", in the list's order.
        return SoundTracker.getIndicators().stream().map(i -> i.type + " " + i.label).collect(Collectors.toList());
    }

    @Test
    void playedSoundsBecomeIndicatorsOfTheirKind() throws Exception {
        play("entity.zombie.ambient", SoundSource.HOSTILE, -10, 0);
        play("entity.iron_golem.hurt", SoundSource.NEUTRAL, 10, 0);
        play("block.stone.break", SoundSource.BLOCKS, 0, 10);
        // The path decides the kind here: an explosion played in the BLOCKS category still becomes
        // EXPLOSION with the label "TNT".
        play("entity.generic.explode", SoundSource.BLOCKS, 0, -10);
        play("entity.lightning_bolt.thunder", SoundSource.WEATHER, 20, 20);
        play("weather.rain", SoundSource.WEATHER, -20, -20);
        // Labels come from the path, so iron_golem is shown as "Iron golem", and the list keeps
        // the order in which the sounds were played.
        assertEquals(List.of("HOSTILE Zombie", "PASSIVE Iron golem", "BLOCK Stone", "EXPLOSION TNT",
                "WEATHER Lightning", "WEATHER Weather"), shown());
        // This is exactly 10 within 1e-4, so the distance is not measured from the camera at
        // height 65.62, which would give about 10.13.
        assertEquals(10f, SoundTracker.getIndicators().get(0).distance, 1e-4f);
    }

    @Test
    void soundsThatShouldNotShowAreDropped() throws Exception {
        play("music.game", SoundSource.MUSIC, -10, 0);
        play(new SimpleSoundInstance(Identifier.fromNamespaceAndPath("minecraft", "entity.zombie.ambient"),
                SoundSource.HOSTILE, 1.0f, SoundInstance.Attenuation.NONE, 10, 64, 0));
        // Each of these sounds is dropped for its own reason: the music category, no attenuation,
        // one block away, 33 blocks past the 32-block default, and the ambient category.
        play("entity.zombie.ambient", SoundSource.HOSTILE, 1, 0);
        play("entity.zombie.ambient", SoundSource.HOSTILE, 0, 33);
        play("ambient.cave", SoundSource.AMBIENT, 0, -10);
        // While the mod is disabled, sounds are not recorded at all, rather than only hidden.
        EchoHudConfig.enabled = false;
        play("entity.zombie.ambient", SoundSource.HOSTILE, 20, 20);
        assertTrue(shown().isEmpty());
    }

    @Test
    void aCloseRepeatRefreshesTheIndicatorAndTheCapDropsTheOldest() throws Exception {
        EchoHudConfig.maxIndicators = 3;
        play("entity.zombie.ambient", SoundSource.HOSTILE, -10, 0);
        SoundTracker.tick();
        // This sound is one block from the first, so it merges into that indicator, and the
        // indicator's age of 1 is set to 4.
        play("entity.zombie.ambient", SoundSource.HOSTILE, -11, 0);
        assertEquals(1, SoundTracker.getIndicators().size());
        // Back to where the 40-tick fade-in ends, so the repeat stays fully visible
        assertEquals(4, SoundTracker.getIndicators().get(0).age);

        SoundTracker.tick();
        play("entity.zombie.ambient", SoundSource.HOSTILE, 10, 0);
        SoundTracker.tick();
        play("entity.zombie.ambient", SoundSource.HOSTILE, 0, 10);
        play("entity.zombie.ambient", SoundSource.HOSTILE, 0, -10);
        // Four indicators exceed the cap of 3, so the oldest (the merged zombie at x -10) is
        // removed; the remaining x values 10, 0 and 0 stay in the order they were added.
        assertEquals(List.of(10.0, 0.0, 0.0),
                SoundTracker.getIndicators().stream().map(i -> i.x).collect(Collectors.toList()));
    }

    @Test
    void aSoundWhoseVolumeIsNotResolvedYetShowsAtFullVolume() throws Exception {
        play(new SimpleSoundInstance(Identifier.fromNamespaceAndPath("minecraft", "entity.zombie.ambient"),
                SoundSource.HOSTILE, 0.5f, SoundInstance.Attenuation.LINEAR, -10, 64, 0) {
            @Override
            public float getVolume() {
                // This stands for a sound whose volume is not known yet, before the sound is
                // resolved.
                throw new NullPointerException("sound not resolved");
            }
        });
        // The recorded volume is 1.0, not the 0.5 passed in, so the fallback is a fixed full
        // volume.
        assertEquals(1.0f, SoundTracker.getIndicators().get(0).volume);
    }
}

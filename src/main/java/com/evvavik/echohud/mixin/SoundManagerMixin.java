package com.evvavik.echohud.mixin;

import com.evvavik.echohud.SoundTracker;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.client.sounds.SoundManager;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hands every sound the game plays to SoundTracker, at the HEAD of SoundManager.play, before the
 * sound is resolved.
 */
@Mixin(SoundManager.class)
public class SoundManagerMixin {

    /**
     * Injecting at HEAD without cancelling or setting a return value leaves play to run as before,
     * so every sound still plays.
     */
    @Inject(method = "play(Lnet/minecraft/client/resources/sounds/SoundInstance;)Lnet/minecraft/client/sounds/SoundEngine$PlayResult;",
            at = @At("HEAD"))
    private void echohud$onPlay(SoundInstance sound, CallbackInfoReturnable<SoundEngine.PlayResult> cir) {
        // The sound may not be resolved yet, so SoundTracker has to cope with a getVolume that
        // throws.
        SoundTracker.onSoundPlayed(sound);
    }
}

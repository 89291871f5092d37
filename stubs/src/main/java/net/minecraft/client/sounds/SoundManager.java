// Stand-in for Minecraft's SoundManager, the method that the mod's mixin hooks. There is no
// audio device here, so nothing is started.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {

    public SoundEngine.PlayResult play(SoundInstance sound) {
        return SoundEngine.PlayResult.NOT_STARTED;
    }
}

// Stand-in for Minecraft's SoundEngine: only the result type of SoundManager.play.
package net.minecraft.client.sounds;

public class SoundEngine {

    public enum PlayResult {
        NOT_STARTED
    }
}

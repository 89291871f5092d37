// Stand-in for Minecraft's SimpleSoundInstance: a sound played once at a position.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance implements SoundInstance {

    private final Identifier identifier;
    private final SoundSource source;
    private final float volume;
    private final Attenuation attenuation;
    private final double x;
    private final double y;
    private final double z;

    /**
     * No pitch is kept, although the game's sound instances also carry one.
     */
    public SimpleSoundInstance(Identifier identifier, SoundSource source, float volume,
                               Attenuation attenuation, double x, double y, double z) {
        this.identifier = identifier;
        this.source = source;
        this.volume = volume;
        this.attenuation = attenuation;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Identifier getIdentifier() {
        return identifier;
    }

    @Override
    public SoundSource getSource() {
        return source;
    }

    @Override
    public Attenuation getAttenuation() {
        return attenuation;
    }

    @Override
    public double getX() {
        return x;
    }

    @Override
    public double getY() {
        return y;
    }

    @Override
    public double getZ() {
        return z;
    }

    @Override
    public float getVolume() {
        return volume;
    }
}

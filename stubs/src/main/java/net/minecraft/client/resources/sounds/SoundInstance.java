// Stand-in for Minecraft's SoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {

    Identifier getIdentifier();

    SoundSource getSource();

    Attenuation getAttenuation();

    double getX();

    double getY();

    double getZ();

    float getVolume();

    enum Attenuation {
        NONE,
        LINEAR
    }
}

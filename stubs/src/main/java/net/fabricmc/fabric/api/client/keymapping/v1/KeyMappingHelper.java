// Stand-in for Fabric API's KeyMappingHelper.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public final class KeyMappingHelper {

    private KeyMappingHelper() {}

    /** Adds the mapping to the game's options, where key presses reach it. */
    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        // No duplicate check, unlike Fabric, which throws on a second registration.
        Minecraft.getInstance().options.keyMappings.add(keyMapping);
        return keyMapping;
    }
}

// Stand-in for Minecraft's LocalPlayer: only its position.
package net.minecraft.client.player;

import net.minecraft.world.phys.Vec3;

public class LocalPlayer {

    private final Vec3 position;

    public LocalPlayer(Vec3 position) {
        this.position = position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }
}

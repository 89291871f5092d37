// Stand-in for Minecraft's Camera: a position and a yaw in degrees, 0 facing +Z.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {

    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;

    public void setPosition(Vec3 position) {
        this.position = position;
    }

    public void setRotation(float yRot) {
        this.yRot = yRot;
    }

    public Vec3 position() {
        return position;
    }

    public float yaw() {
        return yRot;
    }
}

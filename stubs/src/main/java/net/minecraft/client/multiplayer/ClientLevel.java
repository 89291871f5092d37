// Stand-in for Minecraft's ClientLevel: the mod only checks that a world is loaded.
package net.minecraft.client.multiplayer;

public class ClientLevel {
}

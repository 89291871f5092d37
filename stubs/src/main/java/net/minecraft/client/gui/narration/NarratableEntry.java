// Stand-in for Minecraft's NarratableEntry, a marker here: there is no narrator.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}

// Stand-in for Minecraft's GuiEventListener, a marker here: input reaches widgets through the
// members that the tests call.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}

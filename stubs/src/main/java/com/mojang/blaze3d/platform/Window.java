// Stand-in for Minecraft's game window, at a GUI scale of 1: its size is the GUI size.
package com.mojang.blaze3d.platform;

public final class Window {

    private int width = 427;
    private int height = 240;

    public void setWindowed(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getGuiScaledWidth() {
        return width;
    }

    public int getGuiScaledHeight() {
        return height;
    }
}

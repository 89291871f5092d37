/*
 * Lists the indicator categories, each with a fixed defaultColor. getColor does not read
 * defaultColor. It returns the matching EchoHudConfig field, so a color edited in the config takes
 * effect on the next call.
 */
package com.evvavik.echohud;

public enum SoundType {
    HOSTILE(0xFFFF4444),
    PLAYER(0xFF44DDFF),
    PASSIVE(0xFF00FFBB),
    BLOCK(0xFFAAAAAA),
    WEATHER(0xFF6699CC),
    AMBIENT(0xFF88AA88),
    EXPLOSION(0xFFFF8844);

    public final int defaultColor;

    SoundType(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public int getColor() {
        // The switch covers every constant and needs no default branch, so a new constant will not
        // compile without its own case and config field.
        return switch (this) {
            case HOSTILE -> EchoHudConfig.colorHostile;
            case PLAYER -> EchoHudConfig.colorPlayer;
            case PASSIVE -> EchoHudConfig.colorPassive;
            case BLOCK -> EchoHudConfig.colorBlock;
            case WEATHER -> EchoHudConfig.colorWeather;
            case AMBIENT -> EchoHudConfig.colorAmbient;
            case EXPLOSION -> EchoHudConfig.colorExplosion;
        };
    }
}

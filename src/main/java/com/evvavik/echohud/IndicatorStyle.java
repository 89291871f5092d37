/*
 * Picks which shape HudRenderer draws as each indicator's main layer.
 */
package com.evvavik.echohud;

public enum IndicatorStyle {
    ARROW,
    CHEVRON,
    DIAMOND,
    DOT,
    ARC
}

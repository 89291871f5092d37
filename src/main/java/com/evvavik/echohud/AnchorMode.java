/*
 * Chooses whether indicators sit on the crosshair ring or near the screen edge.
 */
package com.evvavik.echohud;

public enum AnchorMode {
    RING,
    EDGE
}

/*
 * Checks SoundIndicator.getOpacity against age and distance on bare indicators, without any game
 * set-up.
 */
package com.evvavik.echohud;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SoundIndicatorTest {

    @Test
    void opacityFadesInHoldsFadesOutAndDimsWithDistanceToAFloor() {
        // Default lifetime 40 ticks, maximum distance 32 blocks
        SoundIndicator near = new SoundIndicator(0, 0, 0, SoundType.HOSTILE, "Zombie", 1.0f, 0f);
        near.age = 2;
        // Age 2 is halfway through the fade-in, which has ended by age 20.
        assertEquals(0.5f, near.getOpacity(), 1e-5f);
        near.age = 20;
        assertEquals(1.0f, near.getOpacity(), 1e-5f);
        near.age = 32;
        // Age 32 is halfway through the fade-out before the lifetime of 40 runs out.
        assertEquals(0.5f, near.getOpacity(), 1e-5f);

        SoundIndicator far = new SoundIndicator(0, 0, 0, SoundType.HOSTILE, "Zombie", 1.0f, 30f);
        far.age = 20;
        // At 30 of the 32-block maximum the opacity is 0.25, well above 1 - 30/32, because the
        // dimming stops at a floor.
        assertEquals(0.25f, far.getOpacity(), 1e-5f);
    }
}

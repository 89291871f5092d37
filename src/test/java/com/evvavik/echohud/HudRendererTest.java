/*
 * Renders HudRenderer into a blank 427 by 240 image, the window size GameTest sets up, and checks
 * where the drawn pixels fall. A zombie 10 blocks to the right appears one default ring radius,
 * 65, right of centre in RING mode. EDGE mode moves it within 30 pixels of the right border.
 * Turning the camera toward the zombie puts it at the top of the ring.
 */
package com.evvavik.echohud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.sounds.SoundSource;

class HudRendererTest extends GameTest {

    /**
     * The centre of the GUI is 213.5 by 120.
     */
    private static final float CENTRE_X = 427 / 2.0f;
    private static final float CENTRE_Y = 240 / 2.0f;

    @BeforeEach
    void hideTheRing() {
        // The ring is hidden so that the drawn bounds hold only the indicator.
        EchoHudConfig.showRing = false;
    }

    private static Rectangle drawHud() {
        BufferedImage hud = new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB);
        HudRenderer.render(new GuiGraphicsExtractor(hud), DeltaTracker.ZERO);
        return drawn(hud);
    }

    /** A zombie 10 blocks to the player's right, past the fade-in and the pulse. */
    private static void zombieOnTheRight() {
        SoundTracker.onSoundPlayed(EchoHudExample.sound("entity.zombie.ambient", SoundSource.HOSTILE, -10, 64, 0));
        for (int i = 0; i < 10; i++) {
            SoundTracker.tick();
        }
    }

    @Test
    void aSoundOnTheRightIsDrawnRightOfCentreOnTheRingOrNearTheEdge() {
        zombieOnTheRight();
        Rectangle ring = drawHud();
        // The 10-pixel tolerance leaves room for the indicator's own size around its anchor point.
        assertEquals(CENTRE_X + 65, ring.getCenterX(), 10);
        assertEquals(CENTRE_Y, ring.getCenterY(), 10);

        EchoHudConfig.anchorMode = AnchorMode.EDGE;
        Rectangle edge = drawHud();
        // The drawing's right edge lies in the last 30 pixels: above 397 and at most 427.
        assertTrue(edge.getMaxX() > 427 - 30 && edge.getMaxX() <= 427, edge.toString());
        assertEquals(CENTRE_Y, edge.getCenterY(), 10);

        // Turned to face -X, the zombie is straight ahead: the top of the ring
        EchoHudConfig.anchorMode = AnchorMode.RING;
        // A rotation of 90 faces the camera toward -X, so the zombie at x -10 is straight ahead
        // and its centre is expected at y 120 - 65 = 55.
        client.gameRenderer.getMainCamera().setRotation(90);
        Rectangle ahead = drawHud();
        assertEquals(CENTRE_X, ahead.getCenterX(), 10);
        assertEquals(CENTRE_Y - 65, ahead.getCenterY(), 10);
    }

    @Test
    void nothingIsDrawnWithoutSoundsWhileDisabledOrWithTheHudHidden() {
        EchoHudConfig.showRing = true;
        // With showRing on but no indicators, nothing at all is drawn, so the ring never appears
        // on its own.
        assertNull(drawHud());

        zombieOnTheRight();
        EchoHudConfig.enabled = false;
        assertNull(drawHud());

        EchoHudConfig.enabled = true;
        // Hiding the GUI hides the HUD even while enabled and with a sound present.
        client.options.hideGui = true;
        assertNull(drawHud());
    }

    @Test
    void everyStyleDrawsItsShape() {
        // With glow and trail switched off, any drawn pixels come from the style's shape alone.
        EchoHudConfig.glowIntensity = 0;
        EchoHudConfig.trailLength = 0;
        zombieOnTheRight();
        for (IndicatorStyle style : IndicatorStyle.values()) {
            EchoHudConfig.indicatorStyle = style;
            assertNotNull(drawHud(), style.name());
        }
    }
}

/*
 * Draws a direction marker on the HUD each frame for every active sound, placed by the sound's
 * horizontal bearing relative to the camera's yaw. render() returns early when the HUD is
 * disabled, there is no player, the GUI is hidden or there are no indicators. Otherwise it draws
 * the optional dotted ring, then renderIndicator turns each indicator into an angle, an alpha, a
 * scale and an anchor radius. It then layers the trail, the glow and the main shape in that order,
 * so later layers cover earlier ones. Most shapes are built from small squares placed by fillAt in
 * a local frame rotated to the bearing, while the arc computes its points by angle directly.
 * Nothing is kept between frames; all inputs come from EchoHudConfig and SoundTracker.
 */
package com.evvavik.echohud;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.phys.Vec3;

/**
 * Renders sound indicators on a 2D HUD overlay with layered glow.
 * Uses ARGB colors with per-indicator fade opacity.
 * Indicators sit either on a ring around the crosshair or near the screen edge.
 */
public final class HudRenderer {

    /**
     * Angular resolution of the ring; only even indices are drawn, which gives 32 dots.
     */
    private static final int RING_SEGMENTS = 64;
    /**
     * White with an alpha byte of 0x18, so the ring stays very faint.
     */
    private static final int RING_DOT_COLOR = 0x18FFFFFF;

    private HudRenderer() {}

    /**
     * Matches the HUD element callback shape; tickCounter is not used.
     */
    public static void render(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        if (!EchoHudConfig.enabled) return;

        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.options.hideGui) return;

        List<SoundIndicator> indicators = SoundTracker.getIndicators();
        // Returning here also hides the reference ring while no sounds are active.
        if (indicators.isEmpty()) return;

        // Centre in GUI-scaled coordinates, the same space as ringRadius.
        float centerX = context.guiWidth() / 2.0f;
        float centerY = context.guiHeight() / 2.0f;
        float ringRadius = EchoHudConfig.ringRadius;

        Camera camera = client.gameRenderer.getMainCamera();
        Vec3 camPos = camera.position();
        // Yaw is in degrees and is converted to radians before it is compared with the bearing.
        float cameraYaw = camera.yaw();

        // Draw reference ring (always ring-based)
        if (EchoHudConfig.showRing) {
            drawRing(context, centerX, centerY, ringRadius);
        }

        // Draw indicators
        for (SoundIndicator indicator : indicators) {
            renderIndicator(context, indicator, camPos, centerX, centerY, ringRadius, cameraYaw);
        }
    }

    // ── Ring Drawing ────────────────────────────────────────────────────

    private static void drawRing(GuiGraphicsExtractor ctx, float cx, float cy, float radius) {
        for (int i = 0; i < RING_SEGMENTS; i++) {
            // Skipping odd segments leaves gaps between the 1x1 dots, which makes the ring dashed.
            if (i % 2 != 0) continue;
            // Angle 0 is at the top and grows clockwise: for i = 16 the angle is PI/2, which gives
            // (cx + radius, cy), the right-hand side of the ring.
            float angle = (float) (2.0 * Math.PI * i / RING_SEGMENTS);
            int x = (int) (cx + Math.sin(angle) * radius);
            int y = (int) (cy - Math.cos(angle) * radius);
            ctx.fill(x, y, x + 1, y + 1, RING_DOT_COLOR);
        }
    }

    // ── Main Indicator Renderer ─────────────────────────────────────────

    private static void renderIndicator(GuiGraphicsExtractor ctx, SoundIndicator ind,
                                        Vec3 camPos, float cx, float cy, float radius, float cameraYaw) {
        // Only X and Z are used, so height differences do not affect the direction.
        double dx = ind.x - camPos.x;
        double dz = ind.z - camPos.z;

        // Bearing in the same convention as Minecraft yaw: a sound at +Z gives 0, and a sound at
        // -X gives atan2(5, 0) = PI/2, i.e. 90 degrees.
        float worldAngle = (float) Math.atan2(-dx, dz);
        // Left unnormalized, because only its sine and cosine are used. Example: facing yaw 0 with
        // a sound at dx = -5 gives relAngle PI/2, so the sound is drawn at the right of the ring.
        float relAngle = worldAngle - (float) Math.toRadians(cameraYaw);

        float opacity = ind.getOpacity() * EchoHudConfig.hudOpacity;
        // Skips indicators too faint to see.
        if (opacity < 0.02f) return;

        int baseColor = ind.type.getColor();
        // Any alpha byte in the type color is dropped, and opacity alone sets alpha: full fade
        // opacity times 0.85 gives (int) 216.75 = 216.
        int r = (baseColor >> 16) & 0xFF;
        int g = (baseColor >> 8) & 0xFF;
        int b = baseColor & 0xFF;
        int alpha = (int) (opacity * 255);
        int rgb = (r << 16) | (g << 8) | b;

        // Distance scaling with an optional pulse at the start of the lifetime
        float distFactor = 1.0f - Math.min(ind.distance / EchoHudConfig.maxSoundDistance, 1.0f);
        float baseScale = 0.8f + distFactor * 0.4f;
        float pulse = 1.0f;
        if (EchoHudConfig.pulseAnimation) {
            float p = ind.getProgress();
            if (p < 0.15f) {
                // t runs from 0 to 1 over the first 15% of progress. It ramps from 0 up to 1.3 by
                // t = 0.5, then eases to 1.0, matching the value after the window so the size does
                // not jump. p = 0.0375 gives t = 0.25 and a pulse of 0.65.
                float t = p / 0.15f;
                pulse = t < 0.5f ? (t / 0.5f) * 1.3f : 1.3f - ((t - 0.5f) / 0.5f) * 0.3f;
            }
        }
        float scale = baseScale * pulse * EchoHudConfig.indicatorSize;

        float sinA = (float) Math.sin(relAngle);
        float cosA = (float) Math.cos(relAngle);

        // Positioning — edge mode computes distance to screen edge
        float effectiveRadius;
        // Finds how far along the bearing the indicator can go before it reaches a rectangle inset
        // by the padding. Example: a 480x270 GUI at size 1 gives padding 23, halfW 217 and halfH
        // 112; at 45 degrees this is min(217/0.707, 112/0.707) = 158.4, limited by the top or
        // bottom.
        if (EchoHudConfig.anchorMode == AnchorMode.EDGE) {
            // Padding from the screen edge, grows with indicator size
            float padding = 15.0f + EchoHudConfig.indicatorSize * 8.0f;
            // Clamped to at least 1, so very small screens still give a positive radius.
            float halfW = Math.max(1, cx - padding);
            float halfH = Math.max(1, cy - padding);
            float absSin = Math.abs(sinA);
            float absCos = Math.abs(cosA);

            // Near the vertical or horizontal axis one component is almost zero, so only the other
            // half-extent is used, which avoids dividing by a tiny value.
            if (absSin < 0.001f) {
                effectiveRadius = halfH / Math.max(absCos, 0.001f);
            } else if (absCos < 0.001f) {
                effectiveRadius = halfW / Math.max(absSin, 0.001f);
            } else {
                effectiveRadius = Math.min(halfW / absSin, halfH / absCos);
            }
        } else {
            // Ring mode uses the fixed configured radius for every bearing.
            effectiveRadius = radius;
        }

        // ── Layer 1: Trail ───────────────────────────────────────────────
        if (EchoHudConfig.trailLength > 0) {
            drawTrail(ctx, cx, cy, effectiveRadius, sinA, cosA, alpha, rgb, scale);
        }

        // ── Layer 2: Radial glow ─────────────────────────────────────────
        if (EchoHudConfig.glowIntensity > 0) {
            drawGlow(ctx, cx, cy, effectiveRadius, sinA, cosA, alpha, rgb, scale);
        }

        // ── Layer 3: Main shape ──────────────────────────────────────────
        switch (EchoHudConfig.indicatorStyle) {
            case ARROW -> drawArrow(ctx, cx, cy, effectiveRadius, sinA, cosA, alpha, rgb, scale);
            case CHEVRON -> drawChevron(ctx, cx, cy, effectiveRadius, sinA, cosA, alpha, rgb, scale);
            case DIAMOND -> drawDiamond(ctx, cx, cy, effectiveRadius, sinA, cosA, alpha, rgb, scale);
            case DOT -> drawDot(ctx, cx, cy, effectiveRadius, sinA, cosA, alpha, rgb, scale);
            // The arc sweeps across angles itself, so it takes relAngle rather than a precomputed
            // sine and cosine.
            case ARC -> drawArc(ctx, cx, cy, effectiveRadius, relAngle, alpha, rgb, scale);
        }
    }

    // ══════════════════════════════════════════════════════════════════════
    // SHAPE PRIMITIVES — arrow-local coordinate system
    // ══════════════════════════════════════════════════════════════════════

    /**
     * Place a pixel in arrow-local coords.
     * outw = outward, away from the center
     * tang = perpendicular left/right
     */
    private static void fillAt(GuiGraphicsExtractor ctx, float cx, float cy,
                               float sinA, float cosA, float ringR,
                               float tang, float outw,
                               int size, int color) {
        // Squares with alpha below 2, or with no size, are not drawn at all.
        if (((color >> 24) & 0xFF) < 2 || size < 1) return;
        // Rotates local (tang, outw) into screen space: outward is (sinA, -cosA) and tangent is
        // (cosA, sinA). At relAngle 0, outw moves up and positive tang moves right.
        float x = cx + tang * cosA + (ringR + outw) * sinA;
        float y = cy + tang * sinA - (ringR + outw) * cosA;
        int px = Math.round(x);
        int py = Math.round(y);
        // Centres the square on the point; even sizes extend one pixel further up and left,
        // because size 2 covers px-1 and px.
        int h = size / 2;
        ctx.fill(px - h, py - h, px - h + size, py - h + size, color);
    }

    private static int rgba(int alpha, int rgb) {
        // Clamping lets callers pass alpha + 50 or scaled values without overflowing into the
        // color bits; any incoming alpha byte is discarded.
        return (Math.max(0, Math.min(255, alpha)) << 24) | (rgb & 0x00FFFFFF);
    }

    private static int brighten(int rgb, int amt) {
        // Adds amt to each channel and caps it at 255: 0xFF4444 brightened by 80 gives 0xFF9494.
        return (Math.min(((rgb >> 16) & 0xFF) + amt, 255) << 16)
                | (Math.min(((rgb >> 8) & 0xFF) + amt, 255) << 8)
                | Math.min((rgb & 0xFF) + amt, 255);
    }

    // ── Trail: Fading dots trailing inward behind the shape ──────────────

    private static void drawTrail(GuiGraphicsExtractor ctx, float cx, float cy,
                                  float radius, float sinA, float cosA,
                                  int alpha, int rgb, float scale) {
        int length = EchoHudConfig.trailLength;
        for (int i = 1; i <= length; i++) {
            // Fade falls linearly, so length 3 gives 0.75, 0.5 and 0.25.
            float fade = 1.0f - (float) i / (length + 1);
            int a = (int) (alpha * fade * 0.30f);
            // Later dots are always fainter, so once one drops below 3 the rest would too.
            // Example: alpha 216 gives 48, 32 and 16.
            if (a < 3) break;
            // Each dot is placed 3.5 scaled pixels further toward the screen centre.
            float inward = -3.5f * i * scale;
            int sz = Math.max(1, Math.round(1.5f * scale * fade));
            fillAt(ctx, cx, cy, sinA, cosA, radius, 0, inward, sz, rgba(a, rgb));
        }
    }

    // ── Glow: Layered radial glow around the arrow body ──────────────────

    private static void drawGlow(GuiGraphicsExtractor ctx, float cx, float cy,
                                 float radius, float sinA, float cosA,
                                 int alpha, int rgb, float scale) {
        float intensity = EchoHudConfig.glowIntensity;

        // Three concentric squares, largest and faintest first, so the smaller and brighter ones
        // land on top. Alpha 216 at intensity 0.5 gives 8, 16 and 27; minimum sizes of 7, 5 and 3
        // keep the layers distinct at small scales.
        int a1 = (int) (alpha * intensity * 0.08f);
        if (a1 >= 2) fillAt(ctx, cx, cy, sinA, cosA, radius, 0, 0, Math.max(7, Math.round(16.0f * scale)), rgba(a1, rgb));

        int a2 = (int) (alpha * intensity * 0.15f);
        if (a2 >= 2) fillAt(ctx, cx, cy, sinA, cosA, radius, 0, 0, Math.max(5, Math.round(10.0f * scale)), rgba(a2, rgb));

        int a3 = (int) (alpha * intensity * 0.25f);
        if (a3 >= 2) fillAt(ctx, cx, cy, sinA, cosA, radius, 0, 0, Math.max(3, Math.round(6.0f * scale)), rgba(a3, rgb));
    }

    // ── Arrow ────────────────────────────────────────────────────────────

    private static void drawArrow(GuiGraphicsExtractor ctx, float cx, float cy,
                                  float radius, float sinA, float cosA,
                                  int alpha, int rgb, float scale) {
        int color = rgba(alpha, rgb);
        int bright = rgba(Math.min(alpha + 50, 255), brighten(rgb, 80));
        float s = scale;
        // Size of each square; at scale 1 this is round(1.5) = 2.
        int px = Math.max(1, Math.round(1.5f * s));

        // Each row: {outw (outward from ring), half-width (perpendicular)}
        // Tapered filled arrowhead with shaft
        float[][] rows = {
            {5.5f * s, 0.0f},
            {4.5f * s, 0.8f * s},
            {3.5f * s, 1.6f * s},
            {2.5f * s, 2.2f * s},
            {1.5f * s, 1.6f * s},
            {0.5f * s, 1.0f * s},
            {-0.5f * s, 0.6f * s},
            {-1.5f * s, 0.3f * s},
        };

        for (float[] row : rows) {
            float outw = row[0];
            float hw = row[1];

            // Rows narrower than half a pixel get one centred square.
            if (hw < 0.5f) {
                fillAt(ctx, cx, cy, sinA, cosA, radius, 0, outw, px, color);
            } else {
                // At least 3 squares span each wide row: a half-width of 2.2 with px 2 gives (int)
                // 2.2 + 1 = 3.
                int n = Math.max(3, (int) (hw * 2.0f / px) + 1);
                for (int j = 0; j < n; j++) {
                    float t = ((float) j / (n - 1)) * 2.0f - 1.0f;
                    // t goes from -1 to 1 across the row, so edges are drawn at 75% of the alpha
                    // of the centre.
                    float edgeFade = 1.0f - 0.25f * Math.abs(t);
                    fillAt(ctx, cx, cy, sinA, cosA, radius, t * hw, outw, px,
                            rgba((int) (alpha * edgeFade), rgb));
                }
            }
        }

        // Bright center highlight along shaft + tip
        fillAt(ctx, cx, cy, sinA, cosA, radius, 0, 6.0f * s, Math.max(1, Math.round(1.0f * s)), bright);
        // Bright squares down the centre line pick out the tip and the shaft over the body.
        fillAt(ctx, cx, cy, sinA, cosA, radius, 0, 4.5f * s, Math.max(1, Math.round(1.0f * s)), bright);
        fillAt(ctx, cx, cy, sinA, cosA, radius, 0, 3.5f * s, Math.max(1, Math.round(1.0f * s)), bright);
        fillAt(ctx, cx, cy, sinA, cosA, radius, 0, 2.5f * s, Math.max(1, Math.round(1.0f * s)), bright);
    }

    // ── Chevron / V ──────────────────────────────────────────────────────

    private static void drawChevron(GuiGraphicsExtractor ctx, float cx, float cy,
                                    float radius, float sinA, float cosA,
                                    int alpha, int rgb, float scale) {
        int bright = rgba(Math.min(alpha + 50, 255), brighten(rgb, 80));
        float s = scale;
        int px = Math.max(1, Math.round(1.5f * s));

        // At scale 1 there are 7 steps, so each arm has 8 squares.
        int steps = Math.max(5, Math.round(7.0f * s));
        float apexOutw = 5.0f * s;
        float armLen = 6.0f * s;
        float spread = 3.5f * s;

        for (int i = 0; i <= steps; i++) {
            float t = (float) i / steps;
            // Both arms start at the apex (outw 5s, tang 0) and run back to outw -1s, spreading to
            // plus or minus 3.5s; their alpha fades to 60% at the ends.
            float outw = apexOutw - t * armLen;
            float tang = t * spread;
            float edgeFade = 1.0f - t * 0.4f;
            int a = (int) (alpha * edgeFade);
            fillAt(ctx, cx, cy, sinA, cosA, radius, -tang, outw, px, rgba(a, rgb));
            fillAt(ctx, cx, cy, sinA, cosA, radius, tang, outw, px, rgba(a, rgb));
        }

        // A bright square just beyond the apex marks the pointing direction.
        fillAt(ctx, cx, cy, sinA, cosA, radius, 0, apexOutw + s,
                Math.max(1, Math.round(1.0f * s)), bright);

        // The bright overlay covers only the outer part of each arm: with 7 steps, t reaches 3/7.
        int brightSteps = steps / 2;
        for (int i = 0; i <= brightSteps; i++) {
            float t = (float) i / steps;
            float outw = apexOutw - t * armLen;
            float tang = t * spread;
            fillAt(ctx, cx, cy, sinA, cosA, radius, -tang, outw,
                    Math.max(1, px - 1), bright);
            fillAt(ctx, cx, cy, sinA, cosA, radius, tang, outw,
                    Math.max(1, px - 1), bright);
        }
    }

    // ── Diamond ──────────────────────────────────────────────────────────

    private static void drawDiamond(GuiGraphicsExtractor ctx, float cx, float cy,
                                    float radius, float sinA, float cosA,
                                    int alpha, int rgb, float scale) {
        int color = rgba(alpha, rgb);
        int bright = rgba(Math.min(alpha + 50, 255), brighten(rgb, 80));
        float s = scale;
        int px = Math.max(1, Math.round(1.5f * s));

        float halfH = 4.0f * s;
        float halfW = 3.0f * s;

        // At scale 1, halfH is 4, so there are 8 steps and 9 rows.
        int steps = Math.max(4, Math.round(halfH * 2.0f));

        for (int i = 0; i <= steps; i++) {
            // t runs from -1 to 1 along the outward axis, and the row half-width shrinks linearly
            // to 0 at both tips.
            float t = ((float) i / steps) * 2.0f - 1.0f;
            float outw = t * halfH;
            float hw = halfW * (1.0f - Math.abs(t));

            if (hw < 0.5f) {
                fillAt(ctx, cx, cy, sinA, cosA, radius, 0, outw, px, color);
            } else {
                int n = Math.max(1, (int) (hw * 2.0f / px) + 1);
                for (int j = 0; j < n; j++) {
                    // With one square, (n - 1) would be zero, so the square is placed on the
                    // centre line instead.
                    float u = n == 1 ? 0 : ((float) j / (n - 1)) * 2.0f - 1.0f;
                    fillAt(ctx, cx, cy, sinA, cosA, radius, u * hw, outw, px, color);
                }
            }
        }

        // Bright core
        fillAt(ctx, cx, cy, sinA, cosA, radius, 0, 0, Math.max(1, Math.round(2.0f * s)), bright);
        // Bright points halfway toward each tip extend the core along the pointing axis.
        fillAt(ctx, cx, cy, sinA, cosA, radius, 0, halfH * 0.5f, Math.max(1, Math.round(1.0f * s)), bright);
        fillAt(ctx, cx, cy, sinA, cosA, radius, 0, -halfH * 0.5f, Math.max(1, Math.round(1.0f * s)), bright);
    }

    // ── Glowing Dot ──────────────────────────────────────────────────────

    private static void drawDot(GuiGraphicsExtractor ctx, float cx, float cy,
                                float radius, float sinA, float cosA,
                                int alpha, int rgb, float scale) {
        int color = rgba(alpha, rgb);
        int bright = rgba(Math.min(alpha + 50, 255), brighten(rgb, 80));
        float s = scale;

        // Outer glow
        fillAt(ctx, cx, cy, sinA, cosA, radius, 0, 0,
                Math.max(3, Math.round(5.0f * s)), color);
        // A smaller, brighter square over the body gives the dot a bright centre.
        fillAt(ctx, cx, cy, sinA, cosA, radius, 0, 0,
                Math.max(1, Math.round(3.0f * s)), bright);

        // Outward mark pointing away from the center
        fillAt(ctx, cx, cy, sinA, cosA, radius, 0, 5.0f * s,
                Math.max(1, Math.round(1.5f * s)), color);
        // The bright square sits inside the outer mark, one scaled pixel nearer the centre.
        fillAt(ctx, cx, cy, sinA, cosA, radius, 0, 4.0f * s,
                Math.max(1, Math.round(1.0f * s)), bright);
    }

    // ── Arc ──────────────────────────────────────────────────────────────

    private static void drawArc(GuiGraphicsExtractor ctx, float cx, float cy,
                                float radius, float relAngle,
                                int alpha, int rgb, float scale) {
        // Span in radians, centred on the bearing.
        float arcSpan = 0.28f;
        // At least 5 steps, so steps - 1 is never zero.
        int steps = Math.max(5, Math.round(9.0f * scale));
        int bright = rgba(Math.min(alpha + 60, 255), brighten(rgb, 80));

        for (int i = 0; i < steps; i++) {
            // t runs from -0.5 to 0.5. The taper is 1 at the middle and 0 at the ends, so at scale
            // 1 sizes go from 4 down to 1 and alpha from 100% down to 40%.
            float t = ((float) i / (steps - 1)) - 0.5f;
            float a = relAngle + t * arcSpan;

            float taper = 1.0f - Math.abs(t * 2.0f);
            int sz = Math.max(1, Math.round(1.0f + taper * 3.0f * scale));
            int pixAlpha = (int) (alpha * (0.4f + 0.6f * taper));

            // Uses the same top-is-zero, clockwise mapping as the ring; in EDGE mode each point
            // keeps the centre bearing's edge radius.
            int px = Math.round(cx + (float) Math.sin(a) * radius);
            int py = Math.round(cy - (float) Math.cos(a) * radius);
            int h = sz / 2;
            ctx.fill(px - h, py - h, px - h + sz, py - h + sz, rgba(pixAlpha, rgb));
        }

        // Center glow at arc midpoint
        float sinC = (float) Math.sin(relAngle);
        float cosC = (float) Math.cos(relAngle);
        int bsz = Math.max(1, Math.round(2.0f * scale));
        int bx = Math.round(cx + sinC * radius);
        int by = Math.round(cy - cosC * radius);
        int bh = bsz / 2;
        ctx.fill(bx - bh, by - bh, bx - bh + bsz, by - bh + bsz, bright);

        // Outward tick
        float tickR = radius + 6.0f * scale;
        int tx = Math.round(cx + sinC * tickR);
        int ty = Math.round(cy - cosC * tickR);
        int tsz = Math.max(1, Math.round(1.5f * scale));
        int th = tsz / 2;
        ctx.fill(tx - th, ty - th, tx - th + tsz, ty - th + tsz, rgba(alpha, rgb));
    }

}

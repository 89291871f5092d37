package com.evvavik.echohud;

/**
 * A single spatial sound indicator in the HUD. Represents a detected sound
 * source at a specific world position with a fading lifetime.
 *
 * <p>Positions are stored as absolute world coordinates (not normalized) so
 * that the renderer can compute dynamic angles and directional arrows relative
 * to the player's <em>current</em> facing direction every frame.
 */
public class SoundIndicator {

	/** World X coordinate of the sound source. */
	public final double x;
	/** World Y coordinate of the sound source. */
	public final double y;
	/** World Z coordinate of the sound source. */
	public final double z;
	public final SoundType type;
	public final String label;
	public final float volume;
	/** Distance from the player to the sound source, in blocks. */
	public final float distance;

	/**
	 * Captured at creation, so later config changes to the lifetime affect only new indicators.
	 */
	public final int maxAge;
	/**
	 * Set back to the end of the fade-in by deduplication in SoundTracker to keep a repeated sound
	 * visible.
	 */
	public int age;

	public SoundIndicator(double x, double y, double z,
						  SoundType type, String label,
						  float volume, float distance) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = type;
		this.label = label;
		this.volume = volume;
		this.distance = distance;
		this.maxAge = EchoHudConfig.indicatorLifetimeTicks;
		this.age = 0;
	}

	/** 0.0 at creation, 1.0 at expiry. */
	public float getProgress() {
		// maxAge of 0 gives NaN or infinity here, so the configured lifetime is expected to be
		// positive.
		return (float) age / maxAge;
	}

	/**
	 * Compute current opacity. Fades in briefly, holds, then fades out.
	 * Far sounds are dimmer (linear attenuation with distance).
	 */
	public float getOpacity() {
		float progress = getProgress();
		float fade;
		if (progress < 0.1f) {
			// With a 40-tick lifetime this ramps in over the first 4 ticks, holds to tick 24, then
			// fades over the last 16.
			fade = progress / 0.1f;                 // fade in
		} else if (progress > 0.6f) {
			fade = (1.0f - progress) / 0.4f;        // fade out
		} else {
			fade = 1.0f;                              // held at full
		}

		// Distance falloff — closer sounds are brighter, but never fully invisible.
		float distFactor = 1.0f - Math.min(distance / EchoHudConfig.maxSoundDistance, 1.0f);
		// At half the max distance distFactor is 0.5; anything beyond three quarters of it is
		// floored at 0.25.
		distFactor = Math.max(distFactor, 0.25f);

		// Volume factor
		float volFactor = Math.min(volume, 1.0f);

		// Volume is not floored, so a sound with volume 0 stays fully invisible.
		return fade * distFactor * volFactor;
	}

	public boolean isExpired() {
		return age >= maxAge;
	}
}

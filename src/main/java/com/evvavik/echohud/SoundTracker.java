package com.evvavik.echohud;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

/**
 * Manages the lifecycle of active sound indicators.
 *
 * <p>Sound indicators are created via {@link #onSoundPlayed} from sounds
 * actually played by the game, and aged out in {@link #tick}.
 */
public final class SoundTracker {

	/**
	 * Guarded by synchronizing on itself because sounds can be played off the client tick thread.
	 */
	private static final List<SoundIndicator> indicators = new ArrayList<>();

	private SoundTracker() {}

	/**
	 * Called when an actual sound is played.
	 * Creates a spatial indicator if the sound passes all filters.
	 */
	public static void onSoundPlayed(SoundInstance sound) {
		try {
			if (!EchoHudConfig.enabled) return;

			Minecraft client = Minecraft.getInstance();
			if (client.player == null || client.level == null) return;

			SoundSource category = sound.getSource();
			if (!SoundIconMapper.shouldTrack(category)) return;
			// Unattenuated sounds have no meaningful position to point at.
			if (sound.getAttenuation() == SoundInstance.Attenuation.NONE) return;

			double sx = sound.getX(), sy = sound.getY(), sz = sound.getZ();
			double px = client.player.getX(), py = client.player.getY(), pz = client.player.getZ();
			float distance = (float) Math.sqrt(
					(sx - px) * (sx - px) + (sy - py) * (sy - py) + (sz - pz) * (sz - pz));

			// Filters sounds the player makes at their own position.
			if (distance < EchoHudConfig.minSoundDistance) return;
			if (distance > EchoHudConfig.maxSoundDistance) return;

			SoundIconMapper.SoundInfo info = SoundIconMapper.resolve(sound.getIdentifier(), category);
			if (!EchoHudConfig.shouldShow(info.type())) return;

			// getVolume() can throw a NullPointerException for some sounds; fall back to full volume.
			float volume;
			try {
				volume = sound.getVolume();
			} catch (NullPointerException e) {
				volume = 1.0f;
			}

			synchronized (indicators) {
				// Simple deduplication — skip if a similar indicator is very recent and close.
				for (SoundIndicator existing : indicators) {
					// Only indicators under 10 ticks old are merge candidates; 4.0 is a squared
					// radius of 2 blocks.
					if (existing.type == info.type() && existing.age < 10) {
						double dx = existing.x - sx;
						double dy = existing.y - sy;
						double dz = existing.z - sz;
						if (dx * dx + dy * dy + dz * dz < 4.0) {
							// Refreshing keeps the original position, volume and distance of the
							// earlier indicator, and restarts it where its fade-in ends.
							existing.age = (existing.maxAge + 9) / 10; // refresh
							return;
						}
					}
				}

				// Enforce max cap
				if (indicators.size() >= EchoHudConfig.maxIndicators) {
					// If every indicator has age 0, index 0 is removed.
					int oldestIdx = 0;
					int oldestAge = 0;
					for (int i = 0; i < indicators.size(); i++) {
						if (indicators.get(i).age > oldestAge) {
							oldestAge = indicators.get(i).age;
							oldestIdx = i;
						}
					}
					// Removes only one entry, so the cap holds as long as the list never exceeds
					// it elsewhere.
					indicators.remove(oldestIdx);
				}

				indicators.add(new SoundIndicator(sx, sy, sz,
						info.type(), info.label(), volume, distance));
			}
		} catch (Exception e) {
			// Never let a sound-tracking error break playback of the sound itself
		}
	}

	public static void tick() {
		synchronized (indicators) {
			Iterator<SoundIndicator> it = indicators.iterator();
			while (it.hasNext()) {
				SoundIndicator ind = it.next();
				ind.age++;
				if (ind.isExpired()) {
					it.remove();
				}
			}
		}
	}

	public static List<SoundIndicator> getIndicators() {
		synchronized (indicators) {
			// Returns a copy so callers can iterate without holding the lock while tick() mutates
			// the list.
			return new ArrayList<>(indicators);
		}
	}

	public static void clear() {
		synchronized (indicators) {
			indicators.clear();
		}
	}
}

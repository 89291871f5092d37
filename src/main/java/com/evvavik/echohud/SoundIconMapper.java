package com.evvavik.echohud;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

/**
 * Maps Minecraft sound events and categories to {@link SoundType} categories.
 *
 * <p>The mapping is based primarily on the {@link SoundSource} category, with
 * fine-grained overrides for specific sound identifiers (e.g. explosions, lightning).
 * This is a best-effort approach — the goal is a useful indicator overlay, not
 * a perfectly accurate sound-to-entity mapping.
 */
public final class SoundIconMapper {

	private SoundIconMapper() {}

	/**
	 * Info about a visual sound indicator derived from a played sound.
	 */
	public record SoundInfo(SoundType type, String label) {}

	/**
	 * Determine the sound indicator type and label from a sound identifier and category.
	 */
	public static SoundInfo resolve(Identifier soundId, SoundSource category) {
		// Only the path is inspected; the namespace is ignored, so modded sounds with matching
		// paths map the same way.
		String path = soundId.getPath();

		// Map by category first
		SoundType type = fromCategory(category);

		// Extract a human-readable label from the sound path
		String label = extractLabel(path, category);

		// Specific overrides by sound path, regardless of category
		if (path.contains("explode") || path.contains("explosion")) {
			return new SoundInfo(SoundType.EXPLOSION, "TNT");
		}

		// Lightning is forced to WEATHER even when played under another category.
		if (path.contains("lightning")) {
			return new SoundInfo(SoundType.WEATHER, "Lightning");
		}

		return new SoundInfo(type, label);
	}

	/**
	 * Returns true if the given sound category should produce indicators.
	 */
	public static boolean shouldTrack(SoundSource category) {
		return switch (category) {
			// Non-positional categories give no useful direction, so they never produce
			// indicators.
			case MASTER, MUSIC, RECORDS, VOICE -> false;
			// Everything else is tracked
			default -> true;
		};
	}

	private static SoundType fromCategory(SoundSource category) {
		return switch (category) {
			case HOSTILE -> SoundType.HOSTILE;
			case NEUTRAL -> SoundType.PASSIVE;
			case PLAYERS -> SoundType.PLAYER;
			case BLOCKS -> SoundType.BLOCK;
			case WEATHER -> SoundType.WEATHER;
			case AMBIENT -> SoundType.AMBIENT;
			// Any category without its own type, such as UI or ambient-like sources, falls back to
			// AMBIENT.
			default -> SoundType.AMBIENT;
		};
	}

	private static String extractLabel(String path, SoundSource category) {
		// Minecraft sound paths follow "category.detail.action" patterns
		// e.g. "entity.zombie.ambient", "block.stone.break", "random.explode"

		// Try to extract the entity/block name from path
		if (path.startsWith("entity.")) {
			// For "entity.zombie.ambient" this yields "Zombie"; "entity.iron_golem.hurt" yields
			// "Iron golem".
			String[] parts = path.split("\\.");
			// A bare "entity." path still splits into at least one part, so this guards the index
			// below.
			if (parts.length >= 2) {
				return capitalize(parts[1].replace("_", " "));
			}
		}
		if (path.startsWith("block.")) {
			String[] parts = path.split("\\.");
			if (parts.length >= 2) {
				return capitalize(parts[1].replace("_", " "));
			}
		}

		// Fallback by category
		return switch (category) {
			case HOSTILE -> "Hostile";
			case NEUTRAL -> "Mob";
			case PLAYERS -> "Player";
			case BLOCKS -> "Block";
			case WEATHER -> "Weather";
			default -> "Sound";
		};
	}

	/**
	 * Only the first character is uppercased; an empty segment is returned unchanged.
	 */
	private static String capitalize(String s) {
		if (s.isEmpty()) return s;
		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}
}

/*
 * Holds every setting of the mod as a mutable static field that the renderer and the sound-type
 * filter read directly, and stores them as pretty-printed JSON in the loader's config directory.
 * Saving builds a ConfigData whose field initializers copy the current statics, then serializes
 * it. Loading parses the file into a ConfigData and apply() copies each field back into the
 * statics. Because those initializers read the statics when the object is constructed, keys
 * missing from the file keep their current values. load() must run before the values are read; the
 * client initializer calls it first.
 */
package com.evvavik.echohud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class EchoHudConfig {

    /**
     * Pretty printing writes one key per line, so the saved file is easy to edit by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once, when the class is initialized.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("echohud.json");

    // General
    public static boolean enabled = true;
    /**
     * Controls only the dotted reference ring; indicators are drawn whether or not it is shown.
     */
    public static boolean showRing = true;
    /**
     * RING places indicators at ringRadius; EDGE ignores ringRadius for placement and pushes them
     * toward a padded screen border.
     */
    public static AnchorMode anchorMode = AnchorMode.RING;
    /**
     * Distance in GUI-scaled pixels from the screen centre.
     */
    public static float ringRadius = 65.0f;
    /**
     * Multiplied into each indicator's own fade opacity; when the product is below 0.02, the
     * indicator is skipped.
     */
    public static float hudOpacity = 0.85f;
    public static int indicatorLifetimeTicks = 40;
    public static int maxIndicators = 20;

    // Visual
    public static IndicatorStyle indicatorStyle = IndicatorStyle.ARROW;
    /**
     * Multiplies the drawn scale, and in EDGE mode adds 8 px of padding per unit.
     */
    public static float indicatorSize = 1.0f;
    /**
     * Scales the alpha of the three glow layers; 0 or less skips the glow entirely.
     */
    public static float glowIntensity = 0.5f;
    /**
     * When on, shapes grow to 1.3x and settle back to 1.0x over the first 15% of their lifetime.
     */
    public static boolean pulseAnimation = true;
    /**
     * Maximum number of trail dots; the renderer stops early once a dot's alpha falls below 3.
     */
    public static int trailLength = 3;

    // Filtering
    public static float minSoundDistance = 1.5f;
    /**
     * The renderer divides a sound's distance by this value to get its size, so sounds at or
     * beyond it get the smallest base scale of 0.8.
     */
    public static float maxSoundDistance = 32.0f;
    public static boolean showHostile = true;
    public static boolean showPassive = true;
    public static boolean showPlayers = true;
    public static boolean showBlocks = true;
    public static boolean showWeather = true;
    /**
     * Ambient is the only category that is hidden by default.
     */
    public static boolean showAmbient = false;

    // Per-type colors
    public static int colorHostile = 0xFF4444;
    /**
     * Colors are stored as 0xRRGGBB, with no alpha byte.
     */
    public static int colorPlayer = 0x44DDFF;
    public static int colorPassive = 0x00FFBB;
    public static int colorBlock = 0xAAAAAA;
    public static int colorWeather = 0x6699CC;
    public static int colorAmbient = 0x88AA88;
    public static int colorExplosion = 0xFF8844;

    /**
     * Only static members, so no instances are made.
     */
    private EchoHudConfig() {}

    /**
     * A missing file is created from the current defaults; unreadable or malformed files are
     * overwritten the same way.
     */
    public static void load() {
        // A missing file is written from the current in-memory values and is not parsed.
        if (!Files.exists(CONFIG_PATH)) {
            save();
            return;
        }
        try {
            String json = Files.readString(CONFIG_PATH);
            // An empty file makes Gson return null, so the null check leaves every current value
            // in place.
            ConfigData data = GSON.fromJson(json, ConfigData.class);
            if (data != null) {
                data.apply();
            }
        } catch (IOException | JsonParseException ignored) {
            // JsonParseException also covers syntax errors, and the rewrite replaces the bad file
            // with the current in-memory values.
            save();
        }
    }

    /**
     * Creates the parent directory first; write errors are swallowed, so the settings then live
     * only in memory for this session.
     */
    public static void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(CONFIG_PATH, GSON.toJson(new ConfigData()));
        } catch (IOException ignored) {}
    }

    /**
     * The switch expression has no default, so any new SoundType constant will not compile until
     * it is mapped here; explosions have no toggle and always pass.
     */
    static boolean shouldShow(SoundType type) {
        return switch (type) {
            case HOSTILE -> showHostile;
            case PASSIVE -> showPassive;
            case PLAYER -> showPlayers;
            case BLOCK -> showBlocks;
            case WEATHER -> showWeather;
            case AMBIENT -> showAmbient;
            case EXPLOSION -> true;
        };
    }

    /**
     * Snapshot of the statics, used as the JSON shape; field names here become the keys in the
     * file.
     */
    private static class ConfigData {
        boolean enabled = EchoHudConfig.enabled;
        boolean showRing = EchoHudConfig.showRing;
        AnchorMode anchorMode = EchoHudConfig.anchorMode;
        float ringRadius = EchoHudConfig.ringRadius;
        float hudOpacity = EchoHudConfig.hudOpacity;
        int indicatorLifetimeTicks = EchoHudConfig.indicatorLifetimeTicks;
        int maxIndicators = EchoHudConfig.maxIndicators;
        IndicatorStyle indicatorStyle = EchoHudConfig.indicatorStyle;
        float indicatorSize = EchoHudConfig.indicatorSize;
        float glowIntensity = EchoHudConfig.glowIntensity;
        boolean pulseAnimation = EchoHudConfig.pulseAnimation;
        int trailLength = EchoHudConfig.trailLength;
        float minSoundDistance = EchoHudConfig.minSoundDistance;
        float maxSoundDistance = EchoHudConfig.maxSoundDistance;
        boolean showHostile = EchoHudConfig.showHostile;
        boolean showPassive = EchoHudConfig.showPassive;
        boolean showPlayers = EchoHudConfig.showPlayers;
        boolean showBlocks = EchoHudConfig.showBlocks;
        boolean showWeather = EchoHudConfig.showWeather;
        boolean showAmbient = EchoHudConfig.showAmbient;
        int colorHostile = EchoHudConfig.colorHostile;
        int colorPlayer = EchoHudConfig.colorPlayer;
        int colorPassive = EchoHudConfig.colorPassive;
        int colorBlock = EchoHudConfig.colorBlock;
        int colorWeather = EchoHudConfig.colorWeather;
        int colorAmbient = EchoHudConfig.colorAmbient;
        int colorExplosion = EchoHudConfig.colorExplosion;

        /**
         * Numeric and color values are copied unchanged.
         */
        void apply() {
            EchoHudConfig.enabled = enabled;
            EchoHudConfig.showRing = showRing;
            // A JSON null for either enum falls back to its default, so the renderer's style and
            // anchor switches never see null.
            EchoHudConfig.anchorMode = anchorMode != null ? anchorMode : AnchorMode.RING;
            EchoHudConfig.ringRadius = ringRadius;
            EchoHudConfig.hudOpacity = hudOpacity;
            EchoHudConfig.indicatorLifetimeTicks = indicatorLifetimeTicks;
            EchoHudConfig.maxIndicators = maxIndicators;
            EchoHudConfig.indicatorStyle = indicatorStyle != null ? indicatorStyle : IndicatorStyle.ARROW;
            EchoHudConfig.indicatorSize = indicatorSize;
            EchoHudConfig.glowIntensity = glowIntensity;
            EchoHudConfig.pulseAnimation = pulseAnimation;
            EchoHudConfig.trailLength = trailLength;
            EchoHudConfig.minSoundDistance = minSoundDistance;
            EchoHudConfig.maxSoundDistance = maxSoundDistance;
            EchoHudConfig.showHostile = showHostile;
            EchoHudConfig.showPassive = showPassive;
            EchoHudConfig.showPlayers = showPlayers;
            EchoHudConfig.showBlocks = showBlocks;
            EchoHudConfig.showWeather = showWeather;
            EchoHudConfig.showAmbient = showAmbient;
            EchoHudConfig.colorHostile = colorHostile;
            EchoHudConfig.colorPlayer = colorPlayer;
            EchoHudConfig.colorPassive = colorPassive;
            EchoHudConfig.colorBlock = colorBlock;
            EchoHudConfig.colorWeather = colorWeather;
            EchoHudConfig.colorAmbient = colorAmbient;
            EchoHudConfig.colorExplosion = colorExplosion;
        }
    }
}

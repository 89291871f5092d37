/*
 * Round-trips EchoHudConfig through its JSON file. A saved value is read back by load. A key
 * missing from the file keeps the value already in memory, and an unknown enum name falls back to
 * its default. An empty file leaves the defaults in place, and a file that fails to parse is
 * overwritten with the default text.
 */
package com.evvavik.echohud;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class EchoHudConfigTest extends GameTest {

    @Test
    void savedValuesAreReadBackAndAbsentOrUnknownOnesFallBack() throws IOException {
        EchoHudConfig.ringRadius = 120f;
        EchoHudConfig.indicatorStyle = IndicatorStyle.DOT;
        EchoHudConfig.save();
        EchoHudConfig.ringRadius = 1f;
        EchoHudConfig.load();
        assertEquals(120f, EchoHudConfig.ringRadius);

        // The file names only two keys, and one of them holds an enum constant that does not
        // exist.
        Files.writeString(CONFIG, "{\"ringRadius\": 50.0, \"anchorMode\": \"SIDEWAYS\"}");
        EchoHudConfig.anchorMode = AnchorMode.EDGE;
        EchoHudConfig.load();
        assertEquals(50f, EchoHudConfig.ringRadius);
        // indicatorStyle is absent from the file, so the DOT set in memory before load stays.
        assertEquals(IndicatorStyle.DOT, EchoHudConfig.indicatorStyle);
        // The unknown name falls back to RING rather than keeping the EDGE set before load.
        assertEquals(AnchorMode.RING, EchoHudConfig.anchorMode);
    }

    @Test
    void anEmptyFileKeepsTheDefaultsAndAMalformedOneIsReplacedByThem() throws IOException {
        Files.writeString(CONFIG, "");
        EchoHudConfig.load();
        assertEquals(65f, EchoHudConfig.ringRadius);

        Files.writeString(CONFIG, "{\"ringRadius\": ");
        EchoHudConfig.load();
        // A file that fails to parse is replaced with exactly the default text.
        assertEquals(defaults, Files.readString(CONFIG));
    }
}

/*
 * Checks how ZoomConfig loads from and validates against the file Game.CONFIG. One test covers a
 * missing, empty or malformed file and then a partial one, and the other covers clamping of
 * out-of-range numbers by validate().
 */
package com.jalvaza;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class ZoomConfigTest {
    /**
     * Puts the nine settings in a fixed order, so that a single assertEquals compares two configs
     * value by value.
     */
    static List<Object> fields(ZoomConfig c) {
        return List.of(c.initialZoomLevel, c.quickZoomLevel, c.minZoom, c.maxZoom, c.smoothZoom, c.zoomSpeed,
                c.scrollSensitivity, c.dynamicSensitivity, c.sensitivityBoost);
    }

    @Test
    void missingAndEmptyFilesWriteDefaultsAndBrokenOnesLoadThem() throws Exception {
        List<Object> defaults = fields(new ZoomConfig());
        // A null entry means the file is deleted, and the last entry is truncated JSON; the second
        // load reads whatever the first load left on disk, so that must also give the defaults.
        for (String content : new String[] {null, "", "{\"zoomSpeed\": oops"}) {
            if (content == null) Game.CONFIG.delete(); else Files.writeString(Game.CONFIG.toPath(), content);
            assertEquals(defaults, fields(ZoomConfig.load()));
            assertEquals(defaults, fields(ZoomConfig.load()));
        }
        // A partial object is enough for a valid value to be read back.
        Files.writeString(Game.CONFIG.toPath(), "{\"zoomSpeed\": 0.25}");
        assertEquals(0.25f, ZoomConfig.load().zoomSpeed);
    }

    @Test
    void validateClampsEveryNumber() {
        ZoomConfig config = new ZoomConfig();
        config.initialZoomLevel = 2;
        config.quickZoomLevel = -1;
        config.minZoom = 0;
        config.maxZoom = 7;
        config.zoomSpeed = 5;
        config.scrollSensitivity = 1;
        config.sensitivityBoost = 0;
        config.validate();
        // Traced: 2 becomes 1, -1 and 0 become 0.001, 7 and 5 become 1, a scroll sensitivity of 1
        // becomes 0.1 and a boost of 0 becomes 0.5.
        assertEquals(List.of(1.0f, 0.001f, 0.001f, 1.0f, 1.0f, 0.1f, 0.5f), List.of(config.initialZoomLevel,
                config.quickZoomLevel, config.minZoom, config.maxZoom, config.zoomSpeed, config.scrollSensitivity,
                config.sensitivityBoost));
    }
}

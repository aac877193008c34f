/*
 * Turns a camera id string into an int at construction, keeping the string, the parsed number and
 * a flag for whether parsing worked.
 */
package androidx.camera.camera2.internal;

import encoder.ProfilesSource;
import java.util.HashMap;
import java.util.Map;
import logging.CameraLog;

public class Camera2EncoderProfilesProvider implements ProfilesSource {
    private final Map<Integer, Object> cache = new HashMap<>();

    private final String cameraId;
    private final int cameraIdInt;
    private final boolean isIntegerId;

    public Camera2EncoderProfilesProvider(String cameraId) {
        this.cameraId = cameraId;

        boolean isIntegerId = true;
        // Left at -1 when parsing fails: "0" yields 0 with the flag true, while "back" yields -1
        // with the flag false and a warning.
        int cameraIdInt = -1;
        try {
            cameraIdInt = Integer.parseInt(cameraId);
        } catch (NumberFormatException e) {
            isIntegerId = false;
            CameraLog.warn("Camera2EncoderProfilesProvider",
                    "Camera id is not an integer: " + cameraId + ", unable to create "
                            + "Camera2EncoderProfilesProvider");
        }
        this.isIntegerId = isIntegerId;
        this.cameraIdInt = cameraIdInt;
    }
}

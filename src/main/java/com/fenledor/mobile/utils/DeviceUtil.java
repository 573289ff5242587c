/*
 * Reads a per-device id from the platform MediaDrm API and formats it as UUID text.
 */
package com.fenledor.mobile.utils;

import android.media.MediaDrm;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.UUID;

public class DeviceUtil {
    /**
     * The DRM scheme id the MediaDrm is opened with; if the device lacks that scheme, the
     * constructor throws and the catch returns null.
     */
    private static final UUID WIDEVINE_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);

    /**
     * The Widevine "deviceUniqueId" as a UUID (its first 16 bytes, as two big-endian longs), or
     * null when the device gives none.
     */
    public static String getMediaDrmID() {
        MediaDrm mediaDrm = null;
        try {
            mediaDrm = new MediaDrm(WIDEVINE_UUID);
            byte[] deviceUniqueId = mediaDrm.getPropertyByteArray("deviceUniqueId");
            // Fewer than 16 bytes cannot fill the two longs; any bytes past the first 16 are
            // ignored.
            if (deviceUniqueId == null || deviceUniqueId.length < 16) {
                return null;
            }
            ByteBuffer bb = ByteBuffer.wrap(deviceUniqueId);
            return new UUID(bb.getLong(), bb.getLong()).toString();
        } catch (Exception e) {
            Log.e("fenledor", "MediaDrm id failed", e);
            return null;
        } finally {
            // The finally block releases the MediaDrm on every path, the early null return and the
            // catch included.
            if (mediaDrm != null) {
                mediaDrm.release();
            }
        }
    }
}

package com.bravirix.videosongstatus.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    private static String deviceId;

    /** Reads the device's id once for the requests that send it. */
    public static void registerDevice(Context context) {
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId(Context context) {
        if (deviceId == null) {
            registerDevice(context);
        }
        return deviceId;
    }
}

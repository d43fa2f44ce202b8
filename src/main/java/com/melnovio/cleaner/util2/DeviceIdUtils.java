/*
 * Produces one identifier for the device and keeps it stable across calls by caching it in a
 * static field and copying it to two files: .zntd at the external storage root and .td in the
 * app's external files directory. getUniqueId tries sources in a fixed order (memory, the root
 * file, the app file, the caller's userId, then system and hardware identifiers, and finally a
 * random UUID) and stops at the first non-empty value. idPersisted records whether the root file
 * holds the id, so later calls retry that write until it succeeds. Calls to getUniqueId are
 * serialized by its synchronized modifier.
 */
package com.melnovio.cleaner.util2;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DeviceIdUtils {
    /**
     * Cached id shared by all callers; null or empty until getUniqueId finds one.
     */
    public static String deviceId;
    /**
     * True once the id was read from or written to the .zntd file at the storage root; a write to
     * .td alone does not set it.
     */
    public static boolean idPersisted;

    public static synchronized String getUniqueId(Context context, String userId) {
        // A cached id is returned at once, but if the earlier root-file write failed it is retried
        // first, which also rewrites .td.
        if (!TextUtils.isEmpty(deviceId)) {
            if (!idPersisted) {
                saveId(context, deviceId);
            }
            return deviceId;
        }
        // readLine yields null for an empty file and the reader returns "" for a missing one;
        // TextUtils.isEmpty treats both as empty, so the search moves on.
        deviceId = readIdFromStorage();
        if (!TextUtils.isEmpty(deviceId)) {
            idPersisted = true;
            return deviceId;
        }
        deviceId = readIdFromFiles(context);
        if (!TextUtils.isEmpty(deviceId)) {
            // The id was found only in .td, so it is copied to the root file; passing true skips
            // rewriting .td with the same value.
            writeIdToStorage(context, deviceId, true);
            return deviceId;
        }
        // A caller-supplied userId takes priority over every device identifier below and becomes
        // the cached id.
        if (!TextUtils.isEmpty(userId)) {
            if (!idPersisted) {
                saveId(context, userId);
            }
            deviceId = userId;
            return userId;
        }
        deviceId = getTelephonyDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            saveId(context, deviceId);
            return deviceId;
        }
        deviceId = getAndroidId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            saveId(context, deviceId);
            return deviceId;
        }
        deviceId = getWlanMacAddress();
        // Skips the fixed 02:00:00:00:00:00 placeholder that Android reports when the real Wi-Fi
        // address is hidden, so such devices fall through to Bluetooth.
        if (!TextUtils.isEmpty(deviceId) && !"02:00:00:00:00:00".equals(deviceId)) {
            saveId(context, deviceId);
            return deviceId;
        }
        deviceId = getBluetoothAddress();
        if (!TextUtils.isEmpty(deviceId)) {
            saveId(context, deviceId);
            return deviceId;
        }
        // Last resort: a fresh random UUID, which stays stable only as long as one of the two
        // files keeps it.
        deviceId = UUID.randomUUID().toString();
        saveId(context, deviceId);
        return deviceId;
    }

    /**
     * Writes the id to both the root .zntd file and the app's .td file.
     */
    public static void saveId(Context context, String userId) {
        writeIdToStorage(context, userId, false);
    }

    /**
     * 通过TelephonyManager获取IMEI
     */
    @SuppressLint("MissingPermission")
    public static String getTelephonyDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        // Any failure, including a missing permission or no telephony service, gives an empty
        // string so getUniqueId moves to the next source.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        // The lookup itself can return null, which getUniqueId treats as empty.
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBluetoothAddress() {
        String bluetoothAddress;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Null on a device without Bluetooth.
        if (adapter == null) {
            return "";
        }
        // On M and later the address is read through the adapter's internal mService object by
        // reflection; a missing field or method, or a null service, leaves the empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bluetoothAddress = "";
            Field mServiceField = null;
            try {
                mServiceField = adapter.getClass().getDeclaredField("mService");
                mServiceField.setAccessible(true);
                Object mService = mServiceField.get(adapter);
                if (mService == null) {
                    return bluetoothAddress;
                }
                Method address = mService.getClass().getMethod("getAddress");
                bluetoothAddress = (String) address.invoke(mService);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else {
            bluetoothAddress = adapter.getAddress();
        }
        return bluetoothAddress;
    }


    /**
     * 获取 wlan0 MAC地址
     */
    public static String getWlanMacAddress() {
        String macSerial = "";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                // Only the interface named wlan0 (in any case) is used; if none exists or the
                // enumeration throws, the result is the empty string.
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        // Gives null here, unlike the empty string elsewhere; getUniqueId treats
                        // both as empty.
                        return null;
                    }

                    StringBuilder sb = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two uppercase hex digits and a colon, e.g. bytes 0x0A
                        // and 0xFF give "0A:FF:", and the trailing colon is then cut to leave
                        // "0A:FF".
                        sb.append(String.format("%02X:", b));
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    macSerial = sb.toString();
                    return macSerial;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macSerial;
    }

    public static String readIdFromFiles(Context context) {
        if (context == null) {
            return "";
        }
        BufferedReader reader = null;
        String ret = "";
        try {
            // Returns the first line of .td, which is the whole id because it is written without a
            // line break, or null for an empty file; any error, such as a missing file, leaves the
            // empty string.
            final File fs = new File(context.getExternalFilesDir(null), ".td");
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(fs)));
            ret = reader.readLine();
        } catch (Throwable e) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable e) {
            }
        }
        return ret;
    }

    public static void writeIdToFiles(Context context, String udid) {
        FileOutputStream outputStream = null;
        try {
            // Overwrites .td with the id in the platform default charset; every error, including a
            // null context, is silently dropped.
            final File fs = new File(context.getExternalFilesDir(null), ".td");
            outputStream = new FileOutputStream(fs);
            outputStream.write(udid.getBytes());
            outputStream.flush();
        } catch (Throwable e) {
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Throwable e) {
            }
        }
    }


    /**
     * written tells whether .td already holds udid; when it is false the id is also copied there,
     * after the root-file attempt and only with a non-null context.
     */
    public static void writeIdToStorage(Context context, String udid, boolean written) {
        FileOutputStream outputStream = null;
        try {
            File fs = new File(Environment.getExternalStorageDirectory(), ".zntd");
            outputStream = new FileOutputStream(fs);
            outputStream.write(udid.getBytes());
            outputStream.flush();
            // Reached only after the bytes were written and flushed, so a failed write leaves
            // idPersisted false and getUniqueId tries again on its next call.
            idPersisted = true;
        } catch (Throwable e) {
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Throwable e) {
            }
        }
        if (context == null) {
            return;
        }
        if (!written) {
            writeIdToFiles(context, udid);
        }
    }

    /**
     * Reads the first line of the root .zntd file; a missing file gives "" and an empty one gives
     * null.
     */
    public static String readIdFromStorage() {
        BufferedReader reader = null;
        String ret = "";
        try {
            File fs = new File(Environment.getExternalStorageDirectory(), ".zntd");
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(fs)));
            ret = reader.readLine();
        } catch (Throwable e) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable e) {
            }
        }
        return ret;
    }


}

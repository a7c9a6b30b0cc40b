/*
 * Gathers device, app and environment readings from Android system services on demand; each getter
 * queries live values instead of caching them. The constructor looks up the needed managers once
 * from the given context, and later getters read through them. Storage and memory sizes come back
 * in whole megabytes, and screen sizes and version values come back as strings. Several getters
 * return defaults such as "1.0.0", "0" or 0 when a lookup fails.
 */
package com.syvinor.shake.internal.domain.models.deviceinfo;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.syvinor.shake.internal.domain.models.Permission;
import com.syvinor.shake.internal.utils.LocaleUtilsKt;
import com.syvinor.shake.internal.utils.Logger;
import com.syvinor.shake.internal.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfo {

    private final Context context;

    private final WifiManager wifiManager;
    private final ActivityManager activityManager;
    private final PackageManager packageManager;
    private final WindowManager windowManager;
    private final ConnectivityManager connectivityManager;
    private final PowerManager powerManager;

    /**
     * The SSID value Android reports when the network name is not available; getSSID maps it to an
     * empty string.
     */
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    /**
     * Codes returned by getNfcStatus.
     */
    private static final int NFC_STATUS_NOT_SUPPORTED = 0;
    private static final int NFC_STATUS_ENABLED = 1;
    private static final int NFC_STATUS_DISABLED = 2;

    /**
     * Managers are fetched once here. Later getters use them without null checks, except
     * getAvailableMemory, which checks activityManager.
     */
    public DeviceInfo(Context context) {
        this.context = context;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        packageManager = context.getPackageManager();
        // The window and Wi-Fi managers come from the application context, so they are not tied to
        // the lifetime of an activity context.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    /**
     * Takes the full display height from getRealMetrics minus the usable height from getMetrics;
     * for example, real 2340 and usable 2214 give 126, and the result is 0 when the real height is
     * not larger. The same DisplayMetrics object is reused, so the usable height must be read
     * before the second call overwrites it.
     */
    private int getNavigationBarHeight(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;

        return (realHeight > usableHeight)
                ? realHeight - usableHeight
                : 0;
    }

    /**
     * Looks up the framework's config_showNavigationBar boolean resource by name; an id of 0 means
     * it was not found, and the device then counts as having no navigation bar.
     */
    private boolean hasNavBar() {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && context.getResources().getBoolean(id);
    }

    /**
     * Sums private dirty and private clean memory over the info returned for this process's pid.
     * The values are in kilobytes, so dividing by 1024 gives megabytes: 40960 plus 10240 kB gives
     * 50. The division is integer, so fractions are dropped.
     */
    public long getAppUsedMemory() {
        int privateDirty = 0;
        int privateClean = 0;

        for (Debug.MemoryInfo memoryInfo : activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()})) {
            privateDirty += memoryInfo.getTotalPrivateDirty();
            privateClean += memoryInfo.getTotalPrivateClean();
        }

        long appUsed = privateDirty + privateClean;
        return appUsed / 1024;
    }

    public String getAppVersion() {
        String version = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            // ignore
        }
        // Falls back to 1.0.0 when the lookup throws or when versionName is null or blank.
        if (version == null || version.trim().equals("")) {
            version = "1.0.0";
        }
        return version;
    }

    /**
     * Returns 1 when the keyguard reports itself secure, and 0 otherwise, including when the
     * service is not available.
     */
    public int getAuthentication() {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null && keyguardManager.isKeyguardSecure()) {
            return 1;
        }
        return 0;
    }

    /**
     * Multiplies the total block count by the block size, giving the whole size of the external
     * storage volume in megabytes; 1,000,000 blocks of 4096 bytes give 3906. getUsedDiskSpace
     * subtracts free space from this value.
     */
    public long getAvailableDiskSpace() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong() / 1048576;
    }

    /**
     * Reports total device RAM in megabytes; if activityManager is null, the MemoryInfo keeps its
     * default totalMem of 0 and the result is 0.
     */
    public long getAvailableMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        return memoryInfo.totalMem / 1048576;
    }

    /**
     * Reads the sticky battery broadcast by registering a null receiver, which returns the last
     * intent without subscribing; level divided by scale gives a fraction, so 45 of 100 gives
     * 0.45.
     */
    public float getBatteryLevel() {
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = context.registerReceiver(null, batteryFilter);
        int level = 0;
        int scale = 0;
        if (batteryStatus != null) {
            level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        }
        return level / (float) scale;
    }

    /**
     * Returns the status extra of the sticky battery intent, BATTERY_STATUS_UNKNOWN when that
     * extra is absent, and 0 when no intent is available.
     */
    public int getBatteryStatus() {
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = context.registerReceiver(null, batteryFilter);
        if (batteryStatus != null) {
            return batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        }
        return 0;
    }

    /**
     * Returns versionCode as text, or logs and returns "0" when the package cannot be found.
     */
    public String getBuildVersion() {
        try {
            return String.valueOf(packageManager.getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logDebugWithException("Failed retrieving build version", e);
            return "0";
        }
    }

    public int getDensity() {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public String getDevice() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public float getFontScale() {
        return context.getResources().getConfiguration().fontScale;
    }

    /**
     * Counts only the blocks available to the app, in megabytes.
     */
    public long getFreeDiskSpace() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1048576;
    }

    public String getLocale() {
        return LocaleUtilsKt.getLanguageTag(Locale.getDefault());
    }

    /**
     * Wi-Fi maps to the WIFI value; any other network type, and no active network at all, map to
     * the OFFLINE value.
     */
    public String getNetworkType() {
        NetworkType networkType;
        String networkTypeValue = NetworkType.OFFLINE.getValue();

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
            final int netType = info.getType();
            final int netSubtype = info.getSubtype();
            switch (netType) {
                case ConnectivityManager.TYPE_WIFI:
                    networkType = NetworkType.WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    // Returns early with the raw mobile subtype number as a decimal string, so
                    // mobile results are digits rather than a NetworkType value.
                    return String.valueOf(netSubtype);
                default:
                    networkType = NetworkType.OFFLINE;
            }
            networkTypeValue = networkType.getValue();
        }
        return networkTypeValue;
    }

    /**
     * Returns 0 when there is no NFC adapter, 1 when the adapter is enabled and 2 when it is
     * disabled.
     */
    public int getNfcStatus() {
        NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        NfcAdapter nfcAdapter = manager.getDefaultAdapter();
        if (nfcAdapter == null) {
            return NFC_STATUS_NOT_SUPPORTED;
        } else if (nfcAdapter.isEnabled()) {
            return NFC_STATUS_ENABLED;
        } else if (!nfcAdapter.isEnabled()) {
            return NFC_STATUS_DISABLED;
        }
        return NFC_STATUS_NOT_SUPPORTED;
    }

    public String getOS() {
        return "Android";
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns the rotation constant of the default display, not a portrait or landscape flag.
     */
    public int getOrientation() {
        return windowManager.getDefaultDisplay().getRotation();
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public ArrayList<Permission> getPermissions() {
        return PermissionUtils.getDangerousPermissions(context);
    }

    public String getPlatform() {
        return "Android";
    }

    /**
     * Returns an empty string for the unknown-SSID placeholder, and otherwise strips the double
     * quotes Android puts around the name, so "Home" in quotes becomes Home.
     */
    public String getSSID() {
        String ssid;
        WifiInfo info = wifiManager.getConnectionInfo();
        ssid = info.getSSID();
        if (UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        return ssid.replace("\"", "");
    }

    /**
     * Adds the navigation bar height to the usable height when the framework reports a navigation
     * bar, so the result approaches the full display height; getScreenWidth uses only the usable
     * width.
     */
    public String getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        if (hasNavBar()) {
            screenHeight += getNavigationBarHeight(windowManager);
        }
        return String.valueOf(screenHeight);
    }

    public String getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay()
                .getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        return String.valueOf(screenWidth);
    }

    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Total volume size minus the space free to the app, in megabytes; each value is rounded down
     * on its own before the subtraction.
     */
    public long getUsedDiskSpace() {
        return getAvailableDiskSpace() - getFreeDiskSpace();
    }

    public double getUsedMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Both divisions by 0x100000 (1048576) are long divisions done before widening to double,
        // so each value is whole megabytes and the result has no fraction; 3900 total minus 1200
        // available gives 2700.0.
        double availableMemory = memoryInfo.availMem / 0x100000L;
        double totalMemory = memoryInfo.totalMem / 0x100000L;
        return totalMemory - availableMemory;
    }

    public boolean isPowerSaveModeEnabled() {
        return powerManager.isPowerSaveMode();
    }

}

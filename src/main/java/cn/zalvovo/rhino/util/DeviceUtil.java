/*
 * Reads device, network, identity and location facts from Android system services and Build
 * constants. getDeviceInfo fills a DeviceInfo by combining getIMSI, getSerialNumber and
 * getPixelMetric with direct TelephonyManager, WindowManager and Settings calls, and the other
 * public methods are standalone lookups. The identifier helpers share one normalisation: strip
 * each non-alphanumeric character, lower-case and trim. checkPermission gates lookups that need
 * runtime permissions, and the methods differ in whether a missing permission throws, falls back
 * or returns a default.
 */
package cn.zalvovo.rhino.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.zalvovo.rhino.entity.DeviceInfo;
import cn.zalvovo.rhino.entity.LocationInfo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceUtil {

    public static DeviceInfo getDeviceInfo(Context context) {

        // Both permissions must be granted; otherwise an unchecked RuntimeException with no
        // message is thrown before any lookup.
        if (!checkPermission(context, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE)) {
            throw new RuntimeException();
        }

        DeviceInfo device = new DeviceInfo();

        try {
            TelephonyManager tManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            WindowManager windowManager = (WindowManager) context
                    .getSystemService((Context.WINDOW_SERVICE));

            device.imsi = getIMSI(context);
            device.simSerialNumber = getSerialNumber();
            device.networkOperator = tManager.getNetworkOperator();
            device.manufacturer = Build.MANUFACTURER;

            // Set to 0 without any check of the device.
            device.root = 0;
            device.osId = Build.VERSION.SDK_INT;
            device.osVersion = Build.VERSION.RELEASE;

            // Formatted as width_height, for example "1080_1920".
            device.screenSize = windowManager.getDefaultDisplay().getWidth()
                    + "_" + windowManager.getDefaultDisplay().getHeight();
            device.screenDensity = String.valueOf(context.getResources()
                    .getDisplayMetrics().density);
            // Unlike screenSize, this uses "*" separators and appends density, for example
            // "1080*1920*3.0".
            device.screenPixelMetric = getPixelMetric(context);
            // getInt without a default throws SettingNotFoundException when the setting is absent;
            // the catch then returns the DeviceInfo with the fields assigned after this line left
            // at their defaults.
            device.unknowSource = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS);
            device.phoneNumber = tManager.getLine1Number();
            device.language = context.getResources().getConfiguration().locale.getLanguage();

            String countryName = tManager.getNetworkCountryIso();
            // The fallback is the default locale's language code, not a country code, so "zh" can
            // end up in country.
            if (TextUtils.isEmpty(countryName)) {
                countryName = Locale.getDefault().getLanguage();
            }
            device.country = countryName;

            device.timeZone = TimeZone.getDefault().getID();
            device.model = Build.MODEL;
            device.cpuAbi = Build.CPU_ABI;
            // Read from secure settings under the key "net.hostname"; the result can be null.
            device.hostName = Settings.Secure.getString(context.getContentResolver(), "net.hostname");
            device.deviceName = Build.DEVICE;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return device;
    }

    public static int getVersionCode(Context context) throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // 获取当前应用的包信息
        PackageInfo packInfo = packageManager.getPackageInfo(
                context.getPackageName(), 0);
        // A NameNotFoundException from getPackageInfo propagates through the throws clause.
        return packInfo.versionCode;
    }

    /**
     * Compared case-insensitively with the telephony device id in isEmulator.
     */
    private static final String EMULATOR_IMEI = "000000000000000";

    public static boolean isEmulator(Context context) {
        boolean result = false;
        // The model name decides first; only when it matches neither value is the device id
        // checked, and a null id also counts as an emulator.
        if (Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk")) {
            result = true;
        } else {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (imei == null || imei.equalsIgnoreCase(EMULATOR_IMEI)) {
                result = true;
            }
        }
        return result;
    }

    public static String getMac(Context context) {
        String mac = null;
        // The Wi-Fi manager is queried only with ACCESS_WIFI_STATE; without it, or when it yields
        // an empty value, the address is read from the wlan0 sysfs file through a shell cat.
        if (checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            mac = info.getMacAddress();
        }
        if (TextUtils.isEmpty(mac)) {
            String str = "";
            try {
                Process process = Runtime.getRuntime().exec(
                        "cat /sys/class/net/wlan0/address");
                InputStreamReader ir = new InputStreamReader(process
                        .getInputStream());
                LineNumberReader input = new LineNumberReader(ir);
                // Keeps only the first line of output; if the command prints nothing, mac stays as
                // before.
                while (str != null) {
                    str = input.readLine();
                    if (str != null) {
                        mac = str.trim();
                        break;
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // Example: "AA:BB:CC:11:22:33" becomes "aabbcc112233".
        return mac == null ? null : mac.replaceAll("[^\\da-zA-Z]*", "")
                .toLowerCase().trim();
    }

    public static String getSDKKey() {
        // The API level as text, for example "28".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * 获取包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    @SuppressLint("NewApi")
    public static String getSerialNumber() {
        String serial = Build.SERIAL;
        // "unknown" in any letter case becomes "", which the normalisation returns unchanged.
        if (serial.equalsIgnoreCase("unknown")) {
            serial = "";
        }
        return serial == null ? null : serial.replaceAll("[^\\da-zA-Z]*", "")
                .toLowerCase().trim();
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? null : androidId.replaceAll("[^\\da-zA-Z]*",
                "").toLowerCase().trim();
    }

    /**
     * Starts at 0.0, 0.0, which is returned when no permission is granted, no location is known or
     * a lookup throws.
     */
    public static LocationInfo getLocation(Context context) {
        LocationInfo gis = new LocationInfo();
        gis.lat = 0.0;
        gis.lng = 0.0;
        Location location = null;
        try {
            LocationManager service = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            // Fine permission tries the GPS provider and then the network provider; coarse
            // permission tries only the network provider. Only cached last-known fixes are read,
            // so no new fix is requested.
            if (checkPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                location = service
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    location = service
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            } else if (checkPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                location = service
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (location != null) {
            gis.lat = location.getLatitude();
            gis.lng = location.getLongitude();
        }

        return gis;
    }

    private static String getPixelMetric(Context context) {
        //屏幕尺寸
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Returns "" when no metrics are available.
        if (dm != null) {
            return dm.widthPixels + "*" + dm.heightPixels + "*" + dm.density;
        }
        return "";
    }

    public static String getIMSI(Context context) {
        String imsi = null;
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // A null subscriber id makes toLowerCase throw NullPointerException, which the
            // Throwable catch absorbs, so imsi stays null and null is returned.
            imsi = mTelephonyMgr.getSubscriberId().toLowerCase();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return imsi == null ? null : imsi.replaceAll("[^\\da-zA-Z]*", "")
                .toLowerCase().trim();
    }

    public static String getIMEI(Context context) {
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // A null device id likewise reaches the catch, and the method returns null.
            String imei = mTelephonyMgr.getDeviceId().toLowerCase();
            return imei == null ? null : imei.replaceAll("[^\\da-zA-Z]*", "")
                    .toLowerCase().trim();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = manager.getActiveNetworkInfo();
        // True only when an active network exists, is available and is of type TYPE_WIFI.
        if (netWorkInfo == null || !netWorkInfo.isAvailable())
            return false;
        else {
            if (netWorkInfo != null
                    && netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                return true;
        }
        return false;
    }

    public static boolean checkPermission(Context context, String... permissions) {
        // Every listed permission must be granted: the first denied one returns false, and an
        // empty list returns true.
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkApkExist(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also finds apps removed with their data kept; any package
            // the manager cannot find yields false.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

/*
 * Collects the intent keys, request and result codes, cloud-service status strings and Wi-Fi
 * configuration keys used by the camera screens. It adds two helpers. One formats a temperature as
 * Fahrenheit or Celsius, depending on a country code that the private lookup finds in a resource
 * table from the SIM's ISO country. The other checks a runtime permission and, if it is missing,
 * either shows a rationale or asks for it.
 */
package com.tuya.camera.pps.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.tuya.camera.R;

import java.text.DecimalFormat;

public class Constants {

    public static final String EXTRA_ZZ_CAMERA_NAME = "extra_device_name";
    public static final String EXTRA_DEVICE_ID     = "extra_device_id";

    public static final String EXTRA_ZZ_CAMERA_PRODUCT_ID = "extra_device_product_id";
    public static final String EXTRA_ZZ_CAMERA_LOCALKEY   = "extra_zz_camera_localkey";
    public static final String EXTRA_IS_ENTRY             = "extra_is_entry";
    public static final String EXTRA_DEVICE_TYPE_SHCEME   = "extra_device_type_shceme";
    public static final String EXTRA_HAS_FORMART_SDCARD = "extra_has_formart_sdcard";


    /**
     * 添加设备成功
     */
    public static final int RESULT_ADD_DEVICE_SUCCESS       = 1012;
    public static final int RESULT_ADD_DEVICE_SUCCESS_SHARE = 1013;
    /**
     * 添加设备取消
     */
    public static final int RESULT_ADD_DEVICE_CANCEL        = 1014;
    public static final int RESULT_ADD_DEVICE_RESET         = 1015;
    public static final int RESULT_EZ_FAIL_TO_AP            = 1016;

    public static final int REQUEST_ADD_DEVICE     = 911;
    public static final int REQUEST_BLE_ADD_DEVICE = 912;

    public static final int RESULT_UPGRADE_SUCC = 11100;
    public static final int RESULT_REMOVE_DEVICE = 11102;

    /*云服务状态创建*/
    public static final String CLOUD_CREATE = "create";
    /*云服务状态在运行*/
    public static final String CLOUD_RUNNING = "running";
    /*云服务状态关闭*/
    public static final String CLOUD_RELEASE = "release";
    /*云服务状态过期*/
    public static final String CLOUD_EXPIRE = "expire";
    /**
     * Keys for passing the configuration mode, SSID and password of a Wi-Fi setup between
     * components.
     */
    public static final String CONFIG_MODE     = "config_mode";
    public static final String CONFIG_SSID     = "config_ssid";
    public static final String CONFIG_PASSWORD = "config_password";

    /**
     * Integer codes for the two configuration modes.
     */
    public static final int AP_MODE = 0;
    public static final int EC_MODE = 1;

    /**
     * 摄氏温度转华氏温度的公式：华氏度(°F)=32+1.8×摄氏度(℃)
     * 国家区号为以下几个的用户显示华氏度，其余显示摄氏度
     */
    public static String translateTemperatureUnit(Context context, String temp) {
        // Empty when the SIM country has no row in the table, which leads to the Celsius branch.
        String cityId = getCountryZipCode(context);
        String fahrenheit;
        // Only these code strings get Fahrenheit. Every other code, including the empty one,
        // returns the input unchanged with a Celsius sign.
        if ("1".equals(cityId)
                || "242".equals(cityId)
                || "501".equals(cityId)
                || "345".equals(cityId)
                || "680".equals(cityId)) {
            // In this branch temp must be an integer string, or parseInt throws
            // NumberFormatException. For example, "25" gives 25 × 1.8 + 32 = 77.0, which is
            // formatted as "77.0℉".
            int fahrenheitwei = Integer.parseInt(temp);
            double fhtt = fahrenheitwei * 1.8 + 32;
            DecimalFormat df = new DecimalFormat("#.0");
            fahrenheit = df.format(fhtt);
            fahrenheit = fahrenheit + "℉";
        } else {
            fahrenheit = temp + "℃";
        }

        return fahrenheit;
    }

    /**
     * 获得国家区号
     */
    private static String getCountryZipCode(Context context) {
        // Returned as is when no table row matches.
        String CountryZipCode = "";

        // The SIM's ISO country is upper-cased so it can be compared with the second column of
        // each table row.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        //获取SIM卡国家 ID
        String CountryID = manager.getSimCountryIso().toUpperCase();
        Log.d("ss", "CountryID--->>>" + CountryID);

        String[] rl = context.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < rl.length; i++) {
            // Each table row must hold a code, a comma and an ISO country. The first column is
            // returned from the first row whose trimmed second column equals the SIM country.
            String[] g = rl[i].split(",");
            if (g[1].trim().equals(CountryID.trim())) {
                CountryZipCode = g[0];
                break;
            }
        }
        return CountryZipCode;
    }

    /**
     * Requests a dangerous permission at runtime; the permission also needs to be declared in the Manifest
     *
     * @param context context
     * @param permission Permission
     * @param code requestCode
     * @param message string resource shown when a rationale should be displayed
     */
    public static boolean requestPermission(Context context, String permission, int code, int message) {
        boolean hasGranted;
        // Below API 23 permissions are granted at install time, so true is returned without any
        // check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasGranted =  true;
        } else {
            hasGranted =  true;
            // When the permission is missing, this shows either a rationale toast without asking,
            // or the system request dialog with code. Both paths return false, and any grant
            // arrives later through the activity's onRequestPermissionsResult. context must be an
            // Activity for these casts to succeed.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,permission)) {
                    Toast.makeText(context, context.getResources().getString(message), Toast.LENGTH_SHORT).show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context,new String[]{permission},code);
            	}
				hasGranted =  false;
        	}
        }

        return hasGranted;
    }
}

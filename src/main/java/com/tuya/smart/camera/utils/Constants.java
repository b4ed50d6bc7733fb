/*
 * Static helpers for camera code. It shows temperatures, switching to Fahrenheit by SIM country,
 * and checks runtime permissions, external storage write access and microphone capture. It also
 * pads date parts, builds record and thumbnail folder paths, and converts between on-screen
 * rectangles and motion-detection regions. Bitmaps are saved to and loaded from the app's private
 * files; a key given to savaImage must end in ".png" to be found by getImage(String, Context),
 * which appends that suffix. The class holds no state, and its private constructor keeps it from
 * being instantiated elsewhere.
 */
package com.tuya.smart.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.CameraMotionDesignatedScreenBean;
import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.utils.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class Constants {
    //video visuals scale
    //视频显示比例
    public final static int ASPECT_RATIO_ELEMENT = 9;
    public static final int ASPECT_RATIO_DENO = 16;
    public static final int TIP_SUCCESS = 0;
    public static final int TIP_ERROR = 1;
    public static final int TIP_ALARM = 2;
    public static final int BT_STATUS_UNENABLE = 0;
    public static final int BT_STATUS_NORMAL = 1;
    public static final int BT_STATUS_SELECTED = 2;

    public static final int SELECTED_WRONG_YEAR = -3;//用户选择的年份不合法
    public static final String CAMERA_CONFIG = "camera_config";
    public static final int RESULT_UPGRADE_SUCC = 11100;
    public static final int RESULT_REMOVE_DEVICE = 11102;
    public static final int RESULT_RESTART_DEVICE = 11103;
    public static final String EXTRA_HAS_FORMART_SDCARD = "extra_has_formart_sdcard";
    public final static String CLOUD_CREATE = "create";
    public final static String CLOUD_RUNNING = "running";
    public final static String CLOUD_EXPIRE = "expire";
    public final static String CLOUD_RELEASE = "release";
    public static final String DUPLEX_MARK = "duplex";//双向对讲

    public static final int EXTERNAL_STORAGE_REQ_CODE = 10;
    public static final int EXTERNAL_AUDIO_REQ_CODE = 11;
    /**
     * TEMPERATURE_DIFF and TEMPERATURE_RATIO form the Celsius to Fahrenheit formula F = C * 1.8 +
     * 32.
     */
    private static final int TEMPERATURE_DIFF = 32;
    private static final float TEMPERATURE_RATIO = 1.8f;

    private Constants() {
    }


    /**
     * 温度单位转化
     */
    public static String translateTemperatureUnit(Context context, String temperature) {
        String tem;
        // Empty or exactly "0" input shows "--" instead of a temperature, so a real reading of
        // zero degrees also shows as "--".
        if (TextUtils.isEmpty(temperature) || "0".equals(temperature)) {
            tem = "--";
        } else {
            String countryCode = getCountryZipCode(context);
            // Fahrenheit is used only when the SIM country maps to one of these five codes; any
            // other code, including the empty result of an unmatched country, keeps Celsius.
            if ("1".equals(countryCode) || "242".equals(countryCode)
                    || "501".equals(countryCode) || "345".equals(countryCode) || "680".equals(countryCode)) {
                DecimalFormat format = new DecimalFormat("#.0");
                // The input must be an integer string or parseInt throws; for "25" this gives 32 +
                // 1.8 * 25 = 77, formatted by "#.0" as "77.0℉".
                tem = format.format((TEMPERATURE_DIFF + TEMPERATURE_RATIO * Integer.parseInt(temperature))) + "℉";
            } else {
                tem = temperature + "℃";
            }
        }
        return tem;
    }

    /**
     * Returns true if the permission is already granted; otherwise shows a tip or requests it and returns false.
     */
    public static synchronized boolean requestPermission(Context context, String requestPermission, int request, int tip ) {
        boolean mHasPermission = true;
        // Below API 23 permissions are granted at install, so the method returns true without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String mGetNeedPermission = requestPermission;
            if (ContextCompat.checkSelfPermission(context, mGetNeedPermission) != PackageManager.PERMISSION_GRANTED) {
                mHasPermission = false;
                // When the system suggests a rationale, only the tip string is shown and nothing
                // is requested. The caller gets false either way and must wait for the result
                // callback keyed by the request code. The context must be an Activity here or the
                // cast throws.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, mGetNeedPermission)) {
                    Toast.makeText(context, context.getResources().getString(tip),
                            Toast.LENGTH_SHORT).show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{mGetNeedPermission}, request);
                }
            }
        }
        return mHasPermission;
    }

    public static synchronized boolean hasStoragePermission() {
        boolean  hasStoragePermission = false;
        // Write access is probed by creating and then deleting a file at the external storage
        // root; the result is true only when a new file was created, and any exception yields
        // false.
        final String logfile = "a.log";
        String SAVEDIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + logfile;
        try {
            File file2 = new File(SAVEDIR);
            if (!file2.exists()) {
                boolean iscreate = file2.createNewFile();
                if (iscreate) {
                    file2.delete();
                    hasStoragePermission = true;
                }
            } else {
                file2.delete();
            }
            return hasStoragePermission;
        } catch (Exception e) {
            return hasStoragePermission;
        }
    }

    public static boolean hasRecordPermission() {
        boolean hasPermission;
        //构造数据长度
        int audioLength = AudioRecord.getMinBufferSize(8000,AudioFormat.CHANNEL_IN_MONO
                ,AudioFormat.ENCODING_PCM_16BIT);
        //构造音频数据
        byte audio[] = new byte[640];
        AudioRecord audioRecord =null;
        try {
            // Opens an 8000 Hz mono 16-bit PCM capture with the minimum buffer size; if
            // construction or start throws, any recorder already built is released and false is
            // returned.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 8000,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, audioLength);
            audioRecord.startRecording();
        } catch (Exception e) {
            if (audioRecord != null) audioRecord.release();
            return false;
        }
        //判断音频录取状态
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) { //未获得录音权限
            // A recorder that did not enter the recording state means capture was refused, so it
            // is stopped and released before returning false.
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
            }

            hasPermission = false;
        } else { //有录音权限
            //判断是否读取到数据
            if (audioRecord.read(audio, 0, audio.length) <= 0) {
                // Even in the recording state, a read of the 640-byte buffer (320 16-bit samples,
                // 40 ms at 8000 Hz) that returns zero or less counts as no permission.
                if (audioRecord != null) {
                    audioRecord.stop();
                    audioRecord.release();
                }
                L.e("ss", "没有获取到录音数据，无录音权限");
                hasPermission = false;
            } else {
                // Each branch stops and releases the recorder so the microphone is free for later
                // use.
                if (audioRecord != null) {
                    audioRecord.stop();
                    audioRecord.release();
                }
                hasPermission = true;
            }

        }
        return hasPermission;
    }

    public static String formatCalender(int data) {
        String formatContent;
        // Pads date parts to two digits: 7 becomes "07", while 12 stays "12".
        if (data < 10) {
            formatContent = "0" + String.valueOf(data);
        } else {
            formatContent = String.valueOf(data);
        }
        return formatContent;
    }

    public static String recordPath() {
        String path;
        // API 19 and up use a Camera folder at the external storage root, created with mkdir (one
        // level, since the root exists); older versions take the path from StorageUtil.
        if (Build.VERSION.SDK_INT >= 19) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera/";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdir();
            }
        }else {
            path = StorageUtil.getSystemVedioPath();
        }

        return path;
    }

    public static String recordPath(String camDevId) {
        String path;
        // Thumbnails go under Camera/Thumbnail/<camDevId>/; mkdirs creates any missing parent
        // folders, and the path is returned whether or not creation succeeded.
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera/Thumbnail/" + camDevId+"/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();//cold be fail
        }
        return path;
    }

    /**
     * Each CountryCodes entry is split on its comma. The trimmed second field is matched against
     * the upper-cased SIM country ISO, and the first field of the first match is returned, or an
     * empty string if none matches. Every entry must contain a comma or g[1] throws.
     */
    private static String getCountryZipCode(Context context) {
        String CountryZipCode = "";
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        //获取所在国家
        String CountryID = manager.getSimCountryIso().toUpperCase();

        String[] rl = context.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < rl.length; i++) {
            String[] g = rl[i].split(",");
            if (g[1].trim().equals(CountryID.trim())) {
                CountryZipCode = g[0];
                break;
            }
        }
        return CountryZipCode;
    }

    /**
     * Builds a two-option alarm setting: keys [true, false] and values [rangeKeyA, rangeKeyB] are
     * stored in the same order, so rangeKeyA sits beside true and rangeKeyB beside false; selected
     * is passed through unchanged.
     */
    public static AlarmDpBean alarmParam(String dpId, String dpName, String rangeKeyA, String rangeKeyB, int selected) {
        AlarmDpBean alarmBean = new AlarmDpBean();
        alarmBean.setDpId(dpId);
        alarmBean.setDpName(dpName);
        List<Object> rangeKeys = new ArrayList<>();
        rangeKeys.add(true);
        rangeKeys.add(false);
        alarmBean.setRangeKeys(rangeKeys);
        List<String> rangeValues1 = new ArrayList<>();
        rangeValues1.add(rangeKeyA);
        rangeValues1.add(rangeKeyB);
        alarmBean.setSelected(selected);
        alarmBean.setRangeValues(rangeValues1);
        return alarmBean;
    }

    /**
     * Scales each edge by scal/viewRatio per axis, with widths taken as right - left; for example
     * left 100, right 300, scalW 100 and viewRatioW 1000 give x 10 and xlen 20. The int casts
     * truncate toward zero.
     */
    public static CameraMotionDesignatedScreenBean.Region nativeToRegion(int left, int top, int right, int bottom, float scalW, float scalH, float viewRatioW, float viewRatioH) {
        CameraMotionDesignatedScreenBean.Region pspRegion = new CameraMotionDesignatedScreenBean.Region();
        pspRegion.setX((int) (scalW * left / viewRatioW));
        pspRegion.setY((int) (scalH * top / viewRatioH));
        pspRegion.setXlen((int) (scalW * (right - left) / viewRatioW));
        pspRegion.setYlen((int) (scalH * (bottom - top) / viewRatioH));
        return pspRegion;
    }
    /**
     * Inverse of nativeToRegion: x 10, xlen 20, scaleX 100 and viewRatioW 1000 give left 100 and
     * right (10 + 20) * 1000 / 100 = 300, so a round trip returns the rectangle up to truncation.
     */
    public static int[] regionToNative(CameraMotionDesignatedScreenBean.Region region, float scaleX, float scaleY, float viewRatioW, float viewRatioH) {
        int left = (int) (viewRatioW * region.getX() / scaleX);
        int top = (int) (viewRatioH * region.getY() / scaleY);
        int right = (int) (viewRatioW * (region.getX() + region.getXlen()) / scaleX);
        int bottom = (int) (viewRatioH * (region.getY() + region.getYlen()) / scaleY);
      return  new int[]{left, top, right, bottom};
    }
    /**
     * Uses one scale for both axes, and builds right and bottom by adding the scaled width and
     * height to the incoming, unscaled left and top.
     */
    public static int[] regionToNative(int left, int top, int right, int bottom, float scale, float viewRatioW, float viewRatioH) {
        int newLeft = (int) (viewRatioW * left / scale);
        int newTop = (int) (viewRatioH * top / scale);
        int newRight = (int) (viewRatioW * (right - left) / scale + left);
        int newBottom = (int) (viewRatioH * (bottom - top) / scale + top);
        return  new int[]{newLeft, newTop, newRight, newBottom};
    }

    /**
     * Reads "<unMd5DevId>.png" from the app's private files; a missing file or undecodable data
     * returns null, and the exception is printed.
     */
    public static Bitmap getImage(String unMd5DevId, Context mContext) {
        Bitmap image = null;
        String path = unMd5DevId;
        FileInputStream fis;
        try {
            fis = mContext.openFileInput(path + ".png");
            image = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }


    /**
     * 根据路径获取图片
     * @param path 路径
     */
    public static Bitmap getImage(String path) {
        Bitmap bitmap = null;
        File file = new File(path);
        // decodeFile can still return null when the file exists but is not a decodable image.
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(path);
            return bitmap;
        }
        return bitmap;
    }

    public static void savaImage(Context context, String keys, Bitmap bitmap) {
        FileOutputStream fis = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name, and since PNG is lossless the
            // quality value of 100 has no effect.
            fis = context.openFileOutput(keys, Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fis);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}

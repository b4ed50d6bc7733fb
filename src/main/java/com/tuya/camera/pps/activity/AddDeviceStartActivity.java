/*
 * Base class for the device-adding tip pages. It builds the shared layout, then fills the tip
 * text, the buttons and the tip image. That content comes from a device-type config stored as JSON
 * in preferences, or from the subclass's default string and image resources when that config is
 * missing or unparsable. Subclasses supply the text, images, frame timing, next-step navigation
 * and a final tip hook through abstract methods. When several icon URLs are listed, a worker
 * thread builds a looping two-frame animation and messages a main-thread handler, which shows it
 * or falls back to the resource. The lifecycle methods stop and restart the animation, and
 * onDestroy drops the handler.
 */
package com.tuya.camera.pps.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.tuya.camera.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.DeviceTypeConfigBean;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;
import com.syteno.stencil.utils.UmengHelper;

import java.util.List;

import unnamed.ScreenUtils;

public abstract class AddDeviceStartActivity extends BaseActivity
        implements View.OnClickListener {
    public static final String EXTRA_DEVICE_TYPE_SHCEME = "extra_device_type_shceme";
    /**
     * Scheme string taken from the EXTRA_DEVICE_TYPE_SHCEME extra; null when the extra is absent.
     */
    protected String mDeviceTypeScheme;
    /**
     * Stays null when no config JSON is stored or parsing yields null; onClick and subclasses
     * check for null before reading the help URL.
     */
    protected DeviceTypeConfigBean mDeviceTypeConfigBean = null;
    /**
     * Request code subclasses use when starting the Wi-Fi choice screen and when matching its
     * result.
     */
    protected static final int REQUEST_CHOOSE_WIFI = 811;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco must be initialized before setContentView inflates the layout's SimpleDraweeView.
        Fresco.initialize(this);
        setContentView(R.layout.pps_activity_add_device_tip);

        mDeviceTypeScheme = getIntent().getStringExtra(EXTRA_DEVICE_TYPE_SHCEME);

        // initMenu is a subclass hook run after the layout exists.
        initToolbar();
        initMenu();

        // Every subclass gets this same title.
        setTitle(R.string.choose_wifi);
        setDisplayHomeAsUpEnabled();

        // Created on the main thread without a looper argument, so its callback runs on the main
        // thread, where the image view may be changed.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE_TIP_IMAGE_VIEW:
                        if(mStatusLightAnimation != null) {
                            mStatusLightImageView.setImageDrawable(mStatusLightAnimation);
                            mStatusLightAnimation.start();
                        } else {
                            // 资源加载出错，还是用默认的图
                            defaultInitTipImageView();
                        }

                        break;
                }
                // Returning false lets Handler.handleMessage run as well, which does nothing for a
                // plain Handler.
                return false;
            }
        });
        // initView may start image loading, so it runs once the handler exists.
        initView();
    }

    protected abstract void initMenu();

    // 有多张提示图时，在子线程里拼成帧动画
    private Thread mImageLoadThread = new Thread(new Runnable() {
        @Override
        public void run() {
            JSONArray.parseArray(mDeviceTypeConfigBean.getTipIconUrl(), String.class);
            Bitmap bitmap_0 = null;
            Bitmap bitmap_1 = null;
            boolean statusImageLoadSucc_0 = false;
            boolean statusImageLoadSucc_1 = false;
            Drawable drawable_0 = null;
            Drawable drawable_1 = null;

            if(statusImageLoadSucc_0) {
                drawable_0 = new BitmapDrawable(getResources(), bitmap_0);
            }

            if(statusImageLoadSucc_1) {
                drawable_1 = new BitmapDrawable(getResources(), bitmap_1);
            }

            // Drawable生成失败
            if(drawable_0 == null || drawable_1 == null) {
                if(statusImageLoadSucc_0) {
                    bitmap_0.recycle();
                }

                if(statusImageLoadSucc_1) {
                    bitmap_1.recycle();
                }

            } else {
                // Drawable生成成功，组成循环播放的帧动画
                mStatusLightAnimation = new AnimationDrawable();
                mStatusLightAnimation.addFrame(drawable_0, getImageTipDuration());
                mStatusLightAnimation.addFrame(drawable_1, getImageTipDuration());
                mStatusLightAnimation.setOneShot(false);
            }

            // onDestroy sets mHandler to null, so a thread finishing after the page is gone posts
            // nothing.
            if(mHandler != null) {
                mHandler.sendEmptyMessage(MSG_UPDATE_TIP_IMAGE_VIEW);
            }
        }
    });

    private TextView mStatusLightTip;
    private Button mStatusLightOption;
    private TextView mStatusLightHelp;
    private TextView mStatusLightMemo;
    private SimpleDraweeView mStatusLightImageView;
    private AnimationDrawable mStatusLightAnimation;
    private Handler mHandler;
    /**
     * The only message code the handler acts on; other codes fall through the switch.
     */
    private static final int MSG_UPDATE_TIP_IMAGE_VIEW = 0x2381;

    private void initView() {
        // Makes the tip area square with its side equal to widthPixels from
        // ScreenUtils.getDisplayMetrics. For example, 1080 px gives a 1080 x 1080 area.
        int screenWidth = ScreenUtils.getDisplayMetrics(this).widthPixels;
        RelativeLayout mainView = (RelativeLayout) findViewById(R.id.status_light_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        mainView.setLayoutParams(layoutParams);

        mStatusLightTip = (TextView) findViewById(R.id.status_light_tip);
        mStatusLightOption = (Button) findViewById(R.id.status_light_option);
        mStatusLightHelp = (TextView) findViewById(R.id.status_light_help);
        mStatusLightMemo = (TextView) findViewById(R.id.status_light_memo);
        mStatusLightOption.setOnClickListener(this);
        mStatusLightHelp.setOnClickListener(this);
        mStatusLightImageView = (SimpleDraweeView) findViewById(R.id.status_light_imageview);

        // A missing key yields the empty fallback, which sends the page to the default resources.
        String jsonStr = PreferencesUtil.getString("device_type_config_json", "");
        if(TextUtils.isEmpty(jsonStr)) {
            defaultViewInit();
        } else {
            mDeviceTypeConfigBean = JSONObject.parseObject(jsonStr, DeviceTypeConfigBean.class);
            if(mDeviceTypeConfigBean == null) {
                defaultViewInit();
            } else {
                configViewInit();
            }
        }

        // Called last on both paths, so a subclass can replace whatever tip text either path left.
        statusLightTipInit();
    }

    protected abstract void statusLightTipInit();
    protected abstract int getTipImageRes();
    protected abstract int getImageTipDuration();

    // 从配置里面拿信息的初始化
    private void configViewInit() {
        // Only reached with a non-null mDeviceTypeConfigBean, which the subclass text getters rely
        // on.
        mStatusLightTip.setText(getTip());
        mStatusLightOption.setText(getAddBtText());
        mStatusLightHelp.setText(getHelpBtText());
        mStatusLightMemo.setText(getMemoText());

        // 获取不到gif，就去拿jpg
        if(TextUtils.isEmpty(getTipIconGifUrl())) {
            // The icon field is parsed as a JSON array of strings; a null or empty result falls
            // back to the local resource.
            List<String> list = JSONArray.parseArray(mDeviceTypeConfigBean.getTipIconUrl(), String.class);
            if(list != null && !list.isEmpty()) {
                // 只有一个asset，那就直接显示
                if(list.size() == 1) {
                    loadGif(list.get(0));
                } else {
                    // Two or more URLs go to the worker thread, whose result reaches the view
                    // through the handler message.
                    mImageLoadThread.start();
                }
            } else {
                // 从后台都没拿到asset，那就还有默认的兜底
                defaultInitTipImageView();
            }
        } else {
            ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo,
                                            Animatable anim) {
                    if (anim != null) {
                        // 有gif动画
                        anim.start();
                    }

                    if (imageInfo != null) {
                        // 加载完成
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int screenWidth = dm.widthPixels;
                        ViewGroup.LayoutParams layoutParams = mStatusLightImageView.getLayoutParams();
                        layoutParams.width = screenWidth;
                        // Keeps the image's aspect ratio at full screen width. For example, a 600
                        // x 400 image on a 1080 px screen gives 1080 * 400 / 600 = 720 px.
                        // Multiplying before dividing keeps integer precision.
                        layoutParams.height = screenWidth * imageInfo.getHeight() / imageInfo.getWidth();
                        mStatusLightImageView.setLayoutParams(layoutParams);
                        mStatusLightImageView.setMaxWidth(screenWidth);
                    }
                }
            };

            loadGif(getTipIconGifUrl(), controllerListener);
        }
    }

    private void loadGif(String imageUrl, ControllerListener controllerListener) {
        // Auto-play starts an animated image as soon as it loads; the listener only resizes the
        // view.
        Uri uri = Uri.parse(imageUrl);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setControllerListener(controllerListener)
                .build();
        mStatusLightImageView.setController(controller);
    }

    protected abstract String getTipIconGifUrl();

    private void loadGif(String imageUrl) {
        Uri uri = Uri.parse(imageUrl);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        mStatusLightImageView.setController(controller);
    }

    // 兜底
    private void defaultInitTipImageView() {
        // The URI uses the res scheme, and its path is the numeric resource id from
        // getTipImageRes, so Fresco loads the image from the app's own resources.
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(getTipImageRes()))
                .build();

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        mStatusLightImageView.setController(controller);
    }

    protected abstract String getTip();
    protected abstract String getAddBtText();
    protected abstract String getHelpBtText();
    protected abstract String getMemoText();
    protected abstract int getDefaultAddBtRes();
    protected abstract int getDefaultHelpBtRes();
    protected abstract int getDefaultMemoBtRes();

    protected void defaultViewInit() {
        // The tip text is left as the layout defines it; statusLightTipInit may still change it
        // afterwards.
        mStatusLightHelp.setText(getDefaultHelpBtRes());
        mStatusLightOption.setText(getDefaultAddBtRes());
        mStatusLightMemo.setText(getDefaultMemoBtRes());
        defaultInitTipImageView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.status_light_option) {
            gotoNextActivity();
        } else if (v.getId() == R.id.status_light_help) {
            UmengHelper.event(this, "event_add_device_ap_other_btn");
            UmengHelper.event(this, "event_ap_connectDevice_hel");
            ActivityUtils.gotoAddDeviceHelpActivity(this, getString(R.string.ty_ez_help),
                    mDeviceTypeConfigBean == null ? "" : mDeviceTypeConfigBean.getHelpUrl());
        }
    }

    protected abstract void gotoNextActivity();

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here keeps the frame animation from running while the page is not in the
        // foreground.
        if(mStatusLightAnimation != null && mStatusLightAnimation.isRunning()) {
            mStatusLightAnimation.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isRunning check avoids restarting an animation the handler has just started.
        if(mStatusLightAnimation != null && !mStatusLightAnimation.isRunning()) {
            mStatusLightAnimation.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The worker thread checks this field before posting, so clearing it stops late messages
        // after destruction.
        mHandler = null;
        if(mStatusLightAnimation != null && mStatusLightAnimation.isRunning()) {
            mStatusLightAnimation.stop();
        }
    }
}

/*
 * Full-screen viewer for a message's media, launched with a URL and a media type name from
 * `getVideoActivity`. `initData` picks the mode: for a picture it shows a zoomable
 * `PhotoDraweeView` loaded through Fresco, and for anything else it shows `SuperVideoPlayer` and
 * starts playback at once. The player callback and `onConfigurationChanged` together handle
 * switching between portrait and landscape, resizing the player and toggling the fullscreen window
 * flag. `hasFocus` is kept so a single tap on the picture only closes the page while the window
 * has focus.
 */
package com.tuya.smart.personal.base.activity.message;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.message.photodraweeview.PhotoDraweeView;
import com.tuya.smart.personal.base.activity.message.photodraweeview.SingleClickListener;
import com.tuya.smart.personal.base.bean.MediaType;
import com.syteno.stencil.base.activity.BaseActivity;

import unnamed.ResourceUtils;
import unnamed.ViewVisibilityUtil;

public class VideoActivity extends BaseActivity implements View.OnClickListener, SingleClickListener {
    private static final String TAG = "VideoActivity";
    public static final String MESSAGE_MEDIA_URL = "message_media_url";
    public static final String MESSAGE_MEDIA_TYPE = "message_media_type";

    private static final float PLAYER_HEIGHT_DIP = 200.0f;
    private static final float PIC_ASPECT_RATIO = 0.5f;
    private SuperVideoPlayer mSuperVideoPlayer;
    private View mPlayBtnView;
    private PhotoDraweeView mIvPic;
    private String mUriString;
    /**
     * Updated in `onWindowFocusChanged` and read only by `onSingleClickListener`.
     */
    private boolean hasFocus;

    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void a() {//点击关闭按钮或者播放完毕
            // Stops the player, brings back the play button so the user can start again, and drops
            // any landscape request.
            mSuperVideoPlayer.close();
            mPlayBtnView.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            resetPageToPortrait();
        }

        @Override
        public void b() {//播放window模式切换
            // Flips the requested orientation each call: landscape becomes portrait with the
            // SHRINK page type, anything else becomes landscape with EXPAND.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void c() {
        }
    };

    /**
     * The type is passed as its enum `name()`, which `initData` compares against
     * `MediaType.PIC.name()`.
     */
    public static Intent getVideoActivity(String url, MediaType type, Context context) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(VideoActivity.MESSAGE_MEDIA_URL, url);
        intent.putExtra(VideoActivity.MESSAGE_MEDIA_TYPE, type.name());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_message_vedio);
        initView();
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.hasFocus = hasFocus;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    private void initView() {
        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.video_player_item_1);
        mPlayBtnView = findViewById(R.id.play_btn);
        mPlayBtnView.setOnClickListener(this);
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
        mIvPic = (PhotoDraweeView) findViewById(R.id.iv_pic);
        mIvPic.setSingleClickListener(this);
    }

    private void initData() {
        mUriString = getIntent().getStringExtra(MESSAGE_MEDIA_URL);
        String type = getIntent().getStringExtra(MESSAGE_MEDIA_TYPE);
        // Only an exact "PIC" name selects picture mode. A missing or different type takes the
        // video branch and starts playing immediately.
        if (MediaType.PIC.name().equals(type)) {
            ViewVisibilityUtil.hide(mSuperVideoPlayer);
            ViewVisibilityUtil.hide(mPlayBtnView);
            ViewVisibilityUtil.show(mIvPic);
            WindowManager dm = getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            dm.getDefaultDisplay().getMetrics(outMetrics);
            // With an empty or null URL no image is requested and the picture view stays blank.
            // The aspect ratio is set before loading starts.
            if (!TextUtils.isEmpty(mUriString)) {
                mIvPic.setAspectRatio(PIC_ASPECT_RATIO);
                showPic(mUriString);
            }
        } else {
            ViewVisibilityUtil.show(mSuperVideoPlayer);
            ViewVisibilityUtil.show(mPlayBtnView);
            ViewVisibilityUtil.hide(mIvPic);
            playVideo();
        }
    }

    private void showPic(String mUriString) {
        DraweeController controller;
        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        pipelineDraweeControllerBuilder.setUri(mUriString);
        // Passing the old controller lets the builder reuse the view's existing controller.
        pipelineDraweeControllerBuilder.setOldController(mIvPic.getController());
        pipelineDraweeControllerBuilder.setControllerListener(new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object o, Animatable animatable) {
                updatePicSize(id, (ImageInfo) o, animatable);
            }

            public void updatePicSize(String id,
                                      ImageInfo imageInfo,
                                      Animatable animatable) {
                // Calls the base listener first. It then resizes the view to the decoded image's
                // width and height, skipping this when no image info arrived.
                super.onFinalImageSet(id, imageInfo, animatable);
                if (imageInfo == null || null == mIvPic) {
                    return;
                }
                mIvPic.update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        });
        controller = pipelineDraweeControllerBuilder.build();
        mIvPic.setController(controller);
    }

    /**
     * Only the play button is registered with this listener, so any click here restarts playback.
     */
    @Override
    public void onClick(View view) {
        playVideo();
    }

    private void playVideo() {
        mPlayBtnView.setVisibility(View.GONE);
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        // The controller is kept on screen instead of hiding automatically, and the video is
        // loaded from the position 0.
        mSuperVideoPlayer.setAutoHideController(false);
        Uri uri = Uri.parse(mUriString);
        mSuperVideoPlayer.loadAndPlay(uri, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mSuperVideoPlayer == null) {
            return;
        }
        // The orientation is read from the current resources rather than from `newConfig`. In
        // landscape the player gets fullscreen, and its height and width take the two
        // `ResourceUtils` screen values crosswise.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().invalidate();
            float height = ResourceUtils.getScreenHeight(this);
            float width = ResourceUtils.getScreenWidth(this);
            mSuperVideoPlayer.getLayoutParams().height = (int) width;
            mSuperVideoPlayer.getLayoutParams().width = (int) height;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Portrait removes the fullscreen bit by editing the window attributes and also clears
            // `FLAG_LAYOUT_NO_LIMITS`. The player height goes back to `PLAYER_HEIGHT_DIP` (200
            // dip) converted by `ResourceUtils.getHeightInPixels`.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            float width = ResourceUtils.getScreenHeight(this);
            float height = ResourceUtils.getHeightInPixels(this, PLAYER_HEIGHT_DIP);
            mSuperVideoPlayer.getLayoutParams().height = (int) height;
            mSuperVideoPlayer.getLayoutParams().width = (int) width;
        }
    }

    private void resetPageToPortrait() {
        // Acts only when landscape was explicitly requested; otherwise the orientation and page
        // type are left unchanged.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    @Override
    public void onSingleClickListener() {
        // A tap while another window holds focus is ignored instead of closing the page.
        if (hasFocus) {
            onBackPressed();
        }
    }
}

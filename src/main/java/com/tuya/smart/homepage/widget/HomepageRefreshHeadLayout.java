/*
 * Pull-to-refresh header that drives a Lottie animation and hint text from the swipe layout's
 * callbacks. Below the pull threshold, the pull animation's progress follows the drag distance. On
 * release a looping refresh animation plays, and onComplete swaps in a one-shot done animation.
 * mStatus records whether a refresh started, so the done animation plays only once per pull.
 */
package com.tuya.smart.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tuya.smart.homepage.R;
import com.tuya.smart.uispecs.component.swipetoloadlayout.SwipeRefreshHeaderLayout;

public class HomepageRefreshHeadLayout extends SwipeRefreshHeaderLayout {
    private LottieAnimationView ivRefresh;
    private TextView tvRefresh;
    /**
     * Pull distance in pixels at which the header switches to the release hint and the full
     * animation range.
     */
    private int mHeaderHeight;
    private int mStatus = STATUS_INIT;
    private static final int STATUS_INIT = 0;
    private static final int STATUS_START = 1;
    private static final int STATUS_CONMPLETE = 2;
    private static final String ANI_REFRESH = "homepage_ani_refresh_refresh.json";
    private static final String ANI_PULL = "homepage_ani_refresh_pull.json";
    private static final String ANI_DONE = "homepage_ani_refresh_done.json";

    public HomepageRefreshHeadLayout(Context context) {
        super(context);
        init();
    }

    public HomepageRefreshHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomepageRefreshHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.homepage_refresh_pull_offset);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivRefresh = (LottieAnimationView) findViewById(R.id.iv_load);
        tvRefresh = (TextView) findViewById(R.id.tvRefresh);
        ivRefresh.setAnimation(ANI_PULL);
        ivRefresh.loop(true);
    }

    /**
     * Stops the current animation before swapping in the new asset and loop flag, then plays it
     * from the start.
     */
    private void startAni(String assetName, boolean loop) {
        ivRefresh.cancelAnimation();
        ivRefresh.setAnimation(assetName);
        ivRefresh.loop(loop);
        ivRefresh.playAnimation();
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        if (!isComplete) {
            if (y >= mHeaderHeight) {
                tvRefresh.setText(com.syteno.stencil.R.string.ty_home_tip_refresh_start);
                ivRefresh.setMinAndMaxProgress(0f, 1f);
            } else if (y < mHeaderHeight) {
                tvRefresh.setText(com.syteno.stencil.R.string.ty_home_tip_refresh_release);
                // Limits playback to a slice one pixel wide, so the shown frame tracks the finger.
                // For example, with mHeaderHeight 200 and y 50, the range is 0.245 to 0.25.
                ivRefresh.setMinAndMaxProgress((y - 1) * 1.0f / mHeaderHeight, y * 1.0f / mHeaderHeight);
                ivRefresh.resumeAnimation();
            }
        }
    }

    @Override
    public void onRefresh() {
        Log.d("refreshhead", "onRefresh()");
        tvRefresh.setText(com.syteno.stencil.R.string.ty_home_tip_refreshing);
    }

    @Override
    public void onPrepare() {
        Log.d("refreshhead", "onPrepare()");
        startAni(ANI_PULL, false);
        // Marks a refresh as started, which isUpdating reports and onComplete requires.
        mStatus = STATUS_START;
    }

    @Override
    public void onRelease() {
        Log.d("refreshhead", "onRelease()");
        tvRefresh.setText(com.syteno.stencil.R.string.ty_home_tip_refreshing);
        startAni(ANI_REFRESH, true);
    }

    public boolean isUpdating() {
        return mStatus == STATUS_START;
    }

    @Override
    public void onComplete() {
        Log.d("refreshhead", "onComplete() " + mStatus);
        // Acts only once after each onPrepare, since it moves mStatus to complete. A second
        // onComplete leaves the text and animation alone.
        if (mStatus == STATUS_START) {
            tvRefresh.setText(com.syteno.stencil.R.string.ty_home_tip_refresh_over);
            startAni(ANI_DONE, false);
            mStatus = STATUS_CONMPLETE;
        }
    }

    @Override
    public void onReset() {

    }
}

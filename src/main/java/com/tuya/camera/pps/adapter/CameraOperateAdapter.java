/*
 * Provides a two-page pager of camera control buttons, with page 0 for live preview and page 1 for
 * playback, and both pages share one click listener that reports to an OnCameraOperateListener.
 * instantiateItem inflates a page and keeps its buttons in fields. The setBt*Status methods later
 * restyle those buttons through setBtStatus, choosing the preview or playback copy by mMode, which
 * setMode sets. The status setters work only once the matching page has been instantiated, because
 * the button fields stay null until then. Click events for data, mute, record and snap carry
 * mMode, while play and talkback carry none.
 */
package com.tuya.camera.pps.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.tuya.camera.R;

public class CameraOperateAdapter extends PagerAdapter {


    /**
     * Created once from the constructor's context and used for both page layouts.
     */
    private final LayoutInflater mLayoutInflater;

    private Button mBtTalkBack;
    private Button mBtbackData;
    private Button mBtPreviewSnap;
    private Button mBtPreviewRecord;
    private Button mBtBackSnap;
    private Button mBtPreviewMutu;
    private Button mBtBackRecord;
    private Button mBtBackPlay;
    private Button mBtBackMute;
    private Context mContext;


    public static final int BT_STATUS_NORMAL = 1;
    public static final int BT_STATUS_SELECTED = 2;
    /**
     * These three are the only states setBtStatus and setImageViewStatus handle; with no default
     * branch, any other value leaves the view unchanged.
     */
    public static final int BT_STATUS_UNENABLE = 0;

    public static final int MODE_MONITOR = 0;
    public static final int MODE_RECORD = 1;
    /**
     * Starts as MODE_MONITOR. It picks which page's buttons the status setters touch and is passed
     * along with most click events.
     */
    private int mMode = MODE_MONITOR;
    private OnCameraOperateListener mOnView;

    public CameraOperateAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnCameraOperateListener(OnCameraOperateListener onView) {
        mOnView = onView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View curItem;
        // getCount is 2, so positions are 0 and 1, and any position other than 0 inflates the
        // playback layout.
        if (position == 0) {
            curItem = mLayoutInflater.inflate(R.layout.camera_pps_operate_monitor_layout, container, false);
            Button btData = (Button) curItem.findViewById(R.id.bt_camera_data);
            // The preview page's data button is disabled and given no listener; only the playback
            // page's data button is stored and clickable.
            btData.setEnabled(false);
            mBtPreviewSnap = (Button) curItem.findViewById(R.id.bt_camera_snap_screen);
            mBtPreviewSnap.setOnClickListener(mOnClickListener);
            mBtPreviewRecord = (Button) curItem.findViewById(R.id.bt_camera_record_screen);
            mBtPreviewRecord.setOnClickListener(mOnClickListener);
            mBtTalkBack = (Button) curItem.findViewById(R.id.bt_camera_talkback);
            mBtTalkBack.setOnClickListener(mOnClickListener);
            mBtPreviewMutu = (Button) curItem.findViewById(R.id.bt_camera_mute_screen);
            mBtPreviewMutu.setOnClickListener(mOnClickListener);
        } else {
            curItem = mLayoutInflater.inflate(R.layout.camera_pps_operate_relay_layout, container, false);
            mBtbackData = (Button) curItem.findViewById(R.id.bt_camera_data);
            mBtbackData.setOnClickListener(mOnClickListener);
            mBtBackSnap = (Button) curItem.findViewById(R.id.bt_camera_snap_screen);
            mBtBackSnap.setOnClickListener(mOnClickListener);
            mBtBackRecord = (Button) curItem.findViewById(R.id.bt_camera_record_screen);
            mBtBackRecord.setOnClickListener(mOnClickListener);
            mBtBackPlay = (Button) curItem.findViewById(R.id.bt_camera_play);
            mBtBackPlay.setOnClickListener(mOnClickListener);
            mBtBackMute = (Button) curItem.findViewById(R.id.bt_camera_mute_screen);
            mBtBackMute.setOnClickListener(mOnClickListener);
        }
        // The page view is its own key, which matches the identity check in isViewFromObject.
        container.addView(curItem);
        return curItem;
    }

    /**
     * Nothing is removed here, so pages stay attached to the container and the button fields keep
     * pointing at the same views.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? mContext.getString(R.string.pps_preview) : mContext.getString(R.string.pps_flashback);
    }

    /**
     * Dispatch is by view id, and the snap, record, mute and data ids occur in both layouts, so
     * one page is told from the other only through mMode. Every branch does nothing when no
     * listener is set.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.bt_camera_data) {
                if (mOnView!=null){
                    mOnView.onDataClick(mMode);
                }
            } else if (view.getId() == R.id.bt_camera_mute_screen) {
                if (mOnView!=null){
                    mOnView.onMuteClick(mMode);
                }
            } else if (view.getId() == R.id.bt_camera_play) {
                if (mOnView!=null){
                    mOnView.onPlayClick();
                }
            } else if (view.getId() == R.id.bt_camera_record_screen) {
                if (mOnView!=null){
                    mOnView.onRecordingClick(mMode);
                }
            } else if (view.getId() == R.id.bt_camera_snap_screen) {
                if (mOnView!=null){
                    mOnView.onSnapClick(mMode);
                }
            } else if (view.getId() == R.id.bt_camera_talkback) {
                if (mOnView!=null){
                    mOnView.onTalkBackClick();
                }
            }
        }
    };



    /**
     * NORMAL gives enabled and unselected, SELECTED gives enabled and selected, and UNENABLE gives
     * disabled and unselected.
     */
    public static void setBtStatus(Button bt, int status) {
        switch (status) {
            case BT_STATUS_NORMAL:
                bt.setEnabled(true);
                bt.setSelected(false);
                break;
            case BT_STATUS_SELECTED:
                bt.setEnabled(true);
                bt.setSelected(true);
                break;
            case BT_STATUS_UNENABLE:
                bt.setEnabled(false);
                bt.setSelected(false);
                break;
        }
    }
    /**
     * Uses the same state mapping as setBtStatus, applied to an ImageView.
     */
    public static void setImageViewStatus(ImageView bt, int status) {
        switch (status) {
            case BT_STATUS_NORMAL:
                bt.setEnabled(true);
                bt.setSelected(false);
                break;
            case BT_STATUS_SELECTED:
                bt.setEnabled(true);
                bt.setSelected(true);
                break;
            case BT_STATUS_UNENABLE:
                bt.setEnabled(false);
                bt.setSelected(false);
                break;
        }
    }

    public void setMode(int mode){
        mMode = mode;
    }

    /**
     * For example, with mMode MODE_RECORD and status BT_STATUS_SELECTED, the playback page's
     * record button becomes enabled and selected.
     */
    public void setBtRecordStatus(int status) {
        if (mMode==MODE_MONITOR){
            setBtStatus(mBtPreviewRecord, status);
        }else{
            setBtStatus(mBtBackRecord, status);
        }
    }

    /**
     * The play button exists only on the playback page, so mMode is not checked.
     */
    public void setBtPlayStatus(int status) {
            setBtStatus(mBtBackPlay, status);
    }

    public void setBtMuteStatus(int status) {
        if (mMode==MODE_MONITOR){
            setBtStatus(mBtPreviewMutu, status);
        }else{
            setBtStatus(mBtBackMute, status);
        }
    }

    public void setBtSnapStatus(int status) {
        if (mMode==MODE_MONITOR){
            setBtStatus(mBtPreviewSnap, status);
        }else{
            setBtStatus(mBtBackSnap, status);
        }
    }

    /**
     * Talkback exists only on the preview page, so mMode is not checked here.
     */
    public void setBtTalkbackStatus(int status) {
        setBtStatus(mBtTalkBack, status);
    }

    /**
     * This always targets the playback page's data button, whatever mMode is.
     */
    public void setBtDataStatus(int status) {
        setBtStatus(mBtbackData, status);
    }

    public interface OnCameraOperateListener {
        void onDataClick(int mMode);
        void onMuteClick(int mMode);
        void onPlayClick();
        void onRecordingClick(int mMode);
        void onSnapClick(int mMode);
        void onTalkBackClick();
    }

}

/*
 * Lets the user pick a doorbell chime type (mechanical, digital or none) and adjust a run time,
 * acting as a thin view over SettingChimePresenter. Taps on the three row layouts and on the plus
 * and minus icons go to the presenter. The ISettingChimeView methods give the presenter a way to
 * show or hide the run-time row, set the time text, swap the icons and close the page. Back
 * navigation, from the toolbar arrow or the hardware key, goes through the presenter's setFinal
 * rather than finishing directly.
 */
package com.tuya.smart.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.mode.ChimeMode;
import com.tuya.smart.camera.presenter.SettingChimePresenter;
import com.tuya.smart.camera.view.ISettingChimeView;

public class SettingBellChimeActivity extends BaseCameraActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ISettingChimeView {
    private static final String TAG = "BellChimeActivity";
    private AppCompatCheckBox cbMechanical;
    private AppCompatCheckBox cbDigital;
    private AppCompatCheckBox cbWithout;
    private SettingChimePresenter mChimePresenter;
    private RelativeLayout rlRunTimeSetting;
    private ImageView ivAdd;
    private ImageView ivMinus;
    private TextView tvRunTIme;
    private LinearLayout mLvMachianelLayout;
    private LinearLayout mDiagitalLayout;
    private LinearLayout mWithoutLayout;

    /**
     * Builds an intent for this screen that carries the device id under "extra_camera_uuid"; the
     * caller must start it.
     */
    public static Intent gotoSettingBellChimeActivity(String mQRPregnantDevId, Context context) {
        Intent intent = new Intent(context, SettingBellChimeActivity.class);
        intent.putExtra("extra_camera_uuid", mQRPregnantDevId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_bell_chime);
        // initPresenter runs first so mChimePresenter exists before initView attaches listeners
        // that call into it.
        initPresenter();
        initView();
        initToolbar();
    }

    private void initPresenter() {
        mChimePresenter = new SettingChimePresenter(this, mDevId, this);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_panel_setting_chime);
        // The toolbar arrow calls setFinal rather than finish, as onBackPressed does; in this
        // class the activity finishes only in closePage.
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChimePresenter.setFinal();
            }
        });
    }

    private void initView() {
        cbMechanical = (AppCompatCheckBox) findViewById(R.id.cb_mechanical);
        cbDigital = (AppCompatCheckBox) findViewById(R.id.cb_digital);
        cbWithout = (AppCompatCheckBox) findViewById(R.id.cb_without);
        rlRunTimeSetting = (RelativeLayout) findViewById(R.id.rl_chime_run_time);
        ivAdd = (ImageView) findViewById(R.id.iv_add_time);
        ivMinus = (ImageView) findViewById(R.id.iv_minus_time);
        tvRunTIme = (TextView) findViewById(R.id.tv_run_time);
        mLvMachianelLayout = (LinearLayout) findViewById(R.id.lv_mechanical);
        mDiagitalLayout = (LinearLayout) findViewById(R.id.lv_digital);
        mWithoutLayout = (LinearLayout) findViewById(R.id.lv_without);
        // Changes to the checkboxes reach the presenter through onCheckedChanged, including
        // changes made in code by setMode and resetCheckBoxAndButton.
        cbMechanical.setOnCheckedChangeListener(this);
        cbDigital.setOnCheckedChangeListener(this);
        cbWithout.setOnCheckedChangeListener(this);
        ivAdd.setOnClickListener(this);
        ivMinus.setOnClickListener(this);
        mLvMachianelLayout.setOnClickListener(this);
        mDiagitalLayout.setOnClickListener(this);
        mWithoutLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each row acts as a toggle. Tapping a row whose box is unchecked selects that mode and
        // checks only its box; tapping a row whose box is already checked sends NONE and clears
        // all three. For example, with Digital checked, tapping the Digital row calls
        // selectType(NONE) and leaves nothing checked.
        if (R.id.lv_mechanical == v.getId()) {
            if (!cbMechanical.isChecked()) {
                mChimePresenter.selectType(ChimeMode.MECHIANEL);
                setMode(ChimeMode.MECHIANEL);
            } else {
                mChimePresenter.selectType(ChimeMode.NONE);
                resetCheckBoxAndButton();
            }
        } else if (R.id.lv_digital == v.getId()) {
            if (!cbDigital.isChecked()) {
                mChimePresenter.selectType(ChimeMode.DIGITAL);
                setMode(ChimeMode.DIGITAL);
            } else {
                mChimePresenter.selectType(ChimeMode.NONE);
                resetCheckBoxAndButton();
            }
        } else if (R.id.lv_without == v.getId()) {
            if (!cbWithout.isChecked()) {
                mChimePresenter.selectType(ChimeMode.WITHOUT);
                setMode(ChimeMode.WITHOUT);
            } else {
                mChimePresenter.selectType(ChimeMode.NONE);
                resetCheckBoxAndButton();
            }
        } else if (R.id.iv_minus_time == v.getId()) {
            mChimePresenter.minusRunTime();
        } else if (R.id.iv_add_time == v.getId()) {
            mChimePresenter.addRunTime();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // init runs on every resume rather than once, so the presenter is called again each time
        // the screen returns to the foreground.
        mChimePresenter.init();
    }

    /**
     * Checks only the given mode's box, unchecks the other two and sets all three text colours to
     * white. NONE matches no case and leaves the boxes as they are, and a null argument throws
     * NullPointerException at the switch.
     */
    public void setMode(ChimeMode selected) {
        switch (selected) {
            case MECHIANEL:
                cbMechanical.setChecked(true);
                cbMechanical.setTextColor(getResources().getColor(R.color.white));
                cbDigital.setChecked(false);
                cbDigital.setTextColor(getResources().getColor(R.color.white));
                cbWithout.setChecked(false);
                cbWithout.setTextColor(getResources().getColor(R.color.white));
                break;
            case DIGITAL:
                cbDigital.setChecked(true);
                cbDigital.setTextColor(getResources().getColor(R.color.white));
                cbMechanical.setChecked(false);
                cbMechanical.setTextColor(getResources().getColor(R.color.white));
                cbWithout.setChecked(false);
                cbWithout.setTextColor(getResources().getColor(R.color.white));
                break;
            case WITHOUT:
                cbWithout.setChecked(true);
                cbWithout.setTextColor(getResources().getColor(R.color.white));
                cbMechanical.setChecked(false);
                cbMechanical.setTextColor(getResources().getColor(R.color.white));
                cbDigital.setChecked(false);
                cbDigital.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Clears all three boxes, which is how ChimeMode.NONE is shown; each setChecked(false) that
     * changes a box's state also reaches the presenter through onCheckedChanged.
     */
    public void resetCheckBoxAndButton() {
        cbDigital.setChecked(false);
        cbMechanical.setChecked(false);
        cbWithout.setChecked(false);
        cbMechanical.setTextColor(getResources().getColor(R.color.white));
        cbWithout.setTextColor(getResources().getColor(R.color.white));
        cbDigital.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Passes on the button that changed and its new state, whether the change came from a tap
        // or from code.
        mChimePresenter.doSomething(buttonView, isChecked);
    }

    @Override
    public void displayRunTime(boolean isDisplay) {
        // GONE rather than INVISIBLE, so the hidden run-time row takes up no space in the layout.
        if (isDisplay) {
            rlRunTimeSetting.setVisibility(View.VISIBLE);
        } else {
            rlRunTimeSetting.setVisibility(View.GONE);
        }
    }

    @Override
    public void displayFinish(boolean isDisplay) {
    }

    @Override
    public void setRunTime(int runTime) {
        // Shows the number directly followed by the ipc_chime_run_time string, with no separator
        // added here: a run time of 5 shows as "5" then that text.
        tvRunTIme.setText(String.valueOf(runTime)+String.format(getResources().getString(R.string.ipc_chime_run_time)));
    }

    @Override
    public void addEnable(boolean enable) {
        // The enabled state is shown only by swapping the icon image; the click listener stays
        // attached, so taps still reach addRunTime while the icon shows as disabled.
        if (enable) {
            ivAdd.setImageResource(R.drawable.camera_chime_minutes_add);
        } else {
            ivAdd.setImageResource(R.drawable.camera_chime_add_cannot);
        }
    }

    @Override
    public void minusEnable(boolean enable) {
        // As with addEnable, only the image changes, and minusRunTime is still called on tap.
        if (enable) {
            ivMinus.setImageResource(R.drawable.camera_chime_minutes_minus);
        } else {
            ivMinus.setImageResource(R.drawable.camera_chime_minus_cannot);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key does not finish the activity by
        // itself.
        mChimePresenter.setFinal();
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    protected String getPageName() {
        // Reports TAG, "BellChimeActivity", as the page name, not the class name.
        return TAG;
    }
}

/*
 * Drives a Mist template page where the user enters a phone number or an email to get a
 * verification code. Template events hand in the error text, title, input, clear icon and next
 * button views, which are stored in fields. onChange and onNextButtonView keep mUpdateState's
 * username and isNext flag in step and restyle the button. onNext sends a phone or email code
 * through RegisterPresenter. The presenter replies via modelResult: id 12 opens
 * VerificationCodeInputActivity with the map onNext built, and id 13 shows the error. Country
 * choices come back through setCountryInfo.
 */
package com.tuya.smart.login.base.controller.style2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.node.button.MistButton;
import com.tuya.android.mist.flex.node.textfield.MistTextFieldView;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.activity.VerificationCodeInputActivity;
import com.tuya.smart.login.base.view.IAccountInputView;
import com.tuya.smart.login.base.view.ILoginHelperView;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.InputShakeHelper;
import unnamed.KeyboardHelper;
import unnamed.PhoneNumberChecker;
import unnamed.RegisterPresenter;

/**
 * 账号输入控制器
 */
public class AccountInputController extends ItemController implements IAccountInputView, ILoginHelperView {

    private static final String TAG = "AccountInputController";

    private TextView tvErrorMsg;

    private TextView tvTitle;

    private TextView editUserName;

    private ImageView mClearImg;

    /**
     * 0 for input that Long.valueOf parses, 1 for an email, -1 otherwise; set by checkType and
     * onChange.
     */
    private int mLoginType;

    /** What the code is for (VerificationCodeInputActivity's modes): the template data's, else 1 (a new password). */
    private int mMode = 1;

    /**
     * Extras for the verification-code screen. onNext builds it and gotoVertifyCodeActivity reads
     * it, so it must be built before modelResult gets id 12.
     */
    Map obj;

    private RegisterPresenter mPresenter;
    protected Context mContext;
    protected Activity mActivity;
    private MistButton mButtonView;
    /**
     * State pushed to the template: title, username, isNext, countryCode, countryName and
     * errorMsg.
     */
    private Map mUpdateState = new HashMap();
    String title;
    private float shouldEnableAlpha = 1.0f;
    private float shouldDisableAlpha = 0.6f;


    public AccountInputController(MistItem item) {
        super(item);
        // The Mist context is cast to Activity for the presenter, which reports back through this
        // view's callbacks.
        mPresenter = new RegisterPresenter((Activity) item.getMistContext().context, this);
        mContext = item.getMistContext().context;
        if(mContext instanceof Activity) {
            mActivity = (Activity) mContext;
        }
    }

    @Override
    public TemplateObject initialState() {
        L.i(TAG, "initialState");
        TemplateObject templateState = new TemplateObject();
        title = mActivity.getIntent().getStringExtra("_title_");
        if (title != null) {
            mUpdateState.put("title", title);
        }
        // This local map hides the obj field, which stays untouched here. A missing
        // _template_data_ makes it null; the exception from obj.get is caught below, so the state
        // then holds at most the title.
        Map obj = (Map) mActivity.getIntent().getSerializableExtra("_template_data_");
        try {
            String username = (String) obj.get("username");

            mUpdateState.put("username", username);
            // isNext starts true for any template data, before the username is checked.
            mUpdateState.put("isNext", true);
            String countryCode = (String) obj.get("countryCode");
            String countryName = (String) obj.get("countryName");
            if (obj.get("mode") instanceof Integer) {
                mMode = (Integer) obj.get("mode");
            }
            // Country name and code are stored and given to the presenter only when a code is
            // present.
            if (countryCode != null) {
                mUpdateState.put("countryCode", countryCode);
                mUpdateState.put("countryName", countryName);
                mPresenter.setCountryName(countryName);
                mPresenter.setCountryCode(countryCode);
            }

            checkType(username);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mUpdateState != null) {
            templateState.putAll(mUpdateState);
        }
        return templateState;
    }

    public void onChange(NodeEvent event, Object paramObject) {
        if ((event.view == null) || !(event.view instanceof MistTextFieldView))
            return;
        clearErrorMsg();
        MistTextFieldView editText = (MistTextFieldView) event.view;
        String text = editText.getText().toString();

        boolean isNext = true;
        if (mUpdateState.get("isNext") != null) {
            isNext = (Boolean) mUpdateState.get("isNext");
        }
        mUpdateState.put("username", text);
        // Non-empty text shows the clear icon; emptying the field hides it.
        if (!TextUtils.isEmpty(text)) {
            checkType(text);
            mClearImg.setVisibility(View.VISIBLE);
        } else {
            mClearImg.setVisibility(View.GONE);
        }
        String username = (String) mUpdateState.get("username");
        boolean phoneNumber = false;
        if (TextUtils.isEmpty(username)) {
            phoneNumber = false;
        } else if (ValidatorUtil.isEmail(username)) {
            mLoginType = 1;
            phoneNumber = true;
        } else {
            try {
                Long.valueOf(username);
                mLoginType = 0;
                phoneNumber = true;
            } catch (Exception e) {
                mLoginType = -1;
                phoneNumber = false;
            }
        }
        mUpdateState.put("isNext", phoneNumber);
        // Needs onNextButtonView to have stored mButtonView first. Enabled gives a blue background
        // with white text; disabled gives a grey background with 0xff999999 text.
        mButtonView.setBackgroundResource((Boolean) mUpdateState.get("isNext") ? R.drawable.login_bg_dark_blue_style2 : R.drawable.login_bg_dark_disable_style2);
        SpannableStringBuilder ssb = new SpannableStringBuilder(
                mButtonView.getText());
        // The span covers the whole label, and the text color and link color get the same value.
        ssb.setSpan(new TextAppearanceSpan(null, 0, 0, ColorStateList.valueOf((Boolean) mUpdateState.get("isNext") ? 0xffffffff : 0xff999999),
                        ColorStateList.valueOf((Boolean) mUpdateState.get("isNext") ? 0xffffffff : 0xff999999)),
                0, mButtonView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mButtonView.setText(ssb);
    }

    /**
     * Same typing rule as onChange, but isNext is left as it is.
     */
    public void checkType(String username) {
        if (ValidatorUtil.isEmail(username)) {
            mLoginType = 1;
        } else {
            try {
                Long.valueOf(username);
                mLoginType = 0;
            } catch (Exception e) {
                mLoginType = -1;
            }
        }
    }

    public void selectCountryCode(NodeEvent event, Object paramObject) {
        mPresenter.selectCountry();
    }

    public void onNextButtonView(NodeEvent event, Object paramObject) {
        // This event also hands in the button view, which onChange and later restyling depend on.
        if (event.view != null)
            mButtonView = (MistButton) event.view;
        boolean phoneNumber = false;
        String username = (String) mUpdateState.get("username");
        if (TextUtils.isEmpty(username)) {
            phoneNumber = false;
        } else if (PhoneNumberChecker.isPhoneNumber(username) || ValidatorUtil.isEmail(username)) {
            phoneNumber = true;
        } else {
            phoneNumber = false;
        }
        mUpdateState.put("isNext", phoneNumber);
        mButtonView.setBackgroundResource((Boolean) mUpdateState.get("isNext") ? R.drawable.login_bg_dark_blue_style2 : R.drawable.login_bg_dark_disable_style2);
        SpannableStringBuilder ssb = new SpannableStringBuilder(
                mButtonView.getText());
        ssb.setSpan(new TextAppearanceSpan(null, 0, 0, ColorStateList.valueOf((Boolean) mUpdateState.get("isNext") ? 0xffffffff : 0xff999999),
                        ColorStateList.valueOf((Boolean) mUpdateState.get("isNext") ? 0xffffffff : 0xff999999)),
                0, mButtonView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mButtonView.setText(ssb);
    }


    public void onNext(NodeEvent event, Object paramObject) {
        KeyboardHelper.hide(mActivity);

        // A missing isNext counts as false, and then nothing is sent.
        Boolean isNext = (Boolean) mUpdateState.get("isNext");
        if (isNext == null) {
            isNext = false;
        }
        if (isNext) {
            String countryCode = (String) mUpdateState.get("countryCode");
            String username = (String) mUpdateState.get("username");
            // Only type 0 is stored as phone; types 1 and -1 both take the mail branch here and in
            // the send below.
            if (mLoginType == 0) {
                PreferencesGlobalUtil.set("platform_key", "platform_phone");
            } else {
                PreferencesGlobalUtil.set("platform_key", "platform_mail");
            }

            obj = new HashMap();
            obj.put("title", mContext.getString(R.string.ty_input_validate_code));
            obj.put("username", mUpdateState.get("username"));
            obj.put("countryCode", mUpdateState.get("countryCode"));
            obj.put("mode", mMode);
            // isPhoneType is false only for email type 1.
            obj.put("isPhoneType", mLoginType == 1 ? false : true);
            if (mLoginType == 0) {
                mPresenter.sendPhoneCode(countryCode, username, 3);
            } else {
                mPresenter.sendEmailCode(countryCode, username, 3);
            }
        }
    }

    @Override
    public void initCountryForSocialLogin(String currentCountry) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Called from the hosting activity's onActivityResult, such as ForgetPasswordActivity's,
        // and handed on to the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void setCountryInfo(String countryName, String countryNum, String flagUrl, boolean isInit) {
        mUpdateState.put("countryName", countryName);
        mUpdateState.put("countryCode", countryNum);
        // During the initial country setup the template is not refreshed; later choices push the
        // whole state map.
        if(!isInit){
            updateState(mUpdateState);
        }
    }

    public String getAccount() {
        return (String) mUpdateState.get("username");
    }

    public int getMode() {
        return 1;
    }

    @Override
    public void gotoVertifyCodeActivity() {
        Intent intent = new Intent(mActivity, VerificationCodeInputActivity.class);
        intent.putExtra("obj", (Serializable) obj);
        ActivityUtils.startActivity(mActivity, intent, 0, false);
    }

    @Override
    public void modelResult(int id, Result result) {
        switch (id) {
            // Id 12 opens the code screen with the map built in onNext, id 13 shows the result's
            // error, and any other id is ignored.
            case 12:
                gotoVertifyCodeActivity();
                break;
            case 13:
                setErrorMsg(result.getError(), true);
                break;
        }
    }

    public void setErrorMsg(String msg, boolean isShake) {
        tvErrorMsg.setText(msg);
        InputShakeHelper.shake(editUserName);

    }

    public void clearErrorMsg() {
        tvErrorMsg.setText("");
        // errorMsg is cleared only in the map; it reaches the template with the next updateState.
        mUpdateState.put("errorMsg", "");
    }

    public void stop() {

    }

    public void tvErrorMsg(NodeEvent event, Object paramObject) {
        if (event.view == null)
            return;
        L.i(TAG, "tvErrorMsg");
        // Stores the error view and styles it red at 13dp.
        tvErrorMsg = (TextView) event.view;
        tvErrorMsg.setTextColor(Color.parseColor("#FF3838"));
        tvErrorMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F);

    }



    public void onTvTitle(NodeEvent event, Object paramObject) {
        L.i(TAG, "onTvTitle");
        if (event.view == null)
            return;
        tvTitle = (TextView) event.view;
    }

    public void editUserName(NodeEvent event, Object paramObject) {
        L.i(TAG, "editUserName");
        if (event.view == null)
            return;
        L.i(TAG, "editUserName != null");
        editUserName = (TextView) event.view;
        editUserName.setTextColor(0xffffffff);
    }

    public void onLoginClear(NodeEvent event, Object paramObject) {
        if (event.view == null)
            return;
        // Stores the clear icon; its first visibility follows the username already held in state.
        mClearImg = (ImageView) event.view;
        String username = (String) mUpdateState.get("username");
        if (!TextUtils.isEmpty(username)) {
            mClearImg.setVisibility(View.VISIBLE);
        } else {
            mClearImg.setVisibility(View.GONE);
        }
    }



    public void clearUname(NodeEvent event, Object paramObject) {
        L.i("LoginController", "clearUname");
        // Pushes an empty username to the template; isNext is not recomputed here.
        mUpdateState.put("username", "");
        updateState(mUpdateState);
    }
}

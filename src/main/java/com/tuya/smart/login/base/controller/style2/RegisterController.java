/*
 * Runs a Mist-template screen where the user enters an account, either an email or an all-digit
 * phone number, and ticks an agreement checkbox before continuing to code verification. Template
 * events first bind views (button, clear icon, error label, text field), and then input and
 * checkbox events revalidate the account and restyle the next button. All screen values live in
 * the shared mUpdate map, which seeds initialState and is pushed back through updateState. onNext
 * copies the values into obj and asks RegisterPresenter to check the account, and the presenter
 * answers through modelResult. That answer either opens the verification screen or shows an error
 * and a login prompt.
 */
package com.tuya.smart.login.base.controller.style2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.node.button.MistButton;
import com.tuya.android.mist.flex.node.text.MistTextView;
import com.tuya.android.mist.flex.node.textfield.MistTextFieldView;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.activity.LoginRegisterActivity;
import com.tuya.smart.login.base.activity.VerificationCodeInputActivity;
import com.tuya.smart.login.base.bean.CommonConfigBean;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.IAccountInputView;
import com.tuya.smart.login.base.view.ILoginHelperView;
import com.tuya.smart.router.ActionBusiness;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.app.Wgine;
import com.syteno.stencil.utils.ActivityHashMap;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;
import com.syteno.stencil.utils.UmengHelper;
import com.syteno.stencil.utils.UrlParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionResponse;
import unnamed.AppConfigManager;
import unnamed.ClickableTextBuilder;
import unnamed.ConfigBusiness;
import unnamed.InputShakeHelper;
import unnamed.KeyboardHelper;
import unnamed.LoginActionBusiness;
import unnamed.MistRouter;
import unnamed.RegisterPresenter;
import unnamed.SocialResultHandler;

/**
 * Acts as the template's controller, whose public methods are called by name from template events,
 * and also as the account-input and login-helper view that the presenter calls back.
 */
public class RegisterController extends ItemController implements IAccountInputView, ILoginHelperView {
    /**
     * Request code for the social-login activity, which onActivityResult uses to pick out that
     * result from ones routed to the presenter.
     */
    private final static int REQUEST_SOCIAL_CODE = 11;
    private static String TAG = RegisterController.class.getSimpleName();
    public final static int MODE_REGISTER = 0;
    public final static int MODE_PASSWORD_FOUND = 1;
    /**
     * Picks the analytics event name in onNext and is forwarded in obj; nothing shown here sets it
     * to anything but MODE_REGISTER.
     */
    private int mMode = MODE_REGISTER;

    private Activity mActivity;
    private ImageView mClearImg;
    private MistTextView mMistTextView;
    private MistButton mRegisterButton;
    private TextView tvAgreement;
    private RegisterPresenter mPresenter;
    private ConfigBusiness mBusiness;
    private LoginActionBusiness mLoginBusiness;
    /**
     * Arguments for the verification screen, which onNext fills and gotoVertifyCodeActivity sends
     * whole as the "obj" extra, so onNext must run first.
     */
    Map obj = new HashMap();
    // 1 = email, 0 = phone number, -1 = invalid account
    private int loginType;
    private MistTextFieldView editUserName;
    private TextView tvErrorMsg;
    private TextView tvTitle;
    String title;
    /**
     * Shared screen state keyed by template names (username, isCheck, isEnable, countryCode,
     * social and others); every handler reads and writes it in place.
     */
    private Map mUpdate = new HashMap();
    private ImageView mCheckView;

    /**
     * mActivity stays null when the Mist context is not an Activity, yet the presenter is still
     * built with it and most handlers call through it.
     */
    public RegisterController(MistItem mistItem) {
        super(mistItem);
        if (mistItem.getMistContext().context instanceof Activity) {
            mActivity = (Activity) mistItem.getMistContext().context;
        }
        mPresenter = new RegisterPresenter(mActivity, this);
    }

    /**
     * Creates the login business used only by the privacy-link fallback in onTuyaAgreement.
     */
    public void onCreate(NodeEvent event, Object data) {
        mLoginBusiness = new LoginActionBusiness();
    }

    /**
     * Seeds the template with the defaults: button disabled, agreement ticked, empty username,
     * plus title and agreement text. Country fields added earlier by setCountryInfo stay in
     * mUpdate and are merged too.
     */
    @Override
    public TemplateObject initialState() {
        TemplateObject state = new TemplateObject();
        state.put("agreement", mActivity.getString(R.string.private_and_user_agreement));
        // The title comes from the launching intent's "_title_" extra and is null when absent.
        title = mActivity.getIntent().getStringExtra("_title_");
        mUpdate.put("title", title);
        String agree_one = mActivity.getString(R.string.ty_private_user_agree_tip) + " ";
        String agree_two = mActivity.getString(R.string.service_agreement);
        String agree_there = mActivity.getString(R.string.privacy);
        mUpdate.put("service_agreement", agree_one + agree_two + agree_there + "---------");
        mUpdate.put("isEnable", false);
        mUpdate.put("isCheck", true);
        // username must start as an empty string rather than null, because onChange and
        // onRegisterButtonView call methods on it.
        mUpdate.put("username", "");

        if (mUpdate != null && mUpdate.size() > 0) {
            state.putAll(mUpdate);
        }

        return state;
    }

    /**
     * Runs on each text-field change; data is a map whose "key" names the field. It needs
     * onLoginClear, onRegisterButtonView and tvErrorMsg to have bound mClearImg, mRegisterButton
     * and tvErrorMsg first.
     */
    public void onChange(NodeEvent nodeEvent, Object data) {
        if (data != null) {
            mMistTextView = (MistTextView) nodeEvent.view;
            // The IME listener is set again on every change; pressing Done only hides the keyboard
            // and consumes the action.
            mMistTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean defaultRet = false;
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        KeyboardHelper.hideKeyboard(mActivity);
                        defaultRet = true;
                    }
                    return defaultRet;
                }
            });
            // Any earlier server error is wiped as soon as the user edits.
            clearErrorMsg();
            String key = (String) ((Map) data).get("key");
            MistTextFieldView m = (MistTextFieldView) nodeEvent.view;
            String text = m.getText().toString();
            // Spaces are removed only from the username, so "138 0000" is stored as "1380000".
            if (key.equals("username")) {
                if (text.contains(" ")) {
                    text = text.replace(" ", "");
                }
            }

            mUpdate.put(key, text);

            // Validation always looks at the stored username, even when another field triggered
            // the change.
            String value = (String) mUpdate.get("username");

            boolean isEnable = true;

            // Classifies the account. Empty disables the button without touching loginType; an
            // email gives 1; anything Long.valueOf accepts gives 0. Any other text, or a digit
            // string too long for a long (20 digits or more), throws and gives -1.
            if (TextUtils.isEmpty(value)) {
                isEnable = false;
            } else if(ValidatorUtil.isEmail(value)) {
                loginType = 1;
            } else {
                try {
                    Long l = Long.valueOf(value);
                    loginType = 0;
                } catch (Exception e) {
                    isEnable = false;loginType = -1;
                }
            }

            // A missing isCheck counts as unticked, so the button stays disabled.
            Boolean check = (Boolean) mUpdate.get("isCheck");

            if (check == null) {
                check = false;
            }

            if (!check) {
                isEnable = false;
            }

            // The clear icon is shown only while there is text to clear.
            if (value.length() > 0) {
                mClearImg.setVisibility(View.VISIBLE);
            } else {
                mClearImg.setVisibility(View.GONE);
            }

            mUpdate.put("isEnable", isEnable);

            // The background follows isEnable, so the button only looks active when the account is
            // valid and the agreement ticked.
            mRegisterButton.setBackgroundResource(((Boolean) mUpdate.get("isEnable")) ? R.drawable.login_bg_dark_blue_style2 : R.drawable.login_bg_dark_disable_style2);

            SpannableStringBuilder styledText = new SpannableStringBuilder(mRegisterButton.getText());

            // Recolours the whole button label with one span, white when enabled and grey
            // (0xFF999999) when disabled, keeping it in step with the background.
            styledText.setSpan(new TextAppearanceSpan(null, 0, 0,
                    ColorStateList.valueOf(isEnable ? Color.WHITE : 0xFF999999),
                    ColorStateList.valueOf(isEnable ? Color.WHITE : 0xFF999999)), 0, mRegisterButton.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mRegisterButton.setText(styledText);
        }
    }

    /**
     * Does nothing but hide the keyboard unless the last validation left isEnable true.
     */
    public void onNext(NodeEvent nodeEvent, Object data) {
        KeyboardHelper.hideKeyboard(mActivity);
        Boolean bt = (Boolean) mUpdate.get("isEnable");
        if (bt == null) {
            bt = false;
        }
        if (bt) {
            String pageName = "";
            // Chooses the analytics event for the mode; an unknown mode leaves the name empty and
            // no event is sent.
            switch (mMode) {
                case MODE_REGISTER:
                    pageName = "event_reg_account_next";
                    break;
                case MODE_PASSWORD_FOUND:
                    pageName = "event_findkey_account_next";
                    break;
            }
            if (!TextUtils.isEmpty(pageName)) {
                UmengHelper.event(mActivity, pageName);
            }
            String username = (String) mUpdate.get("username");
            String countryName = (String) mUpdate.get("countryCode");
            obj.put("username", username);
            obj.put("countryCode", countryName);
            // Anything not classified as email is sent down the phone path, including loginType 0
            // and, if it were ever reached, -1.
            obj.put("isPhoneType", loginType != 1);
            obj.put("title", mActivity.getString(R.string.ty_input_validate_code));
            obj.put("mode", mMode);
            if (loginType != 1) {
                L.i(TAG, obj.toString());
                // The presenter's answer comes back asynchronously through modelResult or
                // gotoVertifyCodeActivity; the last argument is passed as 1 in both branches.
                mPresenter.checkPhoneAccount(countryName, username, 1);
            } else {
                L.i(TAG, obj.toString());
                mPresenter.checkEmailAccount(countryName, username, 1);
            }
        }


    }

    /**
     * Toggles the agreement checkbox. The view may be the image itself or a group whose first
     * child is the image.
     */
    public void check(NodeEvent nodeEvent, Object data) {
        if (nodeEvent.view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) nodeEvent.view;
            if (viewGroup.getChildCount() > 0) {
                mCheckView = (ImageView) viewGroup.getChildAt(0);
            }
        } else {
            mCheckView = (ImageView) nodeEvent.view;
        }
        Boolean check = (Boolean) mUpdate.get("isCheck");

        if (check == null) {
            check = false;
        }
        // check still holds the old value, so a tick (old false) can enable the button and an
        // untick (old true) always disables it.
        mUpdate.put("isCheck", !check);

        String value = (String) mUpdate.get("username");

        boolean isEnable = true;

        // Unlike onChange, this reads loginType left over from the last text change; before any
        // input it is 0, but the empty-username test still blocks enabling.
        if (loginType == -1) {
            isEnable = false;
        } else if (TextUtils.isEmpty(value)) {
            isEnable = false;
        } else if (check) {
            isEnable = false;
        }

        mUpdate.put("isEnable", isEnable);
        // The icon shows the new state, which is the inverse of the old value held in check.
        mCheckView.setImageResource(!check ? R.drawable.login_register_checked : R.drawable.login_register_uncheck);

        mRegisterButton.setBackgroundResource(((Boolean) mUpdate.get("isEnable")) ? R.drawable.login_bg_dark_blue_style2 : R.drawable.login_bg_dark_disable_style2);
        SpannableStringBuilder styledText = new SpannableStringBuilder(mRegisterButton.getText());
        styledText.setSpan(new TextAppearanceSpan(null, 0, 0,
                ColorStateList.valueOf(((Boolean) mUpdate.get("isEnable")) ? Color.WHITE : 0xFF999999),
                ColorStateList.valueOf(((Boolean) mUpdate.get("isEnable")) ? Color.WHITE : 0xFF999999)), 0, mRegisterButton.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRegisterButton.setText(styledText);

    }

    public void selectCountryCode(NodeEvent event, Object data) {
        mPresenter.selectCountry();
    }

    /**
     * Binds the next button once its view exists and applies the current enabled look; non-button
     * views are ignored.
     */
    public void onRegisterButtonView(NodeEvent nodeEvent, Object data) {

        if (nodeEvent.view == null) {
            return;
        }

        if (!(nodeEvent.view instanceof MistButton)) {
            return;
        }

        mRegisterButton = (MistButton) nodeEvent.view;
        // Unboxes isEnable directly, which relies on initialState having stored it before this
        // runs.
        boolean isEnable = (boolean) mUpdate.get("isEnable");
        String value = (String) mUpdate.get("username");
        mRegisterButton.setBackgroundResource(isEnable ? R.drawable.login_bg_dark_blue_style2 : R.drawable.login_bg_dark_disable_style2);

        // Restores the clear icon if a username is already present, for example after a state
        // refresh; mClearImg must already be bound.
        if (! value.isEmpty()) {
            mClearImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the privacy page. It fetches common config for the user's country, stores its privacy
     * and FAQ URLs, then opens the stored privacy URL. If that URL is empty, it asks the login
     * business for one instead.
     */
    public void onTuyaAgreement(final Context context) {
        if (mBusiness == null) {
            mBusiness = new ConfigBusiness();
        }
        CountryData countryData = CountryUtils.getCountryData(context);
        String countryCode = countryData.getCountryCode();
        mBusiness.getCommonConfig(countryCode, new Business.ResultListener<CommonConfigBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CommonConfigBean apiResult, String apiMsg) {
                Log.e("Guide", "get netprivate error");
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CommonConfigBean data, String apiName) {
                // The privacy URL is stored before it is read back, so the value opened is the
                // fresh one from this response.
                PreferencesUtil.set("common_config_privacy", data.getPrivacy());
                String preFaq = PreferencesUtil.getString("common_config_faq");
                String curFaq = data.getFaq();
                // The FAQ preference is rewritten only when it differs from the stored value.
                if (!TextUtils.equals(preFaq, curFaq)) {
                    PreferencesUtil.set("common_config_faq", curFaq);
                }
                String url = PreferencesUtil.getString("common_config_privacy");
                if (!TextUtils.isEmpty(url)) {
                    final UrlParser urlParser = new UrlParser(url);
                    urlParser.addExtra("Title", context.getString(R.string.privacy));
                    urlParser.startActivity(context);
                } else {
                    // Fallback when the config holds no privacy URL; a failure here is silently
                    // ignored.
                    mLoginBusiness.getPrivacyUrl(new ActionBusiness.ActionResultListener<String>() {
                        @Override
                        public void onFailure(ActionResponse bizResponse, String apiResult, String apiMsg) {

                        }

                        @Override
                        public void onSuccess(ActionResponse bizResponse, String data, String apiName) {
                            final UrlParser urlParser = new UrlParser(data);
                            urlParser.addExtra("Title", context.getString(R.string.privacy));
                            urlParser.startActivity(context);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the agreement line: a plain tip, then the service-agreement and privacy links, each
     * opening its page through the matching method. The first view passed in is kept; later events
     * reuse it.
     */
    public void tvAgreement(final NodeEvent nodeEvent, Object data) {
        if (tvAgreement == null){
            tvAgreement = (TextView) nodeEvent.view;
        }

        // This builder is filled but not applied; the text shown comes from cpb.
        final SpannableStringBuilder spanableInfo = new SpannableStringBuilder();
        String agree_one = mActivity.getString(R.string.ty_private_user_agree_tip) + " ";
        String agree_two = mActivity.getString(R.string.service_agreement);
        String agree_there = mActivity.getString(R.string.privacy);
        spanableInfo.append(agree_one + agree_two + agree_there);

        ClickableTextBuilder cpb = new ClickableTextBuilder();

        // All parts use size 13; plain text uses the subtitle colour and links use the link colour
        // resource.
        cpb.appendText(agree_one, 13, nodeEvent.context.context.getResources().getColor(R.color.device_subtitle_font));
        cpb.appendClickableText(agree_two, 13, nodeEvent.context.context.getResources().getColor(R.color.color_0076FF), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTuyaServiceAgreement(nodeEvent.context.context);
            }
        });

        cpb.appendText(" " + mActivity.getString(R.string.login_and) + " ", 13, nodeEvent.context.context.getResources().getColor(R.color.device_subtitle_font));
        cpb.appendClickableText(agree_there, 13, nodeEvent.context.context.getResources().getColor(R.color.color_0076FF), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTuyaAgreement(nodeEvent.context.context);
            }
        });

        // A run of spaces in the transparent colour, so it takes up width without any visible
        // text.
        cpb.appendText("                  ", 13, nodeEvent.context.context.getResources().getColor(R.color.transparent));

        cpb.applyTo(tvAgreement);
    }

    /**
     * Fetches the service-agreement URL for the user's country and opens it with a localized
     * title.
     */
    public void onTuyaServiceAgreement(final Context context) {
        if (mBusiness == null) {
            mBusiness = new ConfigBusiness();
        }
        CountryData countryData = CountryUtils.getCountryData(context);
        String countryCode = countryData.getCountryCode();
        mBusiness.getServiceAgreement(countryCode, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String apiResult, String apiMsg) {
                L.i(TAG, "getServiceAgreement onFailure:" + bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String data, String apiName) {
                // The URL is read from the raw response's "service_url" field, not from the parsed
                // data argument.
                JSONObject object = JSONObject.parseObject(bizResponse.getResult());
                String url = (String) object.get("service_url");
                final UrlParser urlParser = new UrlParser(url);
                urlParser.addExtra("Title", context.getString(R.string.service_agreement));
                urlParser.startActivity(context);
            }
        });
    }


    /**
     * Stores the country chosen through the presenter. On the first call (isInit) the values only
     * wait for initialState; later calls refresh the template right away.
     */
    @Override
    public void setCountryInfo(String countryName, String countryCode, String ImageUrl, boolean isInit) {
        mUpdate.put("countryName", countryName);
        mUpdate.put("countryCode", countryCode);
        if (!isInit) {
            updateState(mUpdate);
        }
    }

    /**
     * Returns the stored username, which has already had its spaces removed.
     */
    public String getAccount() {
        return (String) mUpdate.get("username");
    }


    /**
     * Returns the register constant, not mMode.
     */
    public int getMode() {
        return MODE_REGISTER;
    }


    /**
     * Starts the verification screen with the obj map from onNext; the extra needs the map to be
     * Serializable, which HashMap is.
     */
    @Override
    public void gotoVertifyCodeActivity() {
        Intent i = new Intent(mActivity, VerificationCodeInputActivity.class);
        i.putExtra("obj", (Serializable) obj);
        ActivityUtils.startActivity(mActivity, i, 0, false);
    }

    /**
     * Handles presenter results by request code. 12 goes to verification; 13 shows the error,
     * shakes the field, and offers login when the code is IS_EXISTS. Other codes are ignored.
     */
    @Override
    public void modelResult(int requestCode, Result result) {
        L.i(TAG, "检验结果:" + result.getError() + " " + result.getErrorCode());
        switch (requestCode) {
            case 12:
                gotoVertifyCodeActivity();
                break;
            case 13:
                setErrorMsg(result.getError(), true);
                // The email and mobile format codes are only logged; the message from setErrorMsg
                // is the only feedback the user gets.
                if (result.getErrorCode().equals("IS_EXISTS")) {
                    L.i(TAG, "用户名存在！");
                    userExistDialog();
                } else if (result.getErrorCode().equals("EMAIL_WRONG")) {
                    L.i(TAG, "email 格式错误！");
                } else if (result.getErrorCode().equals("USER_MOBILE_ERROR")) {
                    L.i(TAG, "mobile 格式错误！");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Asks the user whether to log in instead. Only the positive button acts, and other buttons
     * just close the dialog.
     */
    public void userExistDialog() {
        DialogUtil.showConfirmDialog(mActivity, "", mActivity.getString(R.string.login_error_gotologin), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        L.i(TAG, "click:" + which);
                        Map map = new HashMap();
                        map.put("username", mUpdate.get("username"));
                        map.put("logintype", "login");
                        map.put("countryCode", mUpdate.get("countryCode"));
                        map.put("countryName", mUpdate.get("countryName"));
                        // Opens the login Mist page in style2 with the typed account and country,
                        // so the user does not have to enter them again.
                        MistRouter.openMistPage(LoginRegisterActivity.class, mActivity, mActivity.getString(R.string.login), AppConfigManager.getInstance().getAppConfig().getLogin().getName(), "", map, false, false, "style2", 0);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Results for REQUEST_SOCIAL_CODE are handled here, and only on RESULT_OK; every other request
     * code goes to the presenter.
     */
    @Override
    public void onActivityResult(int extra, int resultCode, Intent data) {
        if (extra == REQUEST_SOCIAL_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                SocialResultHandler.handleLoginSuccess(mActivity);
            }
        } else {
            mPresenter.onActivityResult(extra, resultCode, data);
        }
    }

    /**
     * Left empty on purpose: stopping needs no cleanup in this controller.
     */
    public void stop() {
    }

    /**
     * Releases the config business so that its pending callbacks are dropped; mLoginBusiness is
     * not released here.
     */
    @Override
    public void destroy() {
        super.destroy();

        if (mBusiness != null) {
            mBusiness.onDestroy();
            mBusiness = null;
        }

    }

    /**
     * Binds the clear icon and hides it until onChange sees text.
     */
    public void onLoginClear(NodeEvent nodeEvent, Object data) {
        if (nodeEvent.view != null) {
            L.i(TAG, "onLoginClear");
            mClearImg = (ImageView) nodeEvent.view;
            mClearImg.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the username and refreshes the template. mClearImg visibility and isEnable are fixed
     * by the onChange that the refreshed field triggers, if it fires.
     */
    public void clearUname(NodeEvent nodeEvent, Object data) {
        L.i(TAG, "clearUname");
        mUpdate.put("username","");
        updateState(mUpdate);
    }

    /**
     * Binds the error label and styles it with orange 13dp text.
     */
    public void tvErrorMsg(NodeEvent nodeEvent, Object data) {
        if (nodeEvent.view != null) {
            L.i(TAG, "tvErrorMsg");
            tvErrorMsg = (TextView) nodeEvent.view;
            tvErrorMsg.setTextColor(Color.parseColor("#E45100"));
            tvErrorMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        }
    }

    /**
     * Needs tvErrorMsg bound, and editUserName bound whenever shake is true.
     */
    public void setErrorMsg(String error, boolean shake) {
        tvErrorMsg.setText(error);
        if (shake) InputShakeHelper.shake(editUserName);
    }

    /**
     * Clears the label only when it has text, so most keystrokes skip the setText call.
     */
    public void clearErrorMsg() {
        String error = tvErrorMsg.getText().toString();
        if (!TextUtils.isEmpty(error)) {
            tvErrorMsg.setText("");
        }
    }

    /**
     * Country code "86" picks the mainland social set; any other code picks the international set.
     */
    @Override
    public void initCountryForSocialLogin(String countryCode) {
        boolean isCN = "86".equals(countryCode);
        initSocialLogin(isCN);
    }

    /**
     * Builds the social-button list for the template and switches the network region. Each entry
     * holds whether its app key is configured (attr), a drawable, a label resource and a tag that
     * onSocialClick sends on. The arrays are parallel and must keep the same length and order.
     */
    protected void initSocialLogin(boolean isChina){
        List<Map> social = new ArrayList<>();
        boolean hasSocial = true;
        boolean isExist[] = null;
        String drawable[] = null;
        String str[] = null;
        String tag[] = null;
        if (isChina) {
            isExist = new boolean[]{
                    isExist(R.string.qqAppKey),
                    isExist(R.string.wxAppKey)
            };
            drawable = new String[]{
                    "login_qq_style2",
                    "login_wechat_style2"
            };

            str = new String[]{
                    "@string/ty_login_qq",
                    "@string/ty_login_wechat"
            };

            tag = new String[]{
                    "social_qq",
                    "social_wechat"
            };
            // The network region is switched by name as a side effect of picking the social set,
            // so later requests go to that region's server.
            Wgine.switchServer(TuyaSmartNetWork.RegionConfig.AY.name());
        } else {
            isExist = new boolean[]{
                    isExist(R.string.twAppKey, R.string.twAppSecret),
                    isExist(R.string.fbAppKey),
                    isExist(R.string.googleKey)
            };
            drawable = new String[]{
                    "login_twitter_style2",
                    "login_facebook_style2",
                    "login_google_style2"
            };
            str = new String[]{
                    "@string/ty_login_tw",
                    "@string/ty_login_fb",
                    "@string/ty_login_google"
            };

            tag = new String[]{
                    "social_twitter",
                    "social_facebook",
                    "social_google"
            };
            Wgine.switchServer(TuyaSmartNetWork.RegionConfig.AZ.name());
        }
        // Entries are added even when their key is missing; their attr is false so the template
        // can decide how to show them.
        for (int i=0; i<isExist.length; i++) {
            Map map = new HashMap();
            map.put("attr", isExist[i]);
            // Ends true only when no platform is configured, so isHideSocials hides the whole
            // social area in that case.
            if (isExist[i]) hasSocial = false;
            map.put("drawable", drawable[i]);
            map.put("textRes", str[i]);
            map.put("tag", tag[i]);
            social.add(map);
        }
        mUpdate.put("isHideSocials", hasSocial);
        mUpdate.put("social",social);
    }

    /**
     * A platform counts as configured when its string resource is not empty.
     */
    private boolean isExist(int id) {
        return !TextUtils.isEmpty(mistItem.getMistContext().context.getString(id));
    }

    /**
     * Twitter needs both its key and its secret to count as configured.
     */
    private boolean isExist(int id, int id2) {
        return !TextUtils.isEmpty(mistItem.getMistContext().context.getString(id)) && !TextUtils.isEmpty(mistItem.getMistContext().context.getString(id2));
    }

    /**
     * data is the tapped position in the social list built by initSocialLogin, so that list must
     * exist. The social activity is found through ActivityHashMap.
     */
    public void onSocialClick(NodeEvent nodeEvent, Object data) {
        if(data != null) {
            int index = (int) data;
            List<Map> social = (List<Map>) mUpdate.get("social");
            // The tag picks the platform the social activity opens.
            String platformKey = (String) social.get(index).get("tag");
            Intent intent = new Intent(mistItem.getMistContext().context, ActivityHashMap.getInstance().getActivityClass("social"));
            intent.putExtra("platform_key", platformKey);
            // Resource IDs paired by position with the extra names below; every key is sent
            // whatever platform was tapped.
            int param[] = new int[]{
                    R.string.wxAppKey,
                    R.string.qqAppKey,
                    R.string.twAppKey,
                    R.string.twAppSecret,
                    R.string.instagram_client_id,
                    R.string.instagram_client_secret,
                    R.string.instagram_redirect_uri
            };
            String str[] = new String[]{
                    "wx_app_id",
                    "qq_app_id",
                    "twitter_key",
                    "twitter_secret",
                    "instagram_id",
                    "instagram_secret",
                    "instagram_uri"
            };
            for (int i = 0 ; i < param.length ; i++) {
                intent.putExtra(str[i],mistItem.getMistContext().context.getString(param[i]));
            }

            ((Activity) mistItem.getMistContext().context).startActivityForResult(intent, REQUEST_SOCIAL_CODE);
        }
    }


    /**
     * Binds the username field so setErrorMsg can shake it, and sets its text colour to white.
     */
    public void editUserName(NodeEvent nodeEvent, Object data) {
        if (nodeEvent.view != null) {
            L.i(TAG, "editUserName");
            editUserName = (MistTextFieldView) nodeEvent.view;
            editUserName.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }
}

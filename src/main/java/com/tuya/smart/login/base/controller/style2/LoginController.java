/*
 * Backs a templated login screen. Initial template values come from the item's biz data, the
 * launching intent and, in debug builds, cached credentials. They are then kept in one shared map,
 * mUpdate, and login, country selection and some activity results are handed to a LoginPresenter.
 * The view-binding callbacks store references to the rendered views, and onChange, switchPassword
 * and the clear handlers use those references, so the views must be bound before input events
 * arrive. onChange decides whether login is enabled and which login type applies, and onLogin acts
 * only on that flag. Presenter results come back through modelResult and setCountry, which push
 * mUpdate to the template with updateState.
 */
package com.tuya.smart.login.base.controller.style2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.activity.AccountInputActivity;
import com.tuya.smart.login.base.activity.ForgetPasswordActivity;
import com.tuya.smart.login.base.view.ILoginHelperView;
import com.tuya.smart.login.base.view.ILoginView;
import com.syteno.stencil.app.GlobalConfig;
import com.syteno.stencil.app.Wgine;
import com.syteno.stencil.utils.ActivityHashMap;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.PreferencesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountUtils;
import unnamed.AppConfigManager;
import unnamed.InputShakeHelper;
import unnamed.LoadingDialogUtils;
import unnamed.LoginPresenter;
import unnamed.MistRouter;
import unnamed.SocialResultHandler;

public class LoginController extends ItemController implements ILoginHelperView, ILoginView {

    protected Context mContext;
    protected Activity mActivity;
    protected Handler mHandler;
    /**
     * Stays -1 until the username is classified. onChange sets 0 for a username that parses as a
     * long and 1 for an email, and onLogin treats any value other than 0 as mail.
     */
    protected int loginType = -1;
    /**
     * State mirrored into the template. initialState copies it into the template object, and
     * setCountry and modelResult push it with updateState; most other handlers only write into it.
     */
    private Map mUpdate = new HashMap<>();

    /**
     * Request code for the social login activity. onActivityResult sends results with this code to
     * the social branch and every other code to the presenter.
     */
    private static final int REQUEST_SOCIAL_CODE = 11;
    private final LoginPresenter mLoginPresenter;
    /**
     * Read once from the launching intent (default false). It selects how a successful social
     * login result is handled and is also forwarded to the presenter.
     */
    private final boolean mGoogleHomeDeep;
    /**
     * The view references below stay null until their binding callback runs.
     */
    private TextView tvErrorMsg;
    private MistTextFieldView edtPassword;
    private MistTextFieldView edtUsername;
    private ImageView mClearImg;
    private ImageView mClearPassword;
    private ImageView passwordSecure;
    private MistButton mLoginBtn;


    /**
     * Takes the context from the mist context and keeps it as mActivity only when it is an
     * Activity. The presenter receives this controller as its view, so presenter callbacks land in
     * this class.
     */
    public LoginController(MistItem mistItem) {
        super(mistItem);
        mContext = mistItem.getMistContext().context;
        if (mContext instanceof Activity) {
            mActivity = (Activity) mContext;
        }
        // The handler is bound to the main looper of the context.
        mHandler = new Handler(mContext.getMainLooper());
        mLoginPresenter = new LoginPresenter(mContext, this);
        mGoogleHomeDeep = mActivity.getIntent().getBooleanExtra("GoogleHomeDeep", false);
        L.e("initState LoginController======", "" + mGoogleHomeDeep);
        mLoginPresenter.setGoogleHomeDeep(mGoogleHomeDeep);
    }

    /**
     * A missing or blank username becomes "". Country fields are copied only when non-null and are
     * also handed to the presenter. A cast failure on the biz data is caught and printed, so the
     * defaults below are still applied.
     */
    @Override
    public TemplateObject initialState() {
        TemplateObject templateObject = new TemplateObject();
        try {
            Map bizData = (Map) mistItem.getBizData();
            String username = (String) bizData.get("username");
            String countryCode = (String) bizData.get("countryCode");
            String countryName = (String) bizData.get("countryName");
            if (TextUtils.isEmpty(username)) {
                username = "";
            }
            L.i("LoginController", username);
            mUpdate.put("username", username);
            if (countryCode != null) {
                mUpdate.put("countryCode", countryCode);
                mLoginPresenter.setCountryCode(countryCode);
            }
            if (countryName != null) {
                mUpdate.put("countryName", countryName);
                mLoginPresenter.setCountryName(countryName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An optional "_title_" intent extra overrides the template title.
        String title = mActivity.getIntent().getStringExtra("_title_");
        if (title != null) {
            mUpdate.put("title", title);
        }
        // Defaults: clear button hidden, error message a single space, password not secure, login
        // disabled.
        mUpdate.put("clearGone", true);
        mUpdate.put("errorMsg", " ");
        mUpdate.put("secure", false);
        mUpdate.put("isEnable", false);

        // In debug builds the cached username and password prefill the fields and enable login.
        // The login type comes from AccountUtils.isPhoneNumber on the cached username.
        if (GlobalConfig.DEBUG) {
            mUpdate.put("username", PreferencesUtil.getString("cache_username"));
            mUpdate.put("password", PreferencesUtil.getString("cache_password"));
            mUpdate.put("isEnable", true);
            if (AccountUtils.isPhoneNumber(PreferencesUtil.getString("cache_username"))) {
                loginType = 0;
            } else {
                loginType = 1;
            }
        }
        if (mUpdate != null && mUpdate.size() > 0) {
            templateObject.putAll(mUpdate);
        }

        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{},
        };

        return templateObject;
    }

    /**
     * Runs on field edits. state is a map whose "key" names the edited field, and the field's
     * current text is stored under that key. Any edit first clears the error text.
     */
    public void onChange(NodeEvent nodeEvent, Object state) {
        if (state != null) {
            tvErrorMsg.setText("");
            mUpdate.put("errorMsg", " ");
            String key = (String) ((Map) state).get("key");

            if (nodeEvent.view != null) {
                if (nodeEvent.view instanceof MistTextFieldView) {
                    MistTextFieldView nodeText = (MistTextFieldView) nodeEvent.view;
                    String value = nodeText.getText().toString();
                    // Spaces are removed only from the stored username; the field itself keeps
                    // them. For example, "138 0013" is stored as "1380013".
                    if (key.equals("username") && value.contains(" ")) {
                        value = value.replace(" ", "");
                    }
                    mUpdate.put(key, value);
                }
            }
            String userName = (String) mUpdate.get("username");
            String password = (String) mUpdate.get("password");
            if (userName == null) {
                userName = "";
            }
            if (password == null) {
                password = "";
            }

            // Every branch below assigns isEnable, so the value read from mUpdate never survives.
            boolean isEnable = false;
            if (mUpdate.get("isEnable") != null) {
                isEnable = (Boolean) mUpdate.get("isEnable");
            }

            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                isEnable = false;
            } else if (ValidatorUtil.isEmail(userName)) {
                isEnable = true;
                loginType = 1;
            } else {
                // Otherwise the username must parse as a long. "13800138000" gives enabled and
                // loginType 0. "abc", or a digit string too large for a long, throws, which
                // disables login and leaves loginType unchanged.
                try {
                    Long.valueOf(userName);
                    isEnable = true;
                    loginType = 0;
                } catch (Exception e) {
                    isEnable = false;
                }
            }

            // The username clear icon shows only when the stored username is non-empty and its
            // field has focus.
            boolean visiable = (boolean) mUpdate.get("clearGone");
            if (userName.length() > 0 && edtUsername.isFocused()) {
                visiable = true;
                mUpdate.put("clearGone", visiable);
                mClearImg.setVisibility(View.VISIBLE);
            } else {
                visiable = false;
                mUpdate.put("clearGone", visiable);
                mClearImg.setVisibility(View.GONE);
            }

            // The password clear icon and the visibility toggle follow the same rule for the
            // password field.
            if (password.length() > 0 && edtPassword.isFocused()) {
                mClearPassword.setVisibility(View.VISIBLE);
                passwordSecure.setVisibility(View.VISIBLE);

            } else {
                mClearPassword.setVisibility(View.GONE);
                passwordSecure.setVisibility(View.GONE);

            }

            mUpdate.put("isEnable", isEnable);
            // The button's look follows isEnable: enabled gets the dark blue background and white
            // text, disabled gets the disabled background and a fixed grey text colour.
            mLoginBtn.setBackgroundResource(isEnable ? R.drawable.login_bg_dark_blue_style2 : R.drawable.login_bg_dark_disable_style2);
            SpannableStringBuilder textStr = new SpannableStringBuilder(mLoginBtn.getText());
            // The span is rebuilt from the current text on every change and covers its full
            // length.
            textStr.setSpan(new TextAppearanceSpan(null, 0, 0, ColorStateList.valueOf(isEnable ? Color.WHITE : 0xFF999999), ColorStateList.valueOf(isEnable ? Color.WHITE : 0XFF999999)), 0, mLoginBtn.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mLoginBtn.setText(textStr);
        }
    }

    /**
     * Acts only when isEnable is true; a missing flag counts as disabled.
     */
    public void onLogin(NodeEvent nodeEvent, Object state) {
        Map templateObject = this.mUpdate;
        Boolean isEnable = (Boolean) templateObject.get("isEnable");
        if (isEnable != null && isEnable) {
            String userName = (String) templateObject.get("username");
            String password = (String) templateObject.get("password");

            // The chosen platform is saved globally before the login call.
            if (loginType == 0) {
                PreferencesGlobalUtil.set("platform_key", "platform_phone");
            } else {
                PreferencesGlobalUtil.set("platform_key", "platform_mail");
            }

            // The loading dialog shown here is dismissed by modelResult when the presenter reports
            // back with type 15 or 16.
            LoadingDialogUtils.show(nodeEvent.context.context, R.string.logining);
            mLoginPresenter.login(userName, password, loginType);
        }
    }


    public void selectCountryCode(NodeEvent node, Object state) {
        mLoginPresenter.selectCountry();
    }

    public void onBack(NodeEvent nodeEvent, Object state) {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            activity.onBackPressed();
        }
    }

    /**
     * A missing "secure" value counts as false, so the first tap sets it to true.
     */
    public void switchPassword(NodeEvent event, Object state) {
        Boolean secureState = (Boolean) mUpdate.get("secure");
        if (secureState == null) {
            secureState = false;
        }
        // 密码可见性
        secureState = !secureState;
        mUpdate.put("secure", secureState);
        boolean result = (boolean) mUpdate.get("clearGone");
        L.i("LoginController", "visiable:" + result);
        String name = (String) mUpdate.get("username");
        // Unlike onChange, this shows the username clear icon whenever a username is stored,
        // whatever the focus.
        if (!TextUtils.isEmpty(name)) {
            mClearImg.setVisibility(View.VISIBLE);
        } else {
            mClearImg.setVisibility(View.GONE);
        }
        // true masks the password and shows the "off" icon; false shows plain text and the "on"
        // icon.
        if (secureState) {
            passwordSecure.setImageResource(R.drawable.login_password_off);
            edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            passwordSecure.setImageResource(R.drawable.login_password_on);
            edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        //设置光标
        edtPassword.setSelection(edtPassword.getText().toString().length());

    }

    /**
     * Opens the account input page in mode 3 with the SMS login title. The current username and
     * country are carried in the "_template_data_" extra.
     */
    public void smsLogin(NodeEvent nodeEvent, Object state) {
        Map<String, Object> obj = new HashMap();
        obj.put("mode", 3);
        obj.put("title", mContext.getString(R.string.ty_login_sms));
        obj.put("username", mUpdate.get("username"));
        obj.put("mode", 3);
        obj.put("countryName", mUpdate.get("countryName"));
        obj.put("countryCode", mUpdate.get("countryCode"));
        Intent intent = new Intent(mContext, AccountInputActivity.class);
        // HashMap is Serializable, so the whole map travels as one extra: the account page's template data.
        intent.putExtra("_template_data_", (Serializable) obj);
        ActivityUtils.startActivity((Activity) mContext, intent, 0, false);
    }

    /**
     * Passes the current username and country to the forgot-password page. The page name comes
     * from the app config's found-password entry, and the page uses the "style2" template.
     */
    public void forgetPassword(NodeEvent nodeEvent, Object state) {
        Map<String, Object> obj = new HashMap();
        obj.put("username", mUpdate.get("username"));
        obj.put("countryName", mUpdate.get("countryName"));
        obj.put("countryCode", mUpdate.get("countryCode"));
        MistRouter.open(ForgetPasswordActivity.class,
                (Activity) nodeEvent.context.context,
                nodeEvent.context.context.getString(R.string.ty_login_forget_keyword),
                AppConfigManager.getInstance().getConfig().getFoundPassword().getName(),
                "", obj, false, false, "style2", 0);
    }


    /**
     * The values are always stored, but they reach the template only when isTitleUpperCase is
     * false. Otherwise they wait in mUpdate until a later updateState.
     */
    @Override
    public void setCountry(String countryName, String countryCode, String countryFlag, boolean isTitleUpperCase) {
        mUpdate.put("countryName", countryName);
        mUpdate.put("countryCode", countryCode);
        if (!isTitleUpperCase) {
            updateState(mUpdate);
        }
    }

    /**
     * Only types 15 and 16 are handled; others are ignored.
     */
    @Override
    public void modelResult(int type, Result result) {
        switch (type) {
            case 15: {
                LoadingDialogUtils.dismiss();
                // Type 15 only dismisses the dialog and records 0 under "login_from".
                PreferencesUtil.set("login_from", 0);
                break;
            }
            case 16:
                LoadingDialogUtils.dismiss();
                // Type 16 shows the result's error text and re-enables the button, so the user can
                // retry without editing.
                mUpdate.put("errorMsg", result.error);
                mUpdate.put("isEnable", true);
                String errorCode = result.getErrorCode();
                // Shakes the username field for the two illegal-account codes and the password
                // field for any other error.
                if ("USER_MOBILE_ILLEGAL".equals(errorCode) || "USER_EMAIL_ILLEGAL".equals(errorCode)) {
                    InputShakeHelper.shake(edtUsername);
                } else {
                    InputShakeHelper.shake(edtPassword);
                }
                updateState(mUpdate);
                break;
        }
    }

    @Override
    public void initCountryForSocialLogin(String code) {

        initSocialLogin(code);
    }

    /**
     * The four arrays are parallel: index i in each one describes the same platform. Their order
     * has to stay fixed, because onSocialClick looks up the tag by list index.
     */
    protected void initSocialLogin(String code) {
        List<Map> socials = new ArrayList<>();
        // Twitter counts as configured only when both its key and secret strings are non-empty;
        // Facebook and Google need one string each.
        boolean[] check = new boolean[]{
                isExist(R.string.twAppKey, R.string.twAppSecret),
                isExist(R.string.fbAppKey),
                isExist(R.string.googleKey)
        };
        String[] images = new String[]{
                "login_twitter_style2",
                "login_facebook_style2",
                "login_google_style2"
        };

        String[] textRes = new String[]{
                "@string/ty_login_tw",
                "@string/ty_login_fb",
                "@string/ty_login_google"
        };

        String[] tagList = new String[]{
                "social_twitter",
                "social_facebook",
                "social_google"
        };

        // As on the sign-up page, the country code "86" selects region AY and every other code AZ.
        Wgine.switchServer(("86".equals(code) ? TuyaSmartNetWork.RegionConfig.AY : TuyaSmartNetWork.RegionConfig.AZ).name());

        // An entry is built for every platform, with "attr" saying whether it is configured.
        // isHideSocials stays true only when none of the three is configured.
        boolean isHideSocials = true;
        for (int i = 0; i < check.length; i++) {
            Map map = new HashMap();
            map.put("attr", check[i]);
            if (check[i]) {
                isHideSocials = false;
            }
            map.put("drawable", images[i]);
            map.put("textRes", textRes[i]);
            map.put("tag", tagList[i]);
            socials.add(map);
        }

        // Both values are written to mUpdate without calling updateState here.
        mUpdate.put("isHideSocials", isHideSocials);
        mUpdate.put("social", socials);
    }

    /**
     * True when the resource string is non-empty.
     */
    private boolean isExist(int res) {
        return !TextUtils.isEmpty(mistItem.getMistContext().context.getString(res));
    }

    private boolean isExist(int res, int res2) {
        return !TextUtils.isEmpty(mistItem.getMistContext().context.getString(res))
                && !TextUtils.isEmpty(mistItem.getMistContext().context.getString(res2));
    }

    /**
     * state is the index of the tapped entry in the "social" list that initSocialLogin built. A
     * null state is ignored.
     */
    public void onSocialClick(NodeEvent nodeEvent, Object state) {
        if (state == null) {
            return;
        }
        int index = (int) state;
        List<Map> socialList = (List) mUpdate.get("social");
        String platformKey = (String) socialList.get(index).get("tag");

        // The target activity class is looked up under "social" in ActivityHashMap.
        Intent intent = new Intent(mistItem.getMistContext().context, ActivityHashMap.getInstance().getActivityClass("social"));
        intent.putExtra("platform_key", platformKey);
        // keyList and names are parallel arrays. Each resource string is sent under the matching
        // extra name; for example, twAppKey goes as "twitter_key".
        int[] keyList = new int[]{R.string.twAppKey, R.string.twAppSecret, R.string.instagram_client_id,
                R.string.instagram_client_secret, R.string.instagram_redirect_uri};
        String[] names = new String[]{"twitter_key", "twitter_secret", "instagram_id", "instagram_secret", "instagram_uri"};

        for (int i = 0; i < keyList.length; i++) {
            intent.putExtra(names[i], mistItem.getMistContext().context.getString(keyList[i]));
        }
        ((Activity) mistItem.getMistContext().context).startActivityForResult(intent, REQUEST_SOCIAL_CODE);
    }

    /**
     * For the social request code, only RESULT_OK triggers anything. A cancelled or failed social
     * login does nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SOCIAL_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // With the GoogleHomeDeep flag set, the presenter handles the result; otherwise
                // SocialResultHandler does.
                if (mGoogleHomeDeep) {
                    mLoginPresenter.handleGoogleHomeDeep();
                } else {
                    SocialResultHandler.handle(mContext);
                }
            }
        } else {
            mLoginPresenter.onActivityResult(requestCode, resultCode, data);
        }

    }

    public void stop() {

    }

    /**
     * Binding callback for the login button. It applies the initial enabled or disabled background
     * from "isEnable", which initialState always puts.
     */
    public void onLoginButtonView(NodeEvent nodeEvent, Object state) {
        if (nodeEvent.view != null) {
            mLoginBtn = (MistButton) nodeEvent.view;
            boolean isEnable = (Boolean) mUpdate.get("isEnable");
            L.i("LoginController:", "onLoginButtonView: " + true);
            mLoginBtn.setBackgroundResource(isEnable ? R.drawable.login_bg_dark_blue_style2 : R.drawable.login_bg_dark_disable_style2);
        }
    }

    /**
     * Binds the username clear icon and hides it. onChange and the username focus listener show it
     * later.
     */
    public void onLoginClear(NodeEvent nodeEvent, Object state) {
        if (nodeEvent.view != null) {
            mClearImg = (ImageView) nodeEvent.view;
            String name = (String) mUpdate.get("username");
            mClearImg.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the password clear icon and hides it until onChange or the focus listener shows it.
     */
    public void imgClearPassword(NodeEvent nodeEvent, Object state) {
        if (nodeEvent.view != null) {
            mClearPassword = (ImageView) nodeEvent.view;
            String name = (String) mUpdate.get("password");
            mClearPassword.setVisibility(View.GONE);
        }
    }


    /**
     * Binds the error label and gives it a fixed colour and a 13dp text size.
     */
    public void tvErrorMsg(NodeEvent nodeEvent, Object state) {
        if (nodeEvent.view != null) {
            tvErrorMsg = (TextView) nodeEvent.view;
            tvErrorMsg.setTextColor(Color.parseColor("#E45100"));
            tvErrorMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        }
    }

    /**
     * Hides the soft keyboard through the item view's window token. Nothing happens when there is
     * no item view.
     */
    public void hideIMM() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mistItem.getItemView() != null) {
            imm.hideSoftInputFromWindow(mistItem.getItemView().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Clears both the stored username and the field text.
     */
    public void clearUname(NodeEvent nodeEvent, Object state) {
        L.i("LoginController", "clearUname");
        mUpdate.put("username", "");
        edtUsername.setText("");
        edtUsername.setTextColor(Color.WHITE);
    }

    /**
     * Clears both the stored password and the field text.
     */
    public void clearPassword(NodeEvent nodeEvent, Object state) {
        mUpdate.put("password", "");
        edtPassword.setText("");
    }

    /**
     * Binds the password field. When it gains focus, the clear icon and the visibility toggle
     * appear only if the field already has text; when it loses focus, both are hidden.
     */
    public void edtPassword(NodeEvent nodeEvent, Object state) {
        if (nodeEvent.view != null) {
            edtPassword = (MistTextFieldView) nodeEvent.view;
            edtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (mClearPassword != null) {
                        if (hasFocus) {

                            if (edtPassword.getText().toString().length() > 0) {
                                mClearPassword.setVisibility(View.VISIBLE);
                                passwordSecure.setVisibility(View.VISIBLE);
                            }

                        } else {
                            mClearPassword.setVisibility(View.GONE);
                            passwordSecure.setVisibility(View.GONE);

                        }
                    }
                }
            });
            // Password text is drawn white.
            edtPassword.setTextColor(Color.WHITE);
        }
    }

    /**
     * Binds the username field. When it gains focus, the clear icon appears only if the field has
     * text; when it loses focus, the icon is hidden.
     */
    public void edtUsername(NodeEvent nodeEvent, Object state) {
        if (nodeEvent.view != null) {
            edtUsername = (MistTextFieldView) nodeEvent.view;
            edtUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (mClearImg != null) {
                        if (hasFocus) {

                            if (edtUsername.getText().toString().length() > 0) {
                                mClearImg.setVisibility(View.VISIBLE);
                            }

                        } else {
                            mClearImg.setVisibility(View.GONE);
                        }
                    }
                }
            });
            edtUsername.setTextColor(Color.WHITE);
        }

    }

    /**
     * Binds the visibility toggle and hides it until the password field has focus and contains
     * text.
     */
    public void passwordSecure(NodeEvent nodeEvent, Object state) {
        if (nodeEvent.view != null) {
            passwordSecure = (ImageView) nodeEvent.view;
            passwordSecure.setVisibility(View.GONE);
        }
    }

}

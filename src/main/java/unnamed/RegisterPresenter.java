/*
 * Keeps the country chosen on an account page and asks the cloud user service to send a
 * verification code, then reports the outcome to the view. The constructor seeds the country from
 * CountryUtils and pushes it to the view. selectCountry opens the country list for a result, and
 * the hosting activity must forward that result to onActivityResult for the pick to take effect.
 * The four public send methods each pass their type on unchanged to sendCode, which answers the
 * view through modelResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.IAccountInputView;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * The logic of a page that takes an account and has the cloud send it a code: to sign up (the
 * account must be new) or to reset the password and sign in with a code (it must exist).
 */
public class RegisterPresenter {
    /**
     * Result codes handed to mView.modelResult: CODE_SENT comes with an empty Result, and
     * CODE_REFUSED carries the cloud's error code and message.
     */
    public static final int CODE_SENT = 12;
    public static final int CODE_REFUSED = 13;

    private final Activity mActivity;
    private final IAccountInputView mView;
    /**
     * Used by sendCode whenever a caller passes a null country code. It is replaced by
     * setCountryCode or by a pick from the country list.
     */
    private String mCountryCode;
    private String mCountryName;

    public RegisterPresenter(Activity activity, IAccountInputView view) {
        mActivity = activity;
        mView = view;
        CountryData country = CountryUtils.getCountryData(activity);
        mCountryCode = country.getCountryCode();
        mCountryName = country.getCountryName();
        // The last argument is true for this default taken from CountryUtils, while a pick from
        // the list passes false.
        view.setCountryInfo(mCountryName, mCountryCode, country.getCountryAbb(), true);
        view.initCountryForSocialLogin(mCountryCode);
    }

    /**
     * Both setters change only the field and do not refresh the view, unlike a pick from the list.
     */
    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        mCountryName = countryName;
    }

    public void selectCountry() {
        // Reuses LoginPresenter's request code, so onActivityResult below matches the same
        // constant.
        mActivity.startActivityForResult(new Intent(mActivity, CountryListActivity.class), LoginPresenter.REQUEST_COUNTRY);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other requests, a cancelled pick or a missing intent leave the stored country as it was.
        if (requestCode == LoginPresenter.REQUEST_COUNTRY && resultCode == Activity.RESULT_OK && data != null) {
            // getStringExtra gives null for an absent key, and that null is then stored.
            mCountryName = data.getStringExtra(CountryListActivity.COUNTRY_NAME);
            mCountryCode = data.getStringExtra(CountryListActivity.PHONE_CODE);
            mView.initCountryForSocialLogin(mCountryCode);
            mView.setCountryInfo(mCountryName, mCountryCode, data.getStringExtra(CountryListActivity.COUNTRY_ABB), false);
        }
    }

    /** type 1: to sign up (IUserManager.CODE_REGISTER). */
    public void checkPhoneAccount(String countryCode, String phone, int type) {
        // Nothing is checked locally: the cloud's reply to the type decides, and a refusal arrives
        // as CODE_REFUSED.
        sendCode(countryCode, phone, type);
    }

    public void checkEmailAccount(String countryCode, String email, int type) {
        sendCode(countryCode, email, type);
    }

    /** type 3: to reset the password (or sign in with the code). */
    public void sendPhoneCode(String countryCode, String phone, int type) {
        sendCode(countryCode, phone, type);
    }

    public void sendEmailCode(String countryCode, String email, int type) {
        sendCode(countryCode, email, type);
    }

    private void sendCode(String countryCode, String account, int type) {
        // A null countryCode falls back to the stored one; for example, with "44" stored,
        // sendCode(null, phone, 1) sends "44".
        TuyaHomeSdk.getUserInstance().sendVerifyCode(countryCode != null ? countryCode : mCountryCode, account, type, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        // Copies the cloud's error code and message into the Result the view
                        // receives.
                        Result result = new Result();
                        result.errorCode = code;
                        result.error = error;
                        mView.modelResult(CODE_REFUSED, result);
                    }

                    @Override
                    public void onSuccess() {
                        // Success carries no data, only the CODE_SENT code.
                        mView.modelResult(CODE_SENT, new Result());
                    }
                });
    }
}

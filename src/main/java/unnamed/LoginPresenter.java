/*
 * Holds the login page's country and runs the password sign-in. The constructor reads the stored
 * country data and shows it in the view at once. selectCountry opens the country list, and
 * onActivityResult takes the pick, replacing the code and name and refreshing the view. login
 * sends the country code held at that moment with the credentials. It reports to the view through
 * modelResult with LOGIN_SUCCESS or LOGIN_FAILURE. On success it then either returns a result to
 * the calling activity, when the Google Home flag is set, or hands over to SocialResultHandler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.user.bean.User;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.ILoginView;

/**
 * The login page's logic: its country, the sign-in with a password (email or phone), and where a
 * signed-in user goes: the home, or back to the Google Home link that asked for the login.
 */
public class LoginPresenter {
    /**
     * Request code for the country list; onActivityResult acts only on a result with this code,
     * RESULT_OK and non-null data.
     */
    public static final int REQUEST_COUNTRY = 10;
    /**
     * Codes the view receives through modelResult: 15 with the signed-in User, 16 with the error
     * code and message.
     */
    public static final int LOGIN_SUCCESS = 15;
    public static final int LOGIN_FAILURE = 16;

    private final Activity mActivity;
    private final ILoginView mView;
    private String mCountryCode;
    private String mCountryName;
    private boolean mGoogleHomeDeep;

    public LoginPresenter(Context context, ILoginView view) {
        // The context must be an Activity, or this cast throws ClassCastException; the activity
        // starts the country list and later sets a result and finishes.
        mActivity = (Activity) context;
        mView = view;
        CountryData country = CountryUtils.getCountryData(context);
        mCountryCode = country.getCountryCode();
        mCountryName = country.getCountryName();
        // The last argument is true here, and false when the country comes back from the country
        // list in onActivityResult.
        view.setCountry(mCountryName, mCountryCode, country.getCountryAbb(), true);
        view.initCountryForSocialLogin(mCountryCode);
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        mCountryName = countryName;
    }

    public void setGoogleHomeDeep(boolean googleHomeDeep) {
        mGoogleHomeDeep = googleHomeDeep;
    }

    public void selectCountry() {
        mActivity.startActivityForResult(new Intent(mActivity, CountryListActivity.class), REQUEST_COUNTRY);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, a different request code or missing data leaves the current country
        // untouched.
        if (requestCode == REQUEST_COUNTRY && resultCode == Activity.RESULT_OK && data != null) {
            mCountryName = data.getStringExtra(CountryListActivity.COUNTRY_NAME);
            mCountryCode = data.getStringExtra(CountryListActivity.PHONE_CODE);
            // Both the social login and the country display are refreshed, so later password and
            // social sign-ins use the picked code.
            mView.initCountryForSocialLogin(mCountryCode);
            mView.setCountry(mCountryName, mCountryCode, data.getStringExtra(CountryListActivity.COUNTRY_ABB), false);
        }
    }

    /** type 1: email, 0: phone number (of the page's country). */
    public void login(String userName, String password, int type) {
        // The country code is read when login is called, so a country picked while the request is
        // in flight does not change this request.
        TuyaHomeSdk.getUserInstance().loginWithPassword(mCountryCode, userName, password, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                // The view gets the result first, before the activity is redirected or finished.
                mView.modelResult(LOGIN_SUCCESS, new Result(user));
                // With the flag set, the activity returns to its caller instead of going on to the
                // home.
                if (mGoogleHomeDeep) {
                    handleGoogleHomeDeep();
                } else {
                    SocialResultHandler.handleLoginSuccess(mActivity);
                }
            }

            @Override
            public void onError(String code, String error) {
                // A failure carries the server's code and message in an otherwise empty Result.
                Result result = new Result();
                result.errorCode = code;
                result.error = error;
                mView.modelResult(LOGIN_FAILURE, result);
            }
        });
    }

    /** Back to the Google Home link that asked for the login: it may now ask for the code again. */
    public void handleGoogleHomeDeep() {
        // Returns RESULT_OK with finish=false and auth_again=true, then closes this activity; no
        // home screen is opened on this path.
        mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("finish", false).putExtra("auth_again", true));
        mActivity.finish();
    }
}

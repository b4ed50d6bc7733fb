/*
 * Robolectric tests that drive the login screens from the app's launch, using the user manager's
 * cloud as the backend. Each test starts from the splash through loginFromStart() and moves
 * between screens with next(), which pops the next started intent and builds that activity. type()
 * and tap() drain the main looper after each action, so callbacks have run before the asserts. A
 * static counter keeps generated accounts distinct. The logged codes the cloud sends are read back
 * through lastCode().
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.googlehomeflipauth.GoogleFlipServiceImpl;
import com.calverex.smart.googlehomeflipauth.activity.GoogleHomeDeepLinkActivity;
import com.calverex.smart.googlelogin.activity.SocialGoogleActivity;
import com.calverex.smart.social.auth.manager.api.bean.GoogleDpLinkBean;
import com.calverex.smart.social.auth.manager.api.google.GoogleFlipService;
import com.calverex.smart.social.auth.manager.api.google.IThingGoogleFlipDpLink;
import com.google.android.gms.auth.api.signin.SignInActivity;
import com.smart.R;
import com.syteno.stencil.app.Wgine;
import com.syteno.stencil.base.activity.BrowserActivity;
import com.syteno.stencil.utils.ActivityHashMap;
import com.syteno.stencil.utils.LoginHelper;
import com.calverex.smart.android.user.bean.User;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.login.base.activity.AccountInputActivity;
import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.activity.ForgetPasswordActivity;
import com.tuya.smart.login.base.activity.LoginRegisterActivity;
import com.tuya.smart.login.base.activity.VerificationCodeInputActivity;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.sdk.api.IResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Logging in, each case from the app's start: the splash hands a signed-out user to the login page. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Appended to generated account names by newAccount and the sign-up test. It is static and
     * never reset, so it keeps counting across test methods in the same JVM, and every account
     * name stays distinct.
     */
    private static int accounts;

    /**
     * Runs before each test, and again partway through two tests to reset between their halves. It
     * signs out, sets the country back to the United States with dial code "1", and clears the log
     * so lastCode() only sees codes sent afterwards.
     */
    @Before
    public void signedOut() {
        IUserManager.getInstance().logout();
        CountryUtils.setCountryData(new CountryData("United States", "1", "US"));
        ShadowLog.clear();
    }

    /**
     * Signs out after each test so a session left by a passing test does not carry into the next
     * one.
     */
    @After
    public void logout() {
        IUserManager.getInstance().logout();
    }

    // ---- 1. log in with a password

    @Test
    public void logInWithEmailOrPhoneAndPassword() {
        String email = newAccount("mail", "pass1");
        Activity login = loginFromStart();
        type(login, R.id.edt_username, email);
        type(login, R.id.edt_password, "pass1");
        // tap() idles the looper, so the login callback has already run by the time isLogin() is
        // checked.
        tap(login, R.id.btn_login);
        assertTrue(IUserManager.getInstance().isLogin());
        assertEquals(email, IUserManager.getInstance().getUser().getEmail());
        expectHome(login);

        // Resets the session and country before the phone half. A digits-only name becomes a phone
        // number: "555" with the counter at 2 gives "55500002".
        signedOut();
        String phone = newAccount("555", "pass2");
        login = loginFromStart();
        type(login, R.id.edt_username, phone);
        type(login, R.id.edt_password, "pass2");
        tap(login, R.id.btn_login);
        assertEquals(phone, IUserManager.getInstance().getUser().getMobile());
        expectHome(login);
    }

    @Test
    public void wrongPasswordShowsTheErrorAndShakes_anEmptyFieldKeepsTheButtonDisabled() {
        String email = newAccount("mail", "right");
        Activity login = loginFromStart();
        type(login, R.id.edt_username, email);
        // Only the username is filled in, so the disabled button opens nothing and no dialog
        // appears.
        tap(login, R.id.btn_login);
        assertNull("no password: the button does nothing", ShadowDialog.getLatestDialog());

        type(login, R.id.edt_password, "wrong");
        // Clicked without idle(). The loop runs queued main-looper tasks one at a time and stops
        // as soon as the password field has an animation, so the check sees the shake. It also
        // stops once the queue is empty, so it cannot spin forever.
        login.findViewById(R.id.btn_login).performClick();
        View password = login.findViewById(R.id.edt_password);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (password.getAnimation() == null && !looper.isIdle()) {
            looper.runOneTask();
        }
        assertNotNull("the password shakes", password.getAnimation());
        // Drains the remaining tasks so the error text and login state are final before they are
        // checked.
        idle();
        assertFalse(IUserManager.getInstance().isLogin());
        assertEquals("The account or password is wrong", text(login, R.id.tv_error));
        assertFalse(login.isFinishing());
    }

    // ---- 2. sign up

    @Test
    public void signUpWithEmail_anExistingAccountGoesToTheLogin() {
        Activity login = loginFromStart();
        ((LoginRegisterActivity) login).getToolBar().getMenu().performIdentifierAction(R.id.action_register, 0);
        Activity register = next(LoginRegisterActivity.class);
        // Uses the same counter as newAccount, so this address has never been registered before.
        String email = "new" + (++accounts) + "@example.com";
        type(register, R.id.edt_username, email);
        tap(register, R.id.btn_next);
        Activity code = next(VerificationCodeInputActivity.class);
        // lastCode() returns the code that the btn_next tap just made the cloud send for this
        // email.
        type(code, R.id.et_code, lastCode());
        type(code, R.id.et_password, "secret");
        tap(code, R.id.btn_confirm);
        assertEquals(email, IUserManager.getInstance().getUser().getEmail());
        expectHome(code);

        // The second half signs up the same email again; the page must then offer the login
        // instead.
        signedOut();
        login = loginFromStart();
        ((LoginRegisterActivity) login).getToolBar().getMenu().performIdentifierAction(R.id.action_register, 0);
        register = next(LoginRegisterActivity.class);
        type(register, R.id.edt_username, email);
        tap(register, R.id.btn_next);
        // The "account exists" prompt must be an AlertDialog; its positive button leads to a login
        // page filled in with the address.
        AlertDialog exists = (AlertDialog) ShadowDialog.getLatestDialog();
        exists.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Activity again = next(LoginRegisterActivity.class);
        assertEquals("the login page, with the account", email, text(again, R.id.edt_username));
    }

    @Test
    public void signUpPageOpensTheServiceAgreementAndThePrivacyPolicyInTheWebPage() {
        Activity login = loginFromStart();
        ((LoginRegisterActivity) login).getToolBar().getMenu().performIdentifierAction(R.id.action_register, 0);
        TextView agreement = next(LoginRegisterActivity.class).findViewById(R.id.tv_agreement);
        // links[0] is used as the service agreement and links[1] as the privacy policy, as the
        // expected pages below assert.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        links[0].onClick(agreement);
        idle();
        expectPage("Service Agreement", "https://legal.example.com/1/service-agreement");
        links[1].onClick(agreement);
        idle();
        expectPage("Privacy Policy", "https://help.example.com/privacy");
        // The privacy link is built when it is clicked, from the current country. After switching
        // to Germany (dial code "49"), the address carries "49" instead of the help page used for
        // the US.
        CountryUtils.setCountryData(new CountryData("Germany", "49", "DE"));
        links[1].onClick(agreement);
        idle();
        expectPage("Privacy Policy", "https://legal.example.com/49/privacy");
    }

    /** The app's web page with its title and address. */
    private static void expectPage(String title, String address) {
        // Consumes the next started intent, which must open BrowserActivity; the address travels
        // in its "Uri" extra.
        Activity page = next(BrowserActivity.class);
        assertEquals(title, page.getTitle().toString());
        assertEquals(address, page.getIntent().getStringExtra("Uri"));
    }

    // ---- 3. SMS login

    @Test
    public void smsLoginWithTheCode() {
        // The password is never used, because this test logs in by SMS code only.
        String phone = newAccount("556", "unused");
        Activity login = loginFromStart();
        type(login, R.id.edt_username, phone);
        // The SMS link carries the typed number over to the account page, as the next assert
        // checks.
        tap(login, R.id.tv_sms_login);
        Activity account = next(AccountInputActivity.class);
        assertEquals(phone, text(account, R.id.edt_username));
        tap(account, R.id.btn_next);
        Activity code = next(VerificationCodeInputActivity.class);
        // In an SMS login the code page hides the password field, and the code alone signs the
        // user in.
        assertEquals(View.GONE, code.findViewById(R.id.et_password).getVisibility());
        type(code, R.id.et_code, lastCode());
        tap(code, R.id.btn_confirm);
        assertEquals(phone, IUserManager.getInstance().getUser().getMobile());
        expectHome(code);
    }

    // ---- 4. forgot password

    @Test
    public void forgotPasswordThenLogInWithTheNewOne() {
        String email = newAccount("forgot", "old");
        Activity login = loginFromStart();
        type(login, R.id.edt_username, email);
        tap(login, R.id.tv_forget_password);
        Activity forgot = next(ForgetPasswordActivity.class);
        tap(forgot, R.id.btn_next);
        Activity code = next(VerificationCodeInputActivity.class);
        type(code, R.id.et_code, lastCode());
        type(code, R.id.et_password, "new");
        tap(code, R.id.btn_confirm);
        // Resetting the password does not sign the user in; the flow returns to a login page
        // pre-filled with the email.
        assertFalse(IUserManager.getInstance().isLogin());

        Activity again = next(LoginRegisterActivity.class);
        assertEquals(email, text(again, R.id.edt_username));
        type(again, R.id.edt_password, "new");
        tap(again, R.id.btn_login);
        assertEquals(email, IUserManager.getInstance().getUser().getEmail());
    }

    // ---- 5. pick a country

    @Test
    public void pickACountry_itsCodeShowsOnTheLoginAndSetsTheRegion() {
        Activity login = loginFromStart();
        assertEquals("1", text(login, R.id.tv_country_code));
        ((View) login.findViewById(R.id.tv_country_code).getParent()).performClick();
        Intent pick = nextIntent();
        Activity countries = Robolectric.buildActivity(CountryListActivity.class, pick).setup().get();
        ListView list = countries.findViewById(R.id.lv_country);
        // The unfiltered list has more than 200 countries; the "germany" search narrows it to one
        // row, which is picked at position 0.
        assertTrue(list.getCount() > 200);
        type(countries, R.id.et_search, "germany");
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        assertTrue(countries.isFinishing());
        // The picker's result is handed back by hand, because the two activities were built
        // separately and nothing routes results between them.
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        assertEquals("49", text(login, R.id.tv_country_code));
        assertEquals("AZ", Wgine.region);

        ((View) login.findViewById(R.id.tv_country_code).getParent()).performClick();
        pick = nextIntent();
        countries = Robolectric.buildActivity(CountryListActivity.class, pick).setup().get();
        type(countries, R.id.et_search, "china");
        ((ListView) countries.findViewById(R.id.lv_country)).performItemClick(null, 0, 0);
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        assertEquals("86", text(login, R.id.tv_country_code));
        // the region follows the country, as on the sign-up page
        assertEquals("AY", Wgine.region);
        // A fresh launch still shows "86", so the last chosen country outlives the login screen.
        assertEquals("86", text(loginFromStart(), R.id.tv_country_code));
    }

    // ---- 6. Google sign-in

    @Test
    public void googleSignIn_thenBackendLoginAndHome_cancelStaysOnTheLogin() {
        Activity login = loginFromStart();
        // A null email cancels the Google screen, which must leave the user signed out and the
        // login page open.
        googleSignIn(login, null);
        assertFalse(IUserManager.getInstance().isLogin());
        assertFalse(login.isFinishing());

        googleSignIn(login, "someone@gmail.com");
        assertEquals("someone@gmail.com", IUserManager.getInstance().getUser().getEmail());
        expectHome(login);
    }

    /** Taps Google on the login page and signs in with the email in the sign-in screen, or cancels (null). */
    private static void googleSignIn(Activity login, String email) {
        ViewGroup socials = login.findViewById(R.id.ll_social);
        assertEquals(View.VISIBLE, socials.getVisibility());
        // Child 2 of the social row is taken as the Google button; the next assert checks that it
        // started SocialGoogleActivity.
        socials.getChildAt(2).performClick();
        Intent social = nextIntent();
        assertEquals(SocialGoogleActivity.class.getName(), social.getComponent().getClassName());
        ActivityController<SocialGoogleActivity> google = signInScreen(social, email);
        idle();
        assertTrue(google.get().isFinishing());
        // Passes the Google screen's result code and intent back to the login page by hand, then
        // destroys the Google screen.
        shadowOf(login).receiveResult(social, shadowOf(google.get()).getResultCode(), shadowOf(google.get()).getResultIntent());
        google.destroy();
    }

    /** The Google screen once its sign-in screen answered (null: cancelled), before the backend's answer. */
    private static ActivityController<SocialGoogleActivity> signInScreen(Intent social, String email) {
        ActivityController<SocialGoogleActivity> google = Robolectric.buildActivity(SocialGoogleActivity.class, social).setup();
        // Building the Google screen starts the Google SignInActivity; the test drives its form
        // directly.
        Intent signInIntent = nextIntent();
        Activity signIn = Robolectric.buildActivity(SignInActivity.class, signInIntent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        if (email != null) {
            ((TextView) form.getChildAt(0)).setText(email);
        }
        // The test treats child 0 as the email field, child 1 as the sign-in button and child 2 as
        // cancel.
        form.getChildAt(email != null ? 1 : 2).performClick();
        shadowOf(google.get()).receiveResult(signInIntent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        return google;
    }

    @Test
    public void googleScreenClosedBeforeTheBackendRefusesTheLogin_theLoginStays() {
        Activity login = loginFromStart();
        ((ViewGroup) login.findViewById(R.id.ll_social)).getChildAt(2).performClick();
        // The Google screen is paused, stopped and destroyed right after the sign-in answer,
        // before idle() lets the backend reply run. The login must stay signed out and open.
        signInScreen(nextIntent(), "someone").pause().stop().destroy();
        idle();
        assertFalse(IUserManager.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    // ---- 7. account linking

    @Test
    public void accountLink_signedInReturnsTheCode_signedOutLogsInFirst_anotherAppGetsNone() {
        String email = newAccount("link", "pw");
        // The deep link's action and CLIENT_ID extra, addressed to GoogleHomeDeepLinkActivity,
        // stand for the link-account request.
        Intent link = new Intent("com.example.smarthome.android.google").putExtra("CLIENT_ID", "YOUR_GOOGLE_CLIENT_ID")
                .setClassName(RuntimeEnvironment.getApplication(), GoogleHomeDeepLinkActivity.class.getName());

        // Signed out, the linking screen first opens the login page, which next() would not handle
        // here because the caller must be set before setup.
        Activity linking = linkFrom("com.google.android.googlequicksearchbox", link);
        Intent loginIntent = nextIntent();
        assertEquals(LoginRegisterActivity.class.getName(), loginIntent.getComponent().getClassName());
        ActivityController<LoginRegisterActivity> login = Robolectric.buildActivity(LoginRegisterActivity.class, loginIntent);
        // The login page is marked as started for a result by the linking screen, so it finishes
        // after a login instead of going home, as the assert below expects.
        shadowOf(login.get()).setCallingActivity(new ComponentName(linking, GoogleHomeDeepLinkActivity.class));
        login.setup();
        type(login.get(), R.id.edt_username, email);
        type(login.get(), R.id.edt_password, "pw");
        tap(login.get(), R.id.btn_login);
        assertTrue(login.get().isFinishing());
        shadowOf(linking).receiveResult(loginIntent, shadowOf(login.get()).getResultCode(), shadowOf(login.get()).getResultIntent());
        idle();
        String first = authorizationCode(linking);

        // Signed in now, the linking screen shows the account and waits for Allow, then returns a
        // code different from the first.
        linking = linkFrom("com.google.android.googlequicksearchbox", link);
        assertEquals(email, text(linking, R.id.tv_account));
        tap(linking, R.id.tv_allow);
        String second = authorizationCode(linking);
        assertFalse("a new code each time", first.equals(second));

        // A calling package other than the expected one finishes the screen with no result intent,
        // even after Allow.
        linking = linkFrom("com.example.other", link);
        tap(linking, R.id.tv_allow);
        assertTrue(linking.isFinishing());
        assertNull(shadowOf(linking).getResultIntent());
    }

    private static Activity linkFrom(String callingPackage, Intent link) {
        ActivityController<GoogleHomeDeepLinkActivity> linking = Robolectric.buildActivity(GoogleHomeDeepLinkActivity.class, link);
        // Set before setup, so the calling package is already in place while the activity is
        // created.
        shadowOf(linking.get()).setCallingPackage(callingPackage);
        return linking.setup().get();
    }

    @Test
    public void googleFlipServiceIsFoundAndAnswersQueryDeepLink() {
        String email = newAccount("flip", "pw");
        // Signs in through the user manager rather than the UI. The callbacks ignore the outcome,
        // so a failed login only shows in the later asserts.
        IUserManager.getInstance().loginWithPassword("1", email, "pw", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        GoogleFlipService service = MicroContext.findService(GoogleFlipService.class.getName());
        assertTrue(service instanceof GoogleFlipServiceImpl);
        final GoogleDpLinkBean[] answer = new GoogleDpLinkBean[1];
        service.queryDeepLink(new IThingGoogleFlipDpLink() {
            @Override
            public void onSuccess(GoogleDpLinkBean bean) {
                answer[0] = bean;
            }

            @Override
            public void onFailure(String code, String message) {
                // Throwing turns a failure reply into a test failure, wherever the callback is
                // invoked.
                throw new AssertionError(message);
            }
        });
        idle();
        assertFalse(answer[0].isSupportDeepLink());
    }

    private static String authorizationCode(Activity linking) {
        assertTrue(linking.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(linking).getResultCode());
        String code = shadowOf(linking).getResultIntent().getStringExtra("AUTHORIZATION_CODE");
        // The code must be present and non-empty, or the linking screen reports success without a
        // usable code.
        assertFalse(code.isEmpty());
        return code;
    }

    // ---- 8. logout

    @Test
    public void logoutGoesBackToTheLogin() {
        String email = newAccount("out", "pw");
        Activity login = loginFromStart();
        type(login, R.id.edt_username, email);
        type(login, R.id.edt_password, "pw");
        tap(login, R.id.btn_login);
        assertTrue(IUserManager.getInstance().isLogin());
        // Drops the intents queued by the login, such as the home route, so next() below finds the
        // one reLogin starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        LoginHelper.reLogin(login, false);
        assertFalse(IUserManager.getInstance().isLogin());
        next(LoginRegisterActivity.class);
    }

    // ---- helpers

    /** Starts the app as a phone would; the splash hands over to the login page. */
    private static Activity loginFromStart() {
        // The splash must finish at once for a signed-out user and leave the login page as the
        // next started intent.
        assertTrue(TestApp.launch().get().isFinishing());
        return next(LoginRegisterActivity.class);
    }

    private static Intent nextIntent() {
        // Robolectric removes the intent it returns from the application's queue, and returns null
        // when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T next(Class<T> type) {
        Intent next = nextIntent();
        assertNotNull("a screen was opened", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The home route was taken (whatever it opens) and the login screens close. */
    private static void expectHome(Activity from) {
        // The home route may be unmapped in tests. Both sides are then null, so no started
        // activity is expected.
        Class<? extends Activity> home = ActivityHashMap.getInstance().getActivityClass("home");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(home == null ? null : home.getName(), next == null ? null : next.getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    /** A new account through the cloud's own sign-up: an email (name containing "mail") or a phone number. */
    private static String newAccount(String name, String password) {
        String account = name.matches("\\d+") ? name + "0000" + (++accounts) : name + (++accounts) + "@example.com";
        IUserManager.getInstance().sendVerifyCode("1", account, IUserManager.CODE_REGISTER, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
        // lastCode() idles first, so the verification code sent just above is in the log before
        // register uses it. Both callbacks ignore errors.
        IUserManager.getInstance().register("1", account, password, lastCode(), new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        // The account exists but no session stays open, so each test starts its own login.
        IUserManager.getInstance().logout();
        idle();
        return account;
    }

    /** The last code the cloud sent (it writes its mail and text messages to the log). */
    private static String lastCode() {
        idle();
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("Cloud");
        // Throws if the cloud logged nothing under "Cloud". The code is the text after the last
        // space of the newest message.
        String message = sent.get(sent.size() - 1).msg;
        return message.substring(message.lastIndexOf(' ') + 1);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving the clock, so delayed
        // tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

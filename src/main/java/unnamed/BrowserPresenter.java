package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.jsbridge.mvp.IMainView;

import java.util.HashMap;
import java.util.Map;

/**
 * The web page's address and options from its intent: "Uri" the address, "Title" the title,
 * "Login" whether the page needs a signed-in user, "Toolbar" whether the title bar shows.
 */
public class BrowserPresenter {
    public static final String EXTRA_URI = "Uri";
    public static final String EXTRA_TITLE = "Title";
    public static final String EXTRA_LOGIN = "Login";
    public static final String EXTRA_TOOLBAR = "Toolbar";

    private final Activity mActivity;
    private final IMainView mView;
    private Intent mIntent;

    public BrowserPresenter(Activity activity, Intent intent, IMainView view) {
        mActivity = activity;
        mView = view;
        handleIntent(intent);
    }

    public void handleIntent(Intent intent) {
        mIntent = intent;
    }

    public String getUrl() {
        return mIntent.getStringExtra(EXTRA_URI);
    }

    public String getTitle() {
        return mIntent.getStringExtra(EXTRA_TITLE);
    }

    public boolean needLogin() {
        return mIntent.getBooleanExtra(EXTRA_LOGIN, false);
    }

    public boolean isWhiteTitleBar() {
        return false;
    }

    public boolean isToolBarVisible() {
        return mIntent.getBooleanExtra(EXTRA_TOOLBAR, true);
    }

    /** Loads the page with the white list's headers. */
    public void loadData() {
        Map<String, String> headers = new HashMap<>(DomainWhiteListUtil.headers);
        mView.webViewLoad(headers);
    }

    /** Another address in a new web page. */
    public void openUrl(String url) {
        mActivity.startActivity(new Intent(mActivity, mActivity.getClass()).putExtra(EXTRA_URI, url));
    }

    public void onDestroy() {
    }
}

package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.calverex.smart.personal_mall.MallTabGetter;
import com.tuya.smart.homepage.hometab.view.IHomeView;
import com.tuya.smart.router.ActionBusiness;

/** The home screen's tabs: which one shows, and the bottom bar's add-device and shop buttons. */
public class HomePresenter {
    /** The extra that names the tab to open, as a decimal string. */
    public static final String EXTRA_TAB = "TAB_FRGMENT";
    private static final String PROVIDER_CONFIG = "TuyaConfigProvider";

    private final Context mContext;
    private final IHomeView mView;
    private int mCurrentTab = 0;

    public HomePresenter(Context context, IHomeView view) {
        mContext = context;
        mView = view;
    }

    /** The tab the intent asks for, or -1 for the current one. */
    public int getTabIndex(Intent intent) {
        String tab = intent == null ? null : intent.getStringExtra(EXTRA_TAB);
        return TextUtils.isEmpty(tab) ? -1 : Integer.parseInt(tab);
    }

    /** Shows the tab (-1: the current one again); an index the home does not have is ignored. */
    public void selectTab(int index, boolean smooth) {
        if (index == -1) {
            index = mCurrentTab;
        }
        if (!mView.isTabIndexAvailable(index)) {
            return;
        }
        for (int i = 0; i < mView.getTabInfoBeanList().size(); i++) {
            if (i != index) {
                mView.offItem(i);
            }
        }
        mCurrentTab = index;
        mView.onItem(index, smooth);
    }

    /** Starts adding a device: the pairing module's first screen. */
    public void onCenterClick() {
        ActionParams params = new ActionParams(PROVIDER_CONFIG, "addDevice");
        params.setContext(mContext);
        new ActionBusiness().sendAction(params);
    }

    /** The shop entry is the mall tab's: its click opens the mall outside the app. */
    public void onShopClick() {
        new MallTabGetter().onTabClick(new View(mContext));
    }

    public void onDestroy() {
    }
}

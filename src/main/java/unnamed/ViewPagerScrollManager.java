package unnamed;

import android.support.v4.view.ViewPager;

/** The scroll manager of a pager whose pages change only by code. */
public class ViewPagerScrollManager {
    public ViewPagerScrollManager(ViewPager viewPager) {
    }
}

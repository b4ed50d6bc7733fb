package com.calverex.smart.uispecs.component.tab;

import android.net.Uri;
import android.text.Spanned;

/** A pager adapter whose tabs show an icon ("res:///<drawable id>") and, when not null, a text. */
public interface ITabPagerAdapter {
    Uri getTabIconUri(int selectedPos);

    Spanned getTabText(int selectPos);
}

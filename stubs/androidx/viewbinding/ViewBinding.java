package androidx.viewbinding;

import android.view.View;

/** Stand-in for androidx's view binding (not served): a layout's generated views, from their root. */
public interface ViewBinding {
    View getRoot();
}

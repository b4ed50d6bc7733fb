package unnamed;

import android.view.View;

/** findViewById on a row view. */
public class ViewFinder {
    public static View findView(View view, int id) {
        return view.findViewById(id);
    }
}

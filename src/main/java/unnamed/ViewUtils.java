package unnamed;

import android.view.View;

import com.syteno.stencil.utils.ViewUtil;

/** Click listeners that ignore a tap repeated within half a second (ViewUtil). */
public class ViewUtils {
    public static void setOnClickListener(View view, View.OnClickListener listener) {
        ViewUtil.preventRepeatedClick(view, listener);
    }
}

/*
 * Packs a template page's title, template id and JSON, optional data map, scroll and login flags
 * and style into an Intent for the given activity class. It starts that activity for a result only
 * when requestCode is positive. openMistPage and startActivityForResult both funnel into open.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

/** Opens a template page (a MistReactPageActivity) with its template, data and title as extras. */
public class MistRouter {

    public static void open(Class<? extends Activity> page, Activity activity, String title, String templateId, String templateJson,
                            Map data, boolean scroll, boolean needLogin, String style, int requestCode) {
        Intent intent = new Intent(activity, page);
        intent.putExtra("_title_", title);
        intent.putExtra("_template_id_", templateId);
        intent.putExtra("_template_json_", templateJson);
        // A null map adds no data extra; a non-null map must be Serializable, or the cast throws
        // ClassCastException.
        if (data != null) {
            intent.putExtra("_template_data_", (Serializable) data);
        }
        intent.putExtra("_scroll_", scroll);
        intent.putExtra("_needlogin_", needLogin);
        intent.putExtra("style", style);
        // Zero or a negative requestCode means no result is wanted, so startActivity is used.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /** The same as open. */
    public static void openMistPage(Class<? extends Activity> page, Activity activity, String title, String templateId, String templateJson,
                                    Map data, boolean scroll, boolean needLogin, String style, int requestCode) {
        open(page, activity, title, templateId, templateJson, data, scroll, needLogin, style, requestCode);
    }

    public static void startActivityForResult(Class<? extends Activity> page, Activity activity, String templateId, String templateJson, int requestCode) {
        // Passes no title, data or style and turns both flags off; a requestCode of 0 or less
        // still opens the page, only without a result.
        open(page, activity, null, templateId, templateJson, null, false, false, null, requestCode);
    }
}

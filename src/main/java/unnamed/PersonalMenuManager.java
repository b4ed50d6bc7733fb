/*
 * Keeps one shared menu list, filled from string and drawable resources on first use and handed
 * out as copies. loadMenuList clears the list and rebuilds its six rows in a fixed order.
 * getMenuList loads the list when it is empty and returns a new list on each call, so callers can
 * change their own without touching the shared one. Both methods are synchronized on the class, so
 * a read never sees a half-built list.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.google.comment.api.ThingGoogleCommentService;
import com.syteno.stencil.app.StencilApp;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.personal.R;

import java.util.ArrayList;

/** The personal centre's menu: each row's title, icon and the route it opens. */
public class PersonalMenuManager {
    private static final ArrayList<MenuBean> sMenuList = new ArrayList<>();

    public static synchronized void loadMenuList() {
        Context context = StencilApp.context;
        // Clearing first keeps a second load from doubling the rows.
        sMenuList.clear();
        // Each row holds its route URI, its title in the current locale, an icon name and a
        // drawable id.
        sMenuList.add(new MenuBean("messageCenter", context.getString(R.string.message_center), "personal_message_icon", R.drawable.personal_menu_message));
        sMenuList.add(new MenuBean("scan", context.getString(R.string.ty_profile_scan), "ty_me_scan", R.drawable.personal_menu_scan));
        sMenuList.add(new MenuBean("platform_echo_google_ifttt", context.getString(R.string.integration), "personal_me_heart", R.drawable.personal_menu_integration));
        sMenuList.add(new MenuBean("helpCenter", context.getString(R.string.personal_help_center), "ty_about_help", R.drawable.personal_menu_help));
        sMenuList.add(new MenuBean("helpAndFeedBack", context.getString(R.string.personal_feedback), "ty_feedback_icon", R.drawable.personal_menu_feedback));
        sMenuList.add(new MenuBean("about", context.getString(R.string.personal_about), "ty_about_icon", R.drawable.personal_menu_about));
    }

    public static synchronized ArrayList<MenuBean> getMenuList() {
        if (sMenuList.isEmpty()) {
            loadMenuList();
        }
        return new ArrayList<>(sMenuList);
    }

    /** The rating guide of the action's params (its "type"), when the rating service may ask. */
    public static void checkGuideScore(Context context, Bundle params) {
        ThingGoogleCommentService service = MicroContext.findService(ThingGoogleCommentService.class.getName());
        // The service found by name is used directly; when canShowGoogleComment returns false,
        // nothing opens.
        if (service.canShowGoogleComment()) {
            service.openGoogleComment(context, params);
        }
    }
}

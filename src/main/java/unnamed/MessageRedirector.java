package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;

/**
 * The message centre lives in the home's message tab: a message-centre screen opened on its own
 * hands over to that tab.
 */
public class MessageRedirector {
    /** The home's tab index of the message centre (FamilyMistHomeAdapter's third tab). */
    static final String MESSAGE_TAB = "2";

    public void redirect(Activity activity) {
        UrlBuilder builder = new UrlBuilder(activity, "home");
        builder.putString("TAB_FRGMENT", MESSAGE_TAB);
        UrlRouter.execute(builder);
    }
}

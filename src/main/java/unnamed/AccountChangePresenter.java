package unnamed;

import android.app.Activity;

/** The key switch screen's presenter: the screen does its own work. */
public class AccountChangePresenter {
    public AccountChangePresenter(Activity activity) {
    }
}

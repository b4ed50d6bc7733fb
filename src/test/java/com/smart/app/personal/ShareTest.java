/*
 * Runs one device share end to end through ShareProvider. addShare with a share bean starts the
 * shared-status screen, the shared-devices list then shows the device and receiver, and
 * removeShare by device id empties that list. rows turns every row of a screen's personal_rows
 * layout into newline-ended text, so each assertion compares a whole list at once.
 */
package com.smart.app.personal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.share.SharedActivity;
import com.tuya.smart.personal.base.activity.share.SharedDevsStatusActivity;
import com.tuya.smart.personal.base.bean.SharedDeviceStatusBean;
import com.tuya.smart.router.ActionBusiness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import unnamed.ActionParams;

/** A device shared with a member through ShareProvider, listed, then the share removed. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @After
    public void signOut() {
        IUserManager.getInstance().logout();
    }

    /**
     * Every row is cast to TextView, and an empty layout gives the empty string.
     */
    private static String rows(Activity screen) {
        LinearLayout rows = screen.findViewById(R.id.personal_rows);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            text.append(((TextView) rows.getChildAt(i)).getText()).append('\n');
        }
        return text.toString();
    }

    @Test
    public void shareListedAndRemoved() {
        Personal.signIn();
        SharedDeviceStatusBean bean = new SharedDeviceStatusBean();
        bean.setReceiverName("bob@example.com");
        // The id and name lists are parallel, so dev1 is named Lamp.
        bean.setDevIds(Collections.singletonList("dev1"));
        bean.setDevNames(Collections.singletonList("Lamp"));
        ActionParams add = new ActionParams("ShareProvider", "addShare");
        add.put("shareddevicemodel", bean);
        // addShare starts an activity, so it is given an activity context.
        add.setContext(Robolectric.buildActivity(Activity.class).setup().get());
        new ActionBusiness().sendAction(add);
        // The status screen is built from the intent that addShare started.
        SharedDevsStatusActivity status = Robolectric.buildActivity(SharedDevsStatusActivity.class, Personal.nextStarted()).setup().get();
        Personal.idle();
        assertEquals("Lamp: shared with bob@example.com\n", rows(status));

        SharedActivity shares = Robolectric.buildActivity(SharedActivity.class).setup().get();
        Personal.idle();
        assertEquals("Lamp → bob@example.com\n", rows(shares));

        ActionParams remove = new ActionParams("ShareProvider", "removeShare");
        remove.put("devId", "dev1");
        new ActionBusiness().sendAction(remove);
        // Lets the posted removal work finish before the list is loaded again.
        Personal.idle();
        // A new SharedActivity is built rather than reusing the first, so the list is read after
        // the removal.
        SharedActivity after = Robolectric.buildActivity(SharedActivity.class).setup().get();
        Personal.idle();
        assertEquals("", rows(after));
    }
}

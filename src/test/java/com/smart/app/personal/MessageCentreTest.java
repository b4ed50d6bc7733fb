/*
 * Checks the message tab against messages posted to PersonalCloud: a first page of 20 with more
 * loaded on scroll, edit-mode deletion of the top two rows, and opening a picture and a video
 * message. Twenty-five messages are posted, two of them with a media prefix in the body. The tab's
 * RecyclerView is then scrolled, laid out and clicked directly. The row helper forces a layout so
 * that a view holder exists for the requested position.
 */
package com.smart.app.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.tuya.smart.android.personal.PersonalCloud;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.message.VideoActivity;
import com.tuya.smart.personal.base.adapter.MessageCommonAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home's message tab over the messages the SDK stand-in holds. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    @After
    public void signOut() {
        IUserManager.getInstance().logout();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Scrolling, then measuring and laying out at 480 by 800, binds the rows near the position
        // so the lookup can find a holder. A position that was not laid out gives null.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listLoadsMoreDeletesTwoAndOpensAPictureAndAVideo() {
        Personal.signIn();
        // Media messages carry a type prefix. VIDEO holds the video and its thumbnail joined by a
        // bar, and PIC holds one picture.
        PersonalCloud.postMessage("Motion", null, null, "VIDEO:https://cdn.example.com/v.mp4|https://cdn.example.com/v.jpg");
        PersonalCloud.postMessage("Doorbell", null, null, "PIC:https://cdn.example.com/p.jpg");
        // The 23 plain alarms bring the total to 25, which is more than the first page of 20.
        for (int i = 0; i < 23; i++) {
            PersonalCloud.postMessage("Alarm " + i, null, null);
        }
        Fragment tab = Personal.showTab(Personal.MESSAGE_TAB);
        RecyclerView list = tab.getView().findViewById(R.id.list_message);
        MessageCommonAdapter adapter = (MessageCommonAdapter) list.getAdapter();
        assertEquals(20, adapter.getItemCount());
        // Scrolling far past the end loads the next page, so 25 items means the last 5 arrived.
        list.scrollBy(0, 100000);
        Personal.idle();
        assertEquals(25, adapter.getItemCount());

        Toolbar toolbar = tab.getView().findViewById(R.id.toolbar_top_view);
        // Edit mode exposes the check boxes that the next two lines tick.
        toolbar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        ((CheckBox) row(list, 0).itemView.findViewById(R.id.iv_choose)).setChecked(true);
        ((CheckBox) row(list, 1).itemView.findViewById(R.id.iv_choose)).setChecked(true);
        tab.getView().findViewById(R.id.tv_delete).performClick();
        Personal.idle();
        // Once the delete finishes, the operation bar is hidden and edit mode is left.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.fl_operation).getVisibility());
        // The list runs newest first. Rows 0 and 1 were Alarm 22 and Alarm 21, so once they are
        // deleted Alarm 20 is on top.
        assertEquals("Alarm 20", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_message_title)).getText().toString());
        list.scrollBy(0, 100000);
        Personal.idle();
        // 25 − 2 = 23 after the scroll reloads past the first page.
        assertEquals(23, adapter.getItemCount());

        // The two oldest messages sit at the end. After the deletion, position 21 is the picture
        // message (posted second) and position 22 is the video (posted first).
        row(list, 21).itemView.performClick();
        Intent picture = Personal.nextStarted();
        assertEquals("PIC", picture.getStringExtra(VideoActivity.MESSAGE_MEDIA_TYPE));
        VideoActivity pictureScreen = Robolectric.buildActivity(VideoActivity.class, picture).setup().get();
        assertEquals(View.VISIBLE, pictureScreen.findViewById(R.id.iv_pic).getVisibility());

        row(list, 22).itemView.performClick();
        Intent video = Personal.nextStarted();
        VideoActivity videoScreen = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
        VideoView player = ((SuperVideoPlayer) videoScreen.findViewById(R.id.video_player_item_1)).getVideoView();
        // The player gets the part before the bar, the video, not the thumbnail.
        assertEquals("https://cdn.example.com/v.mp4", shadowOf(player).getVideoURIString());
        assertTrue(player.isPlaying());
        assertNotNull(tab);
    }
}

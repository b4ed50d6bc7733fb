/*
 * Adds one media bean, set at construction and stored as given, to the fields NormalItem takes.
 */
package unnamed;

import com.tuya.smart.personal.base.bean.MessageMediaBean;

/** A message with one picture or video. */
public class SingleMediaItem extends NormalItem {
    private final MessageMediaBean media;

    public SingleMediaItem(String id, String title, String time, String imageUrl, String actionUrl, MessageMediaBean media) {
        super(id, title, time, imageUrl, actionUrl);
        this.media = media;
    }

    public MessageMediaBean getMedia() {
        return media;
    }
}

/*
 * Adds the full media list to a NormalItem's fields; MessagePresenter.toItems builds one for each
 * message with two or more media entries.
 */
package unnamed;

import com.tuya.smart.personal.base.bean.MessageMediaBean;

import java.util.List;

/** A message with several pictures or videos. */
public class MultiMediaItem extends NormalItem {
    private final List<MessageMediaBean> media;

    public MultiMediaItem(String id, String title, String time, String imageUrl, String actionUrl, List<MessageMediaBean> media) {
        super(id, title, time, imageUrl, actionUrl);
        this.media = media;
    }

    public List<MessageMediaBean> getMedia() {
        return media;
    }
}

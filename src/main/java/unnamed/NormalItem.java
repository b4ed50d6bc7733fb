/*
 * Holds one message's fields for the list, plus two mutable list states: the display type and the
 * checked flag. The five message fields are fixed at construction.
 */
package unnamed;

import com.tuya.smart.personal.base.item.IDisplayableItem;

/** A message without pictures or videos. */
public class NormalItem implements IDisplayableItem {
    private final String id;
    private final String title;
    private final String time;
    private final String imageUrl;
    private final String actionUrl;
    /**
     * Starts as NORMAL; the list may switch it through setDisplayType.
     */
    private DisplayType displayType = DisplayType.NORMAL;
    /**
     * Selection state, false when the item is created.
     */
    private boolean checked;

    public NormalItem(String id, String title, String time, String imageUrl, String actionUrl) {
        this.id = id;
        this.title = title;
        this.time = time;
        this.imageUrl = imageUrl;
        this.actionUrl = actionUrl;
    }

    @Override public String getId() { return id; }
    @Override public String getTitle() { return title; }
    @Override public String getTime() { return time; }
    @Override public String getImageUrl() { return imageUrl; }
    @Override public String getActionUrl() { return actionUrl; }
    @Override public DisplayType getDisplayType() { return displayType; }
    @Override public void setDisplayType(DisplayType displayType) { this.displayType = displayType; }
    @Override public boolean isChecked() { return checked; }
    @Override public void setChecked(boolean checked) { this.checked = checked; }
}

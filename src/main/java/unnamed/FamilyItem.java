package unnamed;

import com.tuya.smart.homepage.family.adapter.item.IHomeFuncItem;

/** A home in the list to switch homes: its name, and whether it is the current one. */
public class FamilyItem implements IHomeFuncItem {
    private final long homeId;
    private final String title;
    private final boolean checked;

    public FamilyItem(long homeId, String title, boolean checked) {
        this.homeId = homeId;
        this.title = title;
        this.checked = checked;
    }

    public long getHomeId() {
        return homeId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }
}

package unnamed;

import android.app.Activity;

import com.tuya.smart.homepage.guide.listener.OnGuideChangedListener;

import java.util.ArrayList;
import java.util.List;

/** Builds a guide: its pages over the activity, and who hears when it shows and goes. */
public class GuideBuilder {
    final Activity activity;
    String label;
    boolean alwaysShow;
    final List<HighlightBuilder> pages = new ArrayList<>();
    OnGuideChangedListener listener;

    private GuideBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GuideBuilder with(Activity activity) {
        return new GuideBuilder(activity);
    }

    /** The name the guide is remembered by, once shown. */
    public GuideBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    /** True shows the guide each time show() is called, shown before or not. */
    public GuideBuilder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public GuideBuilder addGuidePage(HighlightBuilder page) {
        pages.add(page);
        return this;
    }

    public GuideBuilder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideController build() {
        return new GuideController(this);
    }
}

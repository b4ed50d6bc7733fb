/*
 * Collects one guide page's highlighted views and an optional layout resource, which
 * GuideController reads directly through the package-private fields. Each view is wrapped as a
 * HighLight whose rectangle is measured when the page shows, not when it is added.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;

import com.tuya.smart.homepage.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

/** One page of a guide: the views it highlights and the layout it shows over the mask. */
public class HighlightBuilder {
    final List<HighLight> highLights = new ArrayList<>();
    /**
     * Zero means no layout, and GuideController then shows only the mask.
     */
    int layoutRes;

    public static HighlightBuilder newInstance() {
        return new HighlightBuilder();
    }

    public HighlightBuilder addHighLight(View view, HighLight.Shape shape) {
        highLights.add(new HighlightView(view, shape));
        return this;
    }

    public HighlightBuilder setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    /** A highlighted view: its bounds on the screen. */
    static class HighlightView implements HighLight {
        final View view;
        private final Shape shape;

        HighlightView(View view, Shape shape) {
            this.view = view;
            this.shape = shape;
        }

        @Override
        public RectF getRectF(View targetView) {
            int[] target = new int[2];
            int[] own = new int[2];
            targetView.getLocationInWindow(target);
            view.getLocationInWindow(own);
            // Subtracting the two window positions gives the view's offset inside the target, for
            // example a view at (300, 500) over a target at (0, 75) gives left 300 and top 425.
            float left = own[0] - target[0];
            float top = own[1] - target[1];
            return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
        }

        @Override
        public Shape getShape() {
            return shape;
        }

        @Override
        public float getRadius() {
            // Half the larger side, for example 120 by 80 gives 60.
            return Math.max(view.getWidth(), view.getHeight()) / 2f;
        }

        @Override
        public int getPadding() {
            return 0;
        }

        @Override
        public GuideTipOptions getTipOptions() {
            return null;
        }
    }
}

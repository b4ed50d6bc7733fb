/*
 * Binds a layout rooted in a LinearLayout to typed references for its alarm reminder tip view and
 * its scroll view pager. inflate builds the root view, adds it to the parent only when asked, and
 * passes it to bind. bind looks up each child by ID and builds the binding only if both are found.
 * Otherwise it throws with the resource name of the first ID it could not find.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.remind.view.AlarmRemindTipView;
import com.calverex.smart.uispecs.component.ScrollViewPager;

public final class FragmentMessageTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmRemindTipView alarmRemindTipView;

  @NonNull
  public final ScrollViewPager scrollViewPager;

  private FragmentMessageTabBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmRemindTipView alarmRemindTipView, @NonNull ScrollViewPager scrollViewPager) {
    this.rootView = rootView;
    this.alarmRemindTipView = alarmRemindTipView;
    this.scrollViewPager = scrollViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, so parent only supplies layout parameters here.
    // Attaching happens below, and only when requested.
    View root = inflater.inflate(R.layout.d, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageTabBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that failed, so the
    // exception names the first missing view.
    missingId: {
      id = R.id.I0;
      AlarmRemindTipView alarmRemindTipView = ViewBindings.findChildViewById(rootView, id);
      if (alarmRemindTipView == null) {
        break missingId;
      }
      id = R.id.x1;
      ScrollViewPager scrollViewPager = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewPager == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so bind expects a root of that type.
      return new FragmentMessageTabBinding((LinearLayout) rootView, alarmRemindTipView,
          scrollViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

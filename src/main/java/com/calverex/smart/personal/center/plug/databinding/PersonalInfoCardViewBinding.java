/*
 * Holds the views of the personal_info_card_view layout, each looked up once by id when the
 * binding is built. The constructor is private, so inflate is the only way to get one: it inflates
 * the layout, attaches it if asked, and wraps the root.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.personal.center.plug.widget.BadgeView;
import com.facebook.drawee.view.SimpleDraweeView;

/** The views of personal_info_card_view. */
public final class PersonalInfoCardViewBinding implements ViewBinding {
    private final View rootView;
    public final BadgeView badge;
    public final TextView ivArrow;
    public final SimpleDraweeView ivIcon;
    public final TextView tvIconfont;
    public final TextView tvContent;

    private PersonalInfoCardViewBinding(View rootView) {
        this.rootView = rootView;
        badge = rootView.findViewById(R.id.badge);
        ivArrow = rootView.findViewById(R.id.ivArrow);
        ivIcon = rootView.findViewById(R.id.ivIcon);
        tvIconfont = rootView.findViewById(R.id.tvIconfont);
        tvContent = rootView.findViewById(R.id.tvContent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PersonalInfoCardViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes inflate return the layout's own root rather than the
        // parent, while the parent still supplies its layout params; attaching is done by hand
        // below.
        View root = inflater.inflate(R.layout.personal_info_card_view, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return new PersonalInfoCardViewBinding(root);
    }
}

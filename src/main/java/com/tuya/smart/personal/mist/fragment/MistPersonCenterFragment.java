/*
 * Shows a view built from a template string. newInstance stores the template in the arguments.
 * onCreateView builds a MistItem from those arguments and returns its view. onDestroyView destroys
 * the item.
 */
package com.tuya.smart.personal.mist.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.flex.MistItem;

/** The personal tab built from the style's template (its controller is PersonCenterController or ...2). */
public class MistPersonCenterFragment extends Fragment {
    /**
     * Key shared by newInstance, which writes the template, and onCreateView, which reads it.
     */
    private static final String ARG_TEMPLATE = "template";

    private MistItem mMistItem;

    public static MistPersonCenterFragment newInstance(String template, boolean scroll) {
        MistPersonCenterFragment fragment = new MistPersonCenterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEMPLATE, template);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The template comes from the arguments rather than a field, so it is still there after
        // the framework re-creates the fragment.
        mMistItem = new MistItem(getActivity(), null, getArguments().getString(ARG_TEMPLATE), null);
        return mMistItem.buildView(container);
    }

    @Override
    public void onDestroyView() {
        // The item is released together with its view, and a new one is built on the next
        // onCreateView.
        mMistItem.destroy();
        super.onDestroyView();
    }
}

package com.tuya.smart.scene.house.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.scene.R;

import java.util.ArrayList;
import java.util.List;

/** The scene tab: the names of the current home's scenes, each time the tab shows. */
public class HouseSceneFragment extends BaseFragment {
    private ArrayAdapter<String> mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scene_fragment_house, container, false);
        ListView list = view.findViewById(R.id.lv_scene);
        list.setEmptyView(view.findViewById(R.id.tv_scene_empty));
        mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        List<String> names = new ArrayList<>();
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(FamilyManager.getInstance().getCurrentHomeId());
        for (SceneBean scene : home == null ? new ArrayList<SceneBean>() : home.getSceneList()) {
            names.add(scene.getName());
        }
        mAdapter.clear();
        mAdapter.addAll(names);
    }

    @Override
    protected String getPageName() {
        return "HouseSceneFragment";
    }
}

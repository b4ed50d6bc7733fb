/*
 * Shows the current home's scenes and runs them through the home SDK's scene manager. onResume
 * fetches the scene list each time, keeps it in mScenes and turns it into switch rows. A switch
 * change enables or disables the scene whose id is in the switch's tag. A row tap finds the scene
 * by position in mScenes, fills the device list from the scene's actions and then executes it; the
 * success and failure lists go to the result list. SDK errors are shown as toasts.
 */
package com.tuya.smart.scene.house.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaSceneExecuteCallback;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.adapter.SceneDeviceListAdapter;
import com.tuya.smart.scene.house.adapter.SceneMenuListAdapter;
import com.tuya.smart.scene.house.adapter.SceneZigbeeAdapter;
import com.tuya.smart.scene.house.bean.SceneDeviceBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.ToastUtils;

/**
 * The scene tab: the current home's scenes, each a menu row whose switch turns the scene on or off.
 * A tap on a scene shows its devices and runs it, listing what each device did.
 */
public class HouseSceneFragment extends BaseFragment {
    /**
     * Holds the scenes in the same order as the list's rows, so a row position indexes into this
     * list. It is replaced on each successful load.
     */
    private final List<SceneBean> mScenes = new ArrayList<>();
    private SceneMenuListAdapter mSceneAdapter;
    private SceneDeviceListAdapter mDeviceAdapter;
    private SceneZigbeeAdapter mValidateAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scene_fragment_house, container, false);
        // The empty view shows while the adapter has no rows, for example before the first load or
        // when the home has no scenes.
        ListView list = view.findViewById(R.id.lv_scene);
        list.setEmptyView(view.findViewById(R.id.tv_scene_empty));
        mSceneAdapter = new SceneMenuListAdapter(inflater.getContext());
        mSceneAdapter.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch's tag is taken as the scene id. A tag that is not a String makes this
                // cast throw.
                enableScene((String) buttonView.getTag(), isChecked);
            }
        });
        list.setAdapter(mSceneAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // This works because onResume builds the rows in the same order as mScenes.
                showScene(mScenes.get(position));
            }
        });
        mDeviceAdapter = new SceneDeviceListAdapter(inflater.getContext(), Arrays.asList("scene_device_item", "scene_device_empty"), 0);
        RecyclerView devices = view.findViewById(R.id.rv_scene_device);
        devices.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        devices.setAdapter(mDeviceAdapter);
        mValidateAdapter = new SceneZigbeeAdapter(inflater.getContext());
        RecyclerView validated = view.findViewById(R.id.rv_scene_validate);
        validated.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        validated.setAdapter(mValidateAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so scenes changed elsewhere appear when the tab comes back. The
        // home id is read at call time.
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(FamilyManager.getInstance().getCurrentHomeId(), new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {
                mScenes.clear();
                // The result is copied into mScenes rather than kept as it is.
                mScenes.addAll(result);
                List<MenuBean> rows = new ArrayList<>();
                for (SceneBean scene : result) {
                    MenuBean row = new MenuBean();
                    row.setTag(scene.getId());
                    row.setTitle(scene.getName());
                    // Switch mode 1 marks an enabled scene and 2 a disabled one.
                    row.setSwitchMode(scene.isEnabled() ? 1 : 2);
                    rows.add(row);
                }
                mSceneAdapter.setData(rows);
                // The list redraws once notifyDataSetChanged runs after the new rows are set.
                mSceneAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On failure the previous rows stay, and only the message is shown.
                ToastUtils.showToast(getContext(), errorMessage);
            }
        });
    }

    private void enableScene(String sceneId, boolean enabled) {
        // Success needs no UI change, because the switch has already moved; errors show as a
        // toast.
        TuyaHomeSdk.getSceneManagerInstance().enableScene(FamilyManager.getInstance().getCurrentHomeId(), sceneId, enabled, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.showToast(getContext(), error);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /** The scene's devices (a "-1" row when it has none), then the result of running it. */
    private void showScene(SceneBean scene) {
        List<SceneDeviceBean> devices = new ArrayList<>();
        for (SceneTask task : scene.getActions()) {
            // The device is looked up in the SDK's local data by the task's entity id. When no
            // device is found, the row uses the task's own entity name and has no icon.
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
            devices.add(new SceneDeviceBean(task.getEntityId(), device == null ? task.getEntityName() : device.getName(),
                    device == null ? null : device.getIconUrl()));
        }
        if (devices.isEmpty()) {
            // A scene with no actions still gets one row: id "-1" with no name or icon, which
            // stands for the empty list.
            devices.add(new SceneDeviceBean("-1", null, null));
        }
        mDeviceAdapter.setData(devices);
        // The scene runs as soon as its devices are listed, so one tap both shows and executes it.
        TuyaHomeSdk.getSceneManagerInstance().executeScene(FamilyManager.getInstance().getCurrentHomeId(), scene.getId(), new ITuyaSceneExecuteCallback() {
            @Override
            public void onResult(List<SceneTask> success, List<SceneTask> fail, Map<String, Integer> errorCodes) {
                // The adapter receives the succeeded tasks, the failed tasks and the error code
                // map together in one call.
                mValidateAdapter.updateData(success, fail, errorCodes);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The device adapter is released with the view; onCreateView makes a new one.
        mDeviceAdapter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "HouseSceneFragment";
    }
}

/*
 * Lists the scene tasks checked against devices, with the succeeded tasks first and the failed
 * ones after them, each marked with a success or failure icon and status text. updateData rebuilds
 * the list, a fail lookup and an error-code map before one full refresh. Each bind resolves the
 * task's device through TuyaHomeSdk, prefixes the first room found for it in the current home, and
 * appends the entity name and action pairs. For failed tasks, the error code stored under the
 * entity id picks a message.
 */
package com.tuya.smart.scene.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneZigbeeAdapter extends RecyclerView.Adapter<SceneZigbeeAdapter.SceneZigbeeViewHolder> {

    private static final String TAG = "SceneZigbeeAdapter";
    private LayoutInflater mLayoutInflater;
    private List<SceneTask> mData;
    private List<SceneTask> failTasks;
    /**
     * Keyed by the task objects themselves, so lookup follows SceneTask's equals and hashCode. A
     * task that also appears among the successes then renders as failed in both rows.
     */
    private Map<SceneTask, Boolean> failMap;
    /**
     * Keyed by entity id, so failed tasks on the same device share one code.
     */
    private Map<String, Integer> mErrorCode;

    public SceneZigbeeAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
        failTasks = new ArrayList<>();
        failMap = new HashMap<>();
        mErrorCode = new HashMap<>();
    }

    /**
     * All four collections are cleared and refilled together so they always describe the same
     * result; a null argument throws from addAll or putAll after the clears.
     */
    public void updateData(List<SceneTask> suc, List<SceneTask> fail, Map<String, Integer> errorCode) {
        mData.clear();
        failTasks.clear();
        failMap.clear();
        mErrorCode.clear();

        mData.addAll(suc);
        mData.addAll(fail);

        failTasks.addAll(fail);
        mErrorCode.putAll(errorCode);

        for (SceneTask task: failTasks) {
            failMap.put(task, true);
        }

        super.notifyDataSetChanged();
    }

    @Override
    public SceneZigbeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SceneZigbeeViewHolder(mLayoutInflater.inflate(R.layout.scene_recycle_item_zigbee_validated, parent, false));
    }

    @Override
    public void onBindViewHolder(SceneZigbeeViewHolder holder, int position) {
        holder.update(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class SceneZigbeeViewHolder extends RecyclerView.ViewHolder {

        ProgressBar pbLoading;
        ImageView ivDevIcon;
        TextView tvDevName;
        TextView tvStatus;

        public SceneZigbeeViewHolder(View itemView) {
            super(itemView);
            ivDevIcon = (ImageView) itemView.findViewById(R.id.iv_dev_icon);
            tvDevName = (TextView) itemView.findViewById(R.id.tv_dev_name);
            pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_scene_execute);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_scene_status);
        }

        public void update(SceneTask wrapper) {
            StringBuilder showText = new StringBuilder();
            // An unknown entity gives an empty device list, and the room query then runs with
            // nothing to look up.
            DeviceBean dev = TuyaHomeSdk.getDataInstance().getDeviceBean(wrapper.getEntityId());
            List<DeviceBean> deviceBeans = new ArrayList<>();
            if (dev != null) {
                deviceBeans.add(dev);
            }
            List<RoomBean> roomBeans = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).queryRoomInfoByDevice(deviceBeans);
            // Only the first returned room is used, followed by a space; with no room the label
            // starts with the entity name.
            if (roomBeans != null && !roomBeans.isEmpty()) {
                RoomBean roomBean = roomBeans.get(0);
                showText.append(roomBean.getName()).append(" ");
            }
            Map<String, List<String>> actionDisplayNew = wrapper.getActionDisplayNew();
            showText.append(wrapper.getEntityName()).append(" ");
            if (actionDisplayNew != null && !actionDisplayNew.isEmpty()) {
                for (Map.Entry<String, List<String>> entry : actionDisplayNew.entrySet()) {
                    List<String> actionString = entry.getValue();
                    // Only values with at least two strings count; the first two are joined by a
                    // colon and any further ones are dropped. Pairs follow each other with no
                    // separator, so ["Power","On"] and ["Mode","Cool"] give "Power:OnMode:Cool".
                    if (!actionString.isEmpty() && actionString.size() > 1) {
                        showText.append(actionString.get(0)).append(":").append(actionString.get(1));
                    }
                }
            }
            tvDevName.setText(showText.toString());
            // A task that is not in failMap counts as a success.
            Boolean isFail = failMap.get(wrapper);
            if (isFail == null) {
                isFail = false;
            }
            // The spinner is always hidden because every row here already has a result.
            pbLoading.setVisibility(View.GONE);
            ivDevIcon.setImageResource(!isFail ? R.drawable.scene_validate_suc : R.drawable.scene_validate_fail);
            tvStatus.setVisibility(View.VISIBLE);
            if (isFail) {
                Integer errorCode = mErrorCode.get(wrapper.getEntityId());
                // Cleared first so a recycled row never keeps the previous row's message when the
                // code is missing or unknown.
                tvStatus.setText("");
                // Codes 1 to 6 each select a message. Any other code, or a missing one, leaves the
                // text empty.
                if (errorCode != null) {
                    switch (errorCode) {
                        case 1:
                            tvStatus.setText(R.string.scene_device_over_number);
                            break;
                        case 2:
                            tvStatus.setText(R.string.scene_device_time_out);
                            break;
                        case 3:
                            tvStatus.setText(R.string.scene_device_over_area);
                            break;
                        case 4:
                            tvStatus.setText(R.string.scene_device_write_error);
                            break;
                        case 5:
                            tvStatus.setText(R.string.scene_device_other_error);
                            break;
                        case 6:
                            tvStatus.setText(R.string.scene_device_gw_time_out);
                            break;
                    }
                }
            } else {
                tvStatus.setText(R.string.scene_device_add_success);
            }
        }
    }
}

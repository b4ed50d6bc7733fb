/*
 * Lists devices that belong to no home in a flat RecyclerView. Rows use the same layout as the
 * home adapter's children and are filled by NodisturbDeviceAdapter.bind, so a click toggles the
 * device id in the set passed to the constructor, under the same rule as home devices.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.List;
import java.util.Set;

/** The devices without homes: a row each, checked when its id is in the selection; a click toggles it. */
public class NodisturbDeviceNoFamilyAdapter extends RecyclerView.Adapter<NodisturbDeviceNoFamilyAdapter.Holder> {
    private final Context context;
    private List<NodisturbDevicesBean.DeviceBean> devices;
    private final Set<String> selected;

    public NodisturbDeviceNoFamilyAdapter(Context context, List<NodisturbDevicesBean.DeviceBean> devices, Set<String> selected) {
        this.context = context;
        this.devices = devices;
        this.selected = selected;
    }

    /**
     * Replaces the list and redraws every row; the selection set is kept, so ids chosen earlier
     * stay checked.
     */
    public void setData(List<NodisturbDevicesBean.DeviceBean> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.message_item_nodisturb_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Name, check box and click listener are all set on each bind because holders are reused.
        NodisturbDeviceAdapter.bind(holder.itemView, devices.get(position), selected);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Holds no view references: bind looks up the name and check box by id each time.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Backs an expandable list of homes and their devices; group rows show the home name and child
 * rows are filled by bind. The selection set belongs to the caller and row clicks change it in
 * place, so the caller reads the choices from its own set with no callback. bind is static so
 * NodisturbDeviceNoFamilyAdapter fills its rows the same way, under one selection rule.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calverex.smart.message.R;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.List;
import java.util.Set;

/** The homes (groups) and their devices (children): a device row is checked when its id is in the selection; a click toggles it. */
public class NodisturbDeviceAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Not final: setData swaps in a new list. getChildrenCount reads each home's device list;
     * lists from DeviceUtils.convertDevices keep only homes whose device list is non-null and
     * non-empty.
     */
    private List<NodisturbDevicesBean> homes;
    private final Set<String> selected;

    public NodisturbDeviceAdapter(Context context, List<NodisturbDevicesBean> homes, Set<String> selected) {
        this.context = context;
        this.homes = homes;
        this.selected = selected;
    }

    public void setData(List<NodisturbDevicesBean> homes) {
        this.homes = homes;
        notifyDataSetChanged();
    }

    /**
     * The listener is set again on every bind because rows are recycled, so a click acts on the
     * device last bound to that row. A click toggles: remove returns false for an absent id, which
     * is then added; e.g. {"d1"} becomes {} after a click on d1 and {"d1","d2"} after a click on
     * d2.
     */
    static void bind(View row, final NodisturbDevicesBean.DeviceBean device, final Set<String> selected) {
        ((TextView) row.findViewById(R.id.tv_device_name)).setText(device.getName());
        final CheckBox check = row.findViewById(R.id.cb_device);
        check.setChecked(selected.contains(device.getDevId()));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.remove(device.getDevId())) {
                    selected.add(device.getDevId());
                }
                // Reads the set back instead of flipping the box, so the box always matches the
                // selection.
                check.setChecked(selected.contains(device.getDevId()));
            }
        });
    }

    @Override
    public int getGroupCount() {
        return homes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return homes.get(groupPosition).getDevices().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return homes.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return homes.get(groupPosition).getDevices().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycled group views are cast back to TextView because they were inflated from
        // android.R.layout.simple_expandable_list_item_1, whose root is a TextView.
        TextView view = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        view.setText(homes.get(groupPosition).getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.message_item_nodisturb_device, parent, false);
        bind(row, homes.get(groupPosition).getDevices().get(childPosition), selected);
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

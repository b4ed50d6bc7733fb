/*
 * Binds a list of MenuBean rows to a RecyclerView. updateData copies the caller's list and
 * redraws; onBindViewHolder sets each row's title and switch from its bean and wires clicks and
 * toggles to the two listeners. A toggle writes its new state back into the bean, so a row rebound
 * after scrolling shows what the user last chose.
 */
package com.calverex.stencil.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/** A settings list: each row its title, and a switch when its switchMode is 1 (on) or 2 (off). */
public class MenuList2Adapter extends RecyclerView.Adapter<MenuList2Adapter.Holder> {
    public interface OnItem2ClickListener {
        void onItemClick(MenuBean data);
    }

    public interface OnSwitchButtonCheckedListener {
        void onCheckedChanged(MenuBean data, boolean on);
    }

    private final LayoutInflater inflater;
    /**
     * The adapter's own copy of the rows: changing the caller's list later does not change the
     * rows until updateData is called again.
     */
    private final List<MenuBean> data = new ArrayList<>();
    private OnItem2ClickListener itemClickListener;
    private OnSwitchButtonCheckedListener switchListener;

    public MenuList2Adapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list empties the rows.
     */
    public void updateData(List<MenuBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItem2ClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnSwitchButtonCheckedListener(OnSwitchButtonCheckedListener listener) {
        switchListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.stencil_item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final MenuBean bean = data.get(position);
        holder.title.setText(bean.getTitle());
        // The listener field is read at click time, so a listener set after binding still gets
        // clicks on rows already on screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean);
                }
            }
        });
        // A recycled holder still carries the previous row's listener; without clearing it,
        // setChecked below would fire it and write this row's state into the previous row's bean.
        holder.switchButton.setOnCheckedChangeListener(null);
        // switchMode 0 hides the switch, 1 shows it on and 2 shows it off; for example, a bean
        // with 2 gets a visible, unchecked switch.
        holder.switchButton.setVisibility(bean.getSwitchMode() == 0 ? View.GONE : View.VISIBLE);
        holder.switchButton.setChecked(bean.getSwitchMode() == 1);
        holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes 1 or 2 back so that the bean keeps deciding the switch's state on the
                // next bind.
                bean.setSwitchMode(isChecked ? 1 : 2);
                if (switchListener != null) {
                    switchListener.onCheckedChanged(bean, isChecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final CompoundButton switchButton;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_menu_title);
            switchButton = itemView.findViewById(R.id.sb_menu_switch);
        }
    }
}

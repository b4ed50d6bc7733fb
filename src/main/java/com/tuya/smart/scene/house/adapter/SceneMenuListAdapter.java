/*
 * Fills ListView rows of the menu_list_item layout from MenuBean entries, reusing recycled views.
 * getView first hides the layout, icon and switch. It then shows them again only for beans with no
 * image menu in their data. A row shows either a subtitle with a trailing arrow and an optional
 * badge, or a switch whose tag is the bean's tag, depending on the bean's switch mode. Rows whose
 * tag is in the dps list are drawn faded.
 */
package com.tuya.smart.scene.house.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.tuya.smart.scene.R;
import com.syteno.stencil.adapter.MenuListAdapter;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class SceneMenuListAdapter extends BaseAdapter {

    private static final String TAG = "MenuListAdapter";

    private List<MenuBean> menuBeans = new ArrayList<>();
    private final LayoutInflater mInflater;
    private final Context mContext;
    private boolean isDividerOpen = false;
    private boolean firstDividerShow = true;
    /**
     * -1 means "keep the layout's own title color". Because -1 is also opaque white as an ARGB
     * int, setTitleColor(-1) leaves the color unchanged.
     */
    private int mTitleColor = -1;
    private CompoundButton.OnCheckedChangeListener mSwitchListener = null;
    /**
     * Tags of rows drawn at 0.2 alpha in getView.
     */
    private List<String> mDpsMenu;

    /**
     * A non-null list is kept rather than copied, so setData's clear and addAll also change the
     * caller's list.
     */
    public SceneMenuListAdapter(Context context, ArrayList<MenuBean> menuBeanLists) {
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (menuBeanLists != null) {
            menuBeans = menuBeanLists;
        }
        mDpsMenu = new ArrayList<>();
        isDividerOpen = false;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    public void setDividerOpen(boolean isOpen){
        isDividerOpen = isOpen;
    }

    public void setFirstDividerShow(boolean firstDividerShow){
        this.firstDividerShow = firstDividerShow;
    }

    public SceneMenuListAdapter(Context context) {
        this(context, null);
    }

    /**
     * This does not call notifyDataSetChanged, so the ListView redraws only when the caller
     * notifies it.
     */
    public void setData(List<MenuBean> menuBeanLists) {
        this.menuBeans.clear();
        this.menuBeans.addAll(menuBeanLists);
    }

    /**
     * Appends without clearing, so tags from earlier calls stay dimmed; duplicate tags do no harm
     * because only contains is used.
     */
    public void setDps(List<String> dps) {
        this.mDpsMenu.addAll(dps);
    }

    @Override
    public int getCount() {
        return menuBeans.size();
    }

    @Override
    public MenuBean getItem(int position) {
        return menuBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.menu_list_item, parent, false);
        }
        View menuLayout = MenuListAdapter.ViewHolder.get(convertView, R.id.menu_list_layout);
        TextView title = (TextView) MenuListAdapter.ViewHolder.get(convertView, R.id.menu_list_title);
        TextView subTitle = (TextView) MenuListAdapter.ViewHolder.get(convertView, R.id.menu_list_sub_title);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) MenuListAdapter.ViewHolder.get(convertView, R.id.iv_menu_list_item_image);
        SwitchButton switchButton = (SwitchButton) MenuListAdapter.ViewHolder.get(convertView, R.id.sb_subtitle);
        // A recycled view may still show the previous row's layout, icon or switch, so all three
        // are hidden before this row decides what to show.
        menuLayout.setVisibility(View.GONE);
        simpleDraweeView.setVisibility(View.GONE);
        switchButton.setVisibility(View.GONE);

        ImageView ivRedDot = (ImageView) MenuListAdapter.ViewHolder.get(convertView, R.id.iv_red_dot);

        MenuBean menuBean = getItem(position);
        menuLayout.setAlpha(mDpsMenu.contains(menuBean.getTag()) ? 0.2f : 1.0f);
        ivRedDot.setVisibility(menuBean.isNeedShowRedDot() ? View.VISIBLE : View.GONE);
        // Beans whose data carries a non-empty image menu keep the layout, icon and switch hidden,
        // so at most the red dot appears.
        if (menuBean.getData() == null || TextUtils.isEmpty(menuBean.getData().getImageMenu())) {
            
            menuLayout.setVisibility(View.VISIBLE);

            if (mTitleColor != -1) {
                title.setTextColor(mTitleColor);
            }
            title.setText(menuBean.getTitle());

            // An icon needs both a non-empty icon string and a non-zero resource id, even when the
            // string is a URL that is loaded instead of the resource.
            if (!TextUtils.isEmpty(menuBean.getIcon()) && menuBean.getIconResId() != 0) {
                simpleDraweeView.setVisibility(View.VISIBLE);
                if(menuBean.getIcon().startsWith("https://") || menuBean.getIcon().startsWith("http://")){
                    simpleDraweeView.setImageURI(Uri.parse(menuBean.getIcon()));
                }else {
                    simpleDraweeView.setImageResource(menuBean.getIconResId());
                    simpleDraweeView.setBackgroundResource(menuBean.getIconResId());
                }
            } else {
                simpleDraweeView.setVisibility(View.GONE);
            }
            // Mode 0 shows the subtitle. Any other mode shows the switch, checked only for mode 1;
            // for example, mode 2 gives an unchecked switch.
            if (menuBean.getSwitchMode() == 0) {
                subtitleShowOperate(subTitle, menuBean);
            } else {
                subTitle.setVisibility(View.GONE);
                switchButton.setVisibility(View.VISIBLE);
                // The tag lets the shared mSwitchListener tell which menu row the switch belongs
                // to.
                switchButton.setTag(menuBean.getTag());
                switchButton.setOnCheckedChangeListener(mSwitchListener);
                // Set without an event: binding a row is not a switch by the user.
                switchButton.setCheckedImmediatelyNoEvent(menuBean.getSwitchMode() == 1 ? true : false);
            }
        
        }
        return convertView;

    }

    public void setSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener){
        mSwitchListener = listener;
    }

    /**
     * Text is always set, even to "", so a recycled view never keeps an older subtitle. The arrow
     * and badge appear only when the bean has a URI.
     */
    private void subtitleShowOperate(TextView subTitle, MenuBean menuBean) {
        subTitle.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(menuBean.getSubTitle())) {
            subTitle.setText(menuBean.getSubTitle());
        } else {
            subTitle.setText("");
        }

        if (!TextUtils.isEmpty(menuBean.getUri())) {
            // Tags "free", "hot" and "new" each pick a left badge; any other tag, or null, keeps
            // -1 and gets only the right arrow.
            int drawableLeft = -1;
            String tag = menuBean.getTag();
            if (tag != null) {
                switch (tag) {
                    case "free":
                        drawableLeft = com.syteno.stencil.R.drawable.icon_free;
                        break;
                    case "hot":
                        drawableLeft = com.syteno.stencil.R.drawable.icon_hot;
                        break;
                    case "new":
                        drawableLeft = com.syteno.stencil.R.drawable.icon_new;
                        break;
                }
            }
            if (drawableLeft == -1) {
                subTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        mContext.getResources().getDrawable(R.drawable.scene_next), null);
            } else {
                subTitle.setCompoundDrawablesWithIntrinsicBounds(
                        mContext.getResources().getDrawable(drawableLeft)
                        , null, mContext.getResources().getDrawable(R.drawable.scene_next), null);
            }


        } else {
            // Without a URI, all drawables are removed so a recycled row does not keep an old
            // arrow or badge.
            subTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

    }

}

/*
 * Backs a RecyclerView list of light-scene entities (devices or groups), with an optional header
 * row, where the user picks which entities act in a scene and edits per-channel brightness,
 * temperature or colour values. allBeans holds every entity. visibleBeans is rebuilt from it to
 * hold the entities not in state 3 that have at least one channel selected. selectedEntityIds
 * keeps the chosen ids in the order they were picked. In NONE edit mode, rows list all entities
 * with switches and row taps toggle channels; in any other mode only visible entities are listed
 * and seek bars write progress back into each bean. Row actions reach the host through
 * OnItemClickListener and header actions through OnHeaderListener, and most state changes end in
 * notifyDataSetChanged so rows rebind from bean state.
 */
package com.calverex.smart.light.scene.plug.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.light.android.scene.bean.LightVasInfo;
import com.calverex.light.android.scene.bean.ThingLightSceneActionBean;
import com.calverex.light.android.scene.bean.ThingLightSceneMusicItem;
import com.calverex.light.android.scene.bean.ThingLightVasKeyPointBean;
import com.calverex.light.android.scene.bean.VasKeyPoint;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.light.scene.api.constant.LightSceneEditMode;
import com.calverex.smart.light.scene.plug.R;
import com.calverex.smart.light.scene.plug.data.LightProgressData;
import com.calverex.smart.light.scene.plug.data.LightSceneActionData;
import com.calverex.smart.light.scene.plug.data.LightSceneLibData;
import com.calverex.smart.light.scene.plug.data.LightSceneUIBean;
import com.calverex.smart.light.scene.plug.utils.LightColorTempUtils;
import com.calverex.smart.light.scene.plug.utils.LightFunctionUtil;
import com.calverex.smart.light.scene.plug.utils.LightMathUtil;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.uispecs.component.seekbar.CardSeekBar;
import com.calverex.smart.uispecs.component.seekbar.enums.LightSeekBarStyle;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Position 0 is a header row whenever headerType is non-zero, and every other position maps to an
 * entity row shifted by one behind that header.
 */
public class LightSceneDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every entity supplied by replaceBeans or setItemsAndSelection. The list object itself is
     * kept and refilled, and it is the row source in NONE edit mode.
     */
    private List<LightSceneUIBean> allBeans;
    /**
     * Derived from allBeans by rebuildVisibleList and used as the row source outside NONE mode.
     * Several public methods and the binding code read it as last built without rebuilding, so it
     * can lag behind allBeans until the next rebuild.
     */
    private List<LightSceneUIBean> visibleBeans = new ArrayList<>();
    /**
     * Ids stay here when a bean is deselected through clearSelection or a row tap.
     * getSelectedBeans therefore filters them against visibleBeans instead of trusting this list
     * alone.
     */
    private List<String> selectedEntityIds = new ArrayList<>();
    private Context context;

    private OnItemClickListener itemClickListener;
    private OnHeaderListener headerListener;

    /**
     * Header values set by the setters and handed to HeaderViewHolder.updateHeader on each header
     * bind. sceneName is also overwritten by the header's name watcher as the user types.
     */
    private String imageUrl;
    private String secondaryImageUrl;
    private String sceneName;

    /**
     * 0 means no header. 1 and 3 put a header row before the entities, and 2 shows the header row
     * alone (see getItemCount). The same value is used as the header's view type.
     */
    private int headerType = 0;
    /**
     * Passed through to updateHeader, where only the value 6 shows the more row.
     */
    private int headerFlag;

    /**
     * NONE shows switch rows for all entities. Any other mode lists only visibleBeans and drives
     * the seek bars.
     */
    private LightSceneEditMode editMode = LightSceneEditMode.NONE;

    /**
     * Stored without a leading '#', because updateHeader prepends one before parsing. It is also
     * handed to onConditionClick.
     */
    private String colorHex;
    /**
     * Key-point data per entity id. Nothing in this class adds entries; getVasKeyPoints returns
     * this same map, so callers fill it through that. replaceBeans reads it through
     * hasBrightValue, so entries need to be in place before beans are supplied.
     */
    private Map<String, ThingLightVasKeyPointBean> vasKeyPoints = new HashMap<>();

    /**
     * The context is kept for layout inflation and for the string, colour, drawable and dimension
     * lookups in both view holders.
     */
    public LightSceneDeviceAdapter(Context context) {
        this.context = context;
        allBeans = new ArrayList<>();
    }

    public void setHeaderType(int headerType) {
        // A header type change alters both the row count and the view type of position 0, hence
        // the full refresh.
        this.headerType = headerType;
        notifyDataSetChanged();
    }

    public void setHeaderFlag(int headerFlag) {
        // No refresh is triggered here, so a new flag shows only when the header is next bound.
        this.headerFlag = headerFlag;
    }

    /**
     * 切换全选状态（自动判断当前状态）
     * 如果当前有可见项，则清除所有选择
     * 如果当前没有可见项，则全选所有项目
     */
    public void toggleSelectAll() {
        // hasVisibleItems rebuilds visibleBeans first, so the decision reflects the beans' current
        // flags. If any entity is selected the call clears everything; otherwise it selects every
        // eligible entity through refreshSelectionState.
        if (hasVisibleItems()) {
            clearSelection();
        } else {
            refreshSelectionState();
        }
    }

    /**
     * 清除所有选择状态
     * 将所有项目的开关状态都设为未选中
     */
    public void clearSelection() {
        // Works over allBeans, not just the visible rows. Stored actions and selectedEntityIds are
        // left as they are; the cleared beans drop out of getSelectedBeans because it keeps only
        // ids found in the rebuilt visibleBeans.
        for (LightSceneUIBean bean : allBeans) {
            if (bean.isFirstSelected()) {
                bean.setFirstSelected(false);
            }
            // The second flag is only touched for beans that have a second channel.
            if (bean.hasSecondChannel()) {
                if (bean.isSecondSelected()) {
                    bean.setSecondSelected(false);
                }
            }
        }
        // Rebuilding here empties visibleBeans, which getItemCount and onBindViewHolder read
        // directly, before the listener and the refresh below run.
        rebuildVisibleList();
        if (this.itemClickListener != null) {
            itemClickListener.onSelectionChanged();
        }
        notifyDataSetChanged();
    }

    /**
     * 刷新选择状态
     * 重新计算所有项目的状态，更新可见列表
     * 将开关打开的项目添加到已选择列表
     */
    private void refreshSelectionState() {
        // Collects the beans whose default action was applied. The host receives them through
        // onSelectionApplied, after onSelectionChanged.
        List<LightSceneUIBean> applyBeans = new ArrayList<>();
        for (LightSceneUIBean bean : allBeans) {
            // Entities in state 3 are never auto-selected, matching rebuildVisibleList, which
            // excludes them too.
            if (bean.getState() == 3) {
                continue;
            }
            // the first switch
            if (!bean.isFirstSelected()) {
                bean.setFirstSelected(true);
                if (bean.applyDefaultAction(false)) {
                    applyBeans.add(bean);
                    addSelectedId(bean.getEntityId());
                }
            }
            // the second switch
            if (bean.hasSecondChannel()) {
                if (!bean.isSecondSelected()) {
                    bean.setSecondSelected(true);
                    if (bean.applyDefaultAction(true)) {
                        // Removing before adding keeps a bean listed once when both of its
                        // channels applied a default. The bean was the last one added, so the
                        // order is unchanged.
                        applyBeans.remove(bean);
                        applyBeans.add(bean);
                        addSelectedId(bean.getEntityId());
                    }
                }
            }
        }
        // The order is: visible list, then onSelectionChanged, then onSelectionApplied with the
        // collected beans, then the full row refresh.
        rebuildVisibleList();
        if (this.itemClickListener != null) {
            itemClickListener.onSelectionChanged();
        }
        if (this.itemClickListener != null) {
            itemClickListener.onSelectionApplied(applyBeans);
        }
        notifyDataSetChanged();
    }

    /**
     * 从已选择列表中移除指定ID
     *
     * @param id 要移除的实体ID
     */
    private void removeSelectedId(String id) {
        // ArrayList.remove(Object) drops the first equal id and ignores an id that is not present.
        selectedEntityIds.remove(id);
    }

    /**
     * 添加指定ID到已选择列表
     *
     * @param lightSceneUIBean 要添加的实体ID
     */
    private void addSelectedId(String lightSceneUIBean) {
        // The linear contains check keeps each id once. Insertion order is the order in which
        // getSelectedBeans returns beans.
        if (!selectedEntityIds.contains(lightSceneUIBean)) {
            selectedEntityIds.add(lightSceneUIBean);
        }
    }

    /**
     * 清除可见列表中所有项目的禁用标记
     */
    public void clearDisableFlags() {
        // Reaches only the beans in visibleBeans as last built, and only those that already have
        // an extras map. Rows are not refreshed here, so the change shows on the next bind.
        for (LightSceneUIBean bean : visibleBeans) {
            if (bean.getActionData() != null && bean.getActionData().getExtras() != null) {
                bean.getActionData().getExtras().remove("disable");
            }
        }
    }

    // ========== 公共方法 ==========

    /**
     * 设置全部禁用状态
     * 将所有可见项目都设置为禁用状态
     */
    public void setAllDisabled() {
        // Same reach as clearDisableFlags: visible beans with an existing extras map get
        // disable=true, which isDisabled and updateDisabledState read on the next bind. Beans
        // without extras are not marked.
        for (LightSceneUIBean bean : visibleBeans) {
            if (bean.getActionData() != null && bean.getActionData().getExtras() != null) {
                bean.getActionData().getExtras().put("disable", true);
            }
        }
    }

    /**
     * 清除所有可见项目的选择状态
     */
    public void clearVisibleSelection() {
        // Only the first-channel flag is cleared. A bean whose second channel is still selected
        // leaves the visible list now but returns at the next rebuildVisibleList.
        // selectedEntityIds and stored actions are untouched.
        for (LightSceneUIBean bean : visibleBeans) {
            bean.setFirstSelected(false);
        }

        //remove all from visible list
        visibleBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取第二张图片的URL
     *
     * @return 第二张图片URL
     */
    public String getSecondaryImageUrl() {
        return secondaryImageUrl;
    }

    /**
     * 获取场景名称
     *
     * @return 场景名称
     */
    public String getSceneName() {
        return sceneName;
    }

    /**
     * 获取VAS关键点映射
     *
     * @return VAS关键点映射
     */
    public Map<String, ThingLightVasKeyPointBean> getVasKeyPoints() {
        // Returns the live map, not a copy; callers add key-point entries through it and the
        // adapter then reads them.
        return vasKeyPoints;
    }

    public String getColorHex() {
        return colorHex;
    }

    /**
     * 获取当前选中的实体列表
     *
     * @return 选中的实体列表
     */
    @NonNull
    public List<LightSceneUIBean> getSelectedBeans() {
        // Also brings visibleBeans up to date as a side effect. The result follows
        // selectedEntityIds order and keeps only ids whose entity is visible. For example, ids [b,
        // a, c] with only a and b selected yield the beans for b and a, in that order.
        rebuildVisibleList();
        List<LightSceneUIBean> lightSceneUIBeans = new ArrayList<>();
        // The nested scan costs ids times visible beans. The break stops at the first bean whose
        // id matches.
        for (String selectedEntityId : selectedEntityIds) {
            for (LightSceneUIBean visibleBean : visibleBeans) {
                if (selectedEntityId.equals(visibleBean.getEntityId())) {
                    lightSceneUIBeans.add(visibleBean);
                    break;
                }
            }
        }

        //debug
        StringBuilder sb = new StringBuilder();
        // Builds a space-separated list of group and device names for the L.e call below; it does
        // not change the returned list.
        for (LightSceneUIBean lightSceneUIBean : lightSceneUIBeans) {
            if (lightSceneUIBean.getGroupBean() != null) {
                sb.append(" ").append(lightSceneUIBean.getGroupBean().getName());
            }
            if (lightSceneUIBean.getDeviceBean() != null) {
                sb.append(" ").append(lightSceneUIBean.getDeviceBean().getName());
            }
        }
        L.e("LightSceneDeviceAdapter", sb.toString());

        return lightSceneUIBeans;
    }

    /**
     * 检查是否有可见的项目
     *
     * @return 如果有可见项目返回true，否则返回false
     */
    public boolean hasVisibleItems() {
        // Rebuilds first, so the answer reflects the beans' current flags rather than a stale
        // visibleBeans.
        rebuildVisibleList();
        return visibleBeans.size() > 0;
    }

    /**
     * 重建可见列表
     * 根据开关状态重新构建可见项目列表
     */
    private void rebuildVisibleList() {
        // Refilled in allBeans order with the same bean objects, so both lists share instances. A
        // bean is included when either channel flag is set.
        visibleBeans.clear();
        for (LightSceneUIBean bean : allBeans) {
            if (bean.getState() == 3) {
                continue;
            }
            boolean firstVisible = bean.isFirstSelected();
            boolean secondVisible = bean.isSecondSelected();

            if (firstVisible || secondVisible) {
                visibleBeans.add(bean);
            }
        }
    }

    /**
     * 设置第二张图片URL并更新UI
     *
     * @param secondaryImageUrl 第二张图片URL
     */
    public void setSecondaryImageUrl(String secondaryImageUrl) {
        this.secondaryImageUrl = secondaryImageUrl;
        // The full refresh rebinds the header with the new secondary image.
        notifyDataSetChanged();
    }

    // ========== 公共Setter方法 ==========
    public void setItemsAndSelection(List<LightSceneUIBean> beans,
                                     List<ThingLightSceneActionBean> actionBeans) {
        // replaceBeans runs first and refreshes the rows; the selection is filled afterwards
        // without another notify. With a null or empty action list, the previous selectedEntityIds
        // is kept as it was.
        replaceBeans(beans);
        if (actionBeans != null && !actionBeans.isEmpty()) {
            selectedEntityIds.clear();
            // Actions whose extra properties contain the isOtherTask key are left out of the
            // selection. Ids are appended without the duplicate check that addSelectedId applies.
            for (ThingLightSceneActionBean actionBean : actionBeans) {
                if (actionBean.getExtraProperty() != null && actionBean.getExtraProperty().containsKey("isOtherTask")) {
                    continue;
                }
                selectedEntityIds.add(actionBean.getEntityId());
            }
        }
    }

    /**
     * 设置Header信息
     *
     * @param imageUrl   主图片URL
     * @param sceneName     场景名称
     */
    public void setHeaderInfo(String imageUrl, String sceneName) {
        // Both values reach updateHeader on the header bind that the full refresh below triggers.
        this.imageUrl = imageUrl;
        this.sceneName = sceneName;
        notifyDataSetChanged();
    }

    /**
     * 设置点击监听器
     *
     * @param listener 点击监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Each row holder copies the listener when it is created. A listener set after rows exist
        // reaches only holders created later, while the adapter's own calls always use this field.
        this.itemClickListener = listener;
    }

    /**
     * 设置Header监听器
     *
     * @param listener Header监听器
     */
    public void setOnHeaderListener(OnHeaderListener listener) {
        // The header click handlers read this field at click time, so it can be replaced at any
        // point.
        this.headerListener = listener;
    }

    public void setColorHex(String colorHex) {
        // colorHex feeds both the header colour icon and onConditionClick; the full refresh
        // rebinds the header with it.
        this.colorHex = colorHex;
        notifyDataSetChanged();
    }

    /**
     * 设置编辑模式
     *
     * @param editMode 编辑模式
     */
    public void setEditMode(@NotNull LightSceneEditMode editMode) {
        // NONE, SCENE and MUSIC leave the beans as they are. Every other mode calls applyEditMode
        // on every bean in allBeans. The visible list is rebuilt in all cases because getItemCount
        // reads it outside NONE.
        this.editMode = editMode;

        if (editMode == LightSceneEditMode.NONE || editMode == LightSceneEditMode.SCENE || editMode == LightSceneEditMode.MUSIC) {
            // nothing
        } else {
            for (LightSceneUIBean bean : allBeans) {
                bean.applyEditMode(this.editMode);
            }
        }

        rebuildVisibleList();
        notifyDataSetChanged();
    }

    /**
     * 批量更新进度
     *
     * @param progressValue 进度值列表
     */
    public void applyProgressData(List<LightProgressData> progressValue) {
        // Only visible beans are updated, matched by entity id. Each entry goes to the first or
        // second channel according to isSecond, and only if that channel is selected. Entries with
        // unknown ids are ignored, and the cost is beans times entries.
        for (LightSceneUIBean bean : visibleBeans) {
            for (LightProgressData progressData : progressValue) {
                if (bean.getEntityId().equals(progressData.getEntityId())) {
                    if (bean.isFirstSelected() && !progressData.isSecond()) {
                        bean.setProgress(this.editMode, (int) progressData.getProgress(), false);
                    }
                    if (bean.isSecondSelected() && progressData.isSecond()) {
                        bean.setProgress(this.editMode, (int) progressData.getProgress(), true);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 替换所有数据
     *
     * @param newBeans 新的数据列表
     */
    public void replaceBeans(List<LightSceneUIBean> newBeans) {
        // The caller's elements are copied into allBeans, so later changes to the caller's list do
        // not reach the adapter.
        allBeans.clear();
        allBeans.addAll(newBeans);
        for (LightSceneUIBean bean : newBeans) {
            // Brightness support is taken from vasKeyPoints at this moment and stored in the bean.
            // Every bean also gets the same default colour resource.
            bean.setBrightValueSupported(hasBrightValue(bean));
            bean.setDefaultColor(context.getResources().getColor(R.color.v));
        }
        notifyDataSetChanged();
    }

    /**
     * 应用进度数据
     *
     * @param progress     进度值
     * @param value        第二个进度参数
     * @param notifyChange 是否通知监听器
     */
    public void applyProgressChange(int progress, int value, boolean notifyChange) {
        // Has no effect in NONE mode. Otherwise every visible bean whose selected channel supports
        // the mode gets the same progress and value pair.
        if (editMode == LightSceneEditMode.NONE) {
            return;
        }
        LightSceneUIBean changedBean = null;
        for (LightSceneUIBean bean : visibleBeans) {
            if (bean.isFirstSelected() && bean.supportsEditMode(editMode, false)) {
                bean.applyProgress(editMode, progress, value, false);
                changedBean = bean;
            }

            if (bean.isSecondSelected() && bean.supportsEditMode(editMode, true)) {
                bean.applyProgress(editMode, progress, value, true);
                changedBean = bean;
            }
        }
        notifyDataSetChanged();

        // changedBean ends up as the last bean changed in visible order. Only that bean is
        // reported through onItemClick, and only when notifyChange is true.
        if (changedBean != null && notifyChange) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(changedBean);
            }
        }
    }

    /**
     * 格式化亮度显示文本
     * 支持千分比显示和普通百分比显示
     *
     * @param bean     场景设备Bean
     * @param progress 进度值
     * @return 格式化后的亮度文本
     */
    private String formatBrightnessText(LightSceneUIBean bean, int progress) {
        // With no key-point entry for this entity, the text falls back to a percent.
        ThingLightVasKeyPointBean vasKeyPointBean = vasKeyPoints.get(bean.getEntityId());
        boolean hasBright = false;
        String unit = "‰";
        int[] displayKeyPoints = new int[]{};
        int[] originalKeyPoints = new int[]{};
        // Needs a non-null actionData; buildStatusText checks this before calling. A dps map with
        // colour_data always gives a plain percent, and key points are ignored.
        if (bean.getActionData().getDps().containsKey("colour_data")) {
            // 彩色灯模式
            return progress + "%";
        }
        // Scans the enabled bright_value entries, and any one of them sets hasBright. The
        // key-point arrays are filled only from entries with more than two points, and a later
        // entry replaces an earlier one. The unit is the last non-empty unit among the points and
        // defaults to the per-mille sign.
        if (vasKeyPointBean != null && vasKeyPointBean.getVasInfo() != null && vasKeyPointBean.getVasInfo().size() > 0) {
            List<LightVasInfo> lightVasInfos = vasKeyPointBean.getVasInfo();
            for (LightVasInfo lightVasInfo : lightVasInfos) {
                if (lightVasInfo.isAbilityEnabled()) {
                    if (lightVasInfo.getVasCode().equals("bright_value")) {
                        if (lightVasInfo.getKeyPoints().size() > 2) {
                            // Parallel arrays: index i holds the display value and the original
                            // value of the same point, both cast to int.
                            displayKeyPoints = new int[lightVasInfo.getKeyPoints().size()];
                            originalKeyPoints = new int[lightVasInfo.getKeyPoints().size()];
                            int index = 0;
                            for (VasKeyPoint keyPoint : lightVasInfo.getKeyPoints()) {
                                displayKeyPoints[index] = (int) keyPoint.getDisplayValue();
                                originalKeyPoints[index] = (int) keyPoint.getOriginalValue();
                                index++;

                                if (!TextUtils.isEmpty(keyPoint.getUnit())) {
                                    unit = keyPoint.getUnit();
                                }
                            }
                        }
                        hasBright = true;
                    }
                }
            }
        }

        // The progress goes through LightMathUtil.clamp with 10 and 1000, and then the segment
        // holding it is found. For example, original points [10, 500, 1000] and position 200 give
        // idx 1, so LightMathUtil.interpolate works between originals 10 and 500 and the display
        // values at indices 0 and 1.
        if (originalKeyPoints.length > 0) {
            int position = LightMathUtil.clamp(progress, 10, 1000);
            int idx = findKeyPointIndex(originalKeyPoints, position);
            // A found segment returns i + 1, which is at least 1, so this test only rejects -1.
            // That happens when the position lies outside the range from the first point up to,
            // but not including, the last one.
            if (idx > 0) {
                int displayValue = LightMathUtil.interpolate(position, originalKeyPoints[idx - 1], originalKeyPoints[idx], displayKeyPoints[idx - 1], displayKeyPoints[idx]);
                return displayValue + unit;
            }
        }

        L.i("LIGHTSCENEADAPTER", "progress:" + progress);

        // Reached when no segment matched or fewer than three points were given. A bright_value
        // entry keeps its unit here; otherwise a percent sign is used.
        if (hasBright) {
            return progress + unit;
        } else {
            return progress + "%";
        }
    }

    /**
     * 查找关键点索引
     * 在关键点数组中查找所在区间的索引位置
     *
     * @param keyPoints 关键点数组
     * @param position  位置值
     * @return 关键点索引，如果未找到返回-1
     */
    private int findKeyPointIndex(int[] keyPoints, int position) {
        // Expects ascending key points. Returns the upper index of the half-open segment
        // [keyPoints[i], keyPoints[i+1]) that holds the position. For example, [10, 500, 1000]
        // with 500 returns 2 and with 1000 returns -1. Arrays shorter than two always give -1.
        for (int i = 0, length = keyPoints.length; i < length - 1; i++) {
            if (position >= keyPoints[i] && position < keyPoints[i + 1]) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * 检查设备是否包含亮度值关键点
     *
     * @param bean 场景设备Bean
     * @return 如果包含亮度值关键点返回true，否则返回false
     */
    private boolean hasBrightValue(LightSceneUIBean bean) {
        // True when any enabled entry carries the bright_value code, however many key points it
        // has. Unlike formatBrightnessText, no minimum point count applies.
        ThingLightVasKeyPointBean vasKeyPointBean = vasKeyPoints.get(bean.getEntityId());
        boolean hasBright = false;
        if (vasKeyPointBean != null && vasKeyPointBean.getVasInfo() != null && vasKeyPointBean.getVasInfo().size() > 0) {
            List<LightVasInfo> lightVasInfos = vasKeyPointBean.getVasInfo();
            for (LightVasInfo lightVasInfo : lightVasInfos) {
                if (lightVasInfo.isAbilityEnabled()) {
                    if (lightVasInfo.getVasCode().equals("bright_value")) {
                        String unit = "‰";
                        for (VasKeyPoint keyPoint : lightVasInfo.getKeyPoints()) {
                            if (!TextUtils.isEmpty(keyPoint.getUnit())) {
                                unit = keyPoint.getUnit();
                            }
                        }
                        hasBright = true;
                    }
                }
            }
        }
        return hasBright;
    }

    /**
     * 处理Header点击事件
     *
     * @param view 被点击的View
     */
    private void onHeaderClicked(View view) {
        // Serves as the header image's click handler and does nothing while no header listener is
        // set.
        if (headerListener != null) {
            headerListener.onHeaderClick();
        }
    }

    /**
     * The row source is allBeans in NONE mode and visibleBeans otherwise. Header type 1 or 3 adds
     * one row, 2 shows only the header row whatever the data, and 0 or any other value adds none.
     * For example, five visible beans in BRIGHT mode with header type 3 give 6 rows.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (editMode == LightSceneEditMode.NONE) {
            count = allBeans.size();
        } else {
            count = visibleBeans.size();
        }

        if (headerType == 1) {
            return count + 1;
        } else if (headerType == 2) {
            return 1;
        } else if (headerType == 3) {
            return count + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be a header, and its view type is the headerType value itself. All
        // other positions use the default type 0.
        if (position == 0 && headerType != 0) {
            return headerType;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any non-zero view type inflates the header layout, so header types 1, 2 and 3 share one
        // holder class and differ only inside updateHeader. The row holder receives the listener
        // that is current at creation.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.y, parent, false
            );
            return new SceneDeviceViewHolder(view, itemClickListener);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.V, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            // The old watcher is detached before updateHeader sets the name text, so a rebind does
            // not report the stored name back through onNameChanged. A fresh watcher is attached
            // afterwards.
            if (viewHolder.nameWatcher != null) {
                viewHolder.nameEdit.removeTextChangedListener(viewHolder.nameWatcher);
            }
            viewHolder.updateHeader(headerType, sceneName, imageUrl, secondaryImageUrl, colorHex, headerFlag);

            // Click handlers are reattached on each bind and read the adapter fields when clicked,
            // so later setter calls are seen.
            viewHolder.headerImage.setOnClickListener(this::onHeaderClicked);

            viewHolder.nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Typing updates sceneName directly, without a refresh, so the next header
                    // bind keeps what the user typed.
                    sceneName = s.toString();
                    if (headerListener != null) {
                        headerListener.onNameChanged(s.toString());
                    }
                }
            };
            viewHolder.nameEdit.addTextChangedListener(viewHolder.nameWatcher);

            // Rows map to listener calls as follows: addRow calls onActionClick with the secondary
            // image URL, conditionRow calls onConditionClick with colorHex, actionRow calls
            // onAddClick and moreRow calls onMoreClick. Each click is first passed to
            // ViewTrackerAgent.onClick.
            viewHolder.addRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    headerListener.onActionClick(secondaryImageUrl);
                }
            });
            viewHolder.conditionRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    headerListener.onConditionClick(colorHex);
                }
            });
            viewHolder.actionRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    headerListener.onAddClick();
                }
            });
            viewHolder.moreRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    headerListener.onMoreClick();
                }
            });
        }
        // Positions shift by one whenever any header is shown. With header type 2 the count is 1,
        // so no entity row reaches this branch.
        if (holder instanceof SceneDeviceViewHolder) {
            LightSceneUIBean sceneDevice = null;
            if (editMode == LightSceneEditMode.NONE) {
                if (headerType == 0) {
                    sceneDevice = allBeans.get(position);
                } else {
                    sceneDevice = allBeans.get(position - 1);
                }

            } else {
                if (headerType == 0) {
                    sceneDevice = visibleBeans.get(position);
                } else {
                    sceneDevice = visibleBeans.get(position - 1);
                }
            }
            // An exception while binding a row, such as a failed cast of a dps value, is printed.
            // The row is then reset to its empty state without a name.
            try {
                ((SceneDeviceViewHolder) holder).bind(sceneDevice);
            } catch (Exception e) {
                e.printStackTrace();
                ((SceneDeviceViewHolder) holder).nameText.setText("");
                ((SceneDeviceViewHolder) holder).showEmptyState();
            }

        }
    }

    /**
     * Binds one entity row with up to two channels. bind replaces boundBean, and every handler
     * acts on it, so handlers always work on the bean last bound to this holder.
     */
    class SceneDeviceViewHolder extends RecyclerView.ViewHolder {

        /**
         * 根容器
         */
        private final FrameLayout rootLayout;
        private final LinearLayout contentLayout;
        /**
         * Set by bind. Every click, switch and seek-bar handler dereferences it.
         */
        private LightSceneUIBean boundBean;
        private final SimpleDraweeView firstIcon; // 第一张图
        private final SimpleDraweeView itemIcon; // item
        private final ImageView statusIcon; // 状态指示图标 开
        private final ImageView arrowIcon; // 状态指示图标 进
        private final TextView nameText; // 右侧标题文字
        private final LinearLayout actionLayout; // 右侧动作按钮区域 SCENE和MUSIC模式下隐藏
        private final TextView statusText; //状态文字
        private final SwitchButton firstSwitch; // 第一个开关图片和场景的开关
        private final CardSeekBar firstSeekBar; // 第一个滑动条
        private final View firstPanel;
        private final View firstFooter;
        private final FrameLayout firstFrame;
        private final LinearLayout secondContentLayout;
        private final SimpleDraweeView secondIcon; // 第二张图
        private final TextView secondStatusText; //第二张图状态文字
        private final SwitchButton secondSwitch; // 第二个开关
        private final CardSeekBar secondSeekBar; // 第二个滑动条
        private final View secondPanel;
        private final View disabledOverlay;
        /**
         * Copied once from the adapter at construction. Inside this class it shadows the adapter's
         * field of the same name.
         */
        private OnItemClickListener itemClickListener;


        public SceneDeviceViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.G);
            contentLayout = itemView.findViewById(R.id.N0);
            firstIcon = itemView.findViewById(R.id.C1);
            itemIcon = itemView.findViewById(R.id.B1);
            statusIcon = itemView.findViewById(R.id.O);
            arrowIcon = itemView.findViewById(R.id.P);
            nameText = itemView.findViewById(R.id.e2);
            actionLayout = itemView.findViewById(R.id.Q0);
            statusText = itemView.findViewById(R.id.h2);
            firstSwitch = itemView.findViewById(R.id.x1);
            firstSeekBar = itemView.findViewById(R.id.u1);
            // Both bars start in COLOUR style. In edit modes, bindNameAndIcon switches the style
            // on each bind.
            firstSeekBar.setCurrentStyle(LightSeekBarStyle.COLOUR);
            firstPanel = itemView.findViewById(R.id.V2);
            firstFooter = itemView.findViewById(R.id.Z2);
            firstFrame = itemView.findViewById(R.id.H);
            secondContentLayout = itemView.findViewById(R.id.S0);
            secondIcon = itemView.findViewById(R.id.D1);
            secondStatusText = itemView.findViewById(R.id.j2);
            secondSwitch = itemView.findViewById(R.id.w1);
            secondSeekBar = itemView.findViewById(R.id.v1);
            secondSeekBar.setCurrentStyle(LightSeekBarStyle.COLOUR);
            secondPanel = itemView.findViewById(R.id.a3);
            disabledOverlay = itemView.findViewById(R.id.b3);
            this.itemClickListener = listener;

            // Taps on the root or the status icon target the first channel, a tap on firstFrame
            // targets the second channel, and each switch handles its own channel.
            rootLayout.setOnClickListener((view) -> onRowClick(view));
            statusIcon.setOnClickListener((view) -> onActionClick(view));
            firstFrame.setOnClickListener((view) -> onSecondRowClick(view));
            firstSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onFirstSwitchChanged(compoundButton, isChecked));
            secondSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onSecondSwitchChanged(compoundButton, isChecked));

            // 第一个滑动条
            firstSeekBar.setOnLightSeekBarChangeListener(new CardSeekBar.OnLightSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(int currentProgress) {
                    // 滑动条开始拖动
                    if (itemClickListener != null) {
                        // Reports the bean as soon as dragging starts, before any value is
                        // written.
                        itemClickListener.onItemClick(boundBean);
                    }
                }

                @Override
                public void onStopTrackingTouch(int progress) {
                    // 滑动条停止拖动
                    if (editMode == LightSceneEditMode.BRIGHT) {
                        // In BRIGHT mode a zero is raised to 1 on both the bar and the value, so
                        // dragging to the bottom stores 1.
                        if (progress < 1) {
                            firstSeekBar.setCardProgress(1);
                            progress = 1;
                        }
                    }

                    // The thousandth style stores the raw value as a thousandth and reports a
                    // tenth of it to the listener using integer division. For example, 755 is
                    // reported as 75, and 9 as 0.
                    if (firstSeekBar.getCurrentStyle() == LightSeekBarStyle.BRIGHT_THOUSAND) {
                        boundBean.setThousandthProgress(editMode, progress, false, true);
                        if (itemClickListener != null) {
                            itemClickListener.onProgressChanged(editMode, boundBean, progress / 10, false);
                        }
                    } else {
                        boundBean.setProgress(editMode, progress, false);
                        if (itemClickListener != null) {
                            itemClickListener.onProgressChanged(editMode, boundBean, progress, false);
                        }
                    }

                    // showSlider is false here, so seek-bar visibility and progress stay as the
                    // drag left them.
                    bindColorState(boundBean, false);
                }
            });
            // 第二个滑动条
            secondSeekBar.setOnLightSeekBarChangeListener(new CardSeekBar.OnLightSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(int currentProgress) {
                    // 滑动条开始拖动
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(boundBean);
                    }
                }

                @Override
                public void onStopTrackingTouch(int progress) {
                    // 滑动条停止拖动
                    if (editMode == LightSceneEditMode.BRIGHT) {
                        if (progress < 1) {
                            secondSeekBar.setCardProgress(1);
                            progress = 1;
                        }
                    }
                    // The second bar has no thousandth branch. After the minimum-of-1 rule, its
                    // value is stored and reported unchanged.
                    boundBean.setProgress(editMode, progress, true);
                    bindColorState(boundBean, false);
                    if (itemClickListener != null) {
                        itemClickListener.onProgressChanged(editMode, boundBean, progress, true);
                    }
                }
            });
        }

        private void onRowClick(View view) {
            handleRowToggle(false);
        }

        /**
         * 处理状态图标点击事件，仅在非编辑模式下生效
         */
        private void onActionClick(View view) {
            // Acts only in NONE mode. State 0 toggles the first channel, states 1 to 3 show their
            // toast, and any other state does nothing visible.
            if (editMode != LightSceneEditMode.NONE) {
                return;
            }
            int state = boundBean.getState();
            boolean isEnable = state == 0;
            if (isEnable) {
                handleRowToggle(false);
            } else {
                showStateToast(state);
            }
        }

        private void onSecondRowClick(View view) {
            handleRowToggle(true);
        }

        /**
         * 处理第一个开关状态变化
         *
         * @param view      开关View
         * @param isChecked 是否选中
         */
        private void onFirstSwitchChanged(CompoundButton view, boolean isChecked) {
            // Checking applies the default action and records the id whatever applyDefaultAction
            // returns, and leaves the selected flag unchanged. Unchecking clears the action and
            // the flag, and drops the id only once neither channel is selected.
            if (isChecked) {
                boundBean.applyDefaultAction(false);
                addSelectedId(boundBean.getEntityId());
            } else {
                boundBean.clearAction(false);
                boundBean.setFirstSelected(false);
                if (!boundBean.isFirstSelected() && !boundBean.isSecondSelected()) {
                    removeSelectedId(boundBean.getEntityId());
                }
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(boundBean);
            }
            if (itemClickListener != null) {
                itemClickListener.onSelectionChanged();
            }
            // Unlike handleRowToggle, which redraws only this row, the switch handlers refresh the
            // whole list.
            notifyDataSetChanged();
        }

        /**
         * 处理第二个开关状态变化
         *
         * @param view      开关View
         * @param isChecked 是否选中
         */
        private void onSecondSwitchChanged(CompoundButton view, boolean isChecked) {
            // Mirrors onFirstSwitchChanged for the second channel.
            if (isChecked) {
                boundBean.applyDefaultAction(true);
                addSelectedId(boundBean.getEntityId());
            } else {
                boundBean.clearAction(true);
                boundBean.setSecondSelected(false);
                if (!boundBean.isFirstSelected() && !boundBean.isSecondSelected()) {
                    removeSelectedId(boundBean.getEntityId());
                }
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(boundBean);
            }
            if (itemClickListener != null) {
                itemClickListener.onSelectionChanged();
            }
            notifyDataSetChanged();
        }

        /**
         * 处理行切换逻辑
         *
         * @param second 是否为第二行
         */
        private void handleRowToggle(boolean second) {
            // Taps toggle only in NONE mode. State 3 shows its toast and stops; states 1 and 2
            // still toggle here.
            if (editMode != LightSceneEditMode.NONE) {
                return;
            }
            int state = boundBean.getState();

            if (state == 3) {
                showStateToast(state);
                return;
            }

            if (second) {
                // For a disabled bean, the first channel is deselected and its action cleared
                // first, so only the second channel can remain selected.
                if (isDisabled()) {
                    boundBean.setFirstSelected(false);
                    boundBean.clearAction(false);
                }

                // Deselecting clears only the flag; the id and the stored action stay. Selecting
                // sets the flag and applies the default action, and the bean is recorded and
                // reported only when that succeeds.
                if (boundBean.isSecondSelected()) {
                    boundBean.setSecondSelected(false);
                } else {
                    boundBean.setSecondSelected(true);
                    boolean canSelect = boundBean.applyDefaultAction(true);
                    if (canSelect) {
                        addSelectedId(boundBean.getEntityId());
                    }

                    if (itemClickListener != null && canSelect) {
                        itemClickListener.onItemClick(boundBean);
                    }
                }
            } else {
                // Same sequence for the first channel, with the second channel cleared when the
                // bean is disabled.
                if (isDisabled()) {
                    boundBean.setSecondSelected(false);
                    boundBean.clearAction(true);
                }
                if (boundBean.isFirstSelected()) {
                    boundBean.setFirstSelected(false);
                } else {
                    boundBean.setFirstSelected(true);
                    boolean canSelect = boundBean.applyDefaultAction(false);
                    if (canSelect) {
                        addSelectedId(boundBean.getEntityId());
                    }

                    if (itemClickListener != null && canSelect) {
                        itemClickListener.onItemClick(boundBean);
                    }
                }
            }
            // onSelectionChanged fires on every toggle, and then only this row is redrawn from the
            // bean.
            if (itemClickListener != null) {
                itemClickListener.onSelectionChanged();
            }
            refreshItem();
        }

        /**
         * 显示设备状态提示Toast
         *
         * @param state 设备状态
         */
        private void showStateToast(int state) {
            // States 1, 2 and 3 each have their own message; other values show nothing.
            if (state == 1) {
                ToastUtil.showToast(itemView.getContext(), R.string.l1);
            } else if (state == 2) {
                ToastUtil.showToast(itemView.getContext(), R.string.k1);
            } else if (state == 3) {
                ToastUtil.showToast(itemView.getContext(), R.string.j1);
            }
        }

        /**
         * 显示空闲状态：显示面板并重置开关和图标
         */
        private void showEmptyState() {
            // Resets both channels: panels and switches visible, switches unchecked, icons and
            // seek bars hidden, both status lines set to the string buildStatusText holds as
            // turnedOff, and full switch opacity. It is used by refreshItem and by the exception
            // path in onBindViewHolder.
            firstPanel.setVisibility(View.VISIBLE);
            firstSwitch.setVisibility(View.VISIBLE);
            firstSwitch.setCheckedImmediatelyNoEvent(false);
            firstIcon.setVisibility(View.GONE);
            firstIcon.setImageURI("");
            firstSeekBar.setVisibility(View.GONE);
            statusIcon.setImageResource(R.drawable.scene_lighting_device_circle_off);
            statusText.setText(R.string.c1);
            secondPanel.setVisibility(View.VISIBLE);
            secondSwitch.setVisibility(View.VISIBLE);
            secondSwitch.setCheckedImmediatelyNoEvent(false);
            secondIcon.setVisibility(View.GONE);
            secondIcon.setImageURI("");
            secondStatusText.setText(R.string.c1);
            secondSeekBar.setVisibility(View.GONE);
            firstSwitch.setAlpha(1f);
            secondSwitch.setAlpha(1f);
        }

        /**
         * 加载设备图标和名称
         *
         * @param bean 场景设备Bean
         */
        private void bindNameAndIcon(LightSceneUIBean bean) {
            // isChecked marks an entity drawn dimmed with the arrow icon shown: a group with no
            // devices, or a device that is offline or that LightFunctionUtil reports as
            // colour-pure, scene or music. With neither a group nor a device it is false, and the
            // arrow keeps its previous visibility.
            boolean isChecked;
            GroupBean GroupBean = bean.getGroupBean();
            if (GroupBean != null) {
                GroupBean groupBean = bean.getGroupBean();
                isChecked = groupBean.getDeviceBeans() == null || groupBean.getDeviceBeans().isEmpty();
                nameText.setText(groupBean.getName());

                itemIcon.setImageURI(Uri.parse(TextUtils.isEmpty(groupBean.getIconUrl()) ? "res:///" + R.drawable.scene_lighting_lamp_item_on : groupBean.getIconUrl()));
                arrowIcon.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            } else if (bean.getDeviceBean() != null) {
                DeviceBean deviceBean = bean.getDeviceBean();
                boolean deviceOnline = deviceBean.getIsOnline();
                nameText.setText(deviceBean.getName());
                itemIcon.setImageURI(Uri.parse(TextUtils.isEmpty(deviceBean.getIconUrl()) ? "res:///" + R.drawable.scene_lighting_lamp_item_on : deviceBean.getIconUrl()));
                boolean isColorPure = LightFunctionUtil.isColorPure(deviceBean);
                boolean isScene = LightFunctionUtil.isScene(deviceBean);
                boolean isMusic = LightFunctionUtil.isMusic(deviceBean);
                isChecked = (!deviceOnline || isColorPure || isScene || isMusic);
                arrowIcon.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            } else {
                isChecked = false;
            }
            // Seek bars accept input only in state 0.
            firstSeekBar.setEnabled(boundBean.getState() == 0);
            secondSeekBar.setEnabled(boundBean.getState() == 0);

            // In NONE mode, the footer and frame for the second channel appear only on two-channel
            // beans. A selected channel hides its panel and disables its switch, so it is turned
            // off through a row tap.
            if (editMode == LightSceneEditMode.NONE) {
                rootLayout.setVisibility(View.VISIBLE);

                if (boundBean.hasSecondChannel()) {
                    firstFooter.setVisibility(View.VISIBLE);
                    firstFrame.setVisibility(View.VISIBLE);
                } else {
                    firstFooter.setVisibility(View.GONE);
                    firstFrame.setVisibility(View.GONE);
                }

                if (bean.isFirstSelected()) {
                    firstPanel.setVisibility(View.GONE);
                    firstSwitch.setEnabled(false);
                } else {
                    firstPanel.setVisibility(View.VISIBLE);
                    firstSwitch.setEnabled(true);
                }
                //switch
                firstSwitch.setVisibility(View.VISIBLE);
                firstSeekBar.setVisibility(View.GONE);
                // Dimmed entities fade the item icon, status icon, seek bars and first switch.
                // Otherwise the first switch is faded only while its channel is selected.
                if (isChecked) {
                    itemIcon.setAlpha(0.25f);
                    statusIcon.setAlpha(0.25f);
                    firstSeekBar.setAlpha(0.5f);
                    secondSeekBar.setAlpha(0.5f);
                    firstSwitch.setAlpha(0.25f);
                } else {
                    itemIcon.setAlpha(1f);
                    statusIcon.setAlpha(1f);
                    firstSeekBar.setAlpha(1f);
                    secondSeekBar.setAlpha(1f);
                    if (bean.isFirstSelected()) {
                        firstSwitch.setAlpha(0.25f);
                    } else {
                        firstSwitch.setAlpha(1f);
                    }
                }

                if (bean.isSecondSelected()) {
                    secondPanel.setVisibility(View.GONE);
                    secondSwitch.setEnabled(false);
                    secondSwitch.setAlpha(0.25f);
                } else {
                    secondPanel.setVisibility(View.VISIBLE);
                    secondSwitch.setEnabled(true);
                    secondSwitch.setAlpha(1f);
                }
                //switch
                secondSwitch.setVisibility(View.VISIBLE);
                secondSeekBar.setVisibility(View.GONE);

                // State 3 entities get both switches disabled, after the rules above.
                if (boundBean.getState() == 3) {
                    firstSwitch.setEnabled(false);
                    secondSwitch.setEnabled(false);
                }
            } else {
                // In edit modes, switches and seek bars are hidden here; bindColorState later
                // shows a bar when a progress value exists.
                firstPanel.setVisibility(View.VISIBLE);
                firstSwitch.setVisibility(View.GONE);

                secondPanel.setVisibility(View.VISIBLE);
                secondSwitch.setVisibility(View.GONE);

                firstSeekBar.setVisibility(View.GONE);
                secondSeekBar.setVisibility(View.GONE);

                if (isChecked) {
                    itemIcon.setAlpha(0.25f);
                    statusIcon.setAlpha(0.25f);
                    firstSeekBar.setAlpha(0.5f);
                    secondSeekBar.setAlpha(0.5f);
                    firstSwitch.setAlpha(0.25f);
                    secondSwitch.setAlpha(0.25f);
                } else {
                    itemIcon.setAlpha(1f);
                    statusIcon.setAlpha(1f);
                    firstSeekBar.setAlpha(1f);
                    secondSeekBar.setAlpha(1f);
                    firstSwitch.setAlpha(1f);
                    secondSwitch.setAlpha(1f);
                }

                // BRIGHT mode uses the thousandth style on the first bar only, when the entity has
                // bright_value key points and its dps has no colour_data. The second bar stays in
                // BRIGHT style.
                if (editMode == LightSceneEditMode.BRIGHT) {
                    firstSeekBar.setCurrentStyle(LightSeekBarStyle.BRIGHT);
                    secondSeekBar.setCurrentStyle(LightSeekBarStyle.BRIGHT);

                    if (hasBrightnessKeyPoints(bean)) {
                        if (!bean.getActionData().getDps().containsKey("colour_data")) {
                            firstSeekBar.setCurrentStyle(LightSeekBarStyle.BRIGHT_THOUSAND);
                        }
                    }
                }

                if (editMode == LightSceneEditMode.TEMP) {
                    firstSeekBar.setCurrentStyle(LightSeekBarStyle.TEMP);
                    secondSeekBar.setCurrentStyle(LightSeekBarStyle.TEMP);
                }

                if (editMode == LightSceneEditMode.COLOUR) {
                    firstSeekBar.setCurrentStyle(LightSeekBarStyle.COLOUR);
                    secondSeekBar.setCurrentStyle(LightSeekBarStyle.COLOUR);
                }

                // Layout by selection: both channels show the whole row with the second-channel
                // frame; first only hides the frame; second only hides the root layout and keeps
                // the frame. With neither selected, the visibilities set earlier remain.
                if (bean.isFirstSelected() && bean.isSecondSelected()) {
                    rootLayout.setVisibility(View.VISIBLE);
                    firstFooter.setVisibility(View.VISIBLE);
                    firstFrame.setVisibility(View.VISIBLE);
                    return;
                }

                if (bean.isFirstSelected() && !bean.isSecondSelected()) {
                    rootLayout.setVisibility(View.VISIBLE);
                    firstFooter.setVisibility(View.GONE);
                    firstFrame.setVisibility(View.GONE);
                    return;
                }

                if (!bean.isFirstSelected() && bean.isSecondSelected()) {
                    rootLayout.setVisibility(View.GONE);
                    firstFooter.setVisibility(View.GONE);
                    firstFrame.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }

        /**
         * 格式化文本类型
         *
         * @param bean         场景设备Bean
         * @param editType     编辑类型
         * @param isSecondLine 是否为第二行
         * @return 格式化后的文本
         */
        private String buildStatusText(LightSceneUIBean bean, LightSceneEditMode editType, boolean isSecondLine) {
            // All labels are looked up from resources on every call.
            String firstLine = context.getString(R.string.f1);
            String temperature = context.getString(R.string.D0);
            String brightness = context.getString(R.string.C0);
            String colorLight = context.getString(R.string.E0);
            String turnedOff = context.getString(R.string.c1);
            String turnedOn = context.getString(R.string.d1);
            String customScene = context.getString(R.string.T0);
            String finishInflate;

            // A bean without actionData is labelled with the off text in every mode.
            if (bean.getActionData() == null) {
                // 数据错误，显示默认状态
                finishInflate = turnedOff;
            } else {
                String mixMode = (String) bean.getActionData().getDps().get("mix_rgbcw");
                String temp = (String) bean.getActionData().getDps().get("work_mode");
                Integer brightnessControl = (Integer) bean.getActionData().getDps().get("brightness_control");

                // In NONE and SCENE modes the text names only the channel type. mix_rgbcw beans
                // label the second line colorLight and the first line firstLine. Otherwise,
                // work_mode white or a brightness_control value gives firstLine, any other
                // work_mode gives colorLight, and none of these keys gives turnedOn.
                if (editType == LightSceneEditMode.NONE || editType == LightSceneEditMode.SCENE) {
                    if (mixMode != null) {
                        finishInflate = isSecondLine ? colorLight : firstLine;
                    } else if (temp != null) {
                        finishInflate = "white".equals(temp) ? firstLine : colorLight;
                    } else if (brightnessControl != null) {
                        finishInflate = firstLine;
                    } else {
                        finishInflate = turnedOn;
                    }
                } else {
                    // A progress below 0 is treated as no value, and the text then falls back to a
                    // label or to customScene.
                    int progress = bean.getProgress(editType, isSecondLine);
                    // For mix_rgbcw beans the second line shows only a colour value in degrees and
                    // the first line only a temperature, while brightness applies to either line.
                    // For example, BRIGHT mode, first line, progress 60 gives the firstLine label,
                    // ' · ', the brightness label and '60%'. This percent does not use key points.
                    if (mixMode != null) {
                        if (isSecondLine) {
                            if (editType == LightSceneEditMode.COLOUR && progress >= 0) {
                                return colorLight + " · " + progress + "°";
                            } else {
                                finishInflate = colorLight;
                            }
                        } else {
                            if (editType == LightSceneEditMode.TEMP && progress >= 0) {
                                return firstLine + " · " + temperature + " " + LightFunctionUtil.formatTemperature(bean.getEntityId(), progress);
                            } else {
                                finishInflate = firstLine;
                            }
                        }
                        if (editType == LightSceneEditMode.BRIGHT && progress >= 0) {
                            return finishInflate + " · " + brightness + " " + progress + "%";
                        }
                    } else {
                        // For other beans, TEMP mode with progress 40 returns the label, ' · ',
                        // the temperature label and LightFunctionUtil.formatTemperature's text for
                        // this entity and 40. Brightness goes through formatBrightnessText, so key
                        // points can turn it into a display value with its own unit.
                        if ("white".equals(temp) || brightnessControl != null) {
                            finishInflate = firstLine;
                        } else {
                            finishInflate = colorLight;
                        }
                        if (editType == LightSceneEditMode.BRIGHT && progress >= 0) {
                            return finishInflate + " · " + brightness + " " + formatBrightnessText(bean, progress);
                        }
                        if (editType == LightSceneEditMode.TEMP && progress >= 0) {
                            return finishInflate + " · " + temperature + " " + LightFunctionUtil.formatTemperature(bean.getEntityId(), progress);
                        }
                        if (editType == LightSceneEditMode.COLOUR && progress >= 0) {
                            return finishInflate + " · " + progress + "°";
                        }
                    }

                    // Any edit mode without a matching value ends here, and MUSIC always does.
                    return customScene;
                }
            }
            return finishInflate;
        }

        /**
         * 绑定颜色状态和UI
         *
         * @param bean         场景设备Bean
         * @param showSlider   是否显示滑动条
         */
        private void bindColorState(LightSceneUIBean bean, boolean showSlider) {
            // The action area hides in SCENE and MUSIC modes but keeps its space, since it is
            // INVISIBLE rather than GONE.
            if (editMode == LightSceneEditMode.SCENE || editMode == LightSceneEditMode.MUSIC) {
                actionLayout.setVisibility(View.INVISIBLE);
            } else {
                actionLayout.setVisibility(View.VISIBLE);
            }
            // actionData is dereferenced without a check; refreshItem calls this method only when
            // actionData is present.
            LightSceneActionData actionData = bean.getActionData();
            // For mix_rgbcw one work mode drives both channels, and each channel is shown when
            // isWhiteOn or isColourOn holds for it, so both can be on at once. Missing extras
            // leave the default white.
            if (actionData.getDps().containsKey("mix_rgbcw")) {
                // the first switch
                String work_mode = String.valueOf(actionData.getDps().get("mix_rgbcw"));
                // The mode string above comes from String.valueOf, so a null value reaches
                // isWhiteOn and isColourOn as the text null. A fresh swatch drawable is set before
                // it is tinted.
                firstIcon.setBackground(context.getResources().getDrawable(R.drawable.light_scene_device_item_rgb_bg));
                // The white channel takes its swatch colour from the white_rgba extra, defaulting
                // to FFFFFF, and then resolveColorHex on the bean may replace it. An empty result
                // paints plain white.
                if (LightMathUtil.isWhiteOn(work_mode)) {
                    firstIcon.setVisibility(View.VISIBLE);
                    firstIcon.setImageURI("");
                    statusIcon.setImageResource(R.drawable.scene_lighting_device_circle_on);
                    String hex = "FFFFFF";
                    if (actionData.getExtras() != null && actionData.getExtras().containsKey("white_rgba")) {
                        hex = (String) actionData.getExtras().get("white_rgba");
                    }
                    hex = boundBean.resolveColorHex(false, hex);

                    Drawable background = firstIcon.getBackground();
                    if (TextUtils.isEmpty(hex)) {
                        // The filter is set on the drawable returned by getBackground; SRC mode
                        // makes the swatch show the filter colour itself.
                        background.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC);
                    } else {
                        background.setColorFilter(LightColorTempUtils.hexToColor(hex), PorterDuff.Mode.SRC);
                    }

                    firstSwitch.setCheckedImmediatelyNoEvent(true);
                    statusText.setText(buildStatusText(bean, editMode, false));
                    // Sliders appear only when the caller asks and the mode gives a progress of 0
                    // or more. Otherwise the bar stays as bindNameAndIcon left it, which is
                    // hidden.
                    if (showSlider) {
                        int progress = bean.getProgress(editMode, false);
                        if (progress >= 0) {
                            firstSeekBar.setVisibility(View.VISIBLE);
                            firstSeekBar.setCardProgress(progress);
                        }
                    }
                } else {
                    // With the white channel off: unchecked switch, hidden icon and the off status
                    // drawable.
                    firstSwitch.setCheckedImmediatelyNoEvent(false);
                    firstIcon.setVisibility(View.GONE);
                    firstIcon.setImageURI("");
                    statusIcon.setImageResource(R.drawable.scene_lighting_device_circle_off);
                }

                // the second switch
                if (LightMathUtil.isColourOn(work_mode)) {
                    secondIcon.setBackgroundResource(R.drawable.light_scene_device_item_rgb_bg);
                    secondIcon.setVisibility(View.VISIBLE);
                    secondIcon.setImageURI("");
                    String hex = "FFFFFF";
                    if (actionData.getExtras() != null && actionData.getExtras().containsKey("color_rgba")) {
                        hex = (String) actionData.getExtras().get("color_rgba");
                    }
                    hex = boundBean.resolveColorHex(true, hex);
                    Drawable background2 = secondIcon.getBackground();
                    if (TextUtils.isEmpty(hex)) {
                        background2.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC);
                    } else {
                        background2.setColorFilter(LightColorTempUtils.hexToColor(hex), PorterDuff.Mode.SRC);
                    }

                    secondSwitch.setCheckedImmediatelyNoEvent(true);
                    secondStatusText.setText(buildStatusText(bean, editMode, true));
                    if (showSlider) {
                        int progress = bean.getProgress(editMode, true);
                        if (progress >= 0) {
                            secondSeekBar.setVisibility(View.VISIBLE);
                            secondSeekBar.setCardProgress(progress);
                        }
                    }
                } else {
                    secondSwitch.setCheckedImmediatelyNoEvent(false);
                    secondIcon.setVisibility(View.GONE);
                    secondIcon.setImageURI("");
                    secondStatusText.setText(R.string.c1);
                }
            } else {
                // Single-channel beans are always drawn as on: the swatch comes from the rgba
                // extra (default FFFFFF) through resolveColorHex, with a checked switch and the on
                // status icon.
                firstIcon.setBackground(context.getResources().getDrawable(R.drawable.light_scene_device_item_rgb_bg));
                firstIcon.setVisibility(View.VISIBLE);
                firstIcon.setImageURI("");
                String hex = "FFFFFF";
                if (actionData.getExtras() != null && actionData.getExtras().containsKey("rgba")) {
                    hex = (String) actionData.getExtras().get("rgba");
                }
                hex = boundBean.resolveColorHex(false, hex);
                Drawable background = firstIcon.getBackground();
                if (TextUtils.isEmpty(hex)) {
                    background.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC);
                } else {
                    background.setColorFilter(LightColorTempUtils.hexToColor(hex), PorterDuff.Mode.SRC);
                }

                statusText.setText(buildStatusText(bean, editMode, false));

                firstSwitch.setCheckedImmediatelyNoEvent(true);
                statusIcon.setImageResource(R.drawable.scene_lighting_device_circle_on);

                // Same thousandth rule as in bindNameAndIcon, applied here as well because the
                // seek-bar handlers call this method on its own.
                if (editMode == LightSceneEditMode.BRIGHT) {
                    if (hasBrightnessKeyPoints(bean)) {
                        if (!bean.getActionData().getDps().containsKey("colour_data")) {
                            firstSeekBar.setCurrentStyle(LightSeekBarStyle.BRIGHT_THOUSAND);
                        }
                    }
                }

                if (showSlider) {
                    int progress = bean.getProgress(editMode, false);
                    if (progress >= 0) {
                        firstSeekBar.setVisibility(View.VISIBLE);
                        firstSeekBar.setCardProgress(progress);
                    }
                }
            }
        }

        /**
         * 刷新当前项目显示
         */
        private void refreshItem() {
            // Order matters: bindNameAndIcon resets visibility and styles first, the content
            // binders then fill the channels, updateDisabledState may override them for disabled
            // beans, and updateMargins runs last because it reads the final seek-bar visibility.
            bindNameAndIcon(boundBean);
            // A music item takes precedence over a scene item, which takes precedence over plain
            // actions.
            if (boundBean.getMusicItem() != null) {
                // 这是一个灯库音乐
                bindMusicItem(boundBean.getMusicItem());
            } else if (boundBean.getSceneLibData() != null) {
                // 这是一个灯库场景
                bindSceneItem(boundBean.getSceneLibData());
            } else {
                if (boundBean.getActionData() != null) {
                    Map<String, Object> actionMap = boundBean.getActionData().getDps();
                    // The switch code from LightFunctionUtil decides how the action is read. A
                    // false value means off; any other value, null included, draws colours without
                    // sliders; a missing key draws colours with sliders. The value is cast to
                    // Boolean.
                    String switchKey = LightFunctionUtil.getSwitchCode(boundBean);
                    if (actionMap.containsKey(switchKey)) {
                        Boolean isOn = (Boolean) actionMap.get(switchKey);
                        if (Boolean.FALSE.equals(isOn)) {
                            // An off action made only of the switch entry and no extras is
                            // dropped. The bean's actionData becomes null, so later binds go
                            // straight to the empty state and isDisabled reports false.
                            if (boundBean.getActionData().getExtras() == null && boundBean.getActionData().getDps().size() == 1) {
                                boundBean.setActionData(null);
                            }

                            showEmptyState();
                        } else {
                            bindColorState(boundBean, false);
                        }
                    } else {
                        bindColorState(boundBean, true);
                    }
                } else {
                    showEmptyState();
                }


            }

            updateDisabledState();
            updateMargins();
        }


        /**
         * 加载场景
         *
         * @param sceneItem 场景数据
         */
        private void bindSceneItem(LightSceneLibData sceneItem) {
            // The action area shows only in NONE and SCENE modes.
            if (editMode != LightSceneEditMode.NONE && editMode != LightSceneEditMode.SCENE) {
                actionLayout.setVisibility(View.INVISIBLE);
            } else {
                actionLayout.setVisibility(View.VISIBLE);
            }

            firstFrame.setVisibility(View.GONE);
            firstSeekBar.setVisibility(View.GONE);
            firstIcon.setVisibility(View.VISIBLE);
            // The background is removed so no colour swatch sits behind the cover. A missing cover
            // URL uses a bundled cover drawable.
            firstIcon.setBackground(null);
            if (sceneItem.getCoverUrl() == null || sceneItem.getCoverUrl().isEmpty()) {
                firstIcon.setActualImageResource(R.drawable.light_scene_bg_scene_cover);
            } else {
                firstIcon.setImageURI(Uri.parse(sceneItem.getCoverUrl()));
            }
            statusIcon.setImageResource(R.drawable.scene_lighting_device_circle_on);
            // In NONE and SCENE, the status text is the scene label followed by ' · ' and the
            // scene name when there is one. Other modes leave it blank.
            if (editMode == LightSceneEditMode.NONE || editMode == LightSceneEditMode.SCENE) {
                String title = sceneItem.getName();
                String sceneItemName = "";
                if (TextUtils.isEmpty(title)) {
                    sceneItemName = context.getString(R.string.X0);
                } else {
                    sceneItemName = context.getString(R.string.X0) + " · " + title;
                }

                statusText.setText(sceneItemName);
            } else {
                statusText.setText("");
            }
            firstSwitch.setCheckedImmediatelyNoEvent(true);
        }

        /**
         * 加载音乐
         *
         * @param musicItem 音乐项目数据
         */
        private void bindMusicItem(ThingLightSceneMusicItem musicItem) {
            // Mirrors bindSceneItem, with MUSIC in place of SCENE and the music library icon as
            // the cover.
            if (editMode != LightSceneEditMode.NONE && editMode != LightSceneEditMode.MUSIC) {
                actionLayout.setVisibility(View.INVISIBLE);
            } else {
                actionLayout.setVisibility(View.VISIBLE);
            }

            firstFrame.setVisibility(View.GONE);
            firstSeekBar.setVisibility(View.GONE);
            firstIcon.setVisibility(View.VISIBLE);
            firstIcon.setBackground(null);
            if (musicItem.getMusicLibraryIconUrl() == null || musicItem.getMusicLibraryIconUrl().isEmpty()) {
                firstIcon.setActualImageResource(R.drawable.light_scene_bg_music_cover);
            } else {
                firstIcon.setImageURI(Uri.parse(musicItem.getMusicLibraryIconUrl()));
            }

            statusIcon.setImageResource(R.drawable.scene_lighting_device_circle_on);

            if (editMode == LightSceneEditMode.NONE || editMode == LightSceneEditMode.MUSIC) {
                String musicName = musicItem.getName();
                String musicItemName = "";
                if (TextUtils.isEmpty(musicName)) {
                    musicItemName = context.getString(R.string.P0);
                } else {
                    musicItemName = context.getString(R.string.P0) + " · " + musicName;
                }
                statusText.setText(musicItemName);
            } else {
                statusText.setText("");
            }
            firstSwitch.setCheckedImmediatelyNoEvent(true);
        }

        /**
         * 更新边距设置
         */
        private void updateMargins() {
            // The content layouts must sit in a FrameLayout, since their params are cast to
            // FrameLayout.LayoutParams. Only the top margin depends on the seek bar's visibility;
            // the side and bottom margins use the same dimensions in every case.
            if (firstSeekBar.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();

                params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.m),
                        context.getResources().getDimensionPixelSize(R.dimen.h),
                        context.getResources().getDimensionPixelSize(R.dimen.m),
                        context.getResources().getDimensionPixelSize(R.dimen.c));

                contentLayout.setLayoutParams(params);
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();

                params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.m),
                        context.getResources().getDimensionPixelSize(R.dimen.k),
                        context.getResources().getDimensionPixelSize(R.dimen.m),
                        context.getResources().getDimensionPixelSize(R.dimen.c));

                contentLayout.setLayoutParams(params);
            }
            if (secondSeekBar.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) secondContentLayout.getLayoutParams();

                params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.m),
                        context.getResources().getDimensionPixelSize(R.dimen.g),
                        context.getResources().getDimensionPixelSize(R.dimen.m),
                        context.getResources().getDimensionPixelSize(R.dimen.c));

                secondContentLayout.setLayoutParams(params);
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) secondContentLayout.getLayoutParams();

                params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.m),
                        context.getResources().getDimensionPixelSize(R.dimen.j),
                        context.getResources().getDimensionPixelSize(R.dimen.m),
                        context.getResources().getDimensionPixelSize(R.dimen.c));

                secondContentLayout.setLayoutParams(params);
            }
        }

        /**
         * 检查当前项目是否禁用
         *
         * @return 如果当前项目禁用返回true，否则返回false
         */
        private boolean isDisabled() {
            // Reads the disable extra that setAllDisabled writes. The value is unboxed to boolean,
            // so a stored null would throw. A missing key or missing extras count as enabled.
            if (boundBean.getActionData() == null || boundBean.getActionData().getExtras() == null) return false;
            if (boundBean.getActionData().getExtras().containsKey("disable")) {
                boolean disable = (boolean) boundBean.getActionData().getExtras().get("disable");

                return disable;
            } else {
                return false;
            }
        }

        /**
         * 绑定数据到ViewHolder
         *
         * @param bean 场景设备Bean
         */
        public void bind(LightSceneUIBean bean) {
            // Called inside the try block of onBindViewHolder, and refreshItem does all the
            // drawing.
            boundBean = bean;
            refreshItem();
        }

        /**
         * 更新禁用状态显示
         */
        private void updateDisabledState() {
            // With no action the overlay is hidden. Otherwise a true disable extra shows the
            // overlay, hides the first switch and icon and replaces the item icon; on two-channel
            // beans it does the same for the second line and shows its panel. Unlike isDisabled, a
            // null value counts as false here.
            if (
                    boundBean == null || boundBean.getActionData() == null
            ) {
                disabledOverlay.setVisibility(View.GONE);

                return;
            }

            Map<String, Object> extra = boundBean.getActionData().getExtras();

            Boolean disable = extra == null ? Boolean.FALSE : (Boolean) extra.get("disable");

            if (disable != null && disable) {
                disabledOverlay.setVisibility(View.VISIBLE);
                firstSwitch.setVisibility(View.GONE);
                statusText.setText(R.string.H);
                firstIcon.setVisibility(View.GONE);
                firstIcon.setImageURI("");
                itemIcon.setImageResource(R.drawable.light_scene_device_no_action);

                if (boundBean.hasSecondChannel()) {
                    secondSwitch.setVisibility(View.GONE);
                    secondStatusText.setText(R.string.H);
                    secondIcon.setVisibility(View.GONE);
                    secondPanel.setVisibility(View.VISIBLE);
                }
            } else {
                disabledOverlay.setVisibility(View.GONE);
            }
        }

        /**
         * 检查设备是否包含亮度值关键点
         *
         * @param bean 场景设备Bean
         * @return 如果包含亮度值关键点返回true，否则返回false
         */
        private boolean hasBrightnessKeyPoints(LightSceneUIBean bean) {
            // Same test as the adapter's hasBrightValue, but run at bind time against the current
            // vasKeyPoints map instead of the flag that replaceBeans stored on the bean.
            ThingLightVasKeyPointBean vasKeyPointBean = vasKeyPoints.get(bean.getEntityId());
            boolean hasBright = false;
            if (vasKeyPointBean != null && vasKeyPointBean.getVasInfo() != null && vasKeyPointBean.getVasInfo().size() > 0) {
                List<LightVasInfo> lightVasInfos = vasKeyPointBean.getVasInfo();
                for (LightVasInfo lightVasInfo : lightVasInfos) {
                    if (lightVasInfo.isAbilityEnabled()) {
                        if (lightVasInfo.getVasCode().equals("bright_value")) {
                            String unit = "‰";
                            for (VasKeyPoint keyPoint : lightVasInfo.getKeyPoints()) {
                                if (!TextUtils.isEmpty(keyPoint.getUnit())) {
                                    unit = keyPoint.getUnit();
                                }
                            }
                            hasBright = true;
                        }
                    }
                }
            }
            return hasBright;
        }
    }

    /**
     * Header ViewHolder类
     * 负责显示标题区域
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView secondaryImage;
        private SimpleDraweeView headerImage; // header 的 icon
        private EditText nameEdit;  // header 的 name
        /**
         * The watcher currently attached to nameEdit, kept so onBindViewHolder can remove it
         * before the next bind.
         */
        private TextWatcher nameWatcher;
        private TextView titleText;
        private FrameLayout iconBackground;
        private ImageView colorIcon;
        private RelativeLayout moreRow;
        private RelativeLayout addRow;
        private RelativeLayout conditionRow;
        private RelativeLayout actionRow;
        private LinearLayout groupRow;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.G2);
            iconBackground = itemView.findViewById(R.id.I);
            headerImage = itemView.findViewById(R.id.x0);
            groupRow = itemView.findViewById(R.id.Y0);
            addRow = itemView.findViewById(R.id.W0);
            conditionRow = itemView.findViewById(R.id.X0);
            nameEdit = itemView.findViewById(R.id.C);
            secondaryImage = itemView.findViewById(R.id.E1);
            colorIcon = itemView.findViewById(R.id.h0);
            actionRow = itemView.findViewById(R.id.m1);
            moreRow = itemView.findViewById(R.id.n1);

            // The icon background is chosen once per holder from the theme: isDarkColor on the
            // theme's getB1 value picks the dark or the light drawable.
            if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB1())) {
                iconBackground.setBackgroundResource(R.drawable.dev_icon_bg_dark);
            } else {
                iconBackground.setBackgroundResource(R.drawable.dev_icon_bg_light);
            }
        }

        /**
         * 更新Header内容
         *
         * @param type           Header类型
         * @param title          标题
         * @param imageUrl       图片URL
         * @param secondImageUrl 第二张图片URL
         * @param colorHex       颜色值
         * @param flag           标志位
         */
        public void updateHeader(int type, String title, String imageUrl,String secondImageUrl, String colorHex, int flag) {
            // Null image and name views are skipped. The name is set, the cursor is moved to its
            // end and focus is cleared. An empty secondary image URL leaves whatever a recycled
            // holder showed before.
            if (headerImage != null) {
                headerImage.setImageURI(imageUrl);
            }
            if (nameEdit != null) {
                nameEdit.setText(title);
                nameEdit.setSelection(nameEdit.getText().length());
                nameEdit.clearFocus();
            }
            if (!TextUtils.isEmpty(secondImageUrl)) {
                secondaryImage.setImageURI(secondImageUrl);
            }
            // An empty colour leaves the previous tint. Otherwise a '#' prefix is added before
            // Color.parseColor, so FF8800 becomes #FF8800, and a value that does not parse makes
            // parseColor throw IllegalArgumentException.
            if (!TextUtils.isEmpty(colorHex)) {
                colorIcon.setColorFilter(Color.parseColor("#" + colorHex), PorterDuff.Mode.SRC_ATOP);
            }
            L.i("LightSceneDeviceAdapter", "update: " + (titleText.getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE") + "text:" + titleText.getText().toString());
            titleText.setVisibility(View.VISIBLE);
            // Type 1 shows only the title. Types 2 and 3 show the icon and all rows, with the more
            // row only when flag is 6, and type 3 hides the title. Other types keep the title
            // visible and leave the rows as they were.
            if (type == 1) {
                titleText.setVisibility(View.VISIBLE);
                iconBackground.setVisibility(View.GONE);
                groupRow.setVisibility(View.GONE);
                addRow.setVisibility(View.GONE);
                conditionRow.setVisibility(View.GONE);
                actionRow.setVisibility(View.GONE);
                moreRow.setVisibility(View.GONE);
                titleText.setText(R.string.A0);
            }
            if (type == 2) {
                titleText.setVisibility(View.VISIBLE);
                iconBackground.setVisibility(View.VISIBLE);
                groupRow.setVisibility(View.VISIBLE);
                addRow.setVisibility(View.VISIBLE);
                conditionRow.setVisibility(View.VISIBLE);
                actionRow.setVisibility(View.VISIBLE);
                if (flag != 6) {
                    moreRow.setVisibility(View.GONE);
                } else {
                    moreRow.setVisibility(View.VISIBLE);
                }
                titleText.setText(R.string.a1);
            }
            if (type == 3) {
                titleText.setVisibility(View.GONE);
                iconBackground.setVisibility(View.VISIBLE);
                groupRow.setVisibility(View.VISIBLE);
                addRow.setVisibility(View.VISIBLE);
                conditionRow.setVisibility(View.VISIBLE);
                actionRow.setVisibility(View.VISIBLE);
                if (flag != 6) {
                    moreRow.setVisibility(View.GONE);
                } else {
                    moreRow.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 点击事件监听器接口
     * 用于处理设备项目相关的点击事件
     */
    public interface OnItemClickListener {
        /**
         * 处理实体点击事件
         *
         * @param entity 被点击的实体
         */
        void onItemClick(LightSceneUIBean entity);

        /**
         * 选择状态变更回调
         */
        void onSelectionChanged();

        /**
         * 进度变更回调
         *
         * @param mode     编辑模式
         * @param entity   实体对象
         * @param progress 进度值
         * @param isSecond 是否为第二路
         */
        void onProgressChanged(LightSceneEditMode mode, LightSceneUIBean entity, int progress, boolean isSecond);

        /**
         * 全选后应用的实体回调
         *
         * @param entries 应用的实体列表
         */
        void onSelectionApplied(List<LightSceneUIBean> entries);
    }

    /**
     * Header监听器接口
     * 用于处理Header中的各种用户操作
     */
    public interface OnHeaderListener {

        /**
         * 名称变更回调
         *
         * @param name 新的名称
         */
        void onNameChanged(String name);

        /**
         * 添加按钮点击回调
         */
        void onAddClick();

        /**
         * 条件按钮点击回调
         */
        void onConditionClick(String colorHex);

        /**
         * 动作按钮点击回调
         */
        void onActionClick(String imageUrl);

        /**
         * 更多按钮点击回调
         */
        void onMoreClick();

        /**
         * Header点击回调
         */
        void onHeaderClick();
    }
}

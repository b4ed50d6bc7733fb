/*
 * Builds a RecyclerView over LightSceneDeviceAdapter with four rows: two online lights, an offline
 * light and an empty group. It then walks through select-all, the brightness, temperature and
 * colour edit modes and the disabled state, checking both selection and the text each row shows.
 * light makes a DeviceBean whose id is also its name and puts each given code into its dps map
 * with the value 0. layout forces a measure and layout so rows are bound before findViewByPosition
 * is called.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.light.android.scene.bean.LightVasInfo;
import com.calverex.light.android.scene.bean.ThingLightVasKeyPointBean;
import com.calverex.light.android.scene.bean.VasKeyPoint;
import com.calverex.smart.light.scene.api.constant.LightSceneEditMode;
import com.calverex.smart.light.scene.plug.R;
import com.calverex.smart.light.scene.plug.adapter.LightSceneDeviceAdapter;
import com.calverex.smart.light.scene.plug.data.LightSceneUIBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** Editing a light scene's lights through LightSceneDeviceAdapter. */
@RunWith(RobolectricTestRunner.class)
public class LightSceneTest {

    private static DeviceBean light(String id, boolean online, String... codes) {
        DeviceBean device = new DeviceBean();
        device.setDevId(id);
        device.setName(id);
        device.setIsOnline(online);
        for (String code : codes) {
            device.getDps().put(code, 0);
        }
        return device;
    }

    @Test
    public void selectAllThenBrightnessTemperatureColourAndDisabledRows() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The list is made the content view so measure and layout can bind its rows.
        activity.setContentView(list);

        LightSceneUIBean mix = new LightSceneUIBean(light("mix", true, "mix_rgbcw", "bright_value", "colour_bright", "colour_data"));
        LightSceneUIBean white = new LightSceneUIBean(light("white", true, "bright_value", "temp_value"));
        LightSceneUIBean offline = new LightSceneUIBean(light("offline", false, "bright_value"));
        LightSceneUIBean emptyGroup = new LightSceneUIBean(new GroupBean());
        LightSceneDeviceAdapter adapter = new LightSceneDeviceAdapter(activity);
        ThingLightVasKeyPointBean keyPoints = new ThingLightVasKeyPointBean();
        LightVasInfo bright = new LightVasInfo("bright_value", true);
        // Key points are given only for "white": 10, 500 and 1000 show as 1%, 50% and 100%.
        bright.getKeyPoints().addAll(Arrays.asList(new VasKeyPoint(10, 1, "%"), new VasKeyPoint(500, 50, "%"), new VasKeyPoint(1000, 100, "%")));
        keyPoints.getVasInfo().add(bright);
        // The key points are keyed by device id, so they apply to the white light only.
        adapter.getVasKeyPoints().put("white", keyPoints);
        adapter.replaceBeans(Arrays.asList(mix, white, offline, emptyGroup));
        list.setAdapter(adapter);

        // Select all: the blocked group stays out; the offline light is listed but not selected.
        adapter.toggleSelectAll();
        // After select-all the empty group stays unselected, and the offline light is marked but
        // left out of getSelectedBeans.
        assertTrue(mix.isFirstSelected() && mix.isSecondSelected());
        assertFalse(emptyGroup.isFirstSelected());
        assertTrue(offline.isFirstSelected());
        assertEquals(Arrays.asList(mix, white), adapter.getSelectedBeans());

        adapter.setEditMode(LightSceneEditMode.BRIGHT);
        // In brightness mode the adapter shows three of the four rows.
        assertEquals(3, adapter.getItemCount());
        // 40 on the white row's key-point scale is 40/1000 of full, so it shows as 4%, while mix
        // keeps the raw 40.
        adapter.applyProgressChange(40, 0, true);
        layout(list);
        // With key points (10/500/1000 shown as 1/50/100) the value is in thousandths: 40 shows as 4%;
        // without them it is a percentage.
        assertEquals("E0 · C0 4%", text(list, 1, R.id.h2));
        assertEquals(40, mix.getProgress(LightSceneEditMode.BRIGHT, false));

        adapter.setEditMode(LightSceneEditMode.TEMP);
        adapter.applyProgressChange(500, 0, true);
        layout(list);
        // 500 in temperature mode is shown on the white row as 4600K.
        assertEquals("E0 · D0 4600K", text(list, 1, R.id.h2));

        adapter.setEditMode(LightSceneEditMode.COLOUR);
        // Hue 120 with green is applied; the mix row shows 120°, and white, which has no colour,
        // reports -1.
        adapter.applyProgressChange(120, Color.GREEN, true);
        layout(list);
        assertEquals("E0 · 120°", text(list, 0, R.id.j2));
        assertEquals(-1, white.getProgress(LightSceneEditMode.COLOUR, false));

        // With every row disabled and no edit mode, row 1 shows "H", hides x1 and shows b3.
        adapter.setAllDisabled();
        adapter.setEditMode(LightSceneEditMode.NONE);
        layout(list);
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("H", ((TextView) row.findViewById(R.id.h2)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.x1).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.b3).getVisibility());
    }

    private static void layout(RecyclerView list) {
        // Exact 1080 by 4000 specs give room for all the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Idling runs any work posted while binding.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(RecyclerView list, int position, int id) {
        // Throws if the row at that position is not laid out.
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }
}

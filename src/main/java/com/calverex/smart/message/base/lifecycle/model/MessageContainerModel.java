package com.calverex.smart.message.base.lifecycle.model;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.tuya.smart.android.personal.PersonalCloud;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre's sub-tabs, alarm (type 1), home (2) and notice (3), each with whether it
 * holds unread messages: load() hands them to containerData, refresh() to redDotData.
 */
public class MessageContainerModel extends ViewModel {
    public final MutableLiveData<List<MessageContainerBean>> containerData = new MutableLiveData<>();
    public final MutableLiveData<List<MessageContainerBean>> redDotData = new MutableLiveData<>();
    private final Business business = new Business();

    public void load(Context context) {
        request(context, containerData);
    }

    public void refresh(Context context) {
        request(context, redDotData);
    }

    private void request(final Context context, final MutableLiveData<List<MessageContainerBean>> data) {
        business.asyncRequest(new ThingApiParams(PersonalCloud.MSG_NEW, "1.0"), JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject types, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject types, String apiName) {
                List<MessageContainerBean> list = new ArrayList<>();
                list.add(new MessageContainerBean("1", R.drawable.message_tab_alarm, context.getString(R.string.message_alarm), "notification__alarm", types.getBooleanValue("1")));
                list.add(new MessageContainerBean("2", R.drawable.message_tab_home, context.getString(R.string.message_home), "notification__home", types.getBooleanValue("2")));
                list.add(new MessageContainerBean("3", R.drawable.message_tab_notice, context.getString(R.string.message_notice), "notification__alert", types.getBooleanValue("3")));
                data.setValue(list);
            }
        });
    }

    @Override
    protected void onCleared() {
        business.onDestroy();
    }
}

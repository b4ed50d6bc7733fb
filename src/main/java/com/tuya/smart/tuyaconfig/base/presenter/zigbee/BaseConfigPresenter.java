/*
 * Shared base for configuration presenters: it holds the view, answers message-tip requests, and
 * leaves config and stopConfig to subclasses.
 */
package com.tuya.smart.tuyaconfig.base.presenter.zigbee;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.tuyaconfig.base.view.IBaseConfigView;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.MessageTipRequestEvent;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;

public abstract class BaseConfigPresenter extends BasePresenter implements MessageTipRequestEvent {
    private IBaseConfigView mView;

    public BaseConfigPresenter(Context context, IBaseConfigView view) {
        super(context);
        mView = view;


    }

    /**
     * Hides the tip first, then replies with the request's id and sender so the answer reaches the
     * requester, carrying the user's choice in isRelate.
     */
    public void tipConfirmed(MessageTipRequestEventModel eventModel, boolean isRelate) {
        mView.hideMessageTip();

        EventSender.sendMessageTipResponse(eventModel.getId(),eventModel.getFrom(),isRelate);
    }


    public abstract void config(String ssid, String pwd);

    public abstract void stopConfig();

    public void cancelConfig(){
        mView.cancelConfigFlow();


    }
}

/*
 * A view that either receives a list of ThirdIntegrationBean entries or is told there are none to
 * show.
 */
package com.tuya.smart.personal.base.view;

import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;

import java.util.List;

public interface IEchoGuideView {
    void updateThirdIntegration(List<ThirdIntegrationBean> integrationBeen);

    void showNoThirdIntegration();
}

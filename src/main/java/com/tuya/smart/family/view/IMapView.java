package com.tuya.smart.family.view;

/** What MapPresenter tells the map screen about saving the picked address. */
public interface IMapView {
    void saveAddressSuc();

    void saveAddressFail(String msg, String errorCode);
}

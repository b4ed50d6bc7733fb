package com.tuya.smart.home.sdk;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.api.IGwSearchListener;
import com.tuya.smart.home.sdk.api.ITuyaGwSearcher;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

/**
 * Stand-in for the device/cloud SDK's pairing (TuyaHomeSdk.getActivatorInstance()): tokens for a
 * home, and activators that reach a waiting device of HomeCloud. EZ reaches an "EZ" device; AP an
 * "AP" device or a "QC" device that scanned a QR code with the same token; the gateway activator
 * a "GW" device, a gateway's sub-device activator a "ZIGBEE" device. The device is found after a
 * second ("device_find" with its id), tries to join (a Wi-Fi device the router with the Wi-Fi it
 * was given), and, if it can, is bound to the home ("device_bind_success") and reported by
 * onActiveSuccess. Without that before the time-out: onError("1006").
 */
public class ActivatorManager {
    static final long STEP_MS = 1000;

    public void getActivatorToken(final long homeId, final ITuyaActivatorGetToken callback) {
        final String token = HomeCloud.get().issueToken(homeId);
        HomeCloud.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (token == null) {
                    callback.onFailure("HOME_NOT_EXIST", "no such home");
                } else {
                    callback.onSuccess(token);
                }
            }
        });
    }

    /** The same token; the product id only narrows what the real cloud would accept. */
    public void getActivatorToken(long homeId, String pid, ITuyaActivatorGetToken callback) {
        getActivatorToken(homeId, callback);
    }

    public ITuyaActivator newMultiActivator(ActivatorBuilder builder) {
        return newActivator(builder);
    }

    public ITuyaActivator newActivator(ActivatorBuilder builder) {
        String mode = builder.getActivatorModel() == ActivatorModelEnum.TY_EZ ? "EZ" : "AP";
        return new Activator(mode, builder.getSsid(), builder.getPassword(), builder.getToken(), null,
                builder.getTimeOut(), builder.getListener());
    }

    /** A gateway in pairing mode on the LAN ("GW") joins the token's home. */
    public ITuyaActivator newGwActivator(TuyaGwActivatorBuilder builder) {
        return new Activator("GW", null, null, builder.getToken(), null, builder.getTimeOut(), builder.getListener());
    }

    public GwActivator newTuyaGwActivator() {
        return new GwActivator();
    }

    /** The gateway part of pairing. */
    public static class GwActivator {
        /** Finds the gateways in pairing mode on the LAN: each one it sees, every second, until unregistered. */
        public ITuyaGwSearcher newSearcher() {
            return new ITuyaGwSearcher() {
                private IGwSearchListener listener;
                private final Runnable search = new Runnable() {
                    @Override
                    public void run() {
                        for (HgwBean bean : HomeCloud.get().lanGateways()) {
                            if (listener != null) {
                                listener.onDevFind(bean);
                            }
                        }
                        HomeCloud.MAIN.postDelayed(this, STEP_MS);
                    }
                };

                @Override
                public void registerGwSearchListener(IGwSearchListener listener) {
                    this.listener = listener;
                    HomeCloud.MAIN.postDelayed(search, STEP_MS);
                }

                @Override
                public void unRegisterGwSearchListener() {
                    listener = null;
                    HomeCloud.MAIN.removeCallbacks(search);
                }
            };
        }

        /** A sub-device in pairing mode ("ZIGBEE") joins the gateway's home. */
        public ITuyaActivator newSubDevActivator(TuyaGwSubDevActivatorBuilder builder) {
            return new Activator("ZIGBEE", null, null, null, builder.getDevId(), builder.getTimeOut(), builder.getListener());
        }
    }

    static class Activator implements ITuyaActivator {
        private final String mode;
        private final String ssid;
        private final String password;
        private final String token;
        private final String gwId;
        private final long timeOutSeconds;
        private final ITuyaSmartActivatorListener listener;
        private HomeCloud.WaitingDevice found;

        Activator(String mode, String ssid, String password, String token, String gwId, long timeOutSeconds,
                  ITuyaSmartActivatorListener listener) {
            this.mode = mode;
            this.ssid = ssid;
            this.password = password;
            this.token = token;
            this.gwId = gwId;
            this.timeOutSeconds = timeOutSeconds;
            this.listener = listener;
        }

        private final Runnable find = new Runnable() {
            @Override
            public void run() {
                found = HomeCloud.get().findWaiting(mode, token);
                if (found == null) {
                    HomeCloud.MAIN.postDelayed(find, STEP_MS);
                    return;
                }
                listener.onStep("device_find", found.devId);
                HomeCloud.MAIN.postDelayed(join, STEP_MS);
            }
        };

        private final Runnable join = new Runnable() {
            @Override
            public void run() {
                DeviceBean bean = HomeCloud.get().join(found, ssid, password, token, gwId);
                if (bean == null) {
                    // refused (wrong Wi-Fi password, unknown token or gateway): it keeps trying until the time-out
                    HomeCloud.MAIN.postDelayed(join, STEP_MS);
                    return;
                }
                stop();
                listener.onStep("device_bind_success", bean);
                listener.onActiveSuccess(bean);
            }
        };

        private final Runnable timeOut = new Runnable() {
            @Override
            public void run() {
                stop();
                listener.onError("1006", "time-out: no device joined");
            }
        };

        @Override
        public void start() {
            stop();
            HomeCloud.MAIN.postDelayed(find, STEP_MS);
            HomeCloud.MAIN.postDelayed(timeOut, timeOutSeconds * 1000);
        }

        @Override
        public void stop() {
            HomeCloud.MAIN.removeCallbacks(find);
            HomeCloud.MAIN.removeCallbacks(join);
            HomeCloud.MAIN.removeCallbacks(timeOut);
        }

        @Override
        public void onDestroy() {
            stop();
        }
    }
}

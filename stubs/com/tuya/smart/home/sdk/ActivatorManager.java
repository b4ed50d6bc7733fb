package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.api.IGwSearchListener;
import com.tuya.smart.home.sdk.api.ITuyaGwSearcher;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

/**
 * Stand-in for the device/cloud SDK's pairing (TuyaHomeSdk.getActivatorInstance()): tokens for a
 * home, and activators that reach a waiting device of HomeCloud. EZ reaches an "EZ" device; AP an
 * "AP" device or a "QC" device that scanned a QR code with the same token. The device is found
 * after a second ("device_find" with its id), tries the router with the Wi-Fi it was given, and,
 * if the router takes it, is bound to the token's home ("device_bind_success") and reported by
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
        return new Activator(builder);
    }

    public ITuyaActivator newActivator(ActivatorBuilder builder) {
        return new Activator(builder);
    }

    public GwActivator newTuyaGwActivator() {
        return new GwActivator();
    }

    /** The gateway part of pairing. */
    public static class GwActivator {
        /** Finds the gateways on the LAN; none are there in this stand-in. */
        public ITuyaGwSearcher newSearcher() {
            return new ITuyaGwSearcher() {
                @Override
                public void registerGwSearchListener(IGwSearchListener listener) {
                }

                @Override
                public void unRegisterGwSearchListener() {
                }
            };
        }
    }

    static class Activator implements ITuyaActivator {
        private final ActivatorBuilder builder;
        private final ITuyaSmartActivatorListener listener;
        private boolean running;
        private HomeCloud.WaitingDevice found;

        Activator(ActivatorBuilder builder) {
            this.builder = builder;
            this.listener = builder.getListener();
        }

        private final Runnable find = new Runnable() {
            @Override
            public void run() {
                found = HomeCloud.get().findWaiting(builder.getActivatorModel() == ActivatorModelEnum.TY_EZ, builder.getToken());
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
                DeviceBean bean = HomeCloud.get().join(found, builder.getSsid(), builder.getPassword(), builder.getToken());
                if (bean == null) {
                    // the router refused it: it keeps trying until the time-out
                    HomeCloud.MAIN.postDelayed(join, STEP_MS);
                    return;
                }
                stopTimers();
                running = false;
                listener.onStep("device_bind_success", bean);
                listener.onActiveSuccess(bean);
            }
        };

        private final Runnable timeOut = new Runnable() {
            @Override
            public void run() {
                stopTimers();
                running = false;
                listener.onError("1006", "time-out: no device joined");
            }
        };

        @Override
        public void start() {
            stopTimers();
            running = true;
            HomeCloud.MAIN.postDelayed(find, STEP_MS);
            HomeCloud.MAIN.postDelayed(timeOut, builder.getTimeOut() * 1000);
        }

        private void stopTimers() {
            HomeCloud.MAIN.removeCallbacks(find);
            HomeCloud.MAIN.removeCallbacks(join);
            HomeCloud.MAIN.removeCallbacks(timeOut);
        }

        @Override
        public void stop() {
            running = false;
            stopTimers();
        }

        @Override
        public void onDestroy() {
            stop();
        }
    }
}

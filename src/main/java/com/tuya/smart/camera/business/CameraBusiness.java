/*
 * Wraps camera-related cloud API calls. Each method builds an ApiParams from an API name and
 * version, adds post data, and passes it with a result class to the inherited asyncRequest or
 * asyncArrayList. Callback-style methods give results straight to the caller's ResultListener.
 * Observable-style methods wrap the same call in Observable.create, so the request goes out only
 * when a subscriber arrives and again for each new subscriber. In those wrappers success emits one
 * value and then completes, and failure emits an error carrying the failure message. The
 * Observable queryCloudStorageServiced is the exception: on failure it emits an empty JSONObject
 * instead.
 */
package com.tuya.smart.camera.business;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.bean.ThirdControlBean;
import com.tuya.smart.camera.camerasdk.bean.CameraFirmwareVersionBean;
import com.tuya.smart.camera.camerasdk.bean.CameraInfoBean;
import com.tuya.smart.camera.camerasdk.bean.MessageBean;
import com.tuya.smart.camera.camerasdk.bean.UserExBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

public class CameraBusiness extends Business {

    /**
     * API names sent to the cloud; each request pairs one with the version string chosen at its
     * call site.
     */
    private static final String API_REQUEST_CAMERA_INFO = "tuya.m.ipc.config.get";
    private static final String API_CAMERA_FIRMWARE_VERSION_CHECK = "tuya.m.camera.hardware.upgrade.get";
    private static final String API_USER_INFO_UPDATE = "tuya.m.user.info.get";
    private static final String API_MESSAGE_LIST = "tuya.m.msg.list";
    private static final String API_CLOUD_STORAGE_SERVICED = "tuya.customer.user.instance.served.get";

    private static final String API_MEDIA_STORAGE_COUNT_INFO = "tuya.m.ipc.storage.info.day.count";
    private static final String API_MEDIA_SECRET_INFO = "tuya.m.ipc.storage.secret.get";

    private static final String API_GET_MEDIA_PREFIXS = "tuya.m.ipc.storage.prefixs.get";

    private static final String API_GET_STORAGE_TIMELINE = "tuya.m.ipc.storage.timeline.get";

    private static final String API_GET_STORAGE_TIMERANG = "tuya.m.ipc.storage.event.timerange.query";

    private static final String API_GET_STORAGE_AUTHORITY_GET = "tuya.m.ipc.storage.read.authority.get";
    private static final String API_GET_MSG_LIST_BY_JSON = "tuya.m.msg.list.by.json";

    /**
     * Requires a session, like most of the callback-style calls here; the reply is parsed into a
     * CameraInfoBean for the listener.
     */
    public void requestCameraInfo(String devId, Business.ResultListener<CameraInfoBean> listener) {
        ApiParams apiParams = new ApiParams(API_REQUEST_CAMERA_INFO, "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, CameraInfoBean.class, listener);
    }

    /**
     * Uses version 2.0 of this API, where every other call here uses 1.0, and calls asyncArrayList
     * so the reply arrives as a list of MessageBean.
     */
    public void requestMessageList(final Business.ResultListener<ArrayList<MessageBean>> listener) {
        ApiParams apiParams = new ApiParams(API_MESSAGE_LIST, "2.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, MessageBean.class, listener);
    }

    public void userInfoUpdate(final Business.ResultListener<UserExBean> listener) {
        ApiParams apiParams = new ApiParams(API_USER_INFO_UPDATE, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, UserExBean.class, listener);
    }

    /**
     * Unlike the other callback-style calls, sets no session requirement; productId, devId and the
     * current version all go in the post data.
     */
    public void cameraFirmwareVersionCheck(String productId, String devId, String currentVersion, Business.ResultListener<CameraFirmwareVersionBean> listener) {
        ApiParams apiParams = new ApiParams(API_CAMERA_FIRMWARE_VERSION_CHECK, "1.0");
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("version", currentVersion);
        asyncRequest(apiParams, CameraFirmwareVersionBean.class, listener);
    }


    public void queryDevInfo(String devId, Business.ResultListener<JSONObject> listener) {
        // The API name is written inline rather than as a constant, and the device record is
        // delivered as an untyped JSONObject.
        ApiParams apiParams = new ApiParams("tuya.m.device.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    /**
     * The parameter names differ from the keys sent: pid goes out as clientId and uuid as
     * instanceId.
     */
    public void queryCloudStorageServiced(String uuid, final String pid, final ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_CLOUD_STORAGE_SERVICED, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("clientId", pid);
        apiParams.putPostData("instanceId", uuid);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    /**
     * Returns a raw Observable of JSONObject that never signals onError for a failed request, so
     * subscribers must read an empty object as the failure case.
     */
    public Observable queryCloudStorageServiced(final String uuid, final String pid) {
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONObject> e) {
                ApiParams apiParams = new ApiParams(API_CLOUD_STORAGE_SERVICED, "1.0");
                apiParams.setSessionRequire(true);
                apiParams.putPostData("clientId", pid);
                apiParams.putPostData("instanceId", uuid);
                CameraBusiness.this.asyncRequest(apiParams, JSONObject.class, new ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                        // An empty object stands in for the failed reply, so the stream still
                        // completes normally instead of ending with an error.
                        e.onNext(new JSONObject());
                        e.onComplete();

                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                        e.onNext(jsonObject);
                        e.onComplete();
                    }

                });
            }
        });
    }


    /**
     * Emits the JSONArray reply for the device and time zone, or an error whose message is the
     * failure string.
     */
    public Observable queryCloudMediaCount(final String devId, final String timeZone) {
        return Observable.create(new ObservableOnSubscribe<JSONArray>() {

            @Override
            public void subscribe(final ObservableEmitter<JSONArray> e) {
                ApiParams apiParams = new ApiParams(API_MEDIA_STORAGE_COUNT_INFO, "1.0");
                apiParams.putPostData("devId", devId);
                apiParams.putPostData("timeZone", timeZone);
                // Sent without a session requirement, as are the other Observable requests apart
                // from queryCloudStorageServiced.
                asyncRequest(apiParams, JSONArray.class, new ResultListener<JSONArray>() {

                    @Override
                    public void onFailure(BusinessResponse businessResponse, JSONArray jsonArray, String s) {
                        // The new Exception carries only the failure message; the BusinessResponse
                        // and any code it holds are not passed on.
                        e.onError(new Exception(s));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, JSONArray jsonArray, String s) {
                        e.onNext(jsonArray);
                        e.onComplete();
                    }


                });
            }
        });
    }

    /**
     * Built on a raw ObservableOnSubscribe, so the element type is unchecked; on success the
     * emitted value is the reply JSONObject.
     */
    public Observable getCloudSecret(final String devId) {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(final ObservableEmitter e) {
                ApiParams apiParams = new ApiParams(API_MEDIA_SECRET_INFO, "1.0");
                apiParams.putPostData("devId", devId);
                asyncRequest(apiParams, JSONObject.class, new ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                        e.onError(new Exception(s));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                        e.onNext(jsonObject);
                        e.onComplete();
                    }

                });
            }
        });
    }

    /**
     * Unlike the other wrappers, turns the reply object into JSON text with toJSONString before
     * emitting it, so subscribers receive a String; prefixs is sent exactly as given.
     */
    public Observable getMediaPrefixs(final String devId, final String prefixs) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
                ApiParams apiParams = new ApiParams(API_GET_MEDIA_PREFIXS, "1.0");
                apiParams.putPostData("devId", devId);
                apiParams.putPostData("prefixs", prefixs);
                asyncRequest(apiParams, JSONObject.class, new ResultListener<JSONObject>() {

                    @Override
                    public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                        e.onError(new Exception(s));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                        e.onNext(jsonObject.toJSONString());
                        e.onComplete();
                    }
                });
            }
        });
    }

    /**
     * timeGT and timeLT are sent as strings exactly as given, and the whole JSONArray reply is
     * emitted as one value.
     */
    public Observable getCloudTimeLine(final String devId, final String timeGT, final String timeLT) {
        return Observable.create(new ObservableOnSubscribe<JSONArray>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONArray> e) {
                ApiParams apiParams = new ApiParams(API_GET_STORAGE_TIMELINE, "1.0");
                apiParams.putPostData("devId", devId);
                apiParams.putPostData("timeGT", timeGT);
                apiParams.putPostData("timeLT", timeLT);
                asyncRequest(apiParams, JSONArray.class, new ResultListener<JSONArray>() {

                    @Override
                    public void onFailure(BusinessResponse businessResponse, JSONArray jsonObject, String s) {
                        e.onError(new Exception(s));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, JSONArray jsonObject, String s) {
                        e.onNext(jsonObject);
                        e.onComplete();
                    }


                });
            }
        });
    }


    /**
     * Paged query: offset and limit go out as ints alongside timeGT and timeLT, and each
     * subscription fetches and emits one JSONObject page.
     */
    public Observable getTimeRange(final String devId, final String timeGT, final String timeLT, final int offset, final int limit) {
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONObject> e) {
                ApiParams apiParams = new ApiParams(API_GET_STORAGE_TIMERANG, "1.0");
                apiParams.putPostData("devId", devId);
                apiParams.putPostData("timeGT", timeGT);
                apiParams.putPostData("timeLT", timeLT);
                apiParams.putPostData("offset", offset);
                apiParams.putPostData("limit", limit);

                asyncRequest(apiParams, JSONObject.class, new ResultListener<JSONObject>() {

                    @Override
                    public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                        e.onError(new Exception(s));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                        e.onNext(jsonObject);
                        e.onComplete();
                    }


                });
            }
        });
    }


    /**
     * Emits the reply JSONObject for the device, or an error carrying the failure message.
     */
    public Observable getAuthorityGet(final String devId) {
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONObject> e) {
                ApiParams apiParams = new ApiParams(API_GET_STORAGE_AUTHORITY_GET, "1.0");
                apiParams.putPostData("devId", devId);
                asyncRequest(apiParams, JSONObject.class, new ResultListener<JSONObject>() {

                    @Override
                    public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                        e.onError(new Exception(s));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                        e.onNext(jsonObject);
                        e.onComplete();
                    }
                });
            }
        });
    }


    /**
     * The caller builds the whole query as a JSON string, which is sent unchanged under the key
     * json; like getCloudSecret, the Observable is raw.
     */
    public Observable getMotionMessageList(final String json) {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(final ObservableEmitter e) {
                ApiParams apiParams = new ApiParams(API_GET_MSG_LIST_BY_JSON, "1.0");
                apiParams.putPostData("json", json);
                asyncRequest(apiParams, JSONObject.class, new ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, JSONObject objects, String s) {
                        e.onError(new Exception(s));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, JSONObject objects, String s) {
                        e.onNext(objects);
                        e.onComplete();
                    }
                });
            }
        });
    }

    /**
     * ids is one string passed through unchanged, and the reply is parsed as a Boolean for the
     * listener; a session is required.
     */
    public void deleteMotionMessageList(String ids, final Business.ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.msg.remove", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("ids", ids);
        asyncRequest(apiParams, Boolean.class, listener);
    }


    /**
     * 查询三方控制
     */
    public void queryThirdControlList(final Business.ResultListener<ArrayList<ThirdControlBean>> listener) {
        // Parsed with asyncArrayList, so the listener gets an ArrayList of ThirdControlBean, the
        // same type GridListItem carries.
        ApiParams apiParams = new ApiParams("tuya.m.third.party.info", "1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ThirdControlBean.class, listener);
    }


}

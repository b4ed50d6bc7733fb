/*
 * Adapts RecognitionBusiness to the BaseModel callback style: each interface method fires one
 * request and, when the listener answers, reports through the inherited resultSuccess or
 * resultError with a numeric code naming the operation. Failures also show the server's error
 * message as a toast unless the context is the camera panel activity. Calls are independent and
 * the model does not chain them, so any order, such as asking for an upload URL before confirming
 * a file, is up to the caller.
 */
package com.calverex.smart.rnplugin.trctrecognitionmanager.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.rnpanel.activity.TRCTSmartCameraPanelActivity;
import com.calverex.smart.rnplugin.trctrecognitionmanager.bean.BirdIocRes;
import com.calverex.smart.rnplugin.trctrecognitionmanager.bean.IdentifyBean;
import com.calverex.smart.rnplugin.trctrecognitionmanager.bean.SignBean;
import com.calverex.smart.rnplugin.trctrecognitionmanager.business.RecognitionBusiness;
import com.calverex.smart.utils.ToastUtil;

/**
 * Codes come in pairs, success odd and failure even: sign URL 1/2, confirm 3/4, identify upload
 * 5/6, identify result 7/8, getIocDetails 9/10, share check 11/12.
 */
public class RecognitionModel extends BaseModel implements IRecognitionModel{
    /**
     * Built in the field initializer, one instance per model, and never reassigned since it is
     * final.
     */
    private final RecognitionBusiness recognitionBusiness = new RecognitionBusiness();

    public RecognitionModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
    }

    // No toast when hosted by the camera panel activity
    private void showErrorToast(String message) {
        if (!(this.mContext instanceof TRCTSmartCameraPanelActivity)) {
            ToastUtil.showToast(this.mContext, message);
        }
    }

    @Override
    public void confirmFileUpload(long fileId, String fileName) {
        RecognitionBusiness recognitionBusiness = this.recognitionBusiness;
        if (recognitionBusiness != null) {
            // encryptType is passed as 0; the Integer result decides the outcome below.
            recognitionBusiness.confirmFileUpload(fileId, fileName, 0, new Business.ResultListener<Integer>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Integer result, String apiName) {
                    // The toast is requested before resultError reports code 4, the same order
                    // every failure handler here uses.
                    RecognitionModel.this.showErrorToast(businessResponse.getErrorMsg());
                    new StringBuilder().append("confirmFile  failure,error:").append(businessResponse.getErrorMsg());
                    RecognitionModel.this.resultError(4, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Integer result, String apiName) {
                    new StringBuilder().append("confirmFile  success,result is :").append(result);
                    // Only a result of exactly 1 counts as confirmed; any other value, for example
                    // 0, is reported as failure code 4 even though the request itself succeeded,
                    // using whatever error code and message the response carries.
                    if (result.intValue() == 1) {
                        RecognitionModel.this.resultSuccess(3, result);
                    } else {
                        RecognitionModel.this.resultError(4, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }
            });
        }
    }

    @Override
    public void requestUploadSignUrl(String deviceId, long homeId, String fileName, String fileType, long fileSize) {
        RecognitionBusiness recognitionBusiness = this.recognitionBusiness;
        if (recognitionBusiness != null) {
            // businessType "1", cover upload true and encryptType 0 are fixed here, so callers
            // only supply device, home and file details.
            recognitionBusiness.requestUploadSignUrl(deviceId, homeId, fileName, fileType, fileSize, "1", true, 0, new Business.ResultListener<SignBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, SignBean signBean, String apiName) {
                    RecognitionModel.this.showErrorToast(businessResponse.getErrorMsg());
                    // Failure code 2 carries the error code and message taken from the server
                    // response.
                    RecognitionModel.this.resultError(2, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, SignBean signBean, String apiName) {
                    // The SignBean is passed on as-is with code 1; none of its fields is checked
                    // here.
                    RecognitionModel.this.resultSuccess(1, signBean);
                }
            });
        }
    }

    @Override
    public void getIocDetails(Long code) {
        this.recognitionBusiness.getIocDetails(code, new Business.ResultListener<BirdIocRes>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, BirdIocRes iocRes, String apiName) {
                RecognitionModel.this.showErrorToast(businessResponse.getErrorMsg());
                // Unlike the upload methods, this one logs through L.d with the RecognitionManager
                // tag on both outcomes.
                L.d("RecognitionManager", "getIocDetails  onFailure,result is :" + businessResponse.getErrorMsg());
                RecognitionModel.this.resultError(10, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, BirdIocRes iocRes, String apiName) {
                // Logs the full record through BirdIocRes.toString before forwarding it with code
                // 9.
                L.d("RecognitionManager", "getIocDetails  success,result is :" + iocRes.toString());
                RecognitionModel.this.resultSuccess(9, iocRes);
            }
        });
    }

    @Override
    public void checkDeviceSupportShare(String resId) {
        this.recognitionBusiness.checkDeviceSupportShare(resId, new Business.ResultListener<Integer>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Integer result, String apiName) {
                RecognitionModel.this.showErrorToast(businessResponse.getErrorMsg());
                L.d("RecognitionManager", "checkDeviceSupportShare  onFailure,result is :" + result);
                RecognitionModel.this.resultError(12, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Integer result, String apiName) {
                L.d("RecognitionManager", "checkDeviceSupportShare  success,result is :" + result);
                // The Integer from the share permission call is forwarded unchanged with code 11;
                // this class does not interpret its value, unlike confirmFileUpload's check for 1.
                RecognitionModel.this.resultSuccess(11, result);
            }
        });
    }

    @Override
    public void uploadIdentifyFile(String deviceId, long fileId) {
        this.recognitionBusiness.uploadIdentifyImage(deviceId, fileId, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String result, String apiName) {
                RecognitionModel.this.showErrorToast(businessResponse.getErrorMsg());
                new StringBuilder().append("identifyUpload  success,result is :").append(result);
                RecognitionModel.this.resultError(6, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String result, String apiName) {
                new StringBuilder().append("identifyUpload  success,result is :").append(result);
                // The String returned by the identify upload is forwarded with code 5;
                // getIdentifyResult takes a String identifyId from the caller.
                RecognitionModel.this.resultSuccess(5, result);
            }
        });
    }

    @Override
    public void getIdentifyResult(String deviceId, String identifyId) {
        this.recognitionBusiness.getIdentifyResult(deviceId, identifyId, new Business.ResultListener<IdentifyBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, IdentifyBean identifyBean, String apiName) {
                RecognitionModel.this.showErrorToast(businessResponse.getErrorMsg());
                new StringBuilder().append("identifyResult  onFailure,result is :").append(identifyBean);
                RecognitionModel.this.resultError(8, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, IdentifyBean identifyBean, String apiName) {
                new StringBuilder().append("identifyResult  success,result is :").append(identifyBean.toString());
                // The whole IdentifyBean, box, code and list, goes out with code 7.
                RecognitionModel.this.resultSuccess(7, identifyBean);
            }
        });
    }

    @Override
    public void onDestroy() {
        RecognitionBusiness recognitionBusiness = this.recognitionBusiness;
        if (recognitionBusiness != null) {
            // Hands teardown to the owned RecognitionBusiness, through which every request started
            // above was sent.
            recognitionBusiness.onDestroy();
        }
    }
}

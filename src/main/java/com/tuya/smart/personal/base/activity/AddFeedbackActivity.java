/*
 * Posts the two text fields to the cloud's feedback-add API through a Business instance owned by
 * the page. On success it shows a toast and closes. On failure it shows the cloud's error message
 * as a toast and stays open, so the same text can be sent again. The Business is released in
 * onDestroy.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.personal.PersonalCloud;
import com.tuya.smart.personal.R;

import unnamed.ToastUtils;

/** Writes a feedback (and how to reach the user) to the cloud. */
public class AddFeedbackActivity extends BaseActivity {
    /**
     * One per page, released in onDestroy.
     */
    private final Business mBusiness = new Business();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_add_feedback);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.personal_add_feedback);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Both fields are read when the button is tapped, as typed and untrimmed.
     */
    private void submit() {
        ApiParams params = new ApiParams(PersonalCloud.FEEDBACK_ADD, "1.0");
        params.putPostData("content", ((EditText) findViewById(R.id.et_feedback)).getText().toString());
        params.putPostData("contact", ((EditText) findViewById(R.id.et_contact)).getText().toString());
        // The reply is parsed as a Boolean but its value is not read. Which listener method runs
        // decides success.
        mBusiness.asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean ok, String apiName) {
                ToastUtils.showToast(AddFeedbackActivity.this, response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean ok, String apiName) {
                ToastUtils.showToast(AddFeedbackActivity.this, R.string.personal_feedback_sent);
                finish();
            }
        });
    }

    @Override
    protected String getPageName() {
        return "AddFeedbackActivity";
    }

    @Override
    protected void onDestroy() {
        // Released before the parent's onDestroy runs.
        mBusiness.onDestroy();
        super.onDestroy();
    }
}

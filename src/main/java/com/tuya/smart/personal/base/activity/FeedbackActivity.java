/*
 * Rebuilds the whole list each time the page resumes. First comes the row that opens the
 * add_feedback route, then one row per entry from the feedback-list API. Coming back from writing
 * a feedback resumes this page, so the new entry shows up.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.api.router.UrlRouter;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.personal.PersonalCloud;
import com.tuya.smart.personal.R;

/** Help and feedback: the user's feedback so far, and a row to write more. */
public class FeedbackActivity extends PlainListActivity {
    private final Business mBusiness = new Business();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.personal_feedback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the rows from the last resume so they are not added twice.
        mRows.removeAllViews();
        addRow(getString(R.string.personal_add_feedback), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.execute(UrlRouter.makeBuilder(FeedbackActivity.this, "add_feedback"));
            }
        });
        // Rows arrive later and are appended below the add row. A failed request leaves only the
        // add row.
        mBusiness.asyncRequest(new ApiParams(PersonalCloud.FEEDBACK_LIST, "1.0"), JSONArray.class, new Business.ResultListener<JSONArray>() {
            @Override
            public void onFailure(BusinessResponse response, JSONArray list, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONArray list, String apiName) {
                for (int i = 0; i < list.size(); i++) {
                    // Each row is the entry's time, two spaces, then its content.
                    addRow(list.getJSONObject(i).getString("time") + "  " + list.getJSONObject(i).getString("content"), null);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the request helper before the parent's onDestroy.
        mBusiness.onDestroy();
        super.onDestroy();
    }
}

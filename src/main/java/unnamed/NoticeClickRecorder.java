package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/** Tells the cloud that the user clicked a notice. */
public class NoticeClickRecorder extends Business {
    private static final String API = "tuya.m.notice.click";

    public void recordClick(long noticeId) {
        ApiParams params = new ApiParams(API, "1.0");
        params.putPostData("noticeId", noticeId);
        asyncRequest(params, Boolean.class, null);
    }
}

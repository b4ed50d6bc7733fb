/*
 * Pages the user's messages from the cloud and turns each into a list item chosen by how many
 * media entries it has. mOffset and mTotal are shared by every load. loadData asks for PAGE_SIZE
 * messages from mOffset, and its success callback advances mOffset by the items received and
 * stores the server's total. A page requested from offset 0 goes to updateData and replaces the
 * list; any later page goes to addData. refreshData resets both fields so the next load is a first
 * page again, and a successful delete calls it. Web addresses open in the browser screen, other
 * action URLs go to the app router, and pictures and videos open in VideoActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.personal.PersonalCloud;
import com.tuya.smart.personal.base.activity.message.VideoActivity;
import com.tuya.smart.personal.base.bean.MediaType;
import com.tuya.smart.personal.base.bean.MessageMediaBean;
import com.tuya.smart.personal.base.item.IDisplayableItem;
import com.tuya.smart.personal.base.model.IMessageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre's logic for both its screens: pages of the user's messages from the cloud
 * (the first page replaces the list, the next ones are added), delete, and what a message opens.
 * The message activity's names (loadMessages, handleAction, openPic) are the fragment's
 * (loadData, openActionUrl, openPicture).
 */
public class MessagePresenter {
    /**
     * Messages asked for per request; a page may come back shorter, and mOffset moves only by what
     * arrived.
     */
    static final int PAGE_SIZE = 20;

    private final Context mContext;
    private final IMessageView mView;
    private final Business mBusiness = new Business();
    /**
     * Index of the next message to request; 0 before anything is loaded.
     */
    private int mOffset;
    /**
     * Stays -1 until the first successful page, which turns off the end-of-list check in loadData.
     */
    private int mTotal = -1;

    public MessagePresenter(Context context, IMessageView view) {
        mContext = context;
        mView = view;
    }

    /** The next page; the first one when nothing is loaded yet. */
    public void loadData() {
        // Once a total is known and everything up to it is loaded, no request is made and the view
        // gets an empty addition. For example, a total of 45 after pages of 20, 20 and 5 leaves
        // mOffset at 45, so the next call stops here.
        if (mTotal >= 0 && mOffset >= mTotal) {
            mView.addData(new ArrayList<IDisplayableItem>());
            return;
        }
        // Captured so the callback knows which page it answers, even if refreshData resets mOffset
        // while the request is out.
        final int offset = mOffset;
        ApiParams params = new ApiParams(PersonalCloud.MSG_LIST, "1.0");
        params.putPostData("offset", offset);
        params.putPostData("limit", PAGE_SIZE);
        mBusiness.asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject page, String apiName) {
                ToastUtils.showToast(mContext, response.getErrorMsg());
                // An empty list is still delivered on failure, so the view gets an answer to every
                // load.
                mView.addData(new ArrayList<IDisplayableItem>());
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject page, String apiName) {
                List<IDisplayableItem> items = toItems(page.getJSONArray("datas"));
                // totalCount is read again on every page, so a total that changed on the server
                // replaces the old one.
                mTotal = page.getIntValue("totalCount");
                // Advances from the captured offset: offset 20 with 20 items gives 40, and an
                // empty page leaves it unchanged.
                mOffset = offset + items.size();
                mView.upTotalCount(mTotal);
                // Offset 0 means a first page, which replaces the list; any other offset appends.
                if (offset == 0) {
                    mView.updateData(items);
                } else {
                    mView.addData(items);
                }
            }
        });
    }

    public void loadMessages() {
        loadData();
    }

    /** The first page again. */
    public void refreshData() {
        mOffset = 0;
        mTotal = -1;
        loadData();
    }

    public void deleteMessages(List<String> ids) {
        ApiParams params = new ApiParams(PersonalCloud.MSG_REMOVE, "1.0");
        // The ids go as one comma-joined string; for example, a and b become "a,b".
        params.putPostData("ids", TextUtils.join(",", ids));
        mBusiness.asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean ok, String apiName) {
                ToastUtils.showToast(mContext, response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean ok, String apiName) {
                // After a delete the list reloads from the first page, because the removed
                // messages shift every later offset.
                refreshData();
            }
        });
    }

    /** An app route (scheme://route) opens through the router, a web address in the web page. */
    public void openActionUrl(String actionUrl) {
        // Null or empty URLs do nothing.
        if (TextUtils.isEmpty(actionUrl)) {
            return;
        }
        // Only http and https go to the browser page; any other scheme is handed to the router.
        if (actionUrl.startsWith("http://") || actionUrl.startsWith("https://")) {
            mView.gotoActivity(new Intent(mContext, com.tuya.smart.jsbridge.BaseHyBridBrowserActivity.class).putExtra("Uri", actionUrl));
        } else {
            com.calverex.smart.api.router.UrlRouter.open(mContext, actionUrl);
        }
    }

    public void handleAction(String actionUrl) {
        openActionUrl(actionUrl);
    }

    public void openPicture(String messageId, String url) {
        mView.gotoActivity(VideoActivity.getVideoActivity(url, MediaType.PIC, mContext));
    }

    public void openPic(String messageId, String url) {
        openPicture(messageId, url);
    }

    public void openVideo(String messageId, String url) {
        mView.gotoActivity(VideoActivity.getVideoActivity(url, MediaType.VIDEO, mContext));
    }

    public void onDestroy() {
        // Ends the Business instance that the loads and deletes share.
        mBusiness.onDestroy();
    }

    /**
     * Builds one item per message. No media entries give a NormalItem, exactly one gives a
     * SingleMediaItem with that entry, and two or more give a MultiMediaItem with the whole list.
     */
    private static List<IDisplayableItem> toItems(JSONArray messages) {
        List<IDisplayableItem> items = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            JSONObject msg = messages.getJSONObject(i);
            List<MessageMediaBean> media = new ArrayList<>();
            JSONArray list = msg.getJSONArray("media");
            // A message without a media array gets an empty list and so becomes a NormalItem.
            for (int j = 0; list != null && j < list.size(); j++) {
                JSONObject m = list.getJSONObject(j);
                // The type string must be the exact name of a MediaType constant, or valueOf
                // throws IllegalArgumentException.
                media.add(new MessageMediaBean(MediaType.valueOf(m.getString("type")), m.getString("url"), m.getString("frame")));
            }
            String id = msg.getString("id");
            String title = msg.getString("title");
            String time = msg.getString("time");
            String icon = msg.getString("icon");
            String action = msg.getString("actionUrl");
            if (media.isEmpty()) {
                items.add(new NormalItem(id, title, time, icon, action));
            } else if (media.size() == 1) {
                items.add(new SingleMediaItem(id, title, time, icon, action, media.get(0)));
            } else {
                items.add(new MultiMediaItem(id, title, time, icon, action, media));
            }
        }
        return items;
    }
}

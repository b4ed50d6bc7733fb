/*
 * Shows a QR code carrying the Wi-Fi name, password and token. The constructor reads these from
 * the bundle, renders a 280 dp square bitmap, passes it to the view, and registers on the SDK
 * event bus, which onDestroy undoes. gotoNextInfo copies the same three values under new keys and
 * sends page change 12, so it depends on the bundle that onDestroy clears.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.Locale;

import com.google.zxing.WriterException;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.base.activity.QCConfigHelpActivity;
import com.tuya.smart.tuyaconfig.base.utils.QrCodeUtils;
import com.tuya.smart.tuyaconfig.base.view.IQRCodeView;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.MessageTipResponseEvent;
import com.syteno.stencil.event.type.MessageTipResponseEventModel;

import unnamed.DisplayUtils;

public class QRCodeConfigFragmentPresenter extends BasePresenter implements MessageTipResponseEvent {
    private IQRCodeView mView;
    private Bundle mBundle;

    public QRCodeConfigFragmentPresenter(Context context, IQRCodeView view, Bundle bundle) {
        super(context);
        mView = view;
        mBundle = bundle;
        // The 280 dp size is converted to pixels for the current screen density.
        createQRCode(bundle, DisplayUtils.dp2px(context, 280f));
        TuyaSdk.getEventBus().register(this);
    }

    private void createQRCode(Bundle bundle, int widthAndHeight){
        String ssid = bundle.getString("INTENT_CONFIG_DEV_SSID");
        String password = bundle.getString("INTENT_CONFIG_DEV_PASSWORD");
        String token = bundle.getString("INTENT_CONFIG_DEV_TOKEN");
        Bitmap bitmap = createQRCode(ssid, token, password, widthAndHeight);
        mView.showQRCode(bitmap);
    }

    public void gotoHelpActivity(Context context) {
        Intent intent = new Intent(context, QCConfigHelpActivity.class);
        context.startActivity(intent);
    }

    public void gotoNextInfo(Context context) {
        Bundle intent = new Bundle();
        String ssid = mBundle.getString("INTENT_CONFIG_DEV_SSID");
        String password = mBundle.getString("INTENT_CONFIG_DEV_PASSWORD");
        String token = mBundle.getString("INTENT_CONFIG_DEV_TOKEN");
        intent.putString("extra_key_ssid", ssid);
        intent.putString("extra_key_pwd", password);
        intent.putString("extra_key_token", token);
        EventSender.sendDevConfigChangePage(12, intent);
    }

    @Override
    public void onEventMainThread(MessageTipResponseEventModel model) {
    }

    /**
     * Builds compact JSON with keys p, s and t for the password, ssid and token. A null value
     * comes back from escapeJson as null, and StringBuilder appends the text null inside the
     * quotes. If encoding throws WriterException, the trace is printed and null is returned, and
     * the view then receives that null.
     */
    public Bitmap createQRCode(String ssid, String token, String password, int widthAndHeight) {
        StringBuilder builder = new StringBuilder();
        builder.append("{\"p\":\"")
                .append(escapeJson(password))
                .append("\",\"s\":\"")
                .append(escapeJson(ssid))
                .append("\",\"t\":\"")
                .append(escapeJson(token))
                .append("\"}");
        String content = builder.toString();

        Bitmap bitmap = null;
        try {
            bitmap = QrCodeUtils.createQRCode(content, widthAndHeight);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Quotes and backslashes get a leading backslash, so the value a"b becomes a\"b.
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                // All other characters, non-ASCII included, are copied unchanged.
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBundle = null;
        // Pairs with the registration in the constructor, so this presenter receives no further
        // events.
        TuyaSdk.getEventBus().unregister(this);
    }
}

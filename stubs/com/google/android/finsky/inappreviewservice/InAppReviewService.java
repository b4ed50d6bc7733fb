package com.google.android.finsky.inappreviewservice;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.play.core.internal.ac;
import com.google.android.play.core.internal.ae;

/**
 * Stand-in for the store app's in-app review service, which the Play Core review library
 * (com.google.android.play:core, used as it is) binds to. It answers as the store does when it
 * shows no review: the review's confirmation intent opens a screen that closes at once with
 * RESULT_OK. A phone without the store has no such service.
 */
public class InAppReviewService extends Service {
    /** The interface name the library asks the store's binder for. */
    static final String DESCRIPTOR = "com.google.android.play.core.inappreview.protocol.IInAppReviewService";

    @Override
    public IBinder onBind(Intent intent) {
        return new ReviewBinder(this);
    }

    static class ReviewBinder extends Binder implements ac {
        private final Context context;

        ReviewBinder(Context context) {
            this.context = context;
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** A review request of the app packageName: the answer carries the confirmation intent. */
        @Override
        public void c(String packageName, Bundle extras, ae callback) throws RemoteException {
            Bundle answer = new Bundle();
            Intent review = new Intent(context, NoReviewActivity.class).putExtra("package_name", packageName);
            answer.putParcelable("confirmation_intent", PendingIntent.getActivity(context, 0, review, PendingIntent.FLAG_IMMUTABLE));
            callback.b(answer);
        }
    }

    /** The store's review card when it shows none. */
    public static class NoReviewActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setResult(RESULT_OK);
            finish();
        }
    }
}

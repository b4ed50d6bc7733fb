/*
 * Same throttled click stream as RXClickUtils, but without a callback: each click that passes the
 * one-second throttleFirst window is only logged under the tag "RXUtils" using the view's
 * toString. There is no observeOn, so the log call runs on the thread that delivers the click.
 * Disposing the result stops the logging, but the listener stays installed on the view.
 */
package com.tuya.smart.camera.rxjava;

import android.util.Log;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RXUtils {


    private static <T> void checkNotNull(T t) {
        if (t == null) {
            throw new NullPointerException("generic value here is null");
        }
    }

    public static Disposable clickView(@NonNull View view) {
        checkNotNull(view);
        return Observable.create(new ViewClickOnSubcribe(view))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        Log.d("RXUtils", view.toString());
                    }
                });


    }

    /**
     * Subscribing installs a click listener that replaces any existing one, and it emits the
     * clicked view only while the emitter is not disposed.
     */
    static class ViewClickOnSubcribe implements ObservableOnSubscribe<View> {

        private View mView;

        public ViewClickOnSubcribe(View view) {
            this.mView = view;
        }

        @Override
        public void subscribe(final ObservableEmitter<View> e) throws Exception {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!e.isDisposed()) {
                        e.onNext(v);
                    }
                }
            };
            mView.setOnClickListener(listener);
        }
    }
}

/*
 * Turns clicks on a view into an RxJava stream that delivers at most one click per second to a
 * callback on the Android main thread. clickView wraps the view in ViewClickOnSubcribe, whose
 * subscribe installs a click listener that emits the clicked view. throttleFirst then drops any
 * click inside the 1000 ms window opened by the last passed one; for example, taps at 0, 400 and
 * 1200 ms deliver the first and third. Disposing the returned Disposable stops delivery, while the
 * listener stays on the view and emits nothing.
 */
package com.tuya.smart.camera.rxjava;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RXClickUtils {

    /**
     * Throws a NullPointerException at once when given null.
     */
    private static <T> void checkNotNull(T t) {
        if (t == null) {
            throw new NullPointerException("generic value here is null");
        }
    }

    public static Disposable clickView(@NonNull View view, IRxCallback callback) {
        checkNotNull(view);
        return Observable.create(new ViewClickOnSubcribe(view, callback))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View v) {
                        callback.rxOnClick(v);
                    }
                });
    }

    static class ViewClickOnSubcribe implements ObservableOnSubscribe<View> {

        private View mView;
        private IRxCallback callback;

        public ViewClickOnSubcribe(View view, IRxCallback callback) {
            this.mView = view;
            this.callback = callback;
        }

        @Override
        public void subscribe(final ObservableEmitter<View> e) throws Exception {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click is emitted only while the stream is live and a callback was
                    // supplied; with a null callback, clicks produce nothing.
                    if (!e.isDisposed() && callback != null) {
                        e.onNext(v);
                    }
                }
            };
            // This replaces any click listener set on the view before, and a later one set
            // elsewhere would replace this one.
            mView.setOnClickListener(listener);
        }
    }

    public interface IRxCallback {
        void rxOnClick(View v);
    }
}

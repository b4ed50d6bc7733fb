/*
 * Holds one manager per process, which finds the comment service by its class name when it is
 * built and forwards open requests to it.
 */
package com.calverex.smart.google.comment.api;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calverex.smart.api.service.MicroServiceManager;

import org.jetbrains.annotations.NotNull;

/**
 * <p>Description: 负责google组件样示弹窗</p>
 */
public class ThingGoogleCommentManager {

    /**
     * The holder class loads on the first getInstance call, so INSTANCE is created lazily and JVM
     * class initialization creates it only once, even under concurrent calls.
     */
    private static final class ThingGoogleCommentManagerHolder {
        private static final ThingGoogleCommentManager INSTANCE = new ThingGoogleCommentManager();
    }

    public static ThingGoogleCommentManager getInstance() {
        return ThingGoogleCommentManagerHolder.INSTANCE;
    }

    private ThingGoogleCommentService service;

    private ThingGoogleCommentManager() {
        if (service == null) {
            service = (ThingGoogleCommentService) MicroServiceManager.getInstance()
                    .findService(ThingGoogleCommentService.class
                            .getName());
        }
    }

    /**
     * 开启google组件弹出框
     */
    public void openGoogleComment(@NotNull Context context, @NonNull Bundle bundle) {
        // If no service was found when the manager was built, the call does nothing, because the
        // lookup is never retried.
        if (null != service) {
            service.openGoogleComment(context, bundle);
        }
    }

}

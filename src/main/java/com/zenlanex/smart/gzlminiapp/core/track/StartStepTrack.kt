/*
 * Reports the launch steps of a mini app as tracking events. Each step is an enum constant that
 * pairs an event tag with a numbered desc. Public track methods pick a step and sometimes build a
 * parameter map. They then call one of three report methods, which log the desc under "launch
 * stepXiaoQi" and pass the tag to TrackUtil. Main launch steps and code-package steps carry the
 * MiniApp. Base-library (jssdk) steps always send a null MiniApp.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * 小程序启动各阶段的埋点上报
 */
object StartStepTrack {
    fun trackTouchOpen(miniApp: MiniApp?) {
        reportSuccessStep(miniApp, SuccessStep.TOUCH_OPEN)
    }

    fun trackFrameworkSuccess(miniApp: MiniApp?) {
        reportSuccessStep(miniApp, SuccessStep.FRAMEWORK_SUCCESS)
    }

    fun trackMiniAppPreLoadSuccess(miniApp: MiniApp?) {
        reportSuccessStep(miniApp, SuccessStep.MINIAPP_PRE_LOAD_SUCCESS)
    }

    fun trackI18nSuccess(miniApp: MiniApp?) {
        reportSuccessStep(miniApp, SuccessStep.I18N_SUCCESS)
    }

    fun trackMiniAppPackageSuccess(miniApp: MiniApp?) {
        reportSuccessStep(miniApp, SuccessStep.MINIAPP_PACKAGE_SUCCESS)
    }

    /**
     * Reports the step first and then makes a second, dedicated TrackUtil call for the same
     * moment, so one load produces two tracking calls.
     */
    fun trackAppServiceJsLoadSuccess(miniApp: MiniApp?) {
        reportSuccessStep(miniApp, SuccessStep.MINIAPP_APP_SERVICE_JS_LOAD_SUCCESS)
        TrackUtil.trackAppServiceJsLoaded(miniApp)
    }

    fun trackFirstScreenRender(miniApp: MiniApp?) {
        val params: MutableMap<String, Any> = mutableMapOf()
        // The duration comes from a timer stored under the key "miniapp_rn_load_time"; its unit is
        // whatever TimeConstUtil records.
        val time: Long = TimeConstUtil.getDuration("miniapp_rn_load_time")
        // 只上报 1 到 10000 之间的耗时
        if (1L <= time && time < 10000 + 1) {
            // A value outside the range, such as 0 or 12000, leaves params empty, but the step is
            // still reported with that empty map.
            params.put("time",time)
        }
        // The same map instance is passed to both calls, so both carry identical "time" data.
        reportSuccessStepWithParams(miniApp, SuccessStep.FIRST_SCREEN_RENDER,params)
        TrackUtil.trackFirstScreenRendered(miniApp,params)
    }

    /**
     * Constants are declared in launch order, matching the numeric prefix "1--" to "7--" in each
     * desc; the eventTag is the value sent to tracking.
     */
    enum class SuccessStep(val eventTag: String, val desc: String) {
        TOUCH_OPEN("a1cf5f22c53172c5a07c70cffe2bf2b4", "1--\u6253\u5f00\u5c0f\u7a0b\u5e8f"),

        FRAMEWORK_SUCCESS("1de4f767aa611d874dc57efdb2a1025f", "2--\u57fa\u7840\u5e93\u51c6\u5907\u6210\u529f"),

        MINIAPP_PRE_LOAD_SUCCESS("224b77588a19c9de64042f14af39db32", "3--\u5c0f\u7a0b\u5e8f\u5bf9\u8c61\u9884\u52a0\u8f7d\u6210\u529f"),

        I18N_SUCCESS("ff88cdd7227149d5a796b48acdf3534f", "4--\u591a\u8bed\u8a00\u4e0b\u8f7d\u6210\u529f"),

        MINIAPP_PACKAGE_SUCCESS("6b94cc4ee17ae14390b053631d87466b", "5--\u5c0f\u7a0b\u5e8f\u4ee3\u7801\u5305\u51c6\u5907\u6210\u529f"),

        MINIAPP_APP_SERVICE_JS_LOAD_SUCCESS("84d223dc8c36fb846f1983766c33d09e", "6--\u5c0f\u7a0b\u5e8f\u4ee3\u7801\u5305\u4e2d\u7684app-service.js\u52a0\u8f7d\u6210\u529f"),

        FIRST_SCREEN_RENDER("cdf0b1111501fbcebece7c616eb51a56", "7--\u9996\u5c4f\u6e32\u67d3\u5b8c\u6210"),
    }

    /**
     * Used for steps with no extra data; steps with data go through reportSuccessStepWithParams,
     * which logs the same way.
     */
    fun reportSuccessStep(miniApp: MiniApp?, successStep: SuccessStep) {
        GZLLog.log(
            "launch stepXiaoQi",
            "${successStep.desc},"
        )

        TrackUtil.trackEvent(miniApp,successStep.eventTag)
    }
    fun reportSuccessStepWithParams(miniApp: MiniApp?, successStep: SuccessStep, customParams:Map<String, Any>) {
        GZLLog.log(
            "launch stepXiaoQi",
            "${successStep.desc},"
        )


        TrackUtil.trackEventWithParams(miniApp,successStep.eventTag,customParams)
    }

    /**
     * Base-library steps are numbered by a "--n" suffix in desc rather than a prefix.
     */
    enum class FrameworkStep(val eventTag: String, val desc: String) {
        MINIAPP_JSSDK_DOWNLOAD_START("12f5b213f896292b188e6f90278cb288", "\u57fa\u7840\u5e93\u5f00\u59cb\u4e0b\u8f7d--1"),
        MINIAPP_JSSDK_DOWNLOAD_SUCCESS("3b0db4e50da48352ec7cfc57042bfcb7", "\u57fa\u7840\u5e93\u4e0b\u8f7d\u6210\u529f--2"),
        MINIAPP_JSSDK_VERIFY_SIGN_SUCCESS("31b6e3729f1c634a06a8b00815323eb8", "\u57fa\u7840\u5e93\u9a8c\u7b7e\u6210\u529f--3"),
        MINIAPP_JSSDK_UNZIP_SUCCESS("b3fe13f074ba1bef8c994c5a6a134b5b", "\u57fa\u7840\u5e93\u89e3\u538b\u6210\u529f--4"),
    }

    fun reportFrameworkStep(params: Map<String, Any>?, frameworkStep: FrameworkStep) {
        GZLLog.log(
            "launch stepXiaoQi",
            "${frameworkStep.desc},,"
        )


        // A null MiniApp is passed because the base library is not tied to any single mini app;
        // params may also be null.
        TrackUtil.trackEventWithParams(null,frameworkStep.eventTag,params)
    }

    fun trackJssdkDownloadStart() {
        reportFrameworkStep(null, FrameworkStep.MINIAPP_JSSDK_DOWNLOAD_START)
    }

    fun trackJssdkDownloadSuccess(
        jssdkVersion: String?,
        jssdkSize: Double?
    ) {
        // Only non-null arguments are added, so with both null an empty map, not null, is
        // reported.
        val params: MutableMap<String, Any> = mutableMapOf<String, Any>()
        if (jssdkVersion != null) {
            params["jssdkVersion"] = jssdkVersion
        }
        if (jssdkSize != null) {
            params["jssdkSize"] = jssdkSize
        }
        reportFrameworkStep(params, FrameworkStep.MINIAPP_JSSDK_DOWNLOAD_SUCCESS)
    }

    fun trackJssdkVerifySignSuccess() {
        reportFrameworkStep(null, FrameworkStep.MINIAPP_JSSDK_VERIFY_SIGN_SUCCESS)
    }

    fun trackJssdkUnzipSuccess() {
        reportFrameworkStep(null, FrameworkStep.MINIAPP_JSSDK_UNZIP_SUCCESS)
    }


    /**
     * Code-package steps use an "==n" suffix, which sets them apart from the base-library "--n"
     * steps in the log.
     */
    enum class PackageStep(val eventTag: String, val desc: String) {
        MINIAPP_PACKAGE_DOWNLOAD_START("b394fb1b29b95ebc81bba44b19e8f71d", "\u4ee3\u7801\u5305\u5f00\u59cb\u4e0b\u8f7d==1"),
        MINIAPP_PACKAGE_DOWNLOAD_SUCCESS("4660d0c7c05478983c9989f31434e2e0", "\u4ee3\u7801\u5305\u4e0b\u8f7d\u6210\u529f==2"),
        MINIAPP_PACKAGE_VERIFY_SIGN_SUCCESS("823c0c20863c283f51bf8e806fef946e", "\u4ee3\u7801\u5305\u9a8c\u7b7e\u6210\u529f==3"),
        MINIAPP_PACKAGE_UNZIP_SUCCESS("32a51865b5086f04fdbef82e60726eec", "\u4ee3\u7801\u5305\u89e3\u538b\u6210\u529f==4"),
    }

    /**
     * Unlike reportFrameworkStep, this forwards the caller's MiniApp, so package events can be
     * tied to a specific app.
     */
    fun reportPackageStep(miniApp: MiniApp?,params: Map<String, Any>?, packageStep: PackageStep) {
        GZLLog.log(
            "launch stepXiaoQi",
            "${packageStep.desc},,"
        )


        TrackUtil.trackEventWithParams(miniApp,packageStep.eventTag,params)


    }

    fun trackPackageDownloadStart(miniApp: MiniApp?) {
        reportPackageStep(miniApp,null, PackageStep.MINIAPP_PACKAGE_DOWNLOAD_START)
    }

    fun trackPackageDownloadSuccess(
        miniApp: MiniApp?,miniAppSize: Double?,miniAppInfo: MiniAppInfo?
    ) {

        // Keys are added only for non-null inputs. A null miniAppInfo omits appId, appName and
        // miniAppVersion together.
        var params: MutableMap<String, Any> = mutableMapOf<String, Any>()

        // 小程序包大小
        if (miniAppSize != null) {
            params["miniAppSize"] = miniAppSize
        }

        if(miniAppInfo != null){
            params["appId"] = miniAppInfo.miniProgramId
            params["appName"] = miniAppInfo.miniProgramName
            // 小程序版本号
            params["miniAppVersion"] = miniAppInfo.versionCode
        }

        reportPackageStep(miniApp,params, PackageStep.MINIAPP_PACKAGE_DOWNLOAD_SUCCESS)
    }

    fun trackPackageVerifySignSuccess(miniApp: MiniApp? ) {
        reportPackageStep(miniApp,null, PackageStep.MINIAPP_PACKAGE_VERIFY_SIGN_SUCCESS)
    }

    fun trackPackageUnzipSuccess(miniApp: MiniApp?) {
        reportPackageStep(miniApp,null, PackageStep.MINIAPP_PACKAGE_UNZIP_SUCCESS)
    }

}

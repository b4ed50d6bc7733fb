/*
 * Handles taps on third-party service entries and checks the plug-in login state, using services
 * looked up from the micro-service manager. jumpThirdService branches on the bean's attributeKey.
 * The Echo key starts an account bind for the current home, the Google Home key asks for a deep
 * link, and every other key opens the bean's URL through openUrl. Both asynchronous branches show
 * a loading indicator first and hide it in each callback. They fall back to the bean's URL when
 * the remote step fails or reports no support.
 */
package com.calverex.smart.personal.center.plug.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.bind.ThingSocialLoginBindManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.login.plug.api.IPlugLoginApi
import com.calverex.smart.personal.core.bean.SingleServiceBean
import com.calverex.smart.personal_third_service.MoreServiceRouter
import com.calverex.smart.social.auth.manager.api.bean.GoogleDpLinkBean
import com.calverex.smart.social.auth.manager.api.google.GoogleFlipService
import com.calverex.smart.social.auth.manager.api.google.IThingGoogleFlipDpLink
import com.calverex.smart.statapi.StatService
import com.calverex.smart.uispecs.component.ProgressUtils

object ThirdServiceUtils {

    fun openLoginPage(mContext: Context) {
        val plugLoginService: IPlugLoginApi? = MicroContext.getServiceManager().findService<AbsLoginPlugService>(
            AbsLoginPlugService::class.java.name
        )
        // When no login service is registered, the ?. call does nothing and no login page opens.
        plugLoginService?.startLogin(mContext)
    }

    fun isPlugLoggedIn(): Boolean {
        val plugLoginService: IPlugLoginApi? = MicroContext.getServiceManager().findService<AbsLoginPlugService>(
            AbsLoginPlugService::class.java.name
        )
        // A missing login service counts as not logged in.
        return plugLoginService?.isLogin() ?: false
    }

    fun jumpThirdService(bean: SingleServiceBean, context: Context) {
        when (bean.attributeKey) {
            "ECHO_SUPPORT" -> {
                ProgressUtils.showLoading(context)
                val ability =
                    MicroContext.findService(AbsFamilyService::class.java.name) as AbsFamilyService?
                val homeId = ability?.getCurrentHomeId() ?: 0L
                // The context must be an Activity here, because this hard cast throws
                // ClassCastException for any other Context before binding starts.
                ThingSocialLoginBindManager.Companion.getInstance()
                    .startBind(context as Activity, homeId.toString(), object :
                        IThingResultCallback<Boolean> {
                        override fun onError(code: String?, error: String?) {
                            ProgressUtils.hideLoading()
                            // A bind error falls back to opening the service's URL.
                            ThirdServiceUtils.openUrl(context as? Activity, bean.url)
                        }

                        override fun onSuccess(result: Boolean) {
                            ProgressUtils.hideLoading()
                            // Only a successful bind that returns true is logged as a statistics
                            // event. A false result just hides the loading indicator.
                            if (result) {
                                val statService: StatService =
                                    MicroContext.getServiceManager()
                                        .findService<StatService>(StatService::class.java.name)
                                statService.logEvent("84dd2aead73558e6501eee6a32b6c5e1")
                            }
                        }

                    })
            }
            "GOOGLE_HOME_SUPPORT" -> {
                ProgressUtils.showLoading(context as? Activity)
                val googleFlipService =
                    MicroServiceManager.getInstance().findService<GoogleFlipService>(
                        GoogleFlipService::class.java.name
                    )
                googleFlipService.queryDeepLink(object : IThingGoogleFlipDpLink {
                    override fun onSuccess(googleFlipAuthCodeBean: GoogleDpLinkBean) {
                        ProgressUtils.hideLoading()
                        // When a deep link is supported, its URL is opened with an ACTION_VIEW
                        // intent so the system picks the handling app. Otherwise the service page
                        // opens through MoreServiceRouter.
                        if (googleFlipAuthCodeBean.isSupportDeepLink) {
                            (context as? Activity)?.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(googleFlipAuthCodeBean.getLinkUrl())
                                )
                            )
                        } else {
                            MoreServiceRouter.open(context as? Activity, bean.url)
                        }
                    }

                    override fun onFailure(
                        errorCode: String,
                        errorMsg: String,
                    ) {
                        ProgressUtils.hideLoading()
                        // A failed deep-link query also falls back to MoreServiceRouter with the
                        // bean's URL.
                        MoreServiceRouter.open(context as? Activity, bean.url)
                    }
                })
            }
            else -> {
                ThirdServiceUtils.openUrl(context as? Activity, bean.url)
            }
        }
    }

    fun openUrl(
        mContext: Activity?,
        url: String?,
    ) {
        // The URL goes into the bundle under the key "Uri" for the "thingweb" route, which is
        // built and executed at once. A null url is stored as is.
        val bundle = Bundle()
        bundle.putString("Uri", url)
        val uri = UrlRouter.build(mContext, "thingweb", bundle)
        UrlRouter.execute(uri)
    }

}

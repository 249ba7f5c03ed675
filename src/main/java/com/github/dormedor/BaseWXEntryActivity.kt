/*
 * Entry activity for the WeChat SDK. It builds an `IWXAPI` from the configured `wxAppId` and
 * passes every incoming intent to it. Each response is posted on the default `EventBus`: a pay
 * command becomes `WXPayResult` holding only the error code, and any other response becomes
 * `WXAuthResult`. The activity finishes after every response.
 */
package com.github.dormedor

import common.android.base.util.LogUtil

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.github.dormedor.entity.WXAuthResult
import com.github.dormedor.entity.WXPayResult
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import galbedex.lib.utils.AppUtils

import org.greenrobot.eventbus.EventBus

open class BaseWXEntryActivity : Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `appConfig!!` throws if the app config is not set before this activity starts.
        api = WXAPIFactory.createWXAPI(this, AppUtils.appConfig!!.wxAppId)
        api!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later `getIntent` calls see the new one.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        LogUtil.d(TAG, "onPayReq, errCode = ${req?.type}")
    }

    override fun onResp(resp: BaseResp?) {
        LogUtil.d(
            TAG,
            "onResp, errCode = ${resp?.errCode}，errMsg = ${resp?.errStr}，openId = ${resp?.openId}，transaction = ${resp?.transaction}"
        )
        if (resp != null) {
            // Pay responses carry only `errCode`, while other responses keep the whole `BaseResp`
            // for the subscriber.
            if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX)
                EventBus.getDefault().post(WXPayResult(resp.errCode))
            else
                EventBus.getDefault().post(WXAuthResult(resp))
        }
        // Runs even for a null response, so the activity never stays open after a callback.
        finish()
    }

    companion object {
        private const val TAG = "BaseWXEntryActivity"
    }
}

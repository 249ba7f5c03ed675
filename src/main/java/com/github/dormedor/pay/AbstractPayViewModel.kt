/*
 * Runs an in-app purchase flow. It loads the goods list, places an order through the MKMP api, and
 * then launches Alipay, WeChat or an H5 page according to the payMethod the server returns. After
 * that it polls the server until the order reaches a final status. Results reach the UI through
 * LiveData flags and one-shot Event values, while WeChat's outcome arrives separately through
 * EventBus in onWXPayResult. The last order's arguments are kept so retryPlaceOrder can repeat it,
 * and currentOrderId links a WeChat launch to its later result. Blocking Alipay calls and poll
 * delays run on a cached thread pool, so some updates use postValue.
 */
package com.github.dormedor.pay

import common.android.base.util.LogUtil
import app.common.android.util.ToastUtil
import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.alipay.sdk.app.PayTask
import com.github.dormedor.entity.WXPayAppOrderResult
import com.github.dormedor.entity.WXPayResult
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import galbedex.lib.MKMP
import galbedex.lib.entity.ActualGoods
import galbedex.lib.entity.AliPayResult
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.Event
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.UserInfo
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.Executors

/**
 * Subclasses supply the four feature switches. Each switch is read when the order is placed and
 * sent as an argument to placeOrder, so changing one only affects later orders.
 */
abstract class AbstractPayViewModel : BaseViewModel() {

    /**
     * Read by placeOrder2 and passed to the server's placeOrder request together with the other
     * three switches.
     */
    abstract fun isAutoPayEnabled(): Boolean

    /**
     * 是否显示原价
     */
    abstract fun isOriginPriceShown(): Boolean

    /**
     * 是否启用优惠券
     */
    abstract fun isCouponEnabled(): Boolean

    /**
     * 是否启用H5支付
     */
    abstract fun isH5PayEnabled(): Boolean

    /**
     * 下单数据
     */
    var orderData: OrderData? = null

    /**
     * 加载中状态
     */
    val loadingState = MutableLiveData<Boolean>()

    /**
     * 支付中状态
     */
    val payingState = MutableLiveData<Boolean>()

    /**
     * 正在查询支付结果状态
     */
    val queryingState = MutableLiveData<Boolean>()

    /**
     * 商品列表
     */
    val goodsList = MutableLiveData<List<AppGoods>>().apply { value = emptyList() }

    /**
     * 支付完成事件
     */
    val successEvent = MutableLiveData<Event<Unit>>()

    /**
     * 查询结果查询失败事件
     */
    val closeEvent = MutableLiveData<Event<Unit>>()

    /**
     * H5支付事件
     */
    val refreshEvent = MutableLiveData<Event<Unit>>()

    /**
     * The isRegistered check is needed because EventBus throws if the same subscriber is
     * registered twice, for example when onCreate runs again for the same instance.
     */
    override fun onCreate(owner: LifecycleOwner) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Receives the WeChat payment outcome posted on EventBus. Code -2 is treated as a cancellation
     * and cancels currentOrderId; any other code starts status polling, because the server, not
     * the client code, decides whether the payment went through.
     */
    @Subscribe
    fun onWXPayResult(result: WXPayResult) {
        payingState.value = false
        if (result.code == -2) {
            MKMP.instance.api().cancelOrder(currentOrderId)
            ToastUtil.showToast("付款已取消")
        } else {
            // An empty id means no WeChat order is pending, e.g. polling already finished or the
            // launch failed, so a stray result is ignored.
            if (currentOrderId.isNotEmpty()) {
                queryPayResult(currentOrderId)
            }
        }
    }

    /**
     * With type null, the whole list is shown and its first item is pre-checked. With a type, only
     * goods of that type are kept and the first match is checked; if nothing matches, an empty
     * list is published. A null or empty response leaves goodsList unchanged.
     */
    fun loadGoods(type: Int? = null) {
        loadingState.value = true
        MKMP.instance.api().getAppGoodsList(object : RespDataCallback<List<AppGoods>> {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String,
                data: List<AppGoods>?
            ) {
                loadingState.value = false
                data?.takeIf { it.isNotEmpty() }?.let {
                    if (type == null) {
                        data[0].checked = true
                        goodsList.value = data
                    } else {
                        // 按类型过滤商品
                        val target = mutableListOf<AppGoods>()
                        for (v in data) {
                            if (v.type == type) {
                                target.add(v)
                            }
                        }
                        target.firstOrNull()?.checked = true
                        goodsList.value = target
                    }
                }
            }
        })
    }

    /**
     * Entry for physical goods: autoConfirm is passed as true, and the order goes through the
     * confirmation dialog first when appConfig enables showOrderConfirm. goods.id must be
     * non-null.
     */
    fun placeOrderByActualGoods(
        activity: Activity,
        goods: ActualGoods,
        payMethod: Int = 1
    ) {
        // hasPaySdk returns true only when neither payment SDK class can be loaded, so this stops
        // the order in that case.
        if (hasPaySdk()) {
            ToastUtil.showToast("支付发起失败")
            return
        }
        if (AppUtils.appConfig?.showOrderConfirm == true) {
            OrderConfirmDialog(
                activity = activity,
                goodsName = goods.name ?: "未命名",
                goodsPrice = if (isOriginPriceShown()) goods.getOriginPrice() else goods.getNowPrice()
            ).setOnConfirmClickListener {
                placeOrder2(goods.id!!, payMethod, true, activity)
            }.show()
        } else {
            placeOrder2(goods.id!!, payMethod, true, activity)
        }
    }

    /**
     * goodsId -1 means use the checked item in goodsList; any other id must match an entry in
     * goodsList. Either way the order fails with a toast when no goods is found, e.g. nothing is
     * checked, or id 7 when the list only holds ids 1 and 2.
     */
    fun placeOrderByAppGoods(
        activity: Activity,
        goodsId: Int = -1,
        payMethod: Int = 1
    ) {
        if (hasPaySdk()) {
            ToastUtil.showToast("支付发起失败")
            return
        }
        var tGoodsId = goodsId
        var tGoods: AppGoods? = null
        if (tGoodsId == -1) {
            for (v in goodsList.value!!) {
                if (v.checked) {
                    tGoodsId = v.id!!
                    tGoods = v
                    break
                }
            }
        } else {
            tGoods = goodsList.value?.firstOrNull { it.id == tGoodsId }
        }
        if (tGoodsId == -1 || tGoods == null) {
            ToastUtil.showToast("支付发起失败")
            return
        }
        if (AppUtils.appConfig?.showOrderConfirm == true) {
            OrderConfirmDialog(
                activity = activity,
                goodsName = tGoods!!.name ?: "未命名",
                goodsPrice = if (isOriginPriceShown()) tGoods!!.getOriginPrice() else tGoods!!.getNowPrice()
            ).setOnConfirmClickListener {
                placeOrder2(tGoodsId, payMethod, false, activity)
            }.show()
        } else {
            placeOrder2(tGoodsId, payMethod, false, activity)
        }
    }

    /**
     * These three fields remember the last placeOrder2 arguments for retryPlaceOrder;
     * resetPayState returns them to the sentinels, which turns retry into a no-op.
     */
    private var goodsId = -1
    private var payMethod = -1
    private var autoConfirm: Boolean? = null

    private fun resetPayState() {
        goodsId = -1
        payMethod = -1
        autoConfirm = null
    }

    /**
     * 获取用户信息
     */
    private fun fetchUserInfo(callback: (UserInfo?) -> Unit) {
        MKMP.instance.api().getUserInfo(true, object : RespDataCallback<UserInfo> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: UserInfo?) {
                queryingState.value = false
                if (success) {
                    callback.invoke(data)
                } else {
                    closeEvent.value = Event(Unit)
                }
            }
        })
    }

    private fun saveWxAppId(appId: String) {
        // Requires appConfig to be loaded; the config is saved only when the app id actually
        // changes.
        val config = AppUtils.appConfig!!
        if (config.wxAppId != appId) {
            config.wxAppId = appId
            AppUtils.saveAppConfig(config)
        }
    }

    /**
     * Both counters are reset by placeOrder2 and grow only on worker threads after a 3-second
     * sleep; currentOrderId is set only by payWithWeChat.
     */
    private var unpaidRetryCount = 0
    private var queryRetryCount = 0
    private var currentOrderId = ""

    /**
     * 查询支付结果
     */
    fun queryPayResult(orderId: String) {
        orderData = null

        // postValue is used because retries call this method from an executor thread; the check
        // avoids posting true again while a query is already running.
        if (queryingState.value != true) {
            queryingState.postValue(true)
        }
        // 查询订单支付状态
        MKMP.instance.api().queryOrderStatus(orderId, object : RespDataCallback<String> {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String,
                data: String?
            ) {
                if (success) {
                    if (data == "success") {
                        currentOrderId = ""
                        // 查询用户信息
                        fetchUserInfo {
                            successEvent.value = Event(Unit)
                            LogUtil.d(
                                "AbstractPayViewModel",
                                "支付成功。用户信息：${if (it == null) "{}" else MKMP.instance.api().gson().toJson(it)}"
                            )
                        }
                        return
                    } else if (data == "closed") {
                        currentOrderId = ""
                        queryingState.value = false
                        ToastUtil.showToast("支付超时")
                        return
                    } else if (data == "refund") {
                        currentOrderId = ""
                        queryingState.value = false
                        ToastUtil.showToast("付款已取消")
                        return
                    } else if (data == "unpaid") {
                        // When unpaidRetryCount has reached 10, control falls through to the
                        // general retry branch below, which allows 3 more attempts.
                        if (unpaidRetryCount < 10) {
                            executor.execute {
                                Thread.sleep(3000)
                                unpaidRetryCount++
                                // 继续查询
                                queryPayResult(orderId)
                            }
                            return
                        }
                    }
                }
                // 查询失败或状态未处理，有限次数内重试
                if (queryRetryCount >= 3) {
                    currentOrderId = ""
                    queryingState.value = false
                    LogUtil.e("AbstractPayViewModel", "支付结果查询次数已达上限")
                    // queryingState is already false here; closeEvent fires either from this
                    // callback or from fetchUserInfo's own failure path.
                    fetchUserInfo {
                        closeEvent.value = Event(Unit)
                    }
                } else {
                    executor.execute {
                        Thread.sleep(3000)
                        queryRetryCount++
                        // 继续查询
                        queryPayResult(orderId)
                    }
                }
            }
        })
    }

    /**
     * 下单
     * @param goodsId 商品ID
     * @param autoConfirm 是否为实物商品
     * @param payMethod 支付方式
     */
    private fun placeOrder2(
        goodsId: Int,
        payMethod: Int,
        autoConfirm: Boolean,
        activity: Activity
    ) {
        this.goodsId = goodsId
        this.payMethod = payMethod
        this.autoConfirm = autoConfirm
        unpaidRetryCount = 0
        queryRetryCount = 0
        payingState.value = true
        MKMP.instance.api()
            .placeOrder(
                goodsId,
                autoConfirm,
                payMethod,
                isH5PayEnabled(),
                isAutoPayEnabled(),
                isOriginPriceShown(),
                isCouponEnabled(),
                object : RespDataCallback<OrderData> {
                    override fun onResponse(
                        success: Boolean,
                        code: Int,
                        msg: String,
                        data: OrderData?
                    ) {
                        payingState.value = false
                        if (data != null) {
                            LogUtil.d(
                                "AbstractPayViewModel",
                                "下单响应数据：${MKMP.instance.api().gson().toJson(data)}"
                            )
                            startPayment(activity, data)
                        } else if (msg.contains("操作太")) {
                            resetPayState()
                            ToastUtil.showToast(msg)
                        } else {
                            resetPayState()
                            ToastUtil.showToast("支付发起失败")
                        }
                    }
                })
    }

    /**
     * 重试
     */
    fun retryPlaceOrder(activity: Activity) {
        if (goodsId != -1 &&
            payMethod != -1 &&
            autoConfirm != null
        ) {
            placeOrder2(goodsId, payMethod, autoConfirm!!, activity)
        }
    }

    private val executor = Executors.newCachedThreadPool()

    /**
     * 支付宝与微信SDK均未依赖时返回true
     */
    private fun hasPaySdk(): Boolean {
        val noAliPaySdk = try {
            Class.forName("com.alipay.sdk.app.PayTask")
            false
        } catch (e: Throwable) {
            LogUtil.e("AbstractPayViewModel", "未依赖支付宝SDK")
            true
        }
        val noWeChatSdk = try {
            Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory")
            false
        } catch (e: Throwable) {
            LogUtil.e("AbstractPayViewModel", "未依赖微信SDK")
            true
        }
        return noAliPaySdk && noWeChatSdk
    }

    /**
     * 开始支付
     */
    private fun startPayment(
        activity: Activity,
        data: OrderData
    ) {
        if (TextUtils.isEmpty(data.paymentBody)
            || TextUtils.isEmpty(data.orderId)
        ) {
            ToastUtil.showToast("付款失败")
            payingState.value = false
            resetPayState()
            return
        }
        orderData = data
        when (data.payMethod) {
            0 -> payInBackground(activity, data)
            1 -> {
                if (data.h5Pay == true) {
                    if (data.wapUrl?.isNotEmpty() == true && data.orderId?.isNotEmpty() == true) {
                        refreshEvent.value = Event(Unit)
                    } else {
                        payingState.value = false
                        resetPayState()
                        ToastUtil.showToast("付款失败")
                    }
                } else {
                    payWithWeChat(activity, data)
                }
            }
            else -> {
                payingState.value = false
                resetPayState()
                ToastUtil.showToast("付款失败")
            }
        }
    }

    /**
     * 支付宝支付
     */
    private fun payInBackground(activity: Activity, data: OrderData) {
        // payV2 blocks until Alipay returns, so it runs on the executor, which is also why
        // payingState uses postValue. Only status "9000" leads to polling. Every other status
        // cancels the order, logs the reason, and shows "付款失败"; "6001" returns early so the user
        // sees only the cancellation toast.
        executor.execute {
            val result = AliPayResult(PayTask(activity).payV2(data.paymentBody!!, true))
            // 关闭支付光标转圈
            payingState.postValue(false)
            // 支付结果
            when (result.resultStatus) {
                "9000" -> queryPayResult(data.orderId!!)
                else -> {
                    resetPayState()
                    // 取消订单
                    MKMP.instance.api().cancelOrder(data.orderId!!)
                    when (result.resultStatus) {
                        "4000" -> {
                            // 失败
                            LogUtil.e(
                                "AbstractPayViewModel", "订单支付失败，${result.memo}，${result.result}"
                            )
                        }
                        "5000" -> {
                            // 重复请求
                            LogUtil.e("AbstractPayViewModel", "订单支付失败，重复请求")
                        }
                        "6001" -> {
                            // 中途取消
                            LogUtil.e("AbstractPayViewModel", "订单支付失败，用户取消")
                            ToastUtil.showToast("付款已取消")
                            return@execute
                        }
                        "6002" -> {
                            // 网络连接出错
                            LogUtil.e("AbstractPayViewModel", "订单支付失败，网络错误")
                        }
                        "其它" -> {
                            // 支付宝支付错误
                            LogUtil.e("AbstractPayViewModel", "订单支付失败，其它支付错误")
                        }
                        else -> {
                            // 其它原因
                            LogUtil.e("AbstractPayViewModel", "订单支付失败，未知错误")
                        }
                    }
                    ToastUtil.showToast("付款失败")
                }
            }
        }
    }

    /**
     * 微信支付
     */
    private fun payWithWeChat(activity: Activity, data: OrderData) {
        // Needs the app's wxapi.WXPayEntryActivity class to exist. The lookup runs before the try,
        // so a ClassNotFoundException from it is not caught by this method.
        Class.forName("${activity.packageName}.wxapi.WXPayEntryActivity")
        // Recorded before sending the request so onWXPayResult can later query or cancel this
        // order.
        currentOrderId = data.orderId!!
        try {
            val result =
                MKMP.instance.api().gson().fromJson(data.paymentBody!!, WXPayAppOrderResult::class.java)
            // Persists the app id from the payment body into appConfig, and the same id is used to
            // create the WXAPI instance.
            saveWxAppId(result.appId)
            val api = WXAPIFactory.createWXAPI(activity, result.appId)
            val req = PayReq()
            req.appId = result.appId
            req.partnerId = result.partnerId
            req.prepayId = result.prepayId
            req.packageValue = result.packageValue
            req.nonceStr = result.nonceStr
            req.timeStamp = result.timeStamp
            req.sign = result.sign
            // sendReq returning false means WeChat was not launched, so the order is cancelled and
            // all pay state is cleared at once instead of waiting for an EventBus result.
            val isCallWechatSdk = api.sendReq(req)
            if (isCallWechatSdk) {
                LogUtil.d("AbstractPayViewModel", "微信支付调起成功。原始数据：${data.paymentBody}")
            } else {
                MKMP.instance.api().cancelOrder(currentOrderId)
                payingState.value = false
                currentOrderId = ""
                resetPayState()
                ToastUtil.showToast("付款失败")
                LogUtil.e("AbstractPayViewModel",
                        "微信支付调起失败，原始数据：${data.paymentBody}，反序列化后：${
                            MKMP.instance.api().gson().toJson(result)
                        }")
            }
        } catch (e: Exception) {
            // The catch block cancels the order and clears currentOrderId and payingState, but it
            // does not call resetPayState, so retryPlaceOrder can still repeat this order.
            MKMP.instance.api().cancelOrder(currentOrderId)
            currentOrderId = ""
            payingState.value = false
            LogUtil.e("AbstractPayViewModel", "微信支付数据解析异常：${e.message}，原始数据：${data.paymentBody}")
            ToastUtil.showToast("付款失败")
        }
    }
}

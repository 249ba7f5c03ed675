/*
 * Drives PayActivity on a tall screen, so all three goods rows are laid out as RecyclerView
 * children. openPay rebuilds the state the splash would leave: app info fetched, app config loaded
 * through its callback, and a password login. It then starts the page and polls until three rows
 * exist. One test taps the second row, confirms in the dialog, checks the order the server
 * received, and answers with a cancelled WeChat result over EventBus. The other test places an
 * order straight through the API, starts the page's status poll and marks the order paid on the
 * server.
 */
package cn.torvevan.animcamera.ui.pay

import android.app.Activity
import android.view.View
import android.widget.TextView
import cn.torvevan.animcamera.AppHarness
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.util.Utils
import com.github.dormedor.entity.WXPayResult
import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.OrderData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The VIP page against the stand-in server, logged in; the pay SDKs never take payment. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp") // tall enough for every goods row
class PayActivityTest {
    /**
     * A getter, so the API is read from the MKMP instance anew on each use.
     */
    private val api get() = MKMP.getInstance().api()

    @Before
    fun setUp() {
        AppHarness.freshApp(policyAgreed = true)
    }

    private fun runUntil(what: String, done: () -> Boolean) = AppHarness.runUntil(what, 15_000, done)

    /**
     * The result may be null, so callers that need it use !! or assertNotNull.
     */
    private fun <T> await(request: (RespDataCallback<T>) -> Unit): T? = AppHarness.await(15_000, request)

    /** Logged in with app info and config loaded (as the splash leaves them), on the VIP page with its goods. */
    private fun openPay(user: String): PayActivity {
        await<AppInfo> { api.getAppInfo(it) }
        var configured = false
        // getAppConfig answers through a callback, so a flag set in it is polled.
        Utils.getAppConfig { configured = true }
        runUntil("config") { configured }
        assertNotNull(await<LoginRespData> { api.loginByPassword(user, user, it) })
        val activity = Robolectric.buildActivity(PayActivity::class.java).setup().get()
        // Rows appear only once the goods have loaded, so the page is polled until three children
        // exist.
        runUntil("goods listed") { activity.binding.recyclerView.childCount == 3 }
        return activity
    }

    /**
     * singleOrNull gives null both when the user has no order and when there are several, so each
     * user here places at most one order.
     */
    private fun orderOf(user: String) = AppHarness.server.orders.values.singleOrNull { it.username == user }

    @Test
    fun theGoodsAreListedAndATappedOneIsOrderedThenCancelledWhenWeChatAnswersCancelled() {
        val activity = openPay("13900000031")
        val list = activity.binding.recyclerView
        val names = (0 until 3).map { list.getChildAt(it).findViewById<TextView>(R.id.goodsName).text.toString() }
        assertEquals(listOf("月度会员", "年度会员", "永久会员"), names)

        list.getChildAt(1).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        // The confirmation dialog shows the price of the second row.
        assertEquals("¥98", confirm.findViewById<TextView>(R.id.tvAmount).text.toString())
        confirm.findViewById<View>(R.id.tvPay).performClick()
        runUntil("order placed") { orderOf("13900000031") != null }
        val order = orderOf("13900000031")!!
        // The row at index 1 orders goods id 2, and without a method being picked, the order
        // carries payMethod 1.
        assertEquals(2, order.goodsId)
        assertEquals(1, order.payMethod)
        // Waits until the view model holds this order before the payment answer is posted.
        runUntil("payment started") { activity.viewModel.orderData?.orderId == order.orderId }
        // WeChat's answer, as WXPayEntryActivity passes it on: cancelled (nothing is ever paid)
        EventBus.getDefault().post(WXPayResult(-2))
        // The cancel closes the order on the server, the page stays open, and the user does not
        // become VIP.
        runUntil("order cancelled") { order.status == "closed" }
        assertEquals("付款已取消", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertFalse(AppUtils.isVip)
    }

    @Test
    fun thePaidOrdersStatusPollEndsInSuccessAndTheUserBecomesVip() {
        val activity = openPay("13900000032")
        // an order left unpaid by the payment app, whose result the page then polls for
        val order = await<OrderData> { api.placeOrder(3, false, 0, false, false, false, false, it) }!!
        // The page's status poll is started directly for an order that no payment app answered.
        activity.viewModel.queryPayResult(order.orderId!!)
        runUntil("querying") { activity.viewModel.queryingState.value == true }
        AppHarness.server.orders[order.orderId]!!.status = "success" // test code: the payment is done
        runUntil("success") { activity.isFinishing }
        // On success the page sets RESULT_OK and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(AppUtils.isVip)
    }
}

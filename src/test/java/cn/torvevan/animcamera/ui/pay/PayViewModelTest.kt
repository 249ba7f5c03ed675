/*
 * Tests PayViewModel without its page, using a plain Activity as the host passed to payment calls.
 * An MkmpServer, started once for the class, receives the orders. Each test logs a user in, loads
 * goods or places an order, then watches the order's status on the server and the view model's
 * LiveData. The Alipay and WeChat orders both end with the order closed, a toast and payingState
 * false. An order polled by queryPayResult stays unresolved while unpaid and turns into a success
 * event once the server marks it paid.
 */
package cn.torvevan.animcamera.ui.pay

import android.app.Activity
import android.os.Looper
import cn.torvevan.animcamera.AppHarness
import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.OrderData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import galbedex.stub.server.MkmpServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The VIP page's order flow against the MKMP stand-in server: the pay SDKs never take payment. */
@RunWith(RobolectricTestRunner::class)
class PayViewModelTest {
    private val api get() = MKMP.getInstance().api()
    /**
     * The host activity passed to placeOrderByAppGoods, rebuilt for each test.
     */
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        AppHarness.freshApp(server, policyAgreed = true)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun waitUntil(what: String, done: () -> Boolean) = AppHarness.runUntil(what, 20_000, done)

    private fun <T> await(request: (RespDataCallback<T>) -> Unit): T? = AppHarness.await(20_000, request)

    private fun login(user: String) {
        await<AppInfo> { api.getAppInfo(it) }
        // App info is fetched before the login, and every user shares the same password.
        await<LoginRespData> { api.loginByPassword(user, "secret123", it) }!!
    }

    private fun orderOf(user: String) = server.orders.values.singleOrNull { it.username == user }

    @Test
    fun goodsAreListedAndAnAlipayOrderEndsCancelled() {
        login("13900000001")
        val vm = PayViewModel()
        vm.loadGoods()
        waitUntil("goods") { vm.goodsList.value!!.isNotEmpty() }
        assertEquals(listOf("月度会员", "年度会员", "永久会员"), vm.goodsList.value!!.map { it.name })
        // After loading, the first goods is the checked one.
        assertTrue(vm.goodsList.value!![0].checked)

        // Orders goods 2, as the assertion on goodsId below checks.
        vm.placeOrderByAppGoods(activity, 2, 0)
        waitUntil("order placed") { orderOf("13900000001") != null }
        val order = orderOf("13900000001")!!
        assertEquals(2, order.goodsId)
        // The close on the server and the toast are each waited for, since neither arrives
        // synchronously.
        waitUntil("order cancelled") { order.status == "closed" }
        waitUntil("toast") { ShadowToast.getTextOfLatestToast() == "付款已取消" }
        assertFalse(vm.payingState.value!!)
        assertNull(vm.successEvent.value)
        assertFalse(AppUtils.isVip)
    }

    @Test
    fun aWeChatOrderThatCannotBeSentIsCancelled() {
        login("13900000002")
        val vm = PayViewModel()
        vm.loadGoods()
        waitUntil("goods") { vm.goodsList.value!!.isNotEmpty() }
        vm.placeOrderByAppGoods(activity, payMethod = 1) // the checked goods: the first
        waitUntil("order placed") { orderOf("13900000002") != null }
        val order = orderOf("13900000002")!!
        assertEquals(1, order.goodsId)
        assertEquals(1, order.payMethod)
        waitUntil("order cancelled") { order.status == "closed" }
        // This path shows a failure toast rather than the cancel one, yet the order is still
        // closed.
        assertEquals("付款失败", ShadowToast.getTextOfLatestToast())
        assertFalse(vm.payingState.value!!)
        assertFalse(AppUtils.isVip)
    }

    @Test
    fun theStatusPollEndsInSuccessOncePaidAndTheUserBecomesVip() {
        login("13900000003")
        // Placed straight through the API, so no payment app runs and the order stays unpaid.
        val order = await<OrderData> { api.placeOrder(3, false, 0, false, false, false, false, it) }!!
        val vm = PayViewModel()
        vm.queryPayResult(order.orderId!!)
        waitUntil("querying") { vm.queryingState.value == true }
        // Half a second of real time passes for the poll's work off the main thread; the main
        // looper then runs whatever it posted, so a success would show up here.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull("unpaid keeps polling", vm.successEvent.value)

        server.orders[order.orderId]!!.status = "success" // test code: the payment is done
        waitUntil("success") { vm.successEvent.value != null }
        // A successful poll ends querying, so queryingState goes back to false.
        assertFalse(vm.queryingState.value!!)
        assertTrue(AppUtils.isVip)
    }

    companion object {
        /**
         * Created lazily on the first setUp, which passes it to freshApp, and shared by every test
         * in the class.
         */
        private val server by lazy { MkmpServer.start() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}

/*
 * Hosts the VIP goods screen on top of AbstractPayActivity: the overridden hooks supply the layout
 * id, the view model class and the WebView from the binding. A RecyclerView lists goods read from
 * viewModel.goodsList, and tapping a row passes this activity and the row's goods id to
 * viewModel.placeOrderByAppGoods. One lazily built LoadingDialog is shown with a text by showLoading
 * and dismissed by dismissLoading. onPaySuccess returns RESULT_OK and finishes, while onPayFailure
 * blocks the screen with a dialog that either logs out or goes back.
 */
package cn.torvevan.animcamera.ui.pay

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.LoadingDialog
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.databinding.PayActivityBinding
import cn.torvevan.animcamera.databinding.VipGoodsItemBinding
import cn.torvevan.animcamera.ui.main.MainActivity
import cn.torvevan.animcamera.util.ActivityNavigator
import cn.wandersnail.commons.base.AppHolder
import com.github.dormedor.pay.AbstractPayActivity
import galbedex.lib.entity.AppGoods
import org.greenrobot.eventbus.EventBus

class PayActivity: AbstractPayActivity<PayViewModel, PayActivityBinding>() {
    /**
     * Built on first use, so no dialog exists until showLoading or dismissLoading is called.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }

    companion object {
        /**
         * Data binding calls this for the layout's goods attribute. The list argument is not read,
         * because the adapter pulls items from the view model itself. Each call therefore only
         * forces a full refresh, and it does nothing while no adapter is attached.
         */
        @BindingAdapter(value = ["goods"], requireAll = false)
        @JvmStatic
        @SuppressLint("NotifyDataSetChanged")
        fun updateAdapter(recyclerView: RecyclerView, data: List<AppGoods>) {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.pay_activity
    }

    override fun getViewModelClass(): Class<PayViewModel> {
        return PayViewModel::class.java
    }

    override fun dismissLoading() {
        loadingDialog.dismiss()
    }

    override fun getWebView(): WebView {
        return binding.webView
    }

    override fun isAutoPay(): Boolean {
        return true
    }

    override fun initViews() {
        binding.viewModel = viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here as well as in initViews, so the layout has the view model before the list and its click
        // listeners are wired up.
        binding.viewModel = viewModel
        binding.backIcon.setOnClickListener {
            onBackPressed()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Until this line runs, updateAdapter finds no adapter and any goods binding passes
        // without a refresh.
        binding.recyclerView.adapter = GoodsAdapter()

        // Notifies other components that the pay page has been opened
        EventBus.getDefault().post("io.aegon.vibrate.ACTION_ON_PAY_PAGE_OPENED")
    }

    override fun onPayFailure() {
        // The dialog cannot be cancelled, so the user must choose between logging out and going
        // back. Its message warns against paying again while the result is unknown.
        AlertDialog.Builder(this)
                .setMessage("支付结果查询失败，请重新登录查看结果，请勿重复支付。")
                .setPositiveButton("退出登录") { _, _ ->
                    ActivityNavigator.logout(this)
                    AppHolder.getInstance().finishActivities(MainActivity::class.java.name)
                }
                .setNegativeButton("取消") { _, _ -> onBackPressed() }
                .setCancelable(false)
                .show()
    }

    override fun onPaySuccess() {
        setResult(RESULT_OK)
        finish()
    }

    override fun showLoading(text: String) {
        loadingDialog.setMessage(text)
        loadingDialog.show()
    }


    override fun useLightMode(): Boolean {
        return false
    }

    private inner class GoodsAdapter: RecyclerView.Adapter<GoodsViewHolder>() {
        override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            // getItemCount reports 0 for a null list, so rows are bound only while the list is
            // non-null and the !! holds.
            val list = viewModel.goodsList.value!!
            val goods = list[position]
            holder.binding.goods = goods
            holder.binding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            val binding = VipGoodsItemBinding.inflate(layoutInflater, parent, false)
            // The listener reads binding.goods when tapped, not when created, so a recycled holder
            // sends the id of the item it currently shows. Both the item and its id must be
            // non-null.
            binding.root.setOnClickListener {
                viewModel.placeOrderByAppGoods(this@PayActivity, binding.goods!!.id!!)
            }
            return GoodsViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return viewModel.goodsList.value?.size ?: 0
        }
    }

    /**
     * Keeps the item binding so onBindViewHolder can set its goods and the row listener can read
     * it back.
     */
    private inner class GoodsViewHolder(private val goodsBinding: VipGoodsItemBinding) : RecyclerView.ViewHolder(goodsBinding.root) {
        val binding: VipGoodsItemBinding
            get() = goodsBinding
    }
}

/*
 * Shows one order's details, fetched by order number, and drives a single action button from the
 * order's state. init reads the order number from the launch intent, asks OrderViewModel to load
 * the details and registers observers. Each LiveData result then updates the screen or starts the
 * next step: payment, opening the cart, or reloading. setData stores the state and trade number
 * that the button handler and the long-press copy read later. Until details arrive, the state is
 * empty, so the button matches no case.
 */
package com.tf.mantian.order

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hjq.toast.ToastUtils
import com.tf.mantian.R
import com.tf.mantian.cart.CartActivity
import com.tf.mantian.order.adapter.OrderLittleShopAdapter
import com.tf.mantian.order.api.OrderDetailsApi
import com.tf.mantian.order.viewmodel.OrderViewModel
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.utils.DateUtils
import com.tf.mantian.utils.PayUtils
import com.tf.mantian.utils.UIUtils
import com.tf.mantian.view.AlertDialog
import kotlinx.android.synthetic.main.activity_details_order.*
import org.xutils.view.annotation.Event

class OrderDetailsActivity : BaseActivity() {
    private var orderViewModel : OrderViewModel? = null
    private var orderSn : String = ""
    /**
     * Order state copied from the last loaded details and matched against the same keys in
     * onClickEvent and setData.
     */
    private var orderState = ""
    /**
     * Trade number from the details, used for the clipboard copy and buy-again requests. Payment
     * and receipt confirmation use orderSn instead.
     */
    private var outTradeNo = ""
    companion object{
        /**
         * Passes the order number under the "orderSn" extra key, which init reads back.
         */
        fun actionStart(context: Context, orderSn : String){
            val intent = Intent(context, OrderDetailsActivity::class.java)
            intent.putExtra("orderSn",orderSn)
            context.startActivity(intent)
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.text = "订单详情"
        // If the extra is missing, Kotlin's toString on null gives the text "null", which is then
        // sent as the order number.
        orderSn = intent.getStringExtra("orderSn").toString()
        orderViewModel = ViewModelProvider(this).get(OrderViewModel::class.java)
        orderViewModel?.initDataOrderDetails(this,orderSn)
        initObserve()
        // Copies outTradeNo, which stays empty until details load. Returning false leaves the long
        // press unconsumed.
        order_no_tv.setOnLongClickListener {
            val clm = UIUtils.getContext()
                    .getSystemService(CLIPBOARD_SERVICE) as ClipboardManager //获取剪贴板管理器
            clm.setText(outTradeNo)
            ToastUtils.show("订单号已复制到剪切板")
            return@setOnLongClickListener false
        }
    }
    @Event(value = [R.id.back_iv,R.id.bt])
    private fun onClickEvent(v : View){
        when(v.id){
            R.id.back_iv->{finish()}
            R.id.bt->{
                // "none" retries payment and "delivering" asks for confirmation first. Every other
                // listed state sends a buy-again request with the trade number.
                when(orderState){
                    "none" ->{againPay()}
                    "deliver" ->{orderViewModel?.initDataAgainBuy(this,outTradeNo)}
                    "delivering" ->{
                            // The positive button, labelled cancel, only closes the dialog.
                            // Receipt is confirmed from the negative button.
                            AlertDialog(this).builder()
                                    .setTitle("确认已收到货")
                                    .setMsg("确认是否收到货物，有疑问请联系商家。")
                                    .setPositiveButton("取消") { }
                                    .setNegativeButton("确定") {
                                        orderViewModel?.initDataConfirmReceipt(this,orderSn)
                                    }.show()
                    }
                    "aftermarket"->{
                        orderViewModel?.initDataAgainBuy(this,outTradeNo)
                    }
                    "closure"->{
                        orderViewModel?.initDataAgainBuy(this,outTradeNo)
                    }
                    "cancel"->{
                        orderViewModel?.initDataAgainBuy(this,outTradeNo)
                    }
                    "success"->{
                        orderViewModel?.initDataAgainBuy(this,outTradeNo)
                    }
                }
            }
        }
    }
    //再次支付
    private fun againPay(){
        // The payment method is fixed to "ali_pay".
        orderViewModel?.initDataAgainPay(this,"ali_pay", orderSn)
    }

    private fun initObserve() {
        orderViewModel?.orderDetailsLiveData?.observe(this, {
            setData(orderViewModel?.orderDetailsLiveData?.value)
        })
        orderViewModel?.againPayLiveData?.observe(this, {
            val bean = orderViewModel?.againPayLiveData?.value
            // Payment starts only when the response carries orderContent; otherwise nothing
            // happens.
            bean?.orderContent?.let { orderContent ->
                PayUtils.payV2(this,orderContent,2,orderSn,"goods_order")
            }
        })
        orderViewModel?.againBuyLiveData?.observe(this, {
            val bean = orderViewModel?.againBuyLiveData?.value
            // stateType 1 shows an off-shelf toast. Any other value, including a null response,
            // opens the cart.
            if (bean?.stateType==1){
                ToastUtils.show("商品已经下架啦")
            }else{
                CartActivity.actionStart(this)
            }
        })
        // Reloads the details after confirming receipt, so the state label and button text update.
        orderViewModel?.confirmReceiptLiveData?.observe(this, {
            orderViewModel?.initDataOrderDetails(this,orderSn)
        })
    }
    override fun getLayoutId(): Int = R.layout.activity_details_order


    private fun setData(bean: OrderDetailsApi.ShopBean?){
        // A null bean turns both fields into the text "null", which matches no state key.
        orderState = bean?.orderState.toString()
        outTradeNo = bean?.outTradeNo.toString()
        // An unlisted state leaves the previous label and button text unchanged.
        when(bean?.orderState){
            "none" ->{state_tv.text = "待付款"
                bt.text = "继续支付"}
            "deliver" ->{state_tv.text = "待发货"
                bt.text = "再次购买"}
            "delivering" ->{state_tv.text = "待收货"
                bt.text = "确认收货"}
            "aftermarket"->{state_tv.text = "售后"
                bt.text = "再次购买"}
            "closure"->{state_tv.text = "交易关闭"
                bt.text = "再次购买"}
            "cancel"->{state_tv.text = "已取消"
                bt.text = "再次购买"}
            "success"->{state_tv.text = "交易成功"
                bt.text = "再次购买"}
        }
        name_tv.text = bean?.address?.signName
        phone_tv.text = bean?.address?.signPhone
        // Any null address part appears as "null" in the joined text.
        address_tv.text = "送至："+bean?.address?.province+bean?.address?.city+bean?.address?.district+
                bean?.address?.street+bean?.address?.addressDetails
        // The layout manager and adapter are rebuilt on every load, for example on the reload
        // after confirming receipt.
        recyclerView.layoutManager = StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL)
        val adapter = OrderLittleShopAdapter(bean?.appOrderItems)
        adapter.animationEnable = true
        recyclerView.adapter = adapter
        order_no_tv.text = bean?.outTradeNo
        order_time_tv.text = DateUtils.YearMon(bean?.createAt.toString()).toString()
        priceSum_tv.text = bean?.priceSum
        freightSum_tv.text = bean?.freightSum
        priceSum_true_tv.text = bean?.payableAmount
    }


}

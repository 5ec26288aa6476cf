/*
 * Shows the outcome of a goods order payment and lets the user go home, view orders or retry. init
 * reads the result, order number and pay way from the intent and shows either the success panel or
 * the failure panel. A retry asks VipViewModel for new pay content, using the method chosen by
 * payWay. The observer on vipAliPayLiveData then hands that content to PayUtils.payV2, but only
 * when payWay is not 1. A finish_pay_cash_register event closes the screen.
 */
package com.tf.mantian.shopdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import cn.lantarex.cloudshop.app.vip.viewmodel.VipViewModel

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tf.mantian.MainActivity
import com.tf.mantian.R
import com.tf.mantian.order.OrderActivity
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.shopdetails.viewmodel.ConfirmOrderViewModel
import com.tf.mantian.utils.EventCode
import com.tf.mantian.utils.EventTo
import com.tf.mantian.utils.PayUtils

import org.xutils.view.annotation.Event

class PayResultActivity : BaseActivity() {
    private var isSuccess = false
    private var orderSn = ""
    /**
     * The default here is replaced in init by the intent value.
     */
    private var payWay = 1// 1 微信支付 2 支付宝支付
    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text = "支付结果"
        orderSn = intent.getStringExtra("orderSn").toString()
        isSuccess = intent.getBooleanExtra("isSuccess",false)
        // A missing extra gives 0, which the retry treats like Alipay.
        payWay = intent.getIntExtra("payWay",0)
        vipViewModel = ViewModelProvider(this).get(VipViewModel::class.java)
        confirmOrderViewModel = ViewModelProvider(this).get(ConfirmOrderViewModel::class.java)
        // Creates the WeChat API client and registers the app id with it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        api?.registerApp("YOUR_WECHAT_APP_ID")

        if (isSuccess){ //支付成功
            findViewById<LinearLayout>(R.id.success_ly).visibility= View.VISIBLE
            findViewById<LinearLayout>(R.id.fails_ly).visibility= View.GONE
        }else{
            findViewById<LinearLayout>(R.id.success_ly).visibility= View.GONE
            findViewById<LinearLayout>(R.id.fails_ly).visibility= View.VISIBLE

        }
        findViewById<ImageView>(R.id.title_left_imageview).setOnClickListener {
            finish()
        }
        // Fires after fails_pay. With payWay 1 the content is fetched but not passed on here.
        vipViewModel?.vipAliPayLiveData?.observe(this) {
            val value = vipViewModel?.vipAliPayLiveData?.value
            val orderContent = value?.orderContent

            if (orderContent != null) {
                if (payWay!= 1){
                    PayUtils.payV2(
                        this,
                        orderContent,
                        payWay,
                        orderSn,"goods_order"
                    )
                }

            }

        }
    }
    @Event(R.id.success_home, R.id.fails_home, R.id.success_look_order, R.id.fails_pay,)
    private fun onClickEvent(view: View) {
        when (view.id) {
            R.id.success_home -> {
                MainActivity.actionStart(this)
            }

            // finish only schedules the close, so this activity is still a valid context for
            // starting the order list with tab 0.
            R.id.success_look_order -> {
                finish()
                OrderActivity.actionStart(this, 0)
            }

            R.id.fails_home ->{
                MainActivity.actionStart(this)
            }
            R.id.fails_pay->{
                // For example, payWay 1 requests "wx_pay", while 2 or 0 requests "ali_pay".
                if (payWay == 1){
                    vipViewModel?.initDataVipAliPay(this, orderSn, "goods_order", "wx_pay")
                }else{
                    vipViewModel?.initDataVipAliPay(this, orderSn, "goods_order", "ali_pay")
                }
            }
        }
    }
    private var vipViewModel: VipViewModel? = null
    private var confirmOrderViewModel: ConfirmOrderViewModel? = null
    var api: IWXAPI? = null
    override fun receiveEvent(event: EventTo<*>) {
        val code = event.code
        if (code == EventCode.finish_pay_cash_register){
            finish()
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_pay_result
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }
    companion object {
        fun actionStart(context: Context, isSuccess: Boolean, orderSn: String, payWay: Int) {
            val intent = Intent(context, PayResultActivity::class.java)
            intent.putExtra("isSuccess",isSuccess)
            intent.putExtra("orderSn",orderSn)
            intent.putExtra("payWay",payWay)
            context.startActivity(intent)
        }
    }
}

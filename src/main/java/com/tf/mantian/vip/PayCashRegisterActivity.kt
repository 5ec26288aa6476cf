/*
 * Cashier screen for a pending order. It reads the price, order number, remaining seconds and
 * order type from the launching intent, then shows the amount and a countdown. The pay button asks
 * VipViewModel for payment data. When vipAliPayLiveData delivers orderContent, the observer passes
 * it either to WXPay or to PayUtils.payV2, depending on payWay. orderSn lives in the companion
 * object, and an event-bus message carrying finish_pay_cash_register closes the screen.
 */
package com.tf.mantian.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.lantarex.cloudshop.app.vip.viewmodel.VipViewModel

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tf.mantian.R
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.utils.DateAndTimeUtil
import com.tf.mantian.utils.EventCode
import com.tf.mantian.utils.EventTo
import com.tf.mantian.utils.PayUtils
import com.tf.mantian.view.CommonTextView
import com.tf.mantian.vip.api.AlipayApi

class PayCashRegisterActivity : BaseActivity() {
    private var vipViewModel: VipViewModel? = null
    private var price = ""
    private var recommendId = ""
    private var payWay = 1
    private var orderType = ""
    private var closeOrderTime = ""
    var api: IWXAPI? = null
    var timer :CountDownTimer?=null
    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).setText("收银台")
        // Writes the companion orderSn, which is shared across instances. A missing extra becomes
        // the text null through toString, and the same holds for the extras below.
        orderSn = intent.getStringExtra("orderSn").toString()
        this.price = intent.getStringExtra("price").toString()
        this.closeOrderTime = intent.getStringExtra("closeOrderTime").toString()
        this.recommendId = intent.getStringExtra("recommendId").toString()
        this.orderType = intent.getStringExtra("orderType").toString()
        findViewById<CommonTextView>(R.id.payableAmount_tv).setText(price)
        vipViewModel = ViewModelProvider(this).get(VipViewModel::class.java)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        //将应用的appId注册到微信
        api?.registerApp("YOUR_WECHAT_APP_ID")
        findViewById<TextView>(R.id.now_pay_bt).setOnClickListener {
            // payWay 1 sends wx_pay; any other value sends ali_pay.
            if (payWay == 1) {
                vipViewModel?.initDataVipAliPay(this, orderSn, orderType, "wx_pay")
            } else {
                vipViewModel?.initDataVipAliPay(this, orderSn, orderType, "ali_pay")
            }
        }
        findViewById<ImageView>(R.id.title_left_imageview).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.img_wx).setImageResource(R.mipmap.checkbox_normal)
        findViewById<ImageView>(R.id.img_zfb).setImageResource(R.mipmap.checkbox_selected)
        // init makes Alipay the default: the WeChat box is shown unchecked and payWay becomes 2.
        payWay = 2
        // closeOrderTime must hold whole seconds. For example, "900" gives 900000 ms, counted down
        // in 1000 ms ticks. Text that is not a number makes toLong throw.
        val millisInFuture = closeOrderTime.toLong()*1000
        timer = object : CountDownTimer(millisInFuture, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Each tick shows the remaining milliseconds as formatted by
                // DateAndTimeUtil.OrderTimeS.
                findViewById<CommonTextView>(R.id.time_tv).setText(DateAndTimeUtil.OrderTimeS(millisUntilFinished)+"")
            }
            override fun onFinish() {
                if (timer!=null)
                timer!!.cancel()
            }
        }
        timer!!.start()

        vipViewModel?.vipAliPayLiveData?.observe(this, Observer {
            // Acts only when orderContent is non-null. That value is the it passed to payV2.
            vipViewModel?.vipAliPayLiveData!!.value?.orderContent?.let {
                if (payWay == 1) {
                    WXPay(vipViewModel?.vipAliPayLiveData!!.value)
                } else {
                    PayUtils.payV2(this, it, payWay, orderSn, orderType)
                }
            }
        })
    }

    private fun WXPay(value: AlipayApi.Bean?) {
        val req = PayReq()
        api?.sendReq(req)
    }



    override fun receiveEvent(event: EventTo<*>) {
        // Receives events because isRegisterEventBus returns true. finish_pay_cash_register closes the cashier.
        if (event.code == EventCode.finish_pay_cash_register){
            finish()
        }
    }


    /**
     * init fills orderSn. The actionStart parameters travel only as intent extras and are not
     * stored here.
     */
    companion object {
        var orderSn = ""
        var orderType = ""

        fun actionStart(
            context: Context,
            price: String,
            orderSn: String,
            closeOrderTime: String,
            recommendId: String,
            orderType: String
        ) {
            context.startActivity(
                Intent(context, PayCashRegisterActivity::class.java)
                    .putExtra("price", price)
                    .putExtra("orderSn", orderSn)
                    .putExtra("closeOrderTime", closeOrderTime)
                    .putExtra("recommendId", recommendId)
                    .putExtra("orderType", orderType)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so onTick no longer updates views after the activity is destroyed.
        timer?.cancel()
    }

    override fun getLayoutId(): Int = R.layout.activity_pay_cash_register

    /**
     * Returning true is what lets receiveEvent get finish_pay_cash_register.
     */
    override fun isRegisterEventBus(): Boolean = true
}

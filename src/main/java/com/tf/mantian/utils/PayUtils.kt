/*
 * Starts an Alipay payment on a background thread and hands the result to a Handler that opens a
 * result screen and sends EventBus events. payV2 saves the activity, pay type, order number and
 * order type in object fields that the handler reads later. A second payV2 call before the first
 * result arrives overwrites those fields. Status "9000" counts as success. VIP orders open
 * VipResultActivity on success and show a toast on failure. Other orders open PayResultActivity
 * with a success flag and send events 1021 and 1027. Event 1016 follows every result.
 */
package com.tf.mantian.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.hjq.toast.ToastUtils
import com.tf.mantian.shopdetails.PayResultActivity
import com.tf.mantian.vip.VipResultActivity

object PayUtils {

    private var currentActivity: Activity? = null

    private var payType: Int = 0


    private const val SDK_PAY_FLAG = 1

    private var orderSn: String = ""

    private var orderType: String = ""

    fun payV2(activity: Activity?, orderContent: String, type: Int, ordersn: String, orderType1: String) {
        // Checks for the Alipay client first, so no thread starts and no field changes when it is
        // missing.
        val hasInstalledAlipayClient = activity?.let { checkAliPayInstalled(it) }
        if (!hasInstalledAlipayClient!!) {
            ToastUtils.show("请安装支付宝")
            return
        }
        // Saved before the thread starts, because the handler uses these values when the result
        // arrives.
        currentActivity = activity
        payType = type
        orderSn = ordersn
        orderType = orderType1

        val payRunnable = Runnable {
            val alipay = PayTask(activity)

            // This call blocks until the payment flow ends, which is why it runs on its own thread
            // rather than the caller's.
            val result: MutableMap<String, String> = alipay.payV2(orderContent, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            // Result map goes back through mHandler, tagged SDK_PAY_FLAG so handleMessage can
            // recognise it.
            mHandler.sendMessage(msg)
        }

        // 在子线程中发起支付
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * The no-argument Handler uses the looper of whichever thread first initializes PayUtils, so
     * results are handled on that thread.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == SDK_PAY_FLAG) {
                val result = msg.obj as Map<String?, String?>

                // PayResult splits the raw map into resultStatus and result; only the status
                // decides the branch below.
                val payResult = PayResult(result)

                val resultInfo: String = payResult.result

                val resultStatus: String = payResult.resultStatus

                //获取支付宝 支付成功 返回的标识
                if (TextUtils.equals(resultStatus, "9000")) {
                    // VIP orders skip PayResultActivity and its events and open VipResultActivity
                    // instead.
                    if (orderType == "vip_order") {
                        // 发送支付结果通知
                        EventBusUtil.sendEvent(EventTo(1012, "", ""))
                        currentActivity?.let { VipResultActivity.actionStart(it, "") }
                    } else {
                        // 跳转到支付结果页
                        currentActivity?.let { PayResultActivity.actionStart(it, true, orderSn, payType) }
                        // 发送支付结果通知
                        EventBusUtil.sendEvent(EventTo(1021, "", ""))

                        EventBusUtil.sendEvent(EventTo(1027, "", ""))
                    }

                } else {
                    // A failed VIP payment only shows a toast and opens no result screen.
                    if (orderType == "vip_order") {
                        ToastUtils.show("会员购买支付失败,请重新支付")
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        currentActivity?.let { PayResultActivity.actionStart(it, false, orderSn, payType) }

                        // 发送支付结果通知
                        EventBusUtil.sendEvent(EventTo(1021, "", ""))

                        EventBusUtil.sendEvent(EventTo(1027, "", ""))

                    }
                }

                // Sent for every result, success or failure, VIP or not.
                EventBusUtil.sendEvent(EventTo<Any>(1016))
            }
        }
    }

    private fun checkAliPayInstalled(context: Context): Boolean {
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // The check is true only when some installed activity can handle the alipays URI.
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }


}

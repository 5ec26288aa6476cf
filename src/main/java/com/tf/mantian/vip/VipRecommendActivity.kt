/*
 * Collects a recommender's name, phone and SMS code before a membership purchase. Tapping
 * authCode_tv requests a code for the phone number through VipViewModel and starts the button's
 * countdown. Tapping go_tv sends the phone and code for verification. Each value posted to
 * vipVerificationLiveData then opens VipMessageActivity with the name and phone read from the
 * fields at that moment, plus the price received in the intent.
 */
package com.tf.mantian.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.lantarex.cloudshop.app.vip.VipMessageActivity
import cn.lantarex.cloudshop.app.vip.viewmodel.VipViewModel
import com.hjq.toast.ToastUtils
import com.tf.mantian.R
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.utils.OnClickUtils
import com.tf.mantian.view.ClearEditText
import com.tf.mantian.view.GetAuthCodeView
import com.xw.repo.XEditText
import org.xutils.view.annotation.Event

class VipRecommendActivity : BaseActivity() {

    var vipViewModel: VipViewModel? = null

    var price = 0.0

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text = "填写推荐人信息"
        // Defaults to 0.0 when the starter sent no price.
        price = intent.getDoubleExtra("price", 0.0)

        vipViewModel = ViewModelProvider(this)[VipViewModel::class.java]
        vipViewModel?.vipVerificationLiveData?.observe(this) {
            // The observed value itself is ignored, so any emission moves on to the next screen.
            VipMessageActivity.actionStart(this, findViewById<XEditText>(R.id.name_et).text.toString(),findViewById<XEditText>(R.id.phone_et).text.toString(), price)
        }
    }

    @Event(R.id.close_iv,R.id.go_tv,R.id.authCode_tv)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.close_iv -> {
                finish()
            }
            R.id.go_tv -> {
                //验证推荐人信息
                if (findViewById<XEditText>(R.id.name_et).text.isNullOrEmpty()) {
                    ToastUtils.show("请输入推荐人真实姓名")
                    return
                }
                if (findViewById<ClearEditText>(R.id.code_et).text.isNullOrEmpty()) {
                    ToastUtils.show("请输入验证码")
                    return
                }
                vipViewModel?.initDataVipVerification(this, findViewById<XEditText>(R.id.phone_et).text.toString(), findViewById<ClearEditText>(R.id.code_et).text.toString())
            }
            R.id.authCode_tv -> {
                //验证手机号
                if (findViewById<XEditText>(R.id.phone_et).text.isNullOrEmpty()) {
                    ToastUtils.show("请输入推荐人真实手机号")
                    return
                }
                // The send and the countdown run only when OnClickUtils.isFastClick() returns
                // true. Otherwise the tap does nothing.
                if (OnClickUtils.isFastClick()) {
                    // sending() is called before start(), and the countdown begins before the code
                    // request is made, whatever that request's outcome.
                    findViewById<GetAuthCodeView>(R.id.authCode_tv).sending()
                    findViewById<GetAuthCodeView>(R.id.authCode_tv).start(resources.getString(R.string.ui_hint_countDown))
                    vipViewModel?.initDataAppSendCodeLiveData(this, findViewById<XEditText>(R.id.phone_et).text.toString())
                }
            }
        }
    }

    companion object {
        /**
         * Unlike the other starters in this package, this one does not check the login state.
         */
        fun actionStart(context: Context, price: Double) {
            val starter = Intent(context, VipRecommendActivity::class.java)
            starter.putExtra("price", price)
            context.startActivity(starter)

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_recommend
    }
}

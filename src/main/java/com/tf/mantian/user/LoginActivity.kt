/*
 * This is the second step of code login. It shows the phone number handed over by actionStart,
 * runs the resend countdown, and sends the code to UserViewModel once the code field is full. Each
 * codeLiveData emission restarts the countdown after a resend. A codeLoginLiveData emission stores
 * the login state and token in MMKVConstant, adds the Authorization header to EasyConfig, closes
 * the screen and broadcasts three events. The "phone" extra has to be present, because init and
 * the resend handler both read it back.
 */
package com.tf.mantian.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.hjq.http.EasyConfig
import com.songsenior.verifyedittext.VerifyEditText
import com.tf.mantian.R
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.user.viewmodel.UserViewModel
import com.tf.mantian.utils.EventBusUtil
import com.tf.mantian.utils.EventCode
import com.tf.mantian.utils.EventTo
import com.tf.mantian.utils.MMKVConstant
import com.tf.mantian.utils.UIUtils
import com.tf.mantian.view.GetAuthCodeView

import org.xutils.view.annotation.Event

class LoginActivity : BaseActivity() {
    companion object {
        /**
         * Callers must pass the phone number here; it is stored under the "phone" key that init
         * and the resend click read later.
         */
        fun actionStart(context: Context, phone: String) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("phone", phone)//手机号
            context.startActivity(intent)
        }
    }

    private var userViewModel: UserViewModel? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun init(savedInstanceState: Bundle?) {

        val titleTextView = findViewById<TextView>(R.id.title_center_textview)
        titleTextView.text = "登录/注册"
        findViewById<TextView>(R.id.phone_tv).text = "已发送至 " + intent.getStringExtra("phone")
        // The countdown starts right away because this screen is opened only after a code has been
        // sent from the previous screen.
        findViewById<GetAuthCodeView>(R.id.authCode_tv)
            .start(resources.getString(R.string.ui_hint_countDown_again))//启动验证码点击
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        val centerTextView = findViewById<TextView>(R.id.title_center_textview)
        centerTextView.visibility = View.GONE
        // This fires whenever the view model reports a code send, for example after tapping
        // authCode_tv, so each resend restarts the countdown.
        userViewModel?.codeLiveData?.observe(this, {
            findViewById<GetAuthCodeView>(R.id.authCode_tv)
                .start(resources.getString(R.string.ui_hint_countDown_again))//启动验证码点击
        })

        userViewModel?.codeLoginLiveData?.observe(this, {
            //登录成功
            MMKVConstant.setUserLoginState(true)//设置登录信息
            // The token is read from the LiveData's current value; when it is null, setUserToken
            // is skipped and the header below uses whatever MMKVConstant already holds.
            userViewModel?.codeLoginLiveData?.value?.token?.let {
                MMKVConstant.setUserToken(it)//设置token
            }
            // The token must be stored before this line, so that later requests through EasyConfig
            // carry the new Authorization header.
            EasyConfig.getInstance().addHeader("Authorization", MMKVConstant.getUserToken())
            finish()
            //发送登录通知
            EventBusUtil.sendEvent(EventTo(EventCode.login_suc))
            EventBusUtil.sendEvent(EventTo(EventCode.refresh_cart_list))
            EventBusUtil.sendEvent(EventTo(EventCode.refresh_mine))
        })
        // This runs once every code box is filled; the full content is submitted together with the
        // phone extra, with no further check here.
        findViewById<VerifyEditText>(R.id.code_et).addInputCompleteListener { _ ->
            userViewModel?.initDataCodeLoginLiveData(
                this,
                intent.getStringExtra("phone").toString(),
                findViewById<VerifyEditText>(R.id.code_et).getContent()//验证码
            )
        }
    }

    override fun onPause() {
        super.onPause()
        UIUtils.hideKeyboard(this)
    }

    /**
     * The xUtils Event annotation binds clicks on the listed ids to this method, and the when
     * below picks the action by view id.
     */
    @Event(value = [R.id.login_bt, R.id.back, R.id.authCode_tv])
    private fun onClickEvent(v: View){
        when (v.id) {
            R.id.back -> {
                finish()
            }
            R.id.authCode_tv -> {
                // sending() updates the view before the request; the countdown itself restarts
                // only when codeLiveData reports the send.
                findViewById<GetAuthCodeView>(R.id.authCode_tv).sending()
                //发送验证码
                userViewModel!!.initDataCode(this, intent.getStringExtra("phone").toString())
            }
        }
    }

}

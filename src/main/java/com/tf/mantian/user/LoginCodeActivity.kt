/*
 * This is the first step of code login. It collects the phone number, requires the agreement
 * checkbox, and asks UserViewModel to send a code. A successful send, seen on codeLiveData, opens
 * LoginActivity with the typed number. This screen stays underneath it and closes itself when
 * login_suc arrives over the event bus. The agreement text is a spannable with two clickable
 * ranges, each opening WebViewActivity with its own page.
 */
package com.tf.mantian.user

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.hjq.toast.ToastUtils
import com.tf.mantian.AppApplication
import com.tf.mantian.R
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.user.viewmodel.UserViewModel
import com.tf.mantian.utils.EventCode
import com.tf.mantian.utils.EventTo
import com.tf.mantian.view.ClearEditText
import com.tf.mantian.view.WebViewActivity

import org.xutils.view.annotation.Event

class LoginCodeActivity: BaseActivity() {
    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, LoginCodeActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK allows this to be started from a Context that is not an
            // Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    private var userViewModel: UserViewModel? = null

    override fun init(savedInstanceState: Bundle?) {

        val titleTextView = findViewById<TextView>(R.id.title_center_textview)
        titleTextView.text = "登录/注册"

        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        val centerTextView = findViewById<TextView>(R.id.title_center_textview)
        centerTextView.visibility = View.GONE

        // The button starts disabled; the phone watcher below enables it once enough digits are
        // typed.
        findViewById<Button>(R.id.code_bt).isEnabled = false

        val builder = SpannableStringBuilder(
            "登录即表示同意《隐私政策》《用户协议》"
        )
        // Indices trace over the 19-character text: 0–6 is the lead-in, 7–12 is the first
        // bracketed title (end 13 exclusive), and 13–18 is the second, which runs to
        // builder.length.
        builder.setSpan(TextPrivacyClick(this), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // INCLUSIVE_EXCLUSIVE means text inserted at index 13 would join the agreement span.
        builder.setSpan(
            TextAgreementClick(this),
            13,
            builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the ClickableSpan onClick never fires; the transparent
        // highlight hides the press colour on the links.
        findViewById<TextView>(R.id.checked_tv).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.checked_tv).highlightColor = AppApplication.getInstance(this).resources.getColor(R.color.transparent)
        findViewById<TextView>(R.id.checked_tv).text = builder

        findViewById<ClearEditText>(R.id.phone_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //输入文本之后调用此方法，一般在这里对输入的数据进行操作
                findViewById<Button>(R.id.code_bt).isEnabled =
                    s.toString().length >= 4 && findViewById<ClearEditText>(R.id.phone_et).text?.length!! >= 11
            }

            override fun afterTextChanged(s: Editable?) {
                //编辑框内容改变之后调用该方法
            }
        })

        // The number is read from the field at send time, so LoginActivity shows and resends to
        // whatever is typed then.
        userViewModel?.codeLiveData?.observe(this, {
            LoginActivity.actionStart(this, findViewById<ClearEditText>(R.id.phone_et).text.toString())
        })

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_code
    }

    /**
     * Registering with the event bus is what lets receiveEvent get login_suc from LoginActivity.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }


    /**
     * This styles the privacy range in the fixed green with no underline, and opens its web page
     * when tapped.
     */
    class TextPrivacyClick(private val loginCodeActivity: LoginCodeActivity) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.parseColor("#08A88E")
            ds.isUnderlineText = false//去掉下划线
        }

        override fun onClick(widget: View) {
            WebViewActivity.actionStart(
                loginCodeActivity,
                "隐私政策",
                "http://203.0.113.21:60004/docs/privacy_policy.html"
            )
        }
    }

    /**
     * This works like TextPrivacyClick but for the agreement range from index 13 to the end.
     */
    class TextAgreementClick(private val loginCodeActivity: LoginCodeActivity) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.parseColor("#08A88E")
            ds.isUnderlineText = false//去掉下划线
        }

        override fun onClick(widget: View) {
            WebViewActivity.actionStart(
                loginCodeActivity,
                "用户协议",
                "http://203.0.113.21:60004/docs/user_agreement.html"
            )
        }
    }

    @Event(
        value = [R.id.login_bt, R.id.back],
    )
    private fun onClickEvent(view: View) {
        when (view.id) {
            R.id.back -> {
                finish()
            }
            R.id.login_bt -> {
                // An empty number is rejected before the checkbox is checked, so that toast takes
                // priority.
                if (findViewById<ClearEditText>(R.id.phone_et).getText().toString().isEmpty()) {
                    ToastUtils.show("手机号码不能为空")
                    return
                }
                // A code is requested only after the user has ticked the agreement checkbox;
                // otherwise a toast asks for consent.
                if (findViewById<CheckBox>(R.id.check).isChecked) {
                    //获取验证码
                    userViewModel!!.initDataCode(this, findViewById<ClearEditText>(R.id.phone_et).text.toString())
                } else
                    ToastUtils.show("请同意《示例平台服务协议》与《隐私权政策》")
            }
        }
    }

    /**
     * Every bus event reaches this method; only login_suc closes the screen, and other codes are
     * ignored.
     */
    override fun receiveEvent(event: EventTo<*>) {
        //登录成功后关闭页面
        if (event.code == EventCode.login_suc) {
            finish()
        }
    }
}

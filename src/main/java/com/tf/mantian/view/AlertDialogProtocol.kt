/*
 * Builds a consent Dialog from view_alert_protocol. Its text is plain sentences with two links
 * that link appends in green, without underline. Button handlers are attached by view id on the
 * inflated layout. setCancelable and show work on the dialog made in builder, so builder must run
 * before any other call.
 */
package com.tf.mantian.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tf.mantian.R
import com.tf.mantian.utils.Constant

/**
 * The first-start consent dialog. Its text links the user agreement and the privacy policy (each
 * opens in WebViewActivity). setNegativeButton is "agree", setNoButton is "refuse"; either closes
 * the dialog and then runs its listener.
 */
class AlertDialogProtocol(private val context: Context) {
    private var dialog: Dialog? = null
    private var view: View? = null

    fun builder(): AlertDialogProtocol {
        view = LayoutInflater.from(context).inflate(R.layout.view_alert_protocol, null)
        val text = SpannableStringBuilder("欢迎使用本应用！在使用前，请您仔细阅读并充分理解")
        link(text, "《用户协议》", "用户协议", Constant.user_service_agreement)
        text.append("和")
        link(text, "《隐私政策》", "隐私政策", Constant.privacy_policy)
        text.append("。点击“同意”即表示您已阅读并同意以上协议的全部内容。")
        view!!.findViewById<TextView>(R.id.tv_content)!!.apply {
            this.text = text
            movementMethod = LinkMovementMethod.getInstance()
            // LinkMovementMethod is what routes taps to the ClickableSpans; a transparent
            // highlight stops a colored box flashing over a link when it is pressed.
            highlightColor = Color.TRANSPARENT
        }
        dialog = Dialog(context, R.style.AlertDialogStyle).apply { setContentView(view!!) }
        return this
    }

    private fun link(text: SpannableStringBuilder, label: String, title: String, url: String) {
        // start is read before the append, so the span covers only the label. For example, the
        // opening sentence is 24 chars and 《用户协议》 is 6, so the span runs from 24 to 30.
        val start = text.length
        text.append(label)
        // EXCLUSIVE_EXCLUSIVE keeps text appended right after the label, such as "和", from joining
        // the link.
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.actionStart(context, title, url)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Replaces the default link color and drops the underline on each draw.
                ds.color = Color.parseColor("#08A88E")
                ds.isUnderlineText = false
            }
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun setNegativeButton(listener: View.OnClickListener): AlertDialogProtocol = setButton(R.id.agree_bt, listener)

    fun setNoButton(listener: View.OnClickListener): AlertDialogProtocol = setButton(R.id.agree_no_bt, listener)

    private fun setButton(id: Int, listener: View.OnClickListener): AlertDialogProtocol {
        view!!.findViewById<View>(id)!!.setOnClickListener {
            // Dismisses first, so the listener can open another screen or finish the activity
            // without this dialog still showing.
            dialog!!.dismiss()
            listener.onClick(it)
        }
        return this
    }

    fun setCancelable(cancelable: Boolean): AlertDialogProtocol {
        // false blocks both the back key and taps outside the dialog.
        dialog!!.setCancelable(cancelable)
        dialog!!.setCanceledOnTouchOutside(cancelable)
        return this
    }

    fun show() {
        dialog!!.show()
    }
}

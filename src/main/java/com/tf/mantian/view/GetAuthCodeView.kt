package com.tf.mantian.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.tf.mantian.R

/**
 * The "get code" button. sending() shows that a code is being requested; start(format) then counts
 * 60 seconds down, showing format with the seconds left (its %d), and ignores taps until the count
 * ends, when the view's own text comes back.
 */
class GetAuthCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private val idleText: CharSequence = text
    private var timer: CountDownTimer? = null

    fun sending() {
        text = context.getString(R.string.ui_hint_sending)
    }

    fun start(format: String) {
        timer?.cancel()
        isEnabled = false
        text = String.format(format, SECONDS)
        timer = object : CountDownTimer(SECONDS * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                text = String.format(format, (millisUntilFinished + 999) / 1000)
            }

            override fun onFinish() {
                timer = null
                text = idleText
                isEnabled = true
            }
        }.start()
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        timer = null
        super.onDetachedFromWindow()
    }

    private companion object {
        const val SECONDS = 60
    }
}

/*
 * A dialog with the given theme that shows the loading layout; setMessage puts text in its message
 * view. A null context throws at construction.
 */
package com.tf.mantian.view

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.tf.mantian.R

/** The "loading" dialog: a spinner with a message. */
class LoadingView(context: Context?, themeResId: Int) : Dialog(context!!, themeResId) {
    init {
        setContentView(R.layout.loading)
    }

    fun setMessage(message: String) {
        findViewById<TextView>(R.id.tv_load_dialog)!!.text = message
    }
}

/*
 * Wraps an Android Dialog built from view_dialog. builder inflates the layout, hides both buttons
 * and the divider, and sizes the card. The setters fill in the views and return this. show turns
 * the divider on only when both buttons are visible.
 */
package com.tf.mantian.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tf.mantian.R

/**
 * A confirm dialog: builder() first, then title, message and up to two buttons; a button runs its
 * listener and closes the dialog. A button that is not set is not shown.
 */
class AlertDialog(private val context: Context?) {
    /**
     * Every view field stays null until builder runs, so calling a setter or show before it throws
     * on the !! checks.
     */
    private var dialog: Dialog? = null
    private var txtTitle: TextView? = null
    private var txtMsg: TextView? = null
    private var btnPos: TextView? = null
    private var btnNeg: TextView? = null
    private var imgLine: View? = null

    fun builder(): AlertDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.view_dialog, null)
        txtTitle = view.findViewById(R.id.txt_title)
        txtMsg = view.findViewById(R.id.txt_msg)
        btnPos = view.findViewById(R.id.btn_pos)
        btnNeg = view.findViewById(R.id.btn_neg)
        imgLine = view.findViewById(R.id.img_line)
        btnPos!!.visibility = View.GONE
        btnNeg!!.visibility = View.GONE
        imgLine!!.visibility = View.GONE
        // context!! throws here if the dialog was made with a null context. The card width set
        // just after is 85% of the screen, e.g. 918 px on a 1080 px wide screen.
        dialog = Dialog(context!!, R.style.AlertDialogStyle).apply { setContentView(view) }
        // The card takes 85% of the screen width.
        view.findViewById<View>(R.id.lLayout_bg)!!.layoutParams.width =
            (context.resources.displayMetrics.widthPixels * 0.85).toInt()
        return this
    }

    fun setTitle(title: String): AlertDialog {
        txtTitle!!.text = title
        // Passing "" hides the title row instead of leaving a blank gap.
        txtTitle!!.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        return this
    }

    fun setMsg(msg: String): AlertDialog {
        txtMsg!!.text = msg
        txtMsg!!.visibility = if (msg.isEmpty()) View.GONE else View.VISIBLE
        return this
    }

    fun setPositiveButton(text: String, listener: View.OnClickListener): AlertDialog =
        setButton(btnPos!!, text, listener)

    fun setNegativeButton(text: String, listener: View.OnClickListener): AlertDialog =
        setButton(btnNeg!!, text, listener)

    private fun setButton(button: TextView, text: String, listener: View.OnClickListener): AlertDialog {
        button.text = text
        button.visibility = View.VISIBLE
        // The listener runs before dismiss, so if it throws, the dialog stays open.
        button.setOnClickListener {
            listener.onClick(it)
            dialog!!.dismiss()
        }
        return this
    }

    fun show() {
        // This is checked at show time because the buttons can be set in any order after builder.
        if (btnPos!!.visibility == View.VISIBLE && btnNeg!!.visibility == View.VISIBLE) {
            imgLine!!.visibility = View.VISIBLE
        }
        dialog!!.show()
    }
}

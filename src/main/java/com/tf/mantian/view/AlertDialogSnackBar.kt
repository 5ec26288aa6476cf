/*
 * Builds a dialog pinned to the top of the screen from snack_bar_layout, showing a title and a
 * message in a panel 90% of the display width. builder() must run first: it inflates the view and
 * creates the Dialog, and setTitle and setMsg dereference the views it finds with !!, so calling
 * them earlier throws. show() and dialog() open and close the same Dialog, but only when the
 * context resolves to an Activity that is not finishing and the device manufacturer is huawei.
 * Otherwise they do nothing, and both return null in every case.
 */
package com.tf.mantian.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.internal.ContextUtils
import com.tf.mantian.R

class AlertDialogSnackBar(private val context: Context) {
    private var dialog: Dialog? = null
    private var lLayout_bg: LinearLayout? = null
    private var txt_title: TextView? = null
    private var txt_msg: TextView? = null

    /**
     * Default display whose width sizes the panel in builder().
     */
    private val display: Display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

    /**
     * Creates a fresh Dialog with AlertDialogStyle on every call and sets the panel width to
     * display width times 0.9, truncated; for example, a 1080 px display gives 972 px, with the
     * height wrapping the content.
     */
    fun builder(): AlertDialogSnackBar {
        // 获取Dialog布局
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.snack_bar_layout,null)
        // 获取自定义Dialog布局中的控件
        lLayout_bg = view.findViewById(R.id.lLayout_bg)
        txt_title = view.findViewById(R.id.snacl_bar_title)
        txt_msg = view.findViewById(R.id.snacl_bar_tip)

        // 定义Dialog布局和参数
        dialog = Dialog(context, R.style.AlertDialogStyle)
        dialog!!.setContentView(view)

        // 调整dialog背景大小
        lLayout_bg?.layoutParams = FrameLayout.LayoutParams(
            (display.width * 0.9).toInt(),
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Throws if the Dialog has no window; gravity is changed on the existing attributes so the
        // dialog sits at the top instead of the centre.
        val window: Window = dialog!!.window!!
        window.attributes.gravity = Gravity.TOP

        return this
    }

    fun setTitle(title: String): AlertDialogSnackBar {
        // Only the exact empty string hides the view; a whitespace-only title is set as text and
        // stays visible.
        if ("" == title) {
            txt_title!!.visibility = View.GONE
        } else {
            txt_title!!.text = title
        }

        return this
    }

    fun setMsg(msg: String): AlertDialogSnackBar {
        if ("" == msg) {
            txt_msg!!.visibility = View.GONE
        } else {
            txt_msg!!.text = msg
        }

        return this
    }

    fun show(): Dialog? {
        // The !! throws if the context is not backed by an Activity, before any dialog check is
        // made.
        val activity: Activity = ContextUtils.getActivity(context)!!
        if (activity.isFinishing.not()) {
            // Case-insensitive match on the manufacturer, so on any other brand this call leaves
            // the dialog unshown.
            if ("huawei".equals(Build.MANUFACTURER,true)) {
                if(this.dialog!=null){
                    dialog?.show()
                }
            }
        }
        return null
    }

    /**
     * Dismisses under the same Activity and manufacturer conditions as show().
     */
    fun dialog(): Dialog? {
        val activity: Activity = ContextUtils.getActivity(context)!!
        if (activity.isFinishing.not()) {
            if ("huawei".equals(Build.MANUFACTURER,true)) {
                if(this.dialog!=null){
                dialog?.dismiss()
                }
            }
        }

        return null
    }


}

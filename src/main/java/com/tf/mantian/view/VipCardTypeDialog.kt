/*
 * Bottom-anchored, full-width dialog offering two card types. Tapping an option writes its code to
 * VipMessageActivity.type, broadcasts vip_card_type over EventBus, and closes the dialog. The
 * cancel button has no handler until setOk() attaches the caller's listener, and setOk() throws if
 * builder() has not run. Call builder(), then setOk(), then show().
 */
package com.tf.mantian.view

import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import cn.lantarex.cloudshop.app.vip.VipMessageActivity
import com.tf.mantian.R
import com.tf.mantian.utils.EventBusUtil
import com.tf.mantian.utils.EventCode
import com.tf.mantian.utils.EventTo

class VipCardTypeDialog(private val context: Context) {
    private var dialog: Dialog?=null
    var view: View?=null
    private var itemLy: LinearLayout?=null
    private var cancelBt: Button?=null

    private val display: Display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

    fun builder():VipCardTypeDialog{
        view = LayoutInflater.from(context).inflate(R.layout.card_type_dialog,null)
        itemLy = view?.findViewById(R.id.item_ly)
        cancelBt = view?.findViewById(R.id.cancel_bt)
        dialog = Dialog(context, R.style.MyDialogStyleBottom).apply {
            setContentView(view!!)
            window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window!!.setGravity(Gravity.BOTTOM)
        }
        // Each card option stores its type code on VipMessageActivity, posts vip_card_type with the
        // same code, then closes.
        view?.findViewById<TextView>(R.id.people_card_tv)!!.setOnClickListener {
            // This is a class-level field, so the chosen code stays set after the dialog closes
            // and is visible to any later reader.
            VipMessageActivity.type = "1"
            EventBusUtil.sendEvent(EventTo(EventCode.vip_card_type,"1",""))
            dialog!!.dismiss()
        }
        view?.findViewById<TextView>(R.id.HK_card_tv)!!.setOnClickListener {
            VipMessageActivity.type = "2"
            EventBusUtil.sendEvent(EventTo(EventCode.vip_card_type,"2",""))
            dialog!!.dismiss()
        }
        return this
    }

    /**
     * Despite its name, this wires the cancel button: the listener runs first, then the dialog is
     * dismissed, and no card type is recorded or posted.
     */
    fun setOk(listener: View.OnClickListener):VipCardTypeDialog{
        cancelBt!!.setOnClickListener {
            listener.onClick(it)
            dialog!!.dismiss()
        }
        return this
    }

    /**
     * Requires builder() to have created the dialog; always returns null.
     */
    fun show(): Dialog? {
        dialog!!.show()
        return null
    }
}

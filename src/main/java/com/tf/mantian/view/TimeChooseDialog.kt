/*
 * Bottom-anchored, full-width dialog for choosing a start and an end date. The two TextViews show
 * either a chosen date or the placeholders "开始日期" and "结束日期", and setOk's checks compare their
 * text against those placeholders to decide whether a date is set. Tapping a field opens a
 * TimePickUtils picker that writes its result back into that field. Call builder(), then setOk(),
 * then show(). On confirm, a valid pair is posted as member_time_choose over EventBus, then the
 * caller's listener runs and the dialog closes.
 */
package com.tf.mantian.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.tf.mantian.R
import com.tf.mantian.utils.EventBusUtil
import com.tf.mantian.utils.EventCode
import com.tf.mantian.utils.EventTo
import com.tf.mantian.utils.TimePickUtils

/**
 * startTime and endTime seed both the labels and the pickers' initial values.
 */
class TimeChooseDialog(private val context: Context,var startTime:String,var endTime:String) {
    private var dialog: Dialog?=null
    var view: View?=null
    private var closeImg: ImageView?=null
    private var cancelBt: Button?=null
    private var okBt: Button?=null

    private val display: Display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

    fun builder():TimeChooseDialog{
        view = LayoutInflater.from(context).inflate(R.layout.time_choose_dialog,null)
        closeImg = view?.findViewById(R.id.close_img)
        cancelBt = view?.findViewById(R.id.cancel_bt)
        okBt = view?.findViewById(R.id.ok_bt)
        dialog = Dialog(context, R.style.MyDialogStyleBottom).apply {
            setContentView(view!!)
            window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window!!.setGravity(Gravity.BOTTOM)
        }
        // A blank or whitespace-only value shows the placeholder, which setOk then treats as "not
        // chosen".
        if(startTime.isNullOrBlank()){
            view?.findViewById<TextView>(R.id.start_time_tv)!!.text="开始日期"
        }else{
            view?.findViewById<TextView>(R.id.start_time_tv)!!.text=startTime
        }
        if(endTime.isNullOrBlank()){
            view?.findViewById<TextView>(R.id.end_time_tv)!!.text="结束日期"
        }else{
            view?.findViewById<TextView>(R.id.end_time_tv)!!.text=endTime
        }
        view?.findViewById<TextView>(R.id.start_time_tv)!!.setOnClickListener {
            // The context is cast to Activity when the field is tapped, so a non-Activity context
            // throws a ClassCastException at that point.
            val tool = TimePickUtils(context as Activity?)
            // The picker always starts from the constructor's startTime, not from the date
            // currently shown, so reopening it after a pick starts from the original value.
            tool.initTimePickerDialog(startTime,true,true,true)
            tool.timeListener = TimePickUtils.TimeListener { time ->
                view?.findViewById<TextView>(R.id.start_time_tv)!!.text=time
            }
            tool.showDialog()
        }
        view?.findViewById<TextView>(R.id.end_time_tv)!!.setOnClickListener {
            val tool = TimePickUtils(context as Activity?)
            tool.initTimePickerDialog(endTime,true,true,true)
            tool.timeListener = TimePickUtils.TimeListener { time ->
                view?.findViewById<TextView>(R.id.end_time_tv)!!.text=time
            }
            tool.showDialog()
        }
        // Closing posts no event and calls no listener.
        closeImg!!.setOnClickListener {
            dialog!!.dismiss()
        }
        // Cancel resets both fields to the placeholders without closing the dialog, so an OK
        // tapped right after posts empty strings.
        cancelBt!!.setOnClickListener {
            view?.findViewById<TextView>(R.id.start_time_tv)!!.text="开始日期"
            view?.findViewById<TextView>(R.id.end_time_tv)!!.text="结束日期"
        }
        return this
    }

    /**
     * Must follow builder(), since okBt is dereferenced with !!. The checks run in order: a start
     * missing while an end is set, then an end missing while a start is set, then the date
     * comparison, and the first failure shows a toast and stops.
     */
    fun setOk(listener: View.OnClickListener):TimeChooseDialog{
        okBt!!.setOnClickListener {
            if(view?.findViewById<TextView>(R.id.start_time_tv)!!.text.toString()=="开始日期"&&view?.findViewById<TextView>(R.id.end_time_tv)!!.text.toString()!="结束日期"){
                ToastUtils.show("请选择开始日期")
                return@setOnClickListener
            }
            if(view?.findViewById<TextView>(R.id.start_time_tv)!!.text.toString()!="开始日期"&&view?.findViewById<TextView>(R.id.end_time_tv)!!.text.toString()=="结束日期"){
                ToastUtils.show("请选择结束日期")
                return@setOnClickListener
            }
            // The end date is passed first and the start date second; any true result from
            // compareDate blocks the event. When both fields hold placeholders, those placeholder
            // strings are still passed in.
            if (TimeUtils.compareDate(view?.findViewById<TextView>(R.id.end_time_tv)!!.text.toString(),
                    view?.findViewById<TextView>(R.id.start_time_tv)!!.text.toString())){
                ToastUtils.show("结束日期不小于开始日期")
                return@setOnClickListener
            }
            // If neither date is set, member_time_choose carries empty strings rather than the
            // placeholder text.
            if(view?.findViewById<TextView>(R.id.start_time_tv)!!.text.toString()=="开始日期"&&view?.findViewById<TextView>(R.id.end_time_tv)!!.text.toString()=="结束日期"){
                EventBusUtil.sendEvent(EventTo(EventCode.member_time_choose,"",""))
            }else{
                EventBusUtil.sendEvent(EventTo(EventCode.member_time_choose,view?.findViewById<TextView>(R.id.start_time_tv)!!.text.toString(),view?.findViewById<TextView>(R.id.end_time_tv)!!.text.toString()))
            }
            // Runs after the event is posted and before dismissal, receiving the OK button as its
            // view.
            listener.onClick(it)
            dialog!!.dismiss()
        }
        return this
    }

    /**
     * Requires builder() to have run first; always returns null.
     */
    fun show(): Dialog? {
        dialog!!.show()
        return null
    }
}

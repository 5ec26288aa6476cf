/*
 * Collects the user's ID number and name for a VIP application, then chains two view-model results
 * into a payment. Callers launch it through actionStart, and init reads the extras back by the
 * same keys. Tapping go_tv sends the form to initDataAppAddLiveData. When appVipApiLiveData later
 * holds an order number, init's first observer stores it in orderNum and requests payment data,
 * and the second observer hands that data to PayUtils.payV2. A vip_card_type event from the bus
 * updates the ID-type label.
 */
package cn.lantarex.cloudshop.app.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.lantarex.cloudshop.app.vip.viewmodel.VipViewModel
import com.hjq.toast.ToastUtils
import com.tf.mantian.R
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.utils.EventCode
import com.tf.mantian.utils.EventTo
import com.tf.mantian.utils.PayUtils
import com.tf.mantian.view.VipCardTypeDialog
import com.xw.repo.XEditText
import org.xutils.view.annotation.Event

class VipMessageActivity : BaseActivity() {

    companion object{
        /**
         * Held in the companion, so one value is shared by every instance and kept between
         * launches; go_tv sends it as the document type.
         */
        var type:String = "1"
        fun actionStart(context: Context, recomname:String,recomphone:String,price:Double) {
            val intent = Intent(context, VipMessageActivity::class.java)
            intent.putExtra("recomname", recomname)
            intent.putExtra("recomphone", recomphone)
            intent.putExtra("price", price)
            context.startActivity(intent)
        }
    }
    var vipViewModel: VipViewModel? = null
    var price = 0.0
    /**
     * Empty until the first order number arrives; every submission sends it, so a repeat tap sends
     * the previous order number.
     */
    var orderNum: String = ""
    var recomname: String = ""
    var recomphone: String = ""
    var menuId: String = "3"
    override fun getLayoutId(): Int {
        return R.layout.activity_vip_message
    }

    override fun init(savedInstanceState: Bundle?) {
        // If the extra is missing, getStringExtra gives null and toString turns it into the text
        // "null", not an empty string.
        recomname = intent.getStringExtra("recomname").toString()
        recomphone = intent.getStringExtra("recomphone").toString()
        price = intent.getDoubleExtra("price",0.0)
        findViewById<TextView>(R.id.title_center_textview).text = "填写本人信息"
        vipViewModel = ViewModelProvider(this).get(VipViewModel::class.java)
        vipViewModel?.appVipApiLiveData?.observe(this) {
            // The null check skips emissions that carry no value, so payment is only requested
            // once a real order number is present.
            if (vipViewModel?.appVipApiLiveData?.value!=null) {
                orderNum = vipViewModel?.appVipApiLiveData?.value!!
                vipViewModel?.initDataVipPay(this,orderNum)
            }
        }

        vipViewModel?.vipPayLiveData?.observe(this) {
            if (vipViewModel?.vipPayLiveData!!.value!=null) {
                val bean = vipViewModel?.vipPayLiveData!!.value!!.data
                PayUtils.payV2(this,bean,3,orderNum,"vip_order")
            }
        }
    }


    @Event(value = [R.id.back_img,
        R.id.type_ly,
        R.id.go_tv,
        ], type = View.OnClickListener::class)
    private fun onClickEvent(v : View) {
        when (v.id) {
            R.id.back_img -> {
                finish()
            }
            R.id.type_ly -> {
                VipCardTypeDialog(this).builder().setOk {

                }.show()
            }
            R.id.go_tv -> {
                // isNullOrEmpty only rejects empty input; a field holding just spaces passes this
                // check and is submitted.
                if (findViewById<XEditText>(R.id.card_id_et).text.isNullOrEmpty()) {
                    ToastUtils.show("请输入本人真实证件号")
                    return
                }
                if (findViewById<XEditText>(R.id.name_et).text.isNullOrEmpty()) {
                    ToastUtils.show("请输入本人真实姓名")
                    return
                }
                vipViewModel?.initDataAppAddLiveData(
                    this,
                    type,
                    findViewById<XEditText>(R.id.card_id_et).text.toString(),
                    "",
                    "",
                    recomname,
                    recomphone,
                    findViewById<XEditText>(R.id.name_et)?.text.toString(),
                    orderNum,
                    menuId,
                )
            }
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }
    override fun receiveEvent(event: EventTo<*>) {
        when (event.code) {
            EventCode.vip_card_type -> {
                // Only "1" and "2" change the label; any other value leaves the previous text in
                // place.
                if (event.data == "1") {
                    findViewById<TextView>(R.id.type_tv).text = "中国二代居民身份证"
                } else if (event.data == "2") {
                    findViewById<TextView>(R.id.type_tv).text = "港澳通行证"
                }
            }
        }
    }
}

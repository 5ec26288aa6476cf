/*
 * Shows an order confirmation screen for the goods passed in by intent, and submits them for
 * payment. init reads the goods and the submit type, asks ConfirmOrderViewModel for the order
 * details, and redraws the address, item list and totals each time confirmDetailsLiveData emits.
 * Tapping submit builds pay items from the same list and asks the view model to create the order.
 * When confirmDetailsPayLiveData then carries an orderSn, the cash register screen opens. Address
 * choices and finish requests arrive as events, so the event bus must stay registered.
 */
package com.tf.mantian.shopdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.hjq.toast.ToastUtils
import com.tf.mantian.R
import com.tf.mantian.address.AddressListActivity
import com.tf.mantian.address.api.AddressListApi
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.shopdetails.api.ConfirmOrderApi
import com.tf.mantian.shopdetails.api.ConfirmOrderPayApi
import com.tf.mantian.shopdetails.viewmodel.ConfirmOrderViewModel
import com.tf.mantian.user.LoginCodeActivity
import com.tf.mantian.utils.EventCode
import com.tf.mantian.utils.EventTo
import com.tf.mantian.utils.MMKVConstant
import com.tf.mantian.view.CommonTextView
import com.tf.mantian.vip.PayCashRegisterActivity

import java.io.Serializable
import java.util.ArrayList

import org.xutils.view.annotation.Event

class ConfirmOrderActivity : BaseActivity() {
    private var confirmOrderViewModel: ConfirmOrderViewModel? = null
    /**
     * Starts empty for the adapter and is replaced by appOrderItems from each details response.
     */
    private var shopList: MutableList<ConfirmOrderApi.Bean.AppOrderItemsDTO>? = ArrayList()
    /**
     * Set by the payment checkboxes: 1 when the WeChat box ends up checked, 2 when the Alipay box
     * does.
     */
    private var payType = 0
    private var adapter: ConfirmAdapter? = null
    private var sumbitType = ""
    /**
     * Holds the text "null", not an empty string, when the response has no address, because it is
     * filled by toString on a nullable value; submit checks for that text.
     */
    private var addressSn = ""
    private var orderType = "goods_order"
    override fun init(savedInstanceState: Bundle?) {
        // A missing extra becomes the text "null" here, not null, and is passed as is to the pay
        // request.
        sumbitType = intent.getStringExtra("sumbitType").toString()
        // The extra must be a serializable list of ShopListDTO, as actionStart puts it; any other
        // type fails this cast at startup.
        list = intent.getSerializableExtra("shopList") as MutableList<ConfirmOrderApi.ShopListDTO>
        findViewById<TextView>(R.id.title_center_textview).text = "确认订单"
        confirmOrderViewModel =  ViewModelProvider(this).get(
            ConfirmOrderViewModel::class.java)
        confirmOrderViewModel?.initDataConfirmDetails(this, list)
        // The observer ignores the emitted value and rereads the LiveData, which holds the same
        // object.
        confirmOrderViewModel?.confirmDetailsLiveData?.observe(this) {
            initDataUI( it = confirmOrderViewModel?.confirmDetailsLiveData?.value)
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)

        // The adapter is built on the initial empty list; initDataUI later swaps in the real items
        // with setList.
        adapter = ConfirmAdapter(shopList)
        adapter?.animationEnable = true
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Only a pay response with an orderSn moves on; a null orderPrice or closeOrderTime
        // reaches the cash register as the text "null".
        confirmOrderViewModel?.confirmDetailsPayLiveData?.observe(this) {
            val payBean = confirmOrderViewModel?.confirmDetailsPayLiveData?.value
            val orderSn = payBean?.orderSn
            if (orderSn != null) {
                val orderPrice = payBean?.orderPrice
                val closeOrderTime = payBean?.closeOrderTime
                PayCashRegisterActivity.actionStart(this,orderPrice.toString(),orderSn,closeOrderTime.toString(),"",orderType)
            }
        }
    }
    @Event(R.id.address_ly, R.id.submit_order, R.id.check_wx, R.id.check_zfb, R.id.wx_ly, R.id.zfb_ly,R.id.title_left_imageview)
    private fun onClickEvent(view: View) {
        when (view.id) {
            R.id.address_ly -> {
                AddressListActivity.actionStart(context = this, true)
            }

            R.id.submit_order -> {
                // Matches the "null" text that initDataUI stores when no address came back; an
                // address picked later through choose_address replaces it.
                if (addressSn == "null"){
                    ToastUtils.show("请添加收货地址")
                    return
                }
                val list2: MutableList<ConfirmOrderPayApi.GoodsOrderInfo.ShopListDTO> = ArrayList()
                // list is set in init, so this must not run before init; each entry is cut down to
                // its SKU sn, quantity and goods sn.
                for (i in list!!) {
                    list2.add( ConfirmOrderPayApi.GoodsOrderInfo.ShopListDTO(i.goodsSkuSn, i.quantity, i.goodsSn))
                }
                confirmOrderViewModel?.initDataConfirmPayDetails(
                    this, addressSn,
                    list2,sumbitType, orderType,
                    "", "", "", ""
                )
            }

            R.id.title_left_imageview -> {
                finish()
            }
            // If WeChat was checked, this switches to Alipay (payType 2); otherwise it selects
            // WeChat (payType 1). Both branches leave the two boxes opposite.
            R.id.wx_ly, R.id.check_wx->{
                if (findViewById<CheckBox>(R.id.check_wx).isChecked) {
                    payType = 2
                    findViewById<CheckBox>(R.id.check_wx).isChecked = false
                    findViewById<CheckBox>(R.id.check_zfb).isChecked = true
                } else {
                    payType = 1
                    findViewById<CheckBox>(R.id.check_wx).isChecked = true
                    findViewById<CheckBox>(R.id.check_zfb).isChecked = false
                }
            }
            // Selects Alipay whatever its earlier state.
            R.id.zfb_ly, R.id.check_zfb->{
                payType = 2
                findViewById<CheckBox>(R.id.check_wx).isChecked = false
                findViewById<CheckBox>(R.id.check_zfb).isChecked = true
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_confirm_order
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }
    /**
     * Goods handed in by intent; used both for the details request and for building the pay items
     * on submit.
     */
    var list: List<ConfirmOrderApi.ShopListDTO>? = null
    private fun initDataUI(it: ConfirmOrderApi.Bean?) {
        val address: ConfirmOrderApi.Bean.AddressDTO? = it?.address
        // With a null address this stores "null", which the submit check looks for.
        addressSn = address?.sn.toString()
        shopList = it?.appOrderItems
        if (address != null) {
            findViewById<CommonTextView>(R.id.name_tv).text = address.signName
            findViewById<TextView>(R.id.phone_tv).text = address.signPhone
            findViewById<TextView>(R.id.address_tv).text =
                "送至：" + address.province + address.city + address.district + address.street + address.addressDetails
            findViewById<TextView>(R.id.address_tv).visibility = View.VISIBLE
        } else {
            findViewById<CommonTextView>(R.id.name_tv).text = "添加收货地址"
            findViewById<TextView>(R.id.phone_tv).text = ""
            findViewById<TextView>(R.id.address_tv).text = ""
            findViewById<TextView>(R.id.address_tv).visibility = View.GONE
        }
        adapter?.setList(shopList)
        // A null bean or a null total shows as "¥null".
        findViewById<CommonTextView>(R.id.priceSum_tv).text = "¥" + it?.priceSum.toString()
        findViewById<CommonTextView>(R.id.freightSum_tv).text = "¥" + it?.freightSum.toString()
        findViewById<CommonTextView>(R.id.payableAmount_tv).text = it?.payableAmount
    }
    /**
     * confirmFinish closes this screen. choose_address carries an AddressListApi.Bean and replaces
     * the shown address and addressSn.
     */
    override fun receiveEvent(event: EventTo<*>) {
        val code = event.code
        if (code == EventCode.confirmFinish){
            finish()
        }else if (code == EventCode.choose_address){
            val address = event.data1 as AddressListApi.Bean
            // The chosen address must have an sn; a null sn throws here.
            addressSn = address.sn!!
            findViewById<CommonTextView>(R.id.name_tv).text = address.signName
            findViewById<TextView>(R.id.phone_tv).text = address.signPhone
            findViewById<TextView>(R.id.address_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.address_tv).text = address.city

            // Null parts appear as "null" inside the joined text, whereas initDataUI joins the raw
            // values.
            val province = address.province.toString()
            val city = address.city.toString()
            val district = address.district.toString()
            val street = address.street.toString()
            findViewById<TextView>(R.id.address_tv).text = "送至：" + province+city+district+street+ (address.addressDetails)
        }
    }
    companion object {
        /**
         * Without a logged-in user, only the login screen opens and this screen is not started.
         * shopList must be Serializable at runtime, for example an ArrayList.
         */
        fun actionStart(context: Context, shopList: List<ConfirmOrderApi.ShopListDTO>,sumbitType:String) {
            if (MMKVConstant.isUserLoginState() == true){
                val intent = Intent(context, ConfirmOrderActivity::class.java)
                intent.putExtra("shopList",shopList as Serializable)
                intent.putExtra("sumbitType",sumbitType)
                context.startActivity(intent)
            }else{
                LoginCodeActivity.actionStart(context)
            }
        }
    }
}

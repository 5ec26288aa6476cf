/*
 * Shows the organization tied to a referral and lets the user place a VIP order for it. On start,
 * VipViewModel loads the organization for the recommendId extra, and its observer fills the shop
 * labels along with organId and organname. A bottom-sheet search can also set these by picking a
 * row. The order button checks the typed real name, then asks ConfirmOrderViewModel for an order
 * built from them. When a reply carries an order number, the pay screen opens. Any
 * vipSetOrganizationLiveData emission returns to MainActivity.
 */
package com.tf.mantian.vip

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lantarex.cloudshop.app.vip.viewmodel.VipViewModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hjq.toast.ToastUtils
import com.tf.mantian.MainActivity
import com.tf.mantian.R
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.shopdetails.viewmodel.ConfirmOrderViewModel
import com.tf.mantian.utils.EventBusUtil
import com.tf.mantian.utils.EventCode
import com.tf.mantian.utils.EventTo
import com.tf.mantian.utils.UIUtils
import com.tf.mantian.view.CommonTextView
import com.tf.mantian.view.CustomLinearLayoutManager
import com.tf.mantian.vip.api.VipOrganScanApi

class BindMechanismScanActivity : BaseActivity() {
    private var adapter: ChooseVipItemAdapter? = null
    /**
     * One list instance shared by the search observer, the dialog adapter and the row click
     * handler, which reads it by position.
     */
    private var organList: MutableList<VipOrganScanApi.Bean>? = mutableListOf<VipOrganScanApi.Bean>()
    private var dialog: BottomSheetDialog? = null
    /**
     * Each of these starts empty and keeps it until a load fills it. An order placed before the
     * organization loads or a row is picked sends empty organId and organname.
     */
    private var recommendId = ""
    private var organId = ""
    private var organname = ""
    /**
     * The same fixed value goes into both the order request and the pay screen.
     */
    private var orderType = "vip_order"
    private var vipViewModel: VipViewModel? = null
    private var confirmOrderViewModel: ConfirmOrderViewModel ?= null
    companion object {
        /**
         * The extra key must match the one read in init.
         */
        fun actionStart(context: Context, recommendId: String) {
            val intent = Intent(context, BindMechanismScanActivity::class.java)
            intent.putExtra("recommendId", recommendId)
            context.startActivity(intent)
        }
    }



    override fun getLayoutId(): Int {
        return R.layout.activity_bind_mechanism_scan

    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun receiveEvent(event: EventTo<*>) {
        when (event.code) {

        }
    }

    override fun init(savedInstanceState: Bundle?) {
        // Kotlin's toString on a null String gives "null", so a missing extra becomes the literal
        // text "null" rather than an empty string.
        recommendId = intent.getStringExtra("recommendId").toString()
        vipViewModel = ViewModelProvider(this).get(VipViewModel::class.java)
        vipViewModel?.initDataOrgInfo(this,recommendId)
        confirmOrderViewModel = ViewModelProvider(this).get(ConfirmOrderViewModel::class.java)
        findViewById<ImageView>(R.id.title_left_imageview).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.go_choose_ly).setOnClickListener {
            ChooseMechanismScanActivity.actionStart(this,recommendId )

        }
        findViewById<LinearLayout>(R.id.go_region_ly).setOnClickListener {
            if (findViewById<EditText>(R.id.register_name_edt).text.toString().isBlank()) {
                ToastUtils.show("请输入您的真实姓名")
            } else if (findViewById<EditText>(R.id.register_name_edt).text.toString().isNotBlank() && findViewById<EditText>(R.id.register_name_edt).text.length < 2) {
                ToastUtils.show("不少于两个字符")
            } else {
                // Results come back through confirmDetailsPayLiveData, not as a return value.
                confirmOrderViewModel?.initDataConfirmPayDetails(this,"",null,"",orderType,organId,organname,recommendId,findViewById<EditText>(R.id.register_name_edt).text.toString())
            }
        }
        confirmOrderViewModel?.confirmDetailsPayLiveData?.observe(this) {
            // The observer ignores its argument and re-reads value. A reply with a null orderSn
            // opens nothing, and a null orderPrice or closeOrderTime is passed as the text "null".
            if (confirmOrderViewModel?.confirmDetailsPayLiveData?.value?.orderSn != null) {
                PayCashRegisterActivity.actionStart(this,confirmOrderViewModel?.confirmDetailsPayLiveData?.value?.orderPrice.toString(),confirmOrderViewModel?.confirmDetailsPayLiveData?.value?.orderSn!!,confirmOrderViewModel?.confirmDetailsPayLiveData?.value?.closeOrderTime.toString(),"",orderType)

            }
        }
        // Each emission sends the refresh_mine event and then opens MainActivity on tab index 0.
        // This activity is not finished here.
        vipViewModel?.vipSetOrganizationLiveData?.observe(this) {
            EventBusUtil.sendEvent(EventTo(EventCode.refresh_mine,"",""))
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra(MainActivity.TABINDEX, 0)
            startActivity(intent);
        }





        // Clearing first makes each search replace the previous results instead of appending. A
        // null result leaves the list empty. Until the dialog has been built, adapter is null and
        // results are only kept in organList.
        vipViewModel?.vipOrganScanSearchLiveData?.observe(this) {
            organList?.clear()
            vipViewModel?.vipOrganScanSearchLiveData?.value?.let { organList?.addAll(it) }
            adapter?.setList(organList)
        }
        // This also dismisses the dialog if one is showing. Phone and address are concatenated
        // directly, so a null value shows as the text "null". The row click handler instead checks
        // for null.
        vipViewModel?.orgInfoLiveData?.observe(this) {
            findViewById<CommonTextView>(R.id.first_tv).text = UIUtils.ListToStringScan(vipViewModel?.orgInfoLiveData?.value?.parentNameAll)
            // If the value or its id is null, organId becomes "null".
            organId = vipViewModel?.orgInfoLiveData?.value?.id.toString()
            organname = vipViewModel?.orgInfoLiveData?.value?.organname.toString()
            dialog?.dismiss()
            findViewById<CommonTextView>(R.id.four_tv).text = "会员店："+vipViewModel?.orgInfoLiveData?.value?.name
            findViewById<CommonTextView>(R.id.shop_phone_tv).text = "联系方式："+vipViewModel?.orgInfoLiveData?.value?.phone
            findViewById<CommonTextView>(R.id.shop_address_tv).text = "公司地址："+vipViewModel?.orgInfoLiveData?.value?.address

        }
    }

    @SuppressLint("MissingInflatedId")
    private fun showBottomSheetDialog() { //底部弹窗
        // Each call builds a new dialog and a new adapter and replaces both references. The new
        // adapter still wraps the same organList.
        dialog = BottomSheetDialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_mechanism, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler)
        val etSearch = view.findViewById<EditText>(R.id.et_search)
        val searchButton = view.findViewById<Button>(R.id.search_button)
        searchButton.setOnClickListener {
            // The raw search text is sent as is. Results arrive later in the
            // vipOrganScanSearchLiveData observer, which refills organList and the adapter.
            vipViewModel?.initDataVipOrganScanSearch(this, etSearch.text.toString())

        }
        recyclerView.layoutManager = CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter is built on the same organList instance that the search observer clears and
        // refills, so search results replace what the dialog lists.
        adapter = ChooseVipItemAdapter(organList) //初始化Adapter
        with(adapter!!) { animationEnable = false }
        recyclerView.adapter = adapter
        dialog?.setCanceledOnTouchOutside(false) //设置点击空白处不消失
        dialog?.setContentView(view)
        dialog?.show()
        // Clicks read organList by position, so organList must stay in step with the rows the
        // adapter shows.
        adapter!!.setOnItemClickListener { _, _, position ->
            findViewById<CommonTextView>(R.id.first_tv).text = UIUtils.ListToStringScan(organList?.get(position)?.parentNameAll)
            organId = organList?.get(position)?.id.toString()
            organname = organList?.get(position)?.organname.toString()
            dialog?.dismiss()
            findViewById<CommonTextView>(R.id.four_tv).text = "会员店："+organList?.get(position)?.name
            // Unlike the orgInfo observer, a missing phone or address leaves the label with only
            // its prefix.
            if (organList?.get(position)?.phone != null) {
                findViewById<CommonTextView>(R.id.shop_phone_tv).text = "联系方式："+organList?.get(position)?.phone
            } else {
                findViewById<CommonTextView>(R.id.shop_phone_tv).text = "联系方式："
            }
            if (organList?.get(position)?.address != null) {
                findViewById<CommonTextView>(R.id.shop_address_tv).text = "公司地址："+organList?.get(position)?.address
            } else {
                findViewById<CommonTextView>(R.id.shop_address_tv).text = "公司地址："
            }
        }
    }

    /**
     * Each row binds only the organization's name. The other fields are read from organList when
     * the row is clicked.
     */
    class ChooseVipItemAdapter( data: MutableList<VipOrganScanApi.Bean>?) : BaseQuickAdapter<VipOrganScanApi.Bean, BaseViewHolder>(R.layout.choose_vip_item, data) {
        override fun convert(holder: BaseViewHolder, item: VipOrganScanApi.Bean) {
            holder.setText(R.id.text,item.name)
        }
    }
}

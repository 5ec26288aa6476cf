/*
 * Lets a user search for a store in a bottom sheet, pick one, enter a real name and place a member
 * order for that store. Opening the sheet resets the pick. Each search refills the shared
 * organList and the adapter. Tapping a row makes the adapter write the shared position. OK then
 * copies that store's details onto the page and keeps its id and name. The name button sends these
 * to ConfirmOrderViewModel, and an order result with an order number opens
 * PayCashRegisterActivity.
 */
package com.tf.mantian.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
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

class ChooseMechanismScanActivity : BaseActivity() {
    /**
     * One list is kept for the whole screen and refilled in place, so reopening the sheet shows
     * the previous search results.
     */
    private var organList: MutableList<VipOrganScanApi.Bean>? = mutableListOf()
    private var vipViewModel: VipViewModel? = null
    private var dialog: BottomSheetDialog? = null
    private var organId: String = ""
    private var recommendId: String = ""
    private var organname: String = ""
    private var confirmOrderViewModel: ConfirmOrderViewModel?=null
    /**
     * Sent both when the order is created and to the payment screen, so both see the same order
     * type.
     */
    private var orderType: String = "vip_order"

    /**
     * Null until the sheet is first opened, so a search result arriving before then only updates
     * organList.
     */
    private var adapter: ChooseVipItemAdapter? = null

    override fun init(savedInstanceState: Bundle?) {
        // toString() on a missing extra gives the text "null", so recommendId is never null.
        recommendId = intent.getStringExtra("recommendId").toString()
        vipViewModel = ViewModelProvider(this).get(VipViewModel::class.java)
        confirmOrderViewModel = ViewModelProvider(this).get(ConfirmOrderViewModel::class.java)
        findViewById<ImageView>(R.id.title_left_imageview).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.go_choose_ly).setOnClickListener {
            showBottomSheetDialog()
        }
        findViewById<LinearLayout>(R.id.go_region_ly).setOnClickListener {
            // Blank input, including only spaces, gets the name prompt. Other input shorter than 2
            // characters gets the length toast. The length counts spaces, so " a" has length 2 and
            // passes.
            if (findViewById<EditText>(R.id.register_name_edt).text.toString().isNotBlank()){
                if (findViewById<EditText>(R.id.register_name_edt).text.length<2){
                    ToastUtils.show("不少于两个字符")
                }else{
                    // organId and organname stay empty until a store is confirmed with OK.
                    confirmOrderViewModel?.initDataConfirmPayDetails(this,"",null,
                        "",orderType,organId,organname,
                        recommendId,findViewById<EditText>(R.id.register_name_edt).text.toString())
                }
            }else{
                ToastUtils.show("请输入您的真实姓名")
            }
        }
        // Any value from this LiveData asks the mine page to refresh, then opens MainActivity on
        // tab 0.
        vipViewModel?.vipSetOrganizationLiveData?.observe(this, {
            EventBusUtil.sendEvent(EventTo(EventCode.refresh_mine, "", ""))
            val intent1 = Intent(this, MainActivity::class.java)
            intent1.putExtra(MainActivity.TABINDEX, 0)
            startActivity(intent1)
        })
        vipViewModel?.vipOrganScanSearchLiveData?.observe(this,{
            // The list is refilled in place from the latest search result, and the earlier pick is
            // dropped. An empty result empties the list.
            position = -10
            organList?.clear()
            vipViewModel?.vipOrganScanSearchLiveData?.value?.let { value ->
                organList?.addAll(value)
            }
            adapter?.setList(organList)
        })

        confirmOrderViewModel?.confirmDetailsPayLiveData?.observe(this,{
            // The payment screen opens only when the result has an order number.
            confirmOrderViewModel?.confirmDetailsPayLiveData?.value?.orderSn?.let { it1 ->
                PayCashRegisterActivity.actionStart(this,confirmOrderViewModel?.confirmDetailsPayLiveData?.value?.orderPrice.toString(),it1,
                    confirmOrderViewModel?.confirmDetailsPayLiveData?.value?.closeOrderTime.toString(),"",orderType)
            }
        })
    }

    private fun showBottomSheetDialog() {
        // A new dialog and adapter are built on each call, so highlighting from an earlier sheet
        // does not come back.
        dialog = BottomSheetDialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_mechanism, null)
        val rv = view.findViewById<RecyclerView>(R.id.recycler)
        val search_edt = view.findViewById<EditText>(R.id.search_edt)
        // -10 means no store has been picked yet
        position = -10

        val search = view.findViewById<Button>(R.id.search_button)
        search.setOnClickListener {
            // The search text is sent as typed, even when empty. Results come back through
            // vipOrganScanSearchLiveData in init.
            vipViewModel?.initDataVipOrganScanSearch(this,search_edt.text.toString())
        }

        rv.layoutManager = CustomLinearLayoutManager(1, 1)
         adapter = ChooseVipItemAdapter(organList)
        adapter!!.animationEnable = false
        rv.adapter = adapter
        // Tapping outside does not close the sheet. Only the close icon or a confirmed OK closes
        // it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setContentView(view)
        dialog?.show()
        view.findViewById<ImageView>(R.id.close_img).setOnClickListener(View.OnClickListener {
            dialog!!.dismiss()
        })

        view.findViewById<Button>(R.id.ok_bt).setOnClickListener {
            // Until a row is tapped in the current sheet or list, OK only shows a toast.
            if (position==-10) {
                ToastUtils.show("请选择门店")
            } else{
                // After a pick, the first section is hidden and the picked store's section and the
                // final section are shown.
                findViewById<LinearLayout>(R.id.first_ly).visibility = View.GONE
                findViewById<LinearLayout>(R.id.two_ly).visibility = View.VISIBLE
                findViewById<CommonTextView>(R.id.first_tv).text = organList?.get(position)?.name
                findViewById<CommonTextView>(R.id.first_tv).text = UIUtils.ListToStringScan(organList?.get(position)?.parentNameAll)

                findViewById<LinearLayout>(R.id.last_ly).visibility = View.VISIBLE

                // These fields are read later when the order is created from go_region_ly.
                organId = organList?.get(position)?.id.toString()
                organname = organList?.get(position)?.organname.toString()

                dialog?.dismiss()
                findViewById<CommonTextView>(R.id.four_tv).text = "会员店："+organList?.get(position)?.name
                // A null phone or address leaves only the label, with nothing after it.
                if (organList?.get(position)?.phone!=null){
                    findViewById<CommonTextView>(R.id.shop_phone_tv).text = "联系方式："+organList?.get(position)?.phone
                }else{
                    findViewById<CommonTextView>(R.id.shop_phone_tv).text = "联系方式："
                }
                if (organList?.get(position)?.address!=null){
                    findViewById<CommonTextView>(R.id.shop_address_tv).text = "公司地址："+organList?.get(position)?.address
                }else{
                    findViewById<CommonTextView>(R.id.shop_address_tv).text = "公司地址："
                }
            }

        }

    }

    override fun receiveEvent(event: EventTo<*>) {
        event.code
    }


    class ChooseVipItemAdapter(organList:MutableList<VipOrganScanApi.Bean>?): BaseQuickAdapter<VipOrganScanApi.Bean, BaseViewHolder>(
        R.layout.choose_vip_item,
        organList
    ) {

        /**
         * -1 matches no row, so a new adapter starts with every row gray.
         */
        private var lastPressIndex = -1


        override fun convert(holder: BaseViewHolder, item: VipOrganScanApi.Bean) {
            // For example, tapping row 3 sets lastPressIndex to 3. notifyDataSetChanged then
            // rebinds every row, so the old row turns gray and row 3 is highlighted and writes 3
            // into the shared position for the OK button.
            if (holder.position == lastPressIndex) {
                holder.getView<TextView>(R.id.text).setBackgroundResource(R.drawable.member_choose_radius_bg)

                position = holder.position
            } else {
                holder.getView<TextView>(R.id.text).setBackgroundResource(R.drawable.member_choose_gray_radius_bg)
            }
            holder.getView<TextView>(R.id.text).setOnClickListener {
                lastPressIndex = holder.position
                notifyDataSetChanged()
            }
            holder.setText(R.id.text,item.name)
        }
    }

    companion object {
        /**
         * Shared by every instance of this screen. It is written by the adapter and reset to -10
         * each time the dialog opens or a search result arrives, so a pick from an earlier dialog
         * or list never carries over.
         */
        var position = -10

        /**
         * init reads the recommendId passed here.
         */
        fun actionStart(context: Context,  recommendId: String) {
            val intent = Intent(context, ChooseMechanismScanActivity::class.java)
            intent.putExtra("recommendId",recommendId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_choose_mechanism_scan

    override fun isRegisterEventBus() = true
}

/*
 * Lets the user pick an organisation for an order and submit it. init reads the order number,
 * wires the views and two LiveData observers on VipViewModel, then starts a search with an empty
 * keyword. Each search result refills organList, which the adapter shares and displays. Tapping a
 * row stores its position in adapter.selected, and the OK button looks up that position in
 * organList and sends the organisation along with the order number. When the save result arrives,
 * the screen posts a refresh event and closes.
 */
package cn.lantarex.cloudshop.app.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lantarex.cloudshop.app.vip.viewmodel.VipViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.tf.mantian.R
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.utils.EventBusUtil
import com.tf.mantian.utils.EventCode
import com.tf.mantian.utils.EventTo
import com.tf.mantian.vip.api.VipOrganApi

/**
 * 选择机构: a paid VIP order ("ordernum") without an organisation gets one here.
 */
class ChooseMechanismActivity : BaseActivity() {
    private var vipViewModel: VipViewModel? = null
    private val organList: MutableList<VipOrganApi.Bean> = mutableListOf()
    private val adapter = OrganAdapter(organList)
    private var ordernum = ""

    override fun getLayoutId(): Int = R.layout.activity_choose_mechanism

    override fun init(savedInstanceState: Bundle?) {
        // A missing extra gives null, and Kotlin's toString() on null yields the text "null",
        // which would then be shown and sent.
        ordernum = intent.getStringExtra("ordernum").toString()
        vipViewModel = ViewModelProvider(this).get(VipViewModel::class.java)
        findViewById<TextView>(R.id.title_center_textview).text = "选择机构"
        findViewById<TextView>(R.id.order_no_tv).text = "订单号：$ordernum"
        findViewById<View>(R.id.title_left_imageview).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        vipViewModel?.vipOrganSearchLiveData?.observe(this) {
            organList.clear()
            // A null result leaves the list empty rather than keeping the previous matches.
            it?.let { list -> organList.addAll(list) }
            // Resetting prevents a stale index: with row 3 picked and a new search returning 2
            // organisations, organList[3] would throw on OK.
            adapter.selected = -1
            adapter.setList(organList)
        }
        // Once the organisation is stored, the Mine tab reloads and this screen closes.
        vipViewModel?.vipSetOrganizationLiveData?.observe(this) {
            // The emitted value is not inspected, so any emission is taken as success.
            EventBusUtil.sendEvent(EventTo(EventCode.refresh_mine, "", ""))
            finish()
        }
        findViewById<Button>(R.id.search_button).setOnClickListener {
            vipViewModel?.initDataVipOrganSearch(this, findViewById<EditText>(R.id.search_edt).text.toString())
        }
        findViewById<Button>(R.id.ok_bt).setOnClickListener {
            // selected is -1 until a row is tapped, and it returns to -1 after every new search
            // result.
            if (adapter.selected < 0) {
                ToastUtils.show("请选择机构")
            } else {
                val bean = organList[adapter.selected]
                // The list shows item.name, but the request sends organname together with the id
                // and the order number.
                vipViewModel?.initDataSetOrganization(this, bean.organname.toString(), bean.id.toString(), ordernum)
            }
        }
        // An empty keyword lists every organisation.
        vipViewModel?.initDataVipOrganSearch(this, "")
    }

    class OrganAdapter(list: MutableList<VipOrganApi.Bean>) :
        BaseQuickAdapter<VipOrganApi.Bean, BaseViewHolder>(R.layout.choose_vip_item, list) {
        var selected = -1

        /**
         * A row is highlighted when its position equals selected. A tap stores the new position
         * and redraws all rows so the old highlight turns gray; moving from row 1 to row 4, for
         * example, rebinds both rows.
         */
        override fun convert(holder: BaseViewHolder, item: VipOrganApi.Bean) {
            holder.setText(R.id.text, item.name)
            holder.setBackgroundResource(R.id.text,
                if (holder.layoutPosition == selected) R.drawable.member_choose_radius_bg else R.drawable.member_choose_gray_radius_bg)
            holder.getView<TextView>(R.id.text).setOnClickListener {
                selected = holder.layoutPosition
                notifyDataSetChanged()
            }
        }
    }

    companion object {
        /**
         * The extra key must match the one init reads.
         */
        fun actionStart(context: Context, ordernum: String) {
            val intent = Intent(context, ChooseMechanismActivity::class.java)
            intent.putExtra("ordernum", ordernum)
            context.startActivity(intent)
        }
    }
}

/*
 * Shows the member tab, which has two layouts, vip_no_ly and vip_yes_ly. init wires the LiveData
 * of two view models to their views, then fetches only when the user is logged in. loadData asks
 * VipViewModel for the member code and the VIP description; a member-code answer switches to the
 * member layout and starts three MemberViewModel loads: recommend total, invitation report and
 * ranking. The ranking rows live in rankingList, which the adapter shares. The scan and register
 * taps go through whichever MineFragment sits in the parent fragment manager.
 */
package com.tf.mantian.member

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lantarex.cloudshop.app.vip.viewmodel.VipViewModel
import com.tf.mantian.R
import com.tf.mantian.member.adapter.MemberArrangeAdapter
import com.tf.mantian.member.viewmodel.MemberArrangeApi
import com.tf.mantian.mine.MineFragment
import com.tf.mantian.server.BaseFragment
import com.tf.mantian.utils.EventCode
import com.tf.mantian.utils.EventTo
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.utils.MMKVConstant
import com.tf.selfshop.member.viewmodel.MemberViewModel
import org.xutils.view.annotation.Event

/**
 * 会员 tab. A member (getVipCode answers) sees the member card, the member totals, the member
 * screens and the invitation ranking; anyone else sees the VIP description and the way to join.
 */
class MemberFragment : BaseFragment() {
    private var vipViewModel: VipViewModel? = null
    private var memberViewModel: MemberViewModel? = null
    /**
     * Created once and handed to the adapter. Each ranking reply refills this same object, so the
     * adapter never holds a stale copy.
     */
    private val rankingList: MutableList<MemberArrangeApi.Bean.RankingListDTO> = mutableListOf()
    private var adapter: MemberArrangeAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_member
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun init() {
        vipViewModel = ViewModelProvider(this)[VipViewModel::class.java]
        memberViewModel = ViewModelProvider(this)[MemberViewModel::class.java]
        adapter = MemberArrangeAdapter(rankingList)
        // The !! throws at once if mContainer is null when init runs.
        mContainer!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        mContainer!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // A failed getVipCode shows the non-member layout (VipViewModel); an answer shows the member
        // layout and loads the member data.
        vipViewModel?.vipCodeApiLiveData?.observe(this) {
            // Each member-code answer flips the layouts and refills the card, so a repeated answer
            // after refresh_member is harmless but reloads the member data.
            mContainer!!.findViewById<LinearLayout>(R.id.vip_no_ly).visibility = View.GONE
            mContainer!!.findViewById<LinearLayout>(R.id.vip_yes_ly).visibility = View.VISIBLE
            ImageLoader.loadHead(mContainer!!.findViewById(R.id.head_img), it?.headPortraitUrl, 0)
            mContainer!!.findViewById<TextView>(R.id.name_tv).text = it?.name
            mContainer!!.findViewById<TextView>(R.id.organName_tv).text = it?.organName
            // Passes page 1 and empty start and end dates, which RecommendListApi allows; only the
            // all_number total is used from the reply.
            memberViewModel?.initDataRecommendListApi(this, 1, "", "")
            memberViewModel?.initDataInvitationReport(this)
            memberViewModel?.initDataRanking(this)
        }
        vipViewModel?.vipDescApiLiveData?.observe(this) {
            mContainer!!.findViewById<TextView>(R.id.vip_desc_tv).text = it?.termVal
        }
        memberViewModel?.recommendListDataLiveData?.observe(this) {
            mContainer!!.findViewById<TextView>(R.id.totalNumberMembers_tv).text = it?.result?.all_number.toString()
        }
        memberViewModel?.invitationReportDataLiveData?.observe(this) {
            mContainer!!.findViewById<TextView>(R.id.newMembersYesterday_tv).text = it?.yesterday
        }
        memberViewModel?.rankingLiveData?.observe(this) {
            // Clear-then-addAll keeps the list object the adapter was built with. A null reply or
            // null rankingList leaves the ranking empty.
            rankingList.clear()
            it?.rankingList?.let { list -> rankingList.addAll(list) }
            adapter?.setList(rankingList)
        }
        // == true also treats a null answer as logged out. In that case only the observers are set
        // up and nothing is fetched until a refresh_member event.
        if (MMKVConstant.isUserLoginState() == true) {
            loadData()
        }
    }

    private fun loadData() {
        // Runs from init and again on every refresh_member event, so both requests can repeat and
        // each answer re-runs the observers set up in init.
        vipViewModel?.vipCodeLiveData(this, mContainer!!.findViewById(R.id.vip_no_ly), mContainer!!.findViewById(R.id.vip_yes_ly))
        vipViewModel?.vipDescLiveData(this)
    }

    /**
     * refresh_member: MainActivity opened this tab (logged in only).
     */
    override fun receiveEvent(event: EventTo<*>) {
        when (event.code) {
            EventCode.refresh_member -> loadData()
        }
    }

    @Event(R.id.scan_img, R.id.register_bt, R.id.member_code_img, R.id.all_member_ly, R.id.invite_bt, R.id.join_store_ly)
    private fun onClickEvent(v: View) {
        // In both MineFragment branches, firstOrNull gives null when no MineFragment is in the
        // same fragment manager, and the tap then does nothing.
        when (v.id) {
            // The scan flow (camera permission, scan page, invitation check) is the Mine tab's.
            R.id.scan_img -> parentFragmentManager.fragments.filterIsInstance<MineFragment>().firstOrNull()?.scanCodePermissions()
            // The Mine tab's VIP status observers open the next step (join, choose an organisation, or the review status).
            R.id.register_bt -> parentFragmentManager.fragments.filterIsInstance<MineFragment>().firstOrNull()?.let { it.vipViewModel?.initDataIsAddVipLiveData(it) }
            // activity is null once the fragment is detached; let skips the launch in that case.
            R.id.member_code_img -> activity?.let { MemberCodeActivity.actionStart(it) }
            R.id.all_member_ly -> activity?.let { MineMemberActivity.actionStart(it) }
            R.id.invite_bt -> activity?.let { InvitationReportActivity.actionStart(it) }
            R.id.join_store_ly -> activity?.let { MineStoreInfoActivity.actionStart(it) }
        }
    }
}

/*
 * Shows a paged list of recommended members under a header with the store's avatar and nickname,
 * with data coming from MemberViewModel. init sets up the SmartRefreshLayout and RecyclerView,
 * observes the view model's LiveData and requests page 1. setData handles each list response and
 * either replaces or appends rows, based on the shared page counter. A date range arrives as an
 * event-bus message that sets startTime and endTime and reloads from page 1. Every list request
 * passes the current range, so refresh and load-more keep the filter.
 */
package com.tf.mantian.member

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tf.mantian.R
import com.tf.mantian.member.viewmodel.RecommendListApi
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.utils.EventCode
import com.tf.mantian.utils.EventTo
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.view.CommonTextView
import com.tf.mantian.view.RoundImageView
import com.tf.mantian.view.TimeChooseDialog
import com.tf.selfshop.member.adapter.RecommendListAdapter
import com.tf.selfshop.member.viewmodel.MemberViewModel
import okhttp3.Call
import org.xutils.view.annotation.Event

/**
 * 我的会员
 */
class MineMemberActivity : BaseActivity() {
    private var adapter: RecommendListAdapter? = null
    private var memberViewModel: MemberViewModel? = null
    /**
     * Backing list handed to the adapter; setData clears and refills it whenever page is 1.
     */
    private var memberList:MutableList<RecommendListApi.Bean.ResultDTO.ListDTO> = mutableListOf()
    override fun getLayoutId(): Int {
        return R.layout.activity_mine_member
    }

    /**
     * Returning true lets receiveEvent get the member_time_choose message carrying the chosen
     * dates.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text = "我的会员"
        memberViewModel = ViewModelProvider(this).get(MemberViewModel::class.java)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(ClassicsHeader(this))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(this))
        // A span count of 1 makes the staggered grid a single vertical column.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        adapter = RecommendListAdapter(memberList).apply { animationEnable = true }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // The observer ignores its parameter and rereads the LiveData value; every emission goes
        // to setData, which uses page to choose between replacing and appending.
        memberViewModel?.recommendListDataLiveData?.observe(this, { data ->
            setData(memberViewModel?.recommendListDataLiveData?.value)
        })

        memberViewModel?.initDataStoreInfoApi(this)
        memberViewModel?.storeInfoApiDataLiveData?.observe(this, { data ->
            if (memberViewModel?.storeInfoApiDataLiveData?.value?.level != null) {
                ImageLoader.loadRound(findViewById<RoundImageView>(R.id.head_code_img), memberViewModel?.storeInfoApiDataLiveData?.value?.avatar, 10)
                findViewById<CommonTextView>(R.id.name_tv).text = memberViewModel?.storeInfoApiDataLiveData?.value?.nickName
            }
        })
        // This plays the header animation without calling a refresh listener, and the listener is
        // only set below, so the first request is issued directly on the next line.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefreshAnimationOnly()
        memberViewModel?.initDataRecommendListApi(this, 1,startTime, endTime)

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // Resetting page before the request makes setData treat the response as a fresh first
            // page.
            page = 1
            memberViewModel?.initDataRecommendListApi(this, 1,startTime, endTime)
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // Pre-increment means page moves from 1 to 2 before page 2 is requested, so setData
            // appends; the footer is closed after 1000 ms whatever the response.
            memberViewModel?.initDataRecommendListApi(this, ++page ,startTime, endTime)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(1000)
        }
        memberViewModel?.initDataStoreInfoApi(this)
        memberViewModel?.storeInfoApiDataLiveData?.observe(this, { data ->
            if (memberViewModel?.storeInfoApiDataLiveData?.value?.level != null) {
                ImageLoader.loadRound(findViewById<RoundImageView>(R.id.head_code_img), memberViewModel?.storeInfoApiDataLiveData?.value?.avatar, 10)
                findViewById<CommonTextView>(R.id.name_tv).text = memberViewModel?.storeInfoApiDataLiveData?.value?.nickName
            }
        })

    }

    /**
     * Both start as empty strings until a range is chosen, and are passed unchanged to every list
     * request.
     */
    private var startTime = ""
    private var endTime = ""
    var page = 1
    private fun setData(value: RecommendListApi.Bean?) {
        // A missing result makes toString on null, so the total shows the text "null".
        findViewById<CommonTextView>(R.id.today_tv).text = value?.result?.all_number.toString()
        // The !! throws if the response itself is null, before any rows change.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(value?.isIsLastPage!!)
        // The first page replaces all rows and ends the refresh animation started by a pull or by
        // autoRefreshAnimationOnly.
        if (page == 1) {
            memberList.clear()
            if (value?.result?.list != null) {
                memberList.addAll(value?.result?.list!!)
            }
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            if (memberList != null) {
                adapter?.setList(memberList)
            }
        } else {
            if (value?.result?.list != null) {
                adapter?.addData(value.result!!.list!!)
            }
        }
        // The custom empty layout is installed only when the backing list has no rows.
        if (memberList.isNullOrEmpty()) {
            addEmptyView(adapter!!, true)
        }
    }

    /**
     * xUtils binds clicks on these three view ids to this method.
     */
    @Event(value = [R.id.clickBack, R.id.invite_bt,R.id.choose_date_img])
    @SuppressLint("NonConstantResourceId")
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.clickBack -> {
                finish()
            }
            R.id.choose_date_img -> {
                   // The dialog receives the current range; a new range is applied in receiveEvent
                   // when a member_time_choose event arrives.
                   TimeChooseDialog(this,startTime,endTime).builder().setOk {
                   }.show()
            }
            R.id.invite_bt -> {
                MineInvitePeopleActivity.actionStart(this)
            }
        }
    }


    private fun addEmptyView(adapter: RecommendListAdapter, center: Boolean) {
        val inflaterRoot = LayoutInflater.from(this).inflate(R.layout.view_custom_empty_data, null);
        adapter.setEmptyView(inflaterRoot)
        adapter.notifyDataSetChanged();
    }

    override fun receiveEvent(event: EventTo<out Any>) {
        when (event.code) {
            EventCode.member_time_choose -> {
                // data and data1 become the start and end strings, then the list restarts from
                // page 1 with the new filter.
                startTime = event.data.toString()
                endTime = event.data1.toString()
                page = 1
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefreshAnimationOnly()
                memberViewModel?.initDataRecommendListApi(this, 1,startTime, endTime)
            }
        }
    }

    /**
     * Called with the OkHttp Call when a request starts; after the base handling, any dialog shown
     * by BaseActivity is hidden.
     */
    override fun onStart(call: Call) {
        super.onStart(call)
        hideDialog()
    }

    companion object {
        fun actionStart(context: Context) {
            val starter = Intent(context, MineMemberActivity::class.java)
            context.startActivity(starter)
        }
    }
}

/*
 * Shows a paged list of recommended members for one period, a day or a month chosen by the "type"
 * extra, with a total count and a date picker. init sets the period and its start date, then asks
 * MemberViewModel for page 1. Every response posted to recommendListDataLiveData goes to setData,
 * which replaces the list on page 1 and appends on later pages. Refresh and date changes reset
 * page to 1 before asking again, while load-more raises it, so the shared page field decides how
 * setData treats the next response.
 */
package com.tf.mantian.member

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
import com.tf.mantian.utils.DateAndTimeUtil
import com.tf.mantian.utils.TimePickUtils
import com.tf.mantian.view.CommonTextView
import com.tf.mantian.view.TimeUtils
import com.tf.selfshop.member.adapter.RecommendListAdapter
import com.tf.selfshop.member.viewmodel.MemberViewModel

import org.xutils.view.annotation.Event

class InvitationReportDetailsActivity : BaseActivity() {
    companion object {
        /**
         *   /type D当日  M当月
         */
        fun actionStart(context: Context, type: String, title: String) {
            val intent = Intent(context, InvitationReportDetailsActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
    /**
     * Passed to the time picker along with startTime; it is set only when type is D or M.
     */
    var isDay = false
    /**
     * Backing list handed to the adapter; setData clears and refills it when a page-1 response
     * arrives.
     */
    private val memberList = mutableListOf<RecommendListApi.Bean.ResultDTO.ListDTO>()
    var type = ""
    /**
     * Query date sent with every request: yyyy-MM-dd text in day mode, yyyy-MM text in month mode,
     * later replaced by whatever the picker returns.
     */
    var startTime = ""
    var periodLabel=""
    private var adapter: RecommendListAdapter? = null
    private var memberViewModel: MemberViewModel? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_invitation_report_details
    }
    /**
     * Page number that setData assumes the next response belongs to; 1 means replace the list,
     * anything higher means append.
     */
    var page=1
    override fun init(savedInstanceState: Bundle?) {
        // A missing extra comes back as null, and toString turns it into the text "null". That
        // matches neither branch, so periodLabel and startTime stay empty.
        type = intent.getStringExtra("type").toString()
        findViewById<TextView>(R.id.title_center_textview).text=intent.getStringExtra("title").toString()
        if (type == "D") {
            isDay = true
            periodLabel = "当日"
            // Day mode does not query today's date as is, but the result of
            // DateAndTimeUtil.checkOption applied to today's yyyy-MM-dd text.
            startTime = DateAndTimeUtil.checkOption("pre",TimeUtils.getCurrentTime("yyyy-MM-dd"),1)
        } else if (type == "M") {
            isDay = false
            periodLabel = "当月"
            // Month mode queries the current month as yyyy-MM text.
            startTime = TimeUtils.getCurrentTime("yyyy-MM")

        }
        // Header shows the period label followed by startTime in full-width parentheses; the date
        // picker rewrites it in the same format.
        findViewById<TextView>(R.id.today_time_tv).text = periodLabel+"数据（"+startTime+"）"
        findViewById<CommonTextView>(R.id.title_tv).text = periodLabel+"新增"

        memberViewModel = ViewModelProvider(this).get(MemberViewModel::class.java)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(ClassicsHeader(this))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(this))
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        adapter = RecommendListAdapter(memberList).apply { animationEnable = true }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Every response posted to the LiveData reaches setData, which reads the current value
        // rather than the lambda argument.
        this.memberViewModel?.recommendListDataLiveData?.observe(this) {
            setData(this.memberViewModel?.recommendListDataLiveData?.value)
        }
        // The first load asks for page 1 while page is still 1, so setData replaces the list.
        this.memberViewModel?.initDataRecommendListApi(this,1,startTime,"")
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            page=1
            // page is reset before the request so the response replaces the list instead of being
            // appended.
            memberViewModel?.initDataRecommendListApi(this,1,startTime,"")
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener{
            // page is raised before the request so setData appends the response; for example,
            // after two load-more gestures page is 3.
            page += 1
            memberViewModel?.initDataRecommendListApi(this,page,startTime,"")
            // finishLoadMore with 1000 ends the footer after a delay in milliseconds, whenever the
            // response arrives.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(1000)
        }
    }

    /**
     * page 1 clears memberList, refills it and hands it to the adapter. Later pages are appended
     * through addData. A null bean throws at the !! on isIsLastPage.
     */
    private fun setData(data: RecommendListApi.Bean?) {
        findViewById<CommonTextView>(R.id.today_tv).text = data?.result?.all_number.toString()
        // The response's last-page flag switches the footer to its no-more-data state, which stops
        // further load-more calls.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(data?.isIsLastPage!!)
        if (page == 1) {
            memberList?.clear()
            if (data?.result?.list != null) {
                memberList?.addAll(data?.result?.list!!)
            }
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            adapter?.setList(memberList)
        } else {
            data?.result?.list?.let {
                adapter?.addData(it)
            }

        }
        // An empty list after handling the response shows the empty-state layout.
        if (memberList.isNullOrEmpty()) {
            addEmptyView(adapter!!,true)
        }
    }

    @Event(value = [R.id.back_arrow, R.id.choose_date_img])
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back_arrow -> {
                finish()
            }
            R.id.choose_date_img -> {
                val timeDialog = TimePickUtils(this)
                timeDialog.initTimePickerDialog(startTime,true,isDay,true)
                // A picked value replaces startTime, rewrites the header and reloads from page 1,
                // so the old list is replaced.
                timeDialog.setTimeListener { it ->
                    findViewById<TextView>(R.id.today_time_tv).text = periodLabel+ "数据（"+it+"）"
                    startTime = it
                    page=1
                    memberViewModel?.initDataRecommendListApi(this,page,startTime,"")
                }
                timeDialog.showDialog()
            }
        }
    }

    private fun addEmptyView(adapter: RecommendListAdapter, isAddImage: Boolean) {
        // Inflating with a null parent means layout params on the empty view's root are not
        // applied.
        val inflate = LayoutInflater.from(this).inflate(R.layout.view_custom_empty_data, null)
        adapter.setEmptyView(inflate)
        adapter?.notifyDataSetChanged()
    }
}

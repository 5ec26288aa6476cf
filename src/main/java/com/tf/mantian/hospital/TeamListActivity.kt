/*
 * Shows a paged list of a store's or hospital's team members, opened with a store id and an
 * isHospital flag. The flag only picks the title. The store id goes with every request that
 * HospitalViewModel makes for a page. Pull-down and load-more set page; the view model publishes
 * results on storeTeamListLiveData. The observer replaces the shared list for page 1 and appends
 * for later pages. The page field links the listeners, the observer and onFail. Rows show a name,
 * a position and an avatar, and have no click action.
 */
package com.tf.mantian.hospital

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tf.mantian.R
import com.tf.mantian.hospital.api.StoreTeamListApi
import com.tf.mantian.hospital.viewmodel.HospitalViewModel
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.user.LoginCodeActivity
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.utils.MMKVConstant
import okhttp3.Call
import org.xutils.view.annotation.Event

class TeamListActivity: BaseActivity() {
    private var hospitalViewModel: HospitalViewModel?=null
    private var adapter: ShopAdapter? = null
    private var page=1
    private var list : MutableList<StoreTeamListApi.Bean.ResultDTO> = ArrayList()
    /**
     * Filled from the intent in init and sent unchanged with every page request.
     */
    private var storeId=""

    companion object{
        /**
         * Kept in the companion, so the value is shared by every instance and each init overwrites
         * it with its own extra.
         */
        var isHospital = false
        /**
         * Both extras go into the intent only when logged in; otherwise the login screen opens and
         * the id and flag are dropped.
         */
        fun actionStart(context: Context, storeId: String, isHospital:Boolean) {
            if (MMKVConstant.isUserLoginState() == true) {
                val intent = Intent(context,TeamListActivity::class.java)
                intent.putExtra("storeId",storeId)
                intent.putExtra("isHospital",isHospital)
                context.startActivity(intent)
            } else {
                LoginCodeActivity.actionStart(context)
            }
        }
    }

    @Event(value = [R.id.left_imageview])
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.left_imageview -> finish()
            else -> {
            }
        }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_direct_sale_store_list

    override fun init(savedInstanceState: Bundle?) {
        // A missing extra reads as false, which gives the store team title.
        isHospital = intent.getBooleanExtra("isHospital",false)
        if (isHospital){
            findViewById<TextView>(R.id.title_center_textview).text = "团队"
        }else{
            findViewById<TextView>(R.id.title_center_textview).text = "门店团队"
        }

        // A missing extra gives null, and toString() turns that into the text "null", which would
        // then be sent as the store id.
        storeId=intent.getStringExtra("storeId").toString()


        hospitalViewModel = ViewModelProvider(this).get(HospitalViewModel::class.java)

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(
            ClassicsHeader(this)
        )
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(this))
        // Resets to page 1 for the same store, so the observer rebuilds the list from scratch.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            page = 1
            hospitalViewModel?.initStoreTeamList(this, page,storeId)
        }
        // Raising page first makes the observer append. The footer closes after 1000 ms whatever
        // the response.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            page++
            hospitalViewModel?.initStoreTeamList(this, page,storeId)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(1000)
        }
        // Page is 1 here, so the first result is treated as a refresh.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        hospitalViewModel?.initStoreTeamList(this, page,storeId)


        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        // The adapter and the page-1 branch of the observer work on this same list.
        adapter = ShopAdapter(list)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        initObserve()
    }

    private fun initObserve() {
        // The observer is tied to this activity's lifecycle, so it stops when the screen is
        // destroyed. It reads the response from the LiveData rather than from bean.
        hospitalViewModel?.storeTeamListLiveData?.observe(this, Observer { bean ->

            val isLastPage = hospitalViewModel != null && hospitalViewModel?.storeTeamListLiveData != null
                    && hospitalViewModel?.storeTeamListLiveData?.value != null && hospitalViewModel?.storeTeamListLiveData?.value!!.isIsLastPage
            // A last-page response marks the layout as having no more data to load.
            if (isLastPage) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefreshWithNoMoreData()
            }
            // Example: page 1 clears the list and adds, say, 10 members, then finishes the header;
            // page 2 passes its members to addData.
            if (page == 1) {
                //下拉刷新更新数据
                list?.clear()
                hospitalViewModel?.storeTeamListLiveData?.value?.result?.let { list?.addAll(it) }
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                list?.let { adapter?.setList(it) }
            } else {
                hospitalViewModel?.storeTeamListLiveData?.value?.result?.let { adapter?.addData(it) }
            }
            // A list with no members after the update shows the empty-data layout.
            if (list == null || list!!.isEmpty()) {
                addEmptyView(adapter!!, true)
            } else {
                list?.let { adapter?.setList(it) }
            }
        })
    }

    /**
     * Inflates a new empty layout on each call and redraws the whole adapter so it replaces the
     * rows.
     */
    private fun addEmptyView(adt: BaseQuickAdapter<*, *>, addHeader: Boolean) {
        val view = LayoutInflater.from(this).inflate(R.layout.view_custom_empty_data, null)
        adt.setEmptyView(view)
        adt.notifyDataSetChanged()
    }

    /**
     * Hides the dialog as soon as a request starts.
     */
    override fun onStart(call: Call?) {
        super.onStart(call)
        hideDialog()
    }

    // The view model reports only successes: a failed request ends the refresh here, and a failed
    // load-more gives its page back, so the next one asks for that page again.
    override fun onFail(e: Exception?) {
        super.onFail(e)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
        if (page > 1) page--
    }


    /**
     * Fills store_team_list_item rows for each team member.
     */
    class ShopAdapter(data: MutableList<StoreTeamListApi.Bean.ResultDTO>) : BaseQuickAdapter<StoreTeamListApi.Bean.ResultDTO, BaseViewHolder>(R.layout.store_team_list_item, data) {
        override fun convert(helper: BaseViewHolder, resultDTO: StoreTeamListApi.Bean.ResultDTO) {
            helper.setText(R.id.shop_name_tv, resultDTO.employeeName)
            helper.setText(R.id.position_tv,resultDTO.employeePosition)
            // The avatar is loaded through ImageLoader.loadRound with 6 as its last argument.
            ImageLoader.loadRound(helper.getView<ImageView>(R.id.image),resultDTO.employeeAvatar,6)
            // The look_tv view is hidden on every row.
            helper.setVisible(R.id.look_tv,false)

        }

    }
}

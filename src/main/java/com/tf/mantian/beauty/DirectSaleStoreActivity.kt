/*
 * Shows a paged, pull-to-refresh list of direct-sale stores and opens a store's detail screen on
 * tap. init wires the refresh and load-more listeners to the view model's initDirectSaleStoreList,
 * binds the RecyclerView to a ShopAdapter over the shared `list`, then registers the observer.
 * Each LiveData emission either replaces the rows (page 1) or appends them, and marks the last
 * page. `page` is shared by the listeners, the observer and onFail. actionStart opens the screen
 * only for a logged-in user and sends others to the login screen.
 */
package com.tf.mantian.beauty

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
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
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tf.mantian.R
import com.tf.mantian.beauty.api.DirectSaleStoreApi
import com.tf.mantian.beauty.viewmodel.BeautyStoreViewModel
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.user.LoginCodeActivity
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.utils.MMKVConstant
import okhttp3.Call
import org.xutils.view.annotation.Event

/**
 * 直营店列表
 */
class DirectSaleStoreActivity :BaseActivity() {

    /**
     * Null until init creates it, so every use goes through a safe call.
     */
    private var directSaleStoreViewModel: BeautyStoreViewModel? = null
    private val list: MutableList<DirectSaleStoreApi.Bean.ResultDTO>? = ArrayList()
    private var adapter: ShopAdapter? = null
    /**
     * Page most recently requested. Refresh sets it to 1, load-more raises it before the request,
     * and onFail lowers it again, so the observer can read it to tell a replace from an append.
     */
    private var page = 1
    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).setText("直营店")
        directSaleStoreViewModel = ViewModelProvider(this).get(
            BeautyStoreViewModel::class.java
        )
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(ClassicsHeader(this))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(this))
        //刷新
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { refreshLayout: RefreshLayout? ->
            page = 1
            // `page` was just reset to 1, so when the result arrives the observer takes the
            // replace branch.
            directSaleStoreViewModel?.initDirectSaleStoreList(this, page)
        }
        //加载
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { refreshLayout: RefreshLayout? ->
            directSaleStoreViewModel?.initDirectSaleStoreList(this, ++page)
            // The footer is closed after a fixed 1000 ms delay instead of when the response
            // arrives, because the observer only ends refreshes.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(1000)
        }
        //自动刷新
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        //初始化数据
        directSaleStoreViewModel?.initDirectSaleStoreList(this, page)

        findViewById<RecyclerView>(R.id.recyclerView)?.run {
            layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            // Inside run, `adapter` is the RecyclerView's own property. The next line copies it
            // into the activity's field through the qualified this, cast back to ShopAdapter.
            adapter = ShopAdapter( list)
            this@DirectSaleStoreActivity.adapter=adapter as ShopAdapter?
        }

        // Registered after the adapter is set up, because the observer writes rows through
        // `adapter`.
        initObserve()
    }
    private fun initObserve() {
        directSaleStoreViewModel?.run {
            searchListLiveData?.observe(this@DirectSaleStoreActivity, Observer {
                // Reads the flag from the LiveData's current value rather than the observer
                // argument. A null value or null flag counts as not last.
                val isLastPage=directSaleStoreViewModel?.searchListLiveData?.value?.isIsLastPage() == true
                if(isLastPage){
                    // Puts the footer into its no-more-data state, so further load-more gestures
                    // stop requesting pages.
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefreshWithNoMoreData()
                }

                // Page 1 replaces the rows: `list` is rebuilt from the result and handed to the
                // adapter. Later pages are appended through the adapter, whose data is this same
                // `list`.
                if (page == 1) {
                    list?.clear()
                    // A null result leaves `list` empty, and the empty-view branch below then
                    // shows the empty layout.
                    val result = directSaleStoreViewModel?.searchListLiveData?.value?.result
                    result?.run {
                        list?.addAll(result)
                    }
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    list?.let { it -> adapter?.setList(it) }
                } else {
                    //满足条件加载到底
                    val result = directSaleStoreViewModel?.searchListLiveData?.value?.result
                    result?.run {
                        // Appends only the new page. For example, 10 rows arriving for page 3 are
                        // added after the rows already shown, and a null result changes nothing.
                        adapter?.addData(result)
                    }
                }
                // This check sees rows from either branch. An empty first page leads to the empty
                // layout.
                if (list == null || list!!.isEmpty()) {
                    //缺省页
                    addEmptyView(adapter!!, true)
                } else {
                    // Hands the whole accumulated list to the adapter again after either branch.
                    list?.let { it -> adapter?.setList(it) }
                }
            })

        }

    }
    /**
     * Inflates a fresh empty layout with no parent on every call. notifyDataSetChanged redraws the
     * list so the empty view appears.
     */
    private fun addEmptyView(adapter: ShopAdapter, done: Boolean) {
        val view = LayoutInflater.from(this).inflate(R.layout.view_custom_empty_data, null)
        adapter.setEmptyView(view)
        adapter?.run {
            notifyDataSetChanged()
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_direct_sale_store_list
    }

    /**
     * xUtils binds this method to clicks on text_view_right. The when only reacts to that id and
     * closes the screen.
     */
    @Event(R.id.text_view_right)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.text_view_right -> finish()
        }
    }
    override fun onStart(call: Call?) {
        super.onStart(call)
        // Runs the base start handling first, then hides the dialog as soon as a request starts.
        hideDialog()
    }

    // The view model reports only successes: a failed request ends the refresh here, and a failed
    // load-more gives its page back, so the next one asks for that page again.
    override fun onFail(e: Exception?) {
        super.onFail(e)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
        // Keeps `page` at 1 or more. For example, a failed load-more that asked for page 3 drops
        // it back to 2.
        if (page > 1) page--
    }
    class ShopAdapter(data: MutableList<DirectSaleStoreApi.Bean.ResultDTO>?) :
        BaseQuickAdapter<DirectSaleStoreApi.Bean.ResultDTO, BaseViewHolder>(R.layout.direct_sale_store_list_item, data) {

        /**
         * Binds one store row. storeType chooses which counts fill the two label slots and their
         * suffixes. Type 1 hides empty labels with setVisible, which keeps their space. Types 2
         * and 3 use setGone, which removes it. Any other type leaves these views as the reused
         * holder last had them.
         */
        override fun convert(helper: BaseViewHolder, resultDTO: DirectSaleStoreApi.Bean.ResultDTO){
            helper.setText(R.id.shop_name_tv, resultDTO.storeName)
            ImageLoader.loadCorner(helper.getView(R.id.image), resultDTO.storeImgUrl)

            when (resultDTO.storeType) {
            1 -> {
                if ( resultDTO.storeCnt > 0) {
                    helper.setVisible(R.id.beauty_salon_img, true)
                    helper.setVisible(R.id.beauty_salon_text, true)
                    // For example, storeCnt 4 shows "4家旗舰店".
                    helper.setText(R.id.beauty_salon_text, resultDTO.storeCnt.toString() + "家旗舰店")
                } else {
                    helper.setVisible(R.id.beauty_salon_img, false)
                    helper.setVisible(R.id.beauty_salon_text, false)
                }
                if (resultDTO.divisionCnt > 0) {
                    helper.setVisible(R.id.division_img, true)
                    helper.setVisible(R.id.division_text, true)
                    helper.setText(R.id.division_text, resultDTO.divisionCnt.toString() + "事业部")
                } else {
                    helper.setVisible(R.id.division_img, false)
                    helper.setVisible(R.id.division_text, false)
                }
            }
            2 -> {
                if ( resultDTO.storeCnt > 0) {
                    // In this library setGone(false) shows the view and setGone(true) collapses
                    // it, so the branches below are the reverse of the setVisible calls above.
                    helper.setGone(R.id.beauty_salon_img, false)
                    helper.setGone(R.id.beauty_salon_text, false)
                    helper.setText(R.id.beauty_salon_text, resultDTO.storeCnt.toString() + "家旗舰店")
                } else {
                    helper.setGone(R.id.beauty_salon_text, true)
                    helper.setGone(R.id.beauty_salon_img, true)
                }
                if (resultDTO.companyCnt > 0) {
                    helper.setGone(R.id.division_img, false)
                    helper.setGone(R.id.division_text, false)
                    // Type 2 fills the division slot with companyCnt instead of divisionCnt. For
                    // example, 2 shows "2家子公司".
                    helper.setText(R.id.division_text, resultDTO.companyCnt.toString() + "家子公司")
                } else {
                    helper.setGone(R.id.division_img, true)
                    helper.setGone(R.id.division_text, true)
                }
            }
            3 -> {
                if ( resultDTO.storeCnt > 0) {
                    helper.setGone(R.id.beauty_salon_img, false)
                    helper.setGone(R.id.beauty_salon_text, false)
                    helper.setText(R.id.beauty_salon_text, resultDTO.storeCnt.toString() + "家旗舰店")
                } else {
                    helper.setGone(R.id.beauty_salon_text, true)
                    helper.setGone(R.id.beauty_salon_img, true)
                }
                if (resultDTO.divisionCnt > 0) {
                    helper.setGone(R.id.division_img, false)
                    helper.setGone(R.id.division_text, false)
                    // Same count field as type 1, with a different suffix. For example, 3 shows
                    // "3家办事处".
                    helper.setText(R.id.division_text, resultDTO.divisionCnt.toString() + "家办事处")
                } else {
                    helper.setGone(R.id.division_img, true)
                    helper.setGone(R.id.division_text, true)
                }
            }
        }
            //点击店铺item
            helper.getView<LinearLayout>(R.id.store_item).setOnClickListener {
                // Passes storeType to the detail screen as a string, together with the id and name
                // of the tapped row.
                SZStoreActivity.actionStart(this.context,resultDTO.storeId,resultDTO.storeType.toString(),resultDTO.storeName)
            }
        }
}

    companion object {
        fun actionStart(context: Context) {
            // Comparing with true treats a null login state as logged out.
            if (MMKVConstant.isUserLoginState() == true) {
                context.startActivity(Intent(context, DirectSaleStoreActivity::class.java))
            } else {
                LoginCodeActivity.actionStart(context)
            }
        }
    }
}

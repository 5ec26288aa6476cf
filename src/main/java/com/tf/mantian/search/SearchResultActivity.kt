/*
 * Shows shop search results for a keyword in a two-column staggered grid, with pull-to-refresh and
 * load-more paging. The keyword arrives as an intent extra from actionStart. Each request goes
 * through SearchViewModel.initDataSearchList, and each reply comes back through
 * searchListLiveData, which initObserve handles. The page field links the two sides: it is set
 * before a request is sent and read when the reply arrives, to choose between replacing the list
 * (page 1) and appending to it. Pressing the search button switches the keyword and starts again
 * at page 1.
 */
package com.tf.mantian.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hjq.toast.ToastUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.tf.mantian.AppApplication
import com.tf.mantian.R
import com.tf.mantian.homepage.adapter.HomeShopAdapter
import com.tf.mantian.homepage.viewmodel.HomeApi
import com.tf.mantian.search.viewmodel.SearchViewModel
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.utils.Constant
import com.tf.mantian.utils.SearchHistoryUtil
import kotlinx.android.synthetic.main.activity_search_result.*
import okhttp3.Call
import org.xutils.view.annotation.Event

class SearchResultActivity : BaseActivity() {

    companion object {
        /**
         * 启动搜索页面
         */
        fun actionStart(context: Context, keyword: String?) {
            val intent = Intent(context, SearchResultActivity::class.java)
            intent.putExtra("keyword", keyword)
            context.startActivity(intent)
        }
    }

    private var adapter: HomeShopAdapter? = null

    private var searchViewModel: SearchViewModel? = null

    /**
     * Current search term; refresh and load-more both read it, so a new search from the button
     * changes what later pages fetch.
     */
    private var keyword: String = ""
    private var homeList: MutableList<HomeApi.ShopBean.ResultDTO> = ArrayList()
    /**
     * 1-based page of the latest request; the observer reads it when the reply lands, so it must
     * be set before initDataSearchList is called.
     */
    private var page = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_search_result
    }

    override fun init(savedInstanceState: Bundle?) {
        searchViewModel = ViewModelProvider(this)[SearchViewModel::class.java]

        keyword = intent.getStringExtra("keyword").toString()
        search_edt.setText(keyword)
        refreshLayout.setRefreshHeader(ClassicsHeader(this))
        refreshLayout.setRefreshFooter(ClassicsFooter(this))
        refreshLayout.setOnRefreshListener {
            //刷新
            page = 1
            searchViewModel?.initDataSearchList(this, keyword, 1)
        }
        refreshLayout.setOnLoadMoreListener {
            /**
             * 加载更多
             */
            page++
            searchViewModel?.initDataSearchList(this, keyword, page)
            // Closes the load-more footer after a one second delay, whether or not the response
            // has arrived by then.
            refreshLayout.finishLoadMore(1000)
        }
        refreshLayout.autoRefresh()
        searchViewModel?.initDataSearchList(this, keyword, 1)
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        adapter = HomeShopAdapter(homeList)
        recyclerView.adapter = adapter
        initObserve()
    }

    private fun initObserve() {
        // Example: after a refresh page is 1, so homeList is cleared and refilled from the reply;
        // after two load-mores page is 3, so the reply's results are appended through addData
        // instead.
        searchViewModel?.searchListLiveData?.observe(this) {
            val lastPage = searchViewModel?.searchListLiveData?.value?.isIsLastPage == true
            // A last-page flag from the server puts the layout into its no-more-data state, which
            // blocks further load-more until resetNoMoreData is called.
            if (lastPage) {
                refreshLayout.finishRefreshWithNoMoreData()
            }
            if (page == 1) {
                homeList.clear()
                searchViewModel?.searchListLiveData?.value?.result?.let { homeList.addAll(it) }
                refreshLayout.finishRefresh()
                adapter?.setList(homeList)
            } else {
                searchViewModel?.searchListLiveData?.value?.result?.let { adapter?.addData(it) }
            }
            if (homeList == null || homeList.isEmpty()) {
                addEmptyView(adapter!!, true)
            } else {
                adapter?.setList(homeList)
            }
        }
    }

    private fun addEmptyView(adapter: HomeShopAdapter, isShow: Boolean) {
        val emptyView = LayoutInflater.from(this).inflate(R.layout.view_custom_empty_data, null)
        adapter.setEmptyView(emptyView)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Called when a request from this screen starts, because the view model's callback is built
     * with this activity; the dialog is hidden after the base handling runs.
     */
    override fun onStart(call: Call?) {
        super.onStart(call)
        hideDialog()
    }

    @Event(value = [R.id.back, R.id.search_button])
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back -> {
                this.finish()
            }
            R.id.search_button -> {
                if (search_edt?.text.toString().isEmpty()) {
                    ToastUtils.show("请输入您要搜索的内容")
                } else {
                    keyword = search_edt?.text.toString()
                    page = 1
                    // Clears any no-more-data state left by the previous keyword, so paging works
                    // again for the new term.
                    refreshLayout.resetNoMoreData()
                    searchViewModel?.initDataSearchList(
                        this, search_edt?.text.toString(), 1
                    )
                    // The term is stored under the search_history key only after its request has
                    // been sent.
                    SearchHistoryUtil.savaSearchWord(
                        search_edt?.text.toString(), Constant.search_history, AppApplication.mmkvSearch
                    )
                }

            }
        }
    }
}

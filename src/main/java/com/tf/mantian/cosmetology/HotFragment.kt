/*
 * Shows a two-column staggered grid of hot items inside a pull-to-refresh layout, filled from
 * local test data instead of a request. init sets the refresh layout's header, footer and
 * listeners, builds the grid and adapter, then calls initObserve, which replaces the adapter's
 * list and closes the refresh. Refreshing and loading more both end without fetching anything.
 */
package com.tf.mantian.cosmetology

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tf.mantian.R
import com.tf.mantian.TestData
import com.tf.mantian.cosmetology.adapter.CosmetologyHotAdapter
import com.tf.mantian.cosmetology.viewmodel.CosmetologyApi
import com.tf.mantian.homepage.viewmodel.HomeViewModel
import com.tf.mantian.server.BaseFragment
import okhttp3.Call

class HotFragment : BaseFragment() {

    private var adapter: CosmetologyHotAdapter? = null
    private var homeViewModel: HomeViewModel? = null
    /**
     * Handed to the adapter at construction, so the adapter starts from this same list instance
     * until setList gives it other data.
     */
    private var homeList: MutableList<CosmetologyApi.ShopBean.ResultDTO> = ArrayList()

    private var page: Int = 1

    override fun init() {
        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        // Each step looks the layout up again through mContainer, which must be non-null when init
        // runs or the !! throws.
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(
            ClassicsHeader(
                activity
            )
        )
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(
            ClassicsFooter(
                activity
            )
        )
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener {
                // Ends the refresh at once and marks that no further pages exist, so later pulls
                // on the footer do not start a load.
                mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefreshWithNoMoreData()
            }

        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener {
                // Closes the load-more footer after a 2000 ms delay; nothing is added to the list.
                mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(2000)
            }
        // Starts the refresh animation and fires the refresh listener set above.
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()

        mContainer!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        adapter = CosmetologyHotAdapter(homeList)
        adapter!!.animationEnable = true
        mContainer!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        initObserve()
    }

    private fun initObserve() {
        // Fills the list with local test data
        adapter?.setList(TestData.getTestCosmetologyHotData())
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefreshWithNoMoreData()
    }

    override fun onStart(call: Call) {
        super.onStart(call)
        hideDialog()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_hot
    }

}

/*
 * Lists orders requested with an empty state string, using page-based pull-to-refresh and
 * load-more. init builds the view model, the refresh callbacks and the single-column RecyclerView,
 * then calls initObserve. The observer turns each orderListLiveData emission into list contents.
 * The page field links the two halves: the refresh listener resets it to 1, and load-more
 * increments it before each request. The observer checks page when a response arrives to decide
 * whether the old rows are dropped.
 */
package com.tf.mantian.order

import android.view.LayoutInflater

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tf.mantian.R
import com.tf.mantian.order.adapter.OrderShopAdapter
import com.tf.mantian.order.api.OrderListApi
import com.tf.mantian.order.viewmodel.OrderViewModel
import com.tf.mantian.server.BaseFragment

class OrderAllListFragment : BaseFragment() {

    private var adapter: OrderShopAdapter? = null

    private var orderList = mutableListOf<OrderListApi.ShopBean.ResultDTO>()
    private var orderViewModel: OrderViewModel? = null

    private var page = 1
    /**
     * An empty string is sent as the state with every request made by this tab.
     */
    private var state = ""


    override fun init() {

        // ViewModelProvider(this) scopes the view model to this fragment, so this tab has its own
        // OrderViewModel and orderListLiveData.
        orderViewModel = ViewModelProvider(this)[OrderViewModel::class.java]
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setRefreshHeader(ClassicsHeader(activity))
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setRefreshFooter(ClassicsFooter(activity))
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener {
                // 请求网络
                page = 1; orderViewModel?.initDataOrderList(this, 1, state)
            }
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener {
                // 加载更多
                orderViewModel?.initDataOrderList(this, ++page, state)
                // The footer closes after a fixed 1000 ms, independent of when the page's data
                // arrives.
                mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    .finishLoadMore(1000)
            }
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()

        // 请求网络
        orderViewModel?.initDataOrderList(this, 1, state)

        mContainer!!.findViewById<RecyclerView>(R.id.recyclerView)
            .layoutManager = StaggeredGridLayoutManager(
            1,
            StaggeredGridLayoutManager.VERTICAL
        )
        // The adapter is built over orderList, and animationEnable turns on the adapter's item
        // animations.
        adapter = OrderShopAdapter(orderList).apply {
            animationEnable = true
        }


        mContainer!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        initObserve()
    }


    /**
     * 观测数据
     */
    private fun initObserve() {

        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        orderViewModel?.orderListLiveData?.observe(this) {
            // Example: page 1 returns 10 rows, load-more sets page to 2, and its 10 rows are
            // appended for 20 in total. If that response has isIsLastPage true, no further
            // load-more is triggered.
            if (orderViewModel?.orderListLiveData?.value?.isIsLastPage == true) {

                mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    .finishRefreshWithNoMoreData()//将不会再次触发加载更多事件
            }
            // Page 1 replaces the whole list; later pages are appended. A null result adds nothing.
            if (page == 1) orderList.clear()
            orderViewModel?.orderListLiveData?.value?.result?.apply {
                orderList.addAll(this)
            }
            if (page == 1) {
                // Only page-1 responses close the refresh header here; load-more pages rely on the
                // timed finishLoadMore.
                mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()

            }

            if (orderList.isEmpty()) {
                // An empty list shows the custom empty layout instead of calling setList.
                addEmptyView(adapter!!, true)
            } else {
                adapter?.setList(orderList)
            }
        }

    }

    /**
     * 空布局
     */
    private fun addEmptyView(
        adapter: OrderShopAdapter,
        datas: Boolean
    ) {
        val emptyView = LayoutInflater.from(activity).inflate(
            R.layout.view_custom_empty_data,
            null
        )
        adapter.setEmptyView(emptyView)
        adapter.notifyDataSetChanged()
    }



    /**
     * Shared by all five order tabs, so each needs the refreshLayout and recyclerView ids.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_order_all
    }
}

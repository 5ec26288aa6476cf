/*
 * Shows a pull-to-refresh, paged list of orders for one fixed status key, fetched through
 * OrderViewModel. Refresh and load-more gestures ask the view model for a page number, and a
 * single LiveData observer merges each delivered page into orderList, the list the adapter is
 * built from. The page field is shared between the gesture handlers and the observer, and the
 * observer uses the page last requested to decide whether to replace or append. init creates the
 * view model and adapter before it registers the observer, which depends on both.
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

class OrderNoneListFragment : BaseFragment() {
    /**
     * Status key sent with every list request from this fragment.
     */
    private var state = "none"
    private var orderViewModel: OrderViewModel? = null
    private var orderList = mutableListOf<OrderListApi.ShopBean.ResultDTO>()
    private var adapter:OrderShopAdapter ?= null
    /**
     * Last requested page: reset to 1 on refresh and pre-incremented on load-more, so the first
     * load-more asks for page 2.
     */
    private var page = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_all
    }

    override fun init() {
        orderViewModel = ViewModelProvider(this).get(OrderViewModel::class.java)

        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(ClassicsHeader(activity)) //设置 Header 为经典 Header
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(activity)) //设置 Footer 为经典 Footer
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { page = 1; orderViewModel?.initDataOrderList(this, page = 1, state) };

        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            this@OrderNoneListFragment.orderViewModel?.initDataOrderList(this, ++page, state)
            // Ends the footer's loading state after 1000 ms whether or not the requested page has
            // arrived yet.
            mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(1000)
        };
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()

        orderViewModel?.initDataOrderList(this, 1, state)

        // A staggered grid with one vertical span lays the orders out as a single column.
        mContainer!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)

        adapter = OrderShopAdapter(orderList)
        adapter?.animationEnable = true

        mContainer!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        initObserve()
    }

    private fun initObserve() {
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        orderViewModel?.orderListLiveData?.observe(this) {
            // Reaching the last page puts the refresh layout into its no-more-data state.
            if (orderViewModel?.orderListLiveData?.value?.isIsLastPage == true) {
                mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefreshWithNoMoreData()
            }
            // Page 1 replaces the list; later pages are appended.
            if (page == 1) orderList.clear()
            // Reads the LiveData's current value instead of the lambda argument, and a null result
            // adds nothing. For example, a refresh that returns 10 orders leaves 10 in the list,
            // and a load-more for page 2 that returns 10 more leaves 20.
            orderViewModel?.orderListLiveData?.value?.result?.let {
                orderList.addAll(it)
            }
            if (page == 1) {
                mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }
            // If the list is empty after merging, for example when page 1 returns no orders, the
            // placeholder view is shown instead of rows.
            if (orderList.isNullOrEmpty()) {
                addEmptyView(adapter!!, true)
            } else {
                adapter?.setList(orderList)
            }
        }
    }

    /**
     * Inflates the empty-data layout with no parent, sets it as the adapter's empty view and then
     * redraws every row.
     */
    private fun addEmptyView(adapter: OrderShopAdapter, isAddFailView: Boolean) {
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.view_custom_empty_data, null)
        adapter.setEmptyView(emptyView)
        adapter.notifyDataSetChanged()
    }
}

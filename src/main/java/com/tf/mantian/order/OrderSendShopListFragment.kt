/*
 * Lists orders for the fixed status key "deliver" with pull-to-refresh and paging, loading them
 * through OrderViewModel. The refresh and load-more listeners set the page field and request that
 * page. One LiveData observer then clears orderList for page 1 or extends it for later pages, and
 * hands it to the adapter. Because the handlers and the observer share page, the page in effect
 * when a response arrives decides between replacing and appending. init builds the view model and
 * adapter first and registers the observer last, because the observer uses both.
 */
package com.tf.mantian.order

import android.view.LayoutInflater
import androidx.lifecycle.Observer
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

class OrderSendShopListFragment : BaseFragment() {
    /**
     * Status key passed with every list request.
     */
    private var state = "deliver"
    private var orderViewModel: OrderViewModel? = null
    private var orderList = mutableListOf<OrderListApi.ShopBean.ResultDTO>()
    private var adapter: OrderShopAdapter?=null
    /**
     * Page last asked for: refresh sets it to 1, and load-more increments it before the request,
     * so pages run 1, 2, 3 and on.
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
            this@OrderSendShopListFragment.orderViewModel?.initDataOrderList(this, ++page, state)
            // The footer stops its loading animation after a fixed 1000 ms, not when the response
            // is delivered.
            mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(1000)
        };
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()

        orderViewModel?.initDataOrderList(this, 1, state)

        // One vertical span turns the staggered grid into a plain single-column list.
        mContainer!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)

        adapter =  OrderShopAdapter(orderList)
        adapter?.animationEnable = true

        mContainer!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        initObserve()
    }

    private fun initObserve() {
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        orderViewModel?.orderListLiveData?.observe(this, Observer {
            // When the view model flags the last page, the layout finishes in its no-more-data
            // state.
            if (orderViewModel?.orderListLiveData?.value?.isIsLastPage == true) {
                mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefreshWithNoMoreData()
            }
            // Page 1 replaces the list; later pages are appended.
            if (page == 1) orderList.clear()
            // Uses the LiveData's stored value, and a null result leaves the list as it is. For
            // example, page 1 with 8 orders gives 8 rows, and page 2 with 5 orders gives 13.
            orderViewModel?.orderListLiveData?.value?.result?.let {
                orderList.addAll(
                    it
                )
            }
            if (page == 1) {
                mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }
            // An empty list after the merge, such as a first page with no results, swaps in the
            // placeholder view.
            if (orderList.isNullOrEmpty()) {
                addEmptyView(adapter!!, true)
            } else {
                adapter?.setList(orderList)
            }
        })
    }

    /**
     * Inflates the empty-data layout without a parent, installs it as the adapter's empty view and
     * forces a full redraw.
     */
    private fun addEmptyView(adapter: OrderShopAdapter, isAddFailView: Boolean) {
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.view_custom_empty_data, null)
        adapter.setEmptyView(emptyView)
        adapter.notifyDataSetChanged()
    }
}

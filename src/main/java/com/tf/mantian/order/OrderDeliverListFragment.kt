/*
 * Wires a SmartRefreshLayout and a single-column RecyclerView to an OrderViewModel: the refresh
 * and load-more listeners ask the view model for a page of orders, and the LiveData observer folds
 * each result into orderList and hands it to OrderShopAdapter. The fields page and orderList are
 * shared between the listeners and the observer. init must create the view model and adapter
 * before initObserve runs.
 */
package com.tf.mantian.order

import android.view.LayoutInflater
import android.view.View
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

/**
 * Lists orders in the "delivering" state, with pull-to-refresh and load-more through its own
 * OrderViewModel.
 */
class OrderDeliverListFragment : BaseFragment() {
    /**
     * The one list owned by the fragment and given to the adapter; the observer clears it or
     * appends to it in place.
     */
    private var orderList = mutableListOf<OrderListApi.ShopBean.ResultDTO>()
    private var orderViewModel: OrderViewModel? = null
    /**
     * The page of the latest request, starting at 1; the observer reads it to choose between
     * replacing and appending, so it is set before each request goes out.
     */
    private var page = 1
    private var adapter: OrderShopAdapter? = null
    /**
     * Status string sent unchanged with every list request.
     */
    private var state = "delivering"

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_all
    }

    override fun init() {
        orderViewModel = ViewModelProvider(this).get(OrderViewModel::class.java)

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
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { //pullToRefresh
            // Resetting page to 1 makes the next emission replace the list instead of adding to
            // it.
            page = 1; orderViewModel?.initDataOrderList(
                this@OrderDeliverListFragment,
                1,
                state
            )
        }
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {//load more
            orderViewModel?.initDataOrderList(
                this@OrderDeliverListFragment,
                ++page,
                state
            )
            // Ends the footer's loading animation after 1000 ms, whether or not the data has
            // arrived by then.
            mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(1000)
        }
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        orderViewModel?.initDataOrderList(
            this@OrderDeliverListFragment,
            1,
            state
        )
        // A span count of 1 with VERTICAL orientation gives one column of rows.
        mContainer!!.findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(
            StaggeredGridLayoutManager(
                1,
                StaggeredGridLayoutManager.VERTICAL
            )
        )
        adapter = OrderShopAdapter(orderList)

        adapter?.animationEnable = true
        mContainer!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Runs after the adapter is assigned, because the observer dereferences adapter with !!.
        initObserve()
    }

    private fun initObserve() {
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        // Tied to the fragment's lifecycle, so updates stop once it is destroyed.
        orderViewModel?.orderListLiveData?.observe(this,
            Observer<OrderListApi.ShopBean?> { shopBean ->
                if (orderViewModel?.orderListLiveData?.getValue()?.isIsLastPage() == true) {
                    mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishRefreshWithNoMoreData()
                }

                // Clearing first makes the first page replace the list; later pages are appended.
                if (page == 1) orderList.clear()
                orderViewModel?.orderListLiveData?.getValue()?.result?.let {
                    orderList.addAll(
                        it
                    )
                }
                if (page == 1) {
                    mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishRefresh()
                }

                // An empty result shows the empty-data view; otherwise the adapter receives the
                // merged list.
                if (orderList.isEmpty()) {
                    addEmptyView(adapter!!, true)
                } else {
                    adapter?.setList(orderList)
                }
            }
        )
    }

    private fun addEmptyView(adapter: OrderShopAdapter, isAll: Boolean) {
        // Inflated with a null parent, so the adapter takes over where the view is placed.
        val emptyView: View =
            LayoutInflater.from(activity)
                .inflate(R.layout.view_custom_empty_data, null)
        adapter.setEmptyView(emptyView)
        adapter.notifyDataSetChanged()
    }
}

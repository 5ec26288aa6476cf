/*
 * Shows the orders fetched with the "aftermarket" state in a list that supports pull-to-refresh
 * and load-more. init connects the SmartRefreshLayout callbacks to
 * OrderViewModel.initDataOrderList with a page number. initObserve then merges each
 * orderListLiveData emission into orderList. The listeners set the shared page field before each
 * request, and the observer reads it when the response arrives to choose between replacing and
 * appending.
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

class OrderAfterMarketListFragment : BaseFragment() {

    private var adapter: OrderShopAdapter? = null

    private var orderList = mutableListOf<OrderListApi.ShopBean.ResultDTO>()
    private var orderViewModel: OrderViewModel? = null

    private var page = 1
    /**
     * Passed unchanged as the last argument of every initDataOrderList call.
     */
    private var state = "aftermarket"


    override fun init() {
        orderViewModel = ViewModelProvider(this)[OrderViewModel::class.java]
        // mContainer must already be set when init runs, because each !! here throws if it is
        // null.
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
                mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    .finishLoadMore(1000)
            }
        // autoRefresh plays the header animation and fires the refresh listener above, which
        // requests page 1.
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()

        // 请求网络
        orderViewModel?.initDataOrderList(this, 1, state)

        // With one vertical span, the staggered grid lays items out as a single column.
        mContainer!!.findViewById<RecyclerView>(R.id.recyclerView)
            .layoutManager = StaggeredGridLayoutManager(
            1,
            StaggeredGridLayoutManager.VERTICAL
        )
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
            // Reads the LiveData's current value rather than the lambda argument; inside the
            // callback both are the same emitted object.
            if (orderViewModel?.orderListLiveData?.value?.isIsLastPage == true) {

                mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    .finishRefreshWithNoMoreData()//将不会再次触发加载更多事件
            }
            // On page 1 the list is rebuilt: it is cleared, then refilled from the result; later
            // pages are appended. A null result adds nothing.
            if (page == 1) orderList.clear()
            orderViewModel?.orderListLiveData?.value?.result?.apply {
                orderList.addAll(this)
            }
            if (page == 1) {
                mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()

            }

            // If page 1 comes back with no results, the adapter gets the inflated empty layout,
            // and setList is not called.
            if (orderList.isEmpty()) {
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
        // notifyDataSetChanged makes the RecyclerView rebind so the empty view is shown.
        adapter.setEmptyView(emptyView)
        adapter.notifyDataSetChanged()
    }



    override fun getLayoutId(): Int {
        // This layout must contain the refreshLayout and recyclerView ids that init and
        // initObserve look up.
        return R.layout.fragment_order_all
    }
}

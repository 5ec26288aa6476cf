/*
 * Shows a one-column list of shops inside a pull-to-refresh layout, filled from TestData instead
 * of the network. init sets a classic header and footer and installs refresh and load-more
 * listeners that only end their animations. It then starts an automatic refresh, attaches the
 * adapter and loads the test list. That load ends the refresh in the no-more-data state.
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
import com.tf.mantian.cosmetology.adapter.CosmetologyChooseAdapter
import com.tf.mantian.cosmetology.viewmodel.ChooseShopsApi
import com.tf.mantian.homepage.viewmodel.HomeViewModel
import com.tf.mantian.server.BaseFragment
import okhttp3.Call
import java.util.ArrayList

class ChooseFragment : BaseFragment() {
    private var adapter: CosmetologyChooseAdapter? = null
    private var homeList: MutableList<ChooseShopsApi.ShopBean.ResultDTO> = ArrayList()
    private lateinit var homeViewModel: HomeViewModel
    private var page = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_hot
    }

    override fun init() {
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)

        getMContainer()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(
            ClassicsHeader(
                getActivity()
            )
        )
        getMContainer()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(
            ClassicsFooter(
                getActivity()
            )
        )
        // Pulling down reloads nothing; it only ends the refresh and marks the footer as having no
        // more data.
        getMContainer()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            getMContainer()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .finishRefreshWithNoMoreData()
        }
        getMContainer()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener {
                // The load-more animation is closed after a 2000 ms delay, and no data is fetched.
                getMContainer()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    .finishLoadMore(2000)
            }
        // autoRefresh plays the refresh animation and calls the listener set above, so the
        // listener has to be installed before this call.
        getMContainer()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        getMContainer()!!.findViewById<RecyclerView>(R.id.recyclerView)
            .setLayoutManager(
                StaggeredGridLayoutManager(
                    1,
                    StaggeredGridLayoutManager.VERTICAL
                )
            )
        adapter = CosmetologyChooseAdapter(homeList)
        adapter!!.animationEnable = true
        getMContainer()!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        initObserve()
    }


    /**
     * Runs when a request starts and closes the loading dialog right after the base class has
     * handled the start.
     */
    override fun onStart(call: Call) {
        super.onStart(call)
        hideDialog()
    }

    private fun initObserve() {
        adapter?.setList(TestData.getTestCosmetologyChooseData())
        // Ends the refresh begun by autoRefresh in init and puts the footer into its no-more-data
        // state, which stops further load-more attempts.
        getMContainer()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .finishRefreshWithNoMoreData()
    }
}

/*
 * Shows a paged, pull-to-refresh list of companies for the store type, name and id given in the
 * launch intent, and opens a division list when a row is tapped. init sets up the refresh layout
 * and adapter and asks BeautyStoreViewModel for page 1. Each answer arrives through
 * companyLiveData, where initObserve replaces the rows when page is 1 and appends them otherwise.
 * page is the shared state: refresh resets it, load more raises it and onFail lowers it, so it
 * must already hold the requested page when the answer is observed.
 */
package com.tf.mantian.beauty

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.tf.mantian.R
import com.tf.mantian.beauty.api.CompanyApi
import com.tf.mantian.beauty.viewmodel.BeautyStoreViewModel
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.user.LoginCodeActivity
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.utils.MMKVConstant

import kotlinx.android.synthetic.main.activity_direct_sale_store_list.*

import okhttp3.Call

import org.xutils.view.annotation.Event

class CompanyListActivity : BaseActivity() {
    private var directSaleStoreViewModel: BeautyStoreViewModel? = null
    private var adapter: ShopAdapter? = null
    /**
     * Number of the page last requested; the observer reads it to choose between replacing and
     * appending rows.
     */
    private var page = 1
    /**
     * Backing list handed to ShopAdapter; a page-1 answer clears and refills it.
     */
    private var list: MutableList<CompanyApi.Bean.ResultDTO> = ArrayList()

    override fun init(savedInstanceState: Bundle?) {
        // The title comes from the same "name" extra that is sent with every request.
        findViewById<TextView>(R.id.title_center_textview).text = intent.getStringExtra("name")
        directSaleStoreViewModel = ViewModelProvider(this).get(BeautyStoreViewModel::class.java)
        refreshLayout.setRefreshHeader(ClassicsHeader(this))
        refreshLayout.setRefreshFooter(ClassicsFooter(this))
        refreshLayout.setOnRefreshListener {
            page = 1
            // getStringExtra gives null for a missing extra, and toString() turns that into the
            // text "null", so the request is still sent with that value.
            directSaleStoreViewModel?.initCompanyList(
                this,
                intent.getStringExtra("storeType").toString(),
                intent.getStringExtra("name").toString(),
                intent.getStringExtra("storeId").toString(),
                page
            )
        }
        // Load more pre-increments page, so after the first page the requests ask for 2, 3 and so
        // on, and page stays at the number last asked for unless that request fails (onFail).
        refreshLayout.setOnLoadMoreListener {
            directSaleStoreViewModel?.initCompanyList(
                this,
                intent.getStringExtra("storeType").toString(),
                intent.getStringExtra("name").toString(),
                intent.getStringExtra("storeId").toString(),
                ++page
            )
            // Ends the load-more animation after 1000 ms, whether or not the page has arrived.
            refreshLayout.finishLoadMore(1000)
        }
        refreshLayout.autoRefresh()//自动刷新
        directSaleStoreViewModel?.initCompanyList(
            this,
            intent.getStringExtra("storeType").toString(),
            intent.getStringExtra("name").toString(),
            intent.getStringExtra("storeId").toString(),
            page
        )

        // A staggered grid with one span lays the rows out as a single vertical column.
        recyclerView.layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        adapter = ShopAdapter(list)
        recyclerView.adapter = adapter
        initObserve()
    }

    private fun initObserve() {
        // The observer ignores its argument and reads companyLiveData.value again for each field
        // it needs.
        directSaleStoreViewModel?.companyLiveData?.observe(this, Observer { _ ->
            val isLastPage = directSaleStoreViewModel?.companyLiveData?.value?.isIsLastPage == true
            // After the last page the layout is marked as having no more data, so load more is no
            // longer offered.
            if (isLastPage) {//判断是否最后一页
                refreshLayout.finishRefreshWithNoMoreData()
            }
            // Example: after a pull to refresh, page is 1 and the rows are replaced; after one
            // load more, page is 2 and the result goes through adapter.addData instead.
            if (page == 1) {//是首页数据
                list!!.clear()//首页清除数据

                directSaleStoreViewModel?.companyLiveData?.value?.result?.let {
                    list?.addAll(
                        it
                    )
                }
                refreshLayout.finishRefresh()
                if (list != null) {
                    adapter?.setList(list!!)
                }
            } else {
                directSaleStoreViewModel?.companyLiveData?.value?.result?.let { adapter?.addData(it) }
            }
            // If list is still empty after any answer, the adapter gets the empty-data view.
            if (list == null || (list!!.isEmpty())) {
                addEmptyView(adapter!!, true)
            } else {
                if (list != null) {
                    adapter?.setList(list!!)
                }
            }
        })
    }

    /**
     * Inflates the empty-data layout without a parent and installs it as the adapter's empty view,
     * then redraws the whole list.
     */
    private fun addEmptyView(adapter: ShopAdapter, isLoadMore: Boolean) {
        val emptyView =
            LayoutInflater.from(this).inflate(R.layout.view_custom_empty_data, null)
        //暂时不做任何数据逻辑
        adapter.setEmptyView(emptyView)

        adapter.notifyDataSetChanged()
    }

    /**
     * Binds each ResultDTO to company_list_item: name, rounded image, store count and a click that
     * opens the matching division screen.
     */
    class ShopAdapter(data: MutableList<CompanyApi.Bean.ResultDTO>) :
        BaseQuickAdapter<CompanyApi.Bean.ResultDTO, BaseViewHolder>(
            R.layout.company_list_item,
            data
        ) {
        override fun convert(helper: BaseViewHolder, resultDTO: CompanyApi.Bean.ResultDTO) {

            helper.setText(R.id.shop_name_tv, resultDTO.storeName)
            // The image is loaded with rounded corners of radius 6.
            ImageLoader.loadRound(helper.getView<ImageView>(R.id.image), resultDTO.storeImgUrl, 6)
            // Example: a storeCnt of 5 shows as "5家美容店".
            helper.setText(R.id.num_text, "${resultDTO.storeCnt}家美容店")
            helper.getView<LinearLayout>(R.id.click_layout).setOnClickListener {
                // Types 1 and 3 open DivisionListActivity, type 2 opens DivisionZYListActivity,
                // and any other type does nothing; each call gets the name, divisionNum, storeId
                // and storeType as text.
                when (resultDTO.storeType) {
                    1 -> {
                        DivisionListActivity.actionStart(
                            context,
                            resultDTO.storeName
                                    , resultDTO.divisionNum.toString(),
                            resultDTO.storeId,
                            resultDTO.storeType.toString()
                        )
                    }

                    2 -> {
                        DivisionZYListActivity.actionStart(
                            context,
                            resultDTO.storeName
                            , resultDTO.divisionNum.toString(),
                            resultDTO.storeId,
                            resultDTO.storeType.toString()
                        )
                    }
                    3 -> {
                        DivisionListActivity.actionStart(
                            context,
                            resultDTO.storeName
                            , resultDTO.divisionNum.toString(),
                            resultDTO.storeId,
                            resultDTO.storeType.toString()
                        )
                    }
                }

            }

        }

    }

    /**
     * Only passes the call on to BaseActivity.
     */
    override fun onStart(call: Call?) {
        super.onStart(call)
    }

    // The view model reports only successes: a failed request ends the refresh here, and a failed
    // load-more gives its page back, so the next one asks for that page again.
    override fun onFail(e: Exception?) {
        super.onFail(e)
        refreshLayout.finishRefresh(false)
        if (page > 1) page--
    }

    /**
     * refreshLayout and recyclerView are the synthetic views of this layout, imported through
     * kotlinx.android.synthetic.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_direct_sale_store_list
    }

    @Event(R.id.title_back_textview)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.title_back_textview -> {
                finish()
            }
        }
    }

    companion object {
        /**
         * Opens the list only for a logged-in user; otherwise the login-code screen is started and
         * no extras are passed on.
         */
        fun actionStart(context: Context, name: String, storeType: String, storeId: String) {
            // Comparing with true also treats a null login state as logged out.
            if (MMKVConstant.isUserLoginState() == true) {
                val intent = Intent(context, CompanyListActivity::class.java)
                intent.putExtra("name", name)
                intent.putExtra("storeType", storeType)
                intent.putExtra("storeId", storeId)
                context.startActivity(intent)
            } else {
                LoginCodeActivity.actionStart(context)
            }
        }
    }
}

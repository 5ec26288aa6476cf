/*
 * Shows a paged list of stores for the store group passed in the "belongStores" extra, with each
 * row also listing its bookable item names. init asks BeautyStoreViewModel for a page, and
 * initObserve reacts to divisionPersonLiveData by replacing the rows (page 1) or appending them
 * (later pages). The page field is shared by the refresh and load-more listeners and the observer,
 * which uses it to choose between replacing and appending. The observer must be registered in
 * init, which happens after the first request is sent. ShopAdapter binds one store per row and
 * builds a nested ShopLittleAdapter for that store's items.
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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tf.mantian.R
import com.tf.mantian.beauty.api.DivisionPersonApi
import com.tf.mantian.beauty.viewmodel.BeautyStoreViewModel
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.user.LoginCodeActivity
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.utils.MMKVConstant
import com.tf.mantian.view.MaxRecyclerView
import okhttp3.Call
import org.xutils.view.annotation.Event

class DivisionPersonListActivity : BaseActivity() {

    companion object {
        fun actionStart(context: Context, belongStores: String) {
            // Uses == true because the login state is a nullable Boolean, so null counts as logged
            // out and opens the login screen instead.
            if (MMKVConstant.isUserLoginState() == true) {
                context.startActivity(
                    Intent(context, DivisionPersonListActivity::class.java).apply {
                        putExtra("belongStores", belongStores)
                    }
                )
            } else {
                LoginCodeActivity.actionStart(context)
            }
        }
    }

    private var directSaleStoreViewModel: BeautyStoreViewModel? = null
    private var list: MutableList<DivisionPersonApi.Bean.ResultDTO> = mutableListOf()
    private var adapter: ShopAdapter? = null
    /**
     * Page number of the last request. It starts at 1, refresh resets it to 1, and each load-more
     * adds 1, so two load-mores request pages 2 and then 3.
     */
    private var page = 1

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).setText("门店")

        directSaleStoreViewModel = ViewModelProvider(this).get(BeautyStoreViewModel::class.java)

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(ClassicsHeader(this))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(this))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener {
                page = 1
                // Kotlin's toString on a null String? gives "null", so a missing extra is sent as
                // the text "null" rather than failing.
                directSaleStoreViewModel?.initDivisionPersonList(
                    this,
                    intent.getStringExtra("belongStores").toString(),
                    page
                )
            }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener {
                page++
                directSaleStoreViewModel?.initDivisionPersonList(
                    this,
                    intent.getStringExtra("belongStores").toString(),
                    page
                )
                // Ends the load-more animation after 1000 ms, whether or not the response has
                // arrived.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(1000)
            }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()

        // Sends the page-1 request directly, so the first load also runs through the observer's
        // page == 1 branch.
        directSaleStoreViewModel?.initDivisionPersonList(
            this,
            intent.getStringExtra("belongStores").toString(),
            page
        )

        // One vertical column, so the staggered grid acts as a plain list.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
        adapter = ShopAdapter(list)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        initObserve()

    }

    private fun initObserve() {
        // Reads the current value back from the LiveData instead of using the lambda argument.
        // Pages after the first go only into the adapter through addData, and list is filled only
        // in the page-1 branch.
        directSaleStoreViewModel?.divisionPersonLiveData?.observe(this) {
            if (page == 1) {
                list?.clear()
                directSaleStoreViewModel?.divisionPersonLiveData?.value?.result?.let {
                    list?.addAll(it)
                }
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                list?.let {
                    adapter?.setList(it)
                }
            } else {
                directSaleStoreViewModel?.divisionPersonLiveData?.value?.result?.let {
                    adapter?.addData(
                        it
                    )
                }
            }
            // Whichever branch ran, an empty list shows the empty layout, and otherwise list is
            // handed to the adapter again.
            if (list.isNullOrEmpty()) {
                addEmptyView(adapter!!, true)
            } else {
                list?.let {
                    adapter?.setList(it)
                }
            }
        }
    }

    /**
     * Inflates the empty-state layout with no parent and attaches it to the adapter. isAllEmpty is
     * not read.
     */
    private fun addEmptyView(adapter: ShopAdapter, isAllEmpty: Boolean) {
        adapter.setEmptyView(
            LayoutInflater.from(this).inflate(R.layout.view_custom_empty_data, null)
        )
        adapter.notifyDataSetChanged()
    }

    override fun onStart(call: Call) {
        super.onStart(call)
    }

    override fun getLayoutId() = R.layout.activity_direct_sale_store_list


    /**
     * xUtils routes clicks on the title back button to this method, which closes the screen.
     */
    @Event(R.id.title_back_button)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.title_back_button -> {
                finish()
            }

        }
    }

    class ShopAdapter(data: MutableList<DivisionPersonApi.Bean.ResultDTO>?) :
        BaseQuickAdapter<DivisionPersonApi.Bean.ResultDTO, BaseViewHolder>(
            R.layout.direct_sz_list_item,
            data
        ) {

        /**
         * Scratch buffer that is cleared and refilled on every convert call, so it only ever holds
         * the items of the row being bound.
         */
        private var list: MutableList<DivisionPersonApi.Bean.ResultDTO.BookableItemsDTO> =
            mutableListOf()
        private var adapter: ShopLittleAdapter? = null

        /**
         * Fills the store name, a picture with a corner radius of 6, the staff count with the
         * "名员工" suffix, and the city. It then rebuilds the nested item list for this store.
         */
        override fun convert(helper: BaseViewHolder, resultDTO: DivisionPersonApi.Bean.ResultDTO) {
            helper.setText(R.id.shop_name_tv, resultDTO.storeName)
            ImageLoader.loadRound(
                helper.getView<ImageView>(R.id.image),
                resultDTO.storeImgUrl,
                6
            )
            helper.setText(R.id.num_text, resultDTO.beauticianCnt.toString() + "名员工")
            helper.setText(R.id.address_text, resultDTO.city.toString())

            list?.clear()
            // A store whose bookableItems is null leaves the buffer empty, so its nested list
            // shows no items.
            resultDTO.bookableItems?.let { list?.addAll(it) }
            helper.getView<MaxRecyclerView>(R.id.recyclerView).layoutManager =
                StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
            // Each row gets its own copy so rows bound later don't overwrite its items
            adapter = ShopLittleAdapter(list.toMutableList())
            helper.getView<MaxRecyclerView>(R.id.recyclerView).adapter = adapter
            list?.let {
                adapter?.setList(it)
            }

            // Tapping the row opens the details screen for this store's storeId.
            helper.getView<LinearLayout>(R.id.list_lay).setOnClickListener {
                BeautyShopDetailsActivity.actionStart(context, resultDTO.storeId)
            }
        }

        /**
         * Shows only the name of each bookable item, one per row of direct_sz_little_item.
         */
        class ShopLittleAdapter(data: MutableList<DivisionPersonApi.Bean.ResultDTO.BookableItemsDTO>?) :
            BaseQuickAdapter<DivisionPersonApi.Bean.ResultDTO.BookableItemsDTO, BaseViewHolder>(
                R.layout.direct_sz_little_item,
                data
            ) {
            override fun convert(
                helper: BaseViewHolder,
                resultDTO: DivisionPersonApi.Bean.ResultDTO.BookableItemsDTO
            ) {
                helper.setText(R.id.text, resultDTO.name)

            }
        }

    }


}

/*
 * Shows a division's stores and its three-person team, both loaded by one paged view-model request
 * keyed by the intent extras. init fills the titles from the "name" extra, sets up the refresh
 * layout, sends the first request and binds ShopAdapter over the shared list. initObserve then
 * handles each LiveData emission: page 1 replaces both the shop list and the team list, while
 * later pages append shops only. Each shop row nests a ShopLittleAdapter for its bookable items,
 * and tapping a row opens that store's detail screen. actionStart opens this screen for a
 * logged-in user and sends everyone else to the login code screen.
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
import com.tf.mantian.beauty.api.SZDivisionApi
import com.tf.mantian.beauty.viewmodel.BeautyStoreViewModel
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.user.LoginCodeActivity
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.utils.MMKVConstant
import com.tf.mantian.view.MaxRecyclerView
import okhttp3.Call
import org.xutils.view.annotation.Event

class DivisionListActivity : BaseActivity() {

    /**
     * Created in init, so it is null before then; every call goes through ?. for that reason.
     */
    private var directSaleStoreViewModel: BeautyStoreViewModel? = null

    /**
     * The same list object is handed to ShopAdapter. It is cleared and refilled when the page-1
     * response arrives.
     */
    private var list: MutableList<SZDivisionApi.Bean.ResultDTO.MallBeautyShopsDTO> = mutableListOf()
    private var adapter: ShopAdapter? = null
    /**
     * Page number sent with each request. The observer reads it to choose between replacing and
     * appending, so it must be set before the request is sent.
     */
    private var page = 1

    /**
     * Team members for the top grid. They are rebuilt only on page 1.
     */
    private var listThree: MutableList<SZDivisionApi.Bean.ResultDTO.StoreTeamsDTO> = mutableListOf()
    private var threeAdapter: ThreeAdapter? = null

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text = intent.getStringExtra("name")
        // If the "name" extra is missing, getStringExtra returns null and the concatenation shows
        // the text "null" followed by the suffix.
        findViewById<TextView>(R.id.title_tv).text = intent.getStringExtra("name") + "三人团队"
        findViewById<TextView>(R.id.title1_tv).text =
            intent.getStringExtra("name") + "三人团队是管理隶属于" + intent.getStringExtra("name") + "的所有门店。"
        directSaleStoreViewModel = ViewModelProvider(this).get(BeautyStoreViewModel::class.java)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).run {
            setRefreshHeader(ClassicsHeader(this@DivisionListActivity))
            setRefreshFooter(ClassicsFooter(this@DivisionListActivity))
            // Pull-to-refresh and load-more gestures are switched off here. The listeners below
            // still define what a refresh or load-more request sends.
            setEnableRefresh(false)
            setEnableLoadMore(false)
            setOnRefreshListener {
                // Resetting to 1 makes the observer replace both lists instead of appending.
                page = 1
                directSaleStoreViewModel?.initSZDivisionList(
                    this@DivisionListActivity,
                    intent.getStringExtra("divisionNum").toString(),
                    intent.getStringExtra("storeId").toString(),
                    intent.getStringExtra("storeType").toString(),
                    page
                )
            }
            setOnLoadMoreListener {
                // Incremented before the request, so the observer sees a page above 1 and appends
                // the results.
                page++
                directSaleStoreViewModel?.initSZDivisionList(
                    this@DivisionListActivity,
                    intent.getStringExtra("divisionNum").toString(),
                    intent.getStringExtra("storeId").toString(),
                    intent.getStringExtra("storeType").toString(),
                    page
                )
                // Closes the footer after a 1000 ms delay, whether or not the response has
                // arrived.
                finishLoadMore(1000)
            }
            autoRefresh()
        }
        // First request, sent with page still at 1.
        directSaleStoreViewModel?.initSZDivisionList(
            this@DivisionListActivity,
            intent.getStringExtra("divisionNum").toString(),
            intent.getStringExtra("storeId").toString(),
            intent.getStringExtra("storeType").toString(),
            page
        )
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            // Qualified with this@ because inside run, adapter refers to the RecyclerView's own
            // property.
            this@DivisionListActivity.adapter = ShopAdapter(list)
            adapter = this@DivisionListActivity.adapter
        }
        initObserve()
    }

    private fun initObserve() {
        directSaleStoreViewModel?.szDivisionLiveData?.observe(this) {
            // The !! throws if the response has no result or no storeTeams. The team section is
            // hidden when the team list is empty.
            if (directSaleStoreViewModel?.szDivisionLiveData?.value?.result?.storeTeams?.size!! > 0) {
                findViewById<LinearLayout>(R.id.three_ly).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.three_ly).visibility = View.GONE
            }
            if (page == 1) {
                list.clear()
                directSaleStoreViewModel?.szDivisionLiveData?.value?.result?.mallBeautyShops?.let { it1 ->
                    list.addAll(it1)
                }
                // Stops the header animation started by autoRefresh or a refresh request.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                adapter?.setList(list)

                listThree.clear()
                findViewById<RecyclerView>(R.id.recyclerView_three).run {
                    // Span count equals the team size, so in a vertical grid every member gets its
                    // own column. For example, 3 members give 3 columns in a single row.
                    layoutManager = StaggeredGridLayoutManager(
                        directSaleStoreViewModel?.szDivisionLiveData?.value?.result?.storeTeams!!.size,
                        StaggeredGridLayoutManager.VERTICAL
                    )
                    // A fresh ThreeAdapter is bound over listThree on every page-1 emission.
                    threeAdapter = ThreeAdapter(listThree)
                    adapter = threeAdapter
                }
                directSaleStoreViewModel?.szDivisionLiveData?.value?.result?.storeTeams?.let { it1 ->
                    listThree.addAll(it1)
                }
                threeAdapter?.setList(listThree)
            } else {
                // Later pages add only that page's shops to the adapter. The team grid is left
                // unchanged.
                directSaleStoreViewModel?.szDivisionLiveData?.value?.result?.mallBeautyShops?.let { it1 ->
                    adapter?.addData(
                        it1
                    )
                }
            }
            // When no shops are held, the empty-data view replaces the list.
            if (null == list || list.isEmpty()) {
                addEmptyView(adapter!!, true)
            } else {
                adapter?.setList(list)
            }
        }
    }

    /**
     * Inflates the empty layout without a parent, installs it as the adapter's empty view, then
     * asks the list to redraw.
     */
    private fun addEmptyView(adapter: ShopAdapter, bottomMargin: Boolean) {
        val view: View = LayoutInflater.from(this).inflate(
            R.layout.view_custom_empty_data, null
        )
        adapter.setEmptyView(view)
        if (adapter != null) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Binds one team member: a circular head image, the member's name and the positionIds text.
     */
    class ThreeAdapter(data: MutableList<SZDivisionApi.Bean.ResultDTO.StoreTeamsDTO>) :
        BaseQuickAdapter<SZDivisionApi.Bean.ResultDTO.StoreTeamsDTO, BaseViewHolder>(
            R.layout.three_item, data
        ) {
        override fun convert(
            holder: BaseViewHolder,
            resultDTO: SZDivisionApi.Bean.ResultDTO.StoreTeamsDTO
        ) {
            ImageLoader.loadCircle(
                holder.getView<ImageView>(R.id.team_image),
                resultDTO.headImg,
                16
            )
            holder.setText(R.id.team_name_tv, resultDTO.name)
            holder.setText(R.id.position_tv, resultDTO.positionIds)
        }
    }

    /**
     * Binds one store row: name, rounded cover image, staff count, city, and a nested list of
     * bookable items.
     */
    class ShopAdapter(data: MutableList<SZDivisionApi.Bean.ResultDTO.MallBeautyShopsDTO>) :
        BaseQuickAdapter<SZDivisionApi.Bean.ResultDTO.MallBeautyShopsDTO, BaseViewHolder>(
            R.layout.direct_sz_list_item, data
        ) {
        /**
         * Reassigned on every convert call, so these fields hold only the most recently bound
         * row's list and adapter.
         */
        private var adapter: ShopLittleAdapter? = null
        private var list: MutableList<SZDivisionApi.Bean.ResultDTO.MallBeautyShopsDTO.BookableItemsDTO> =
            mutableListOf()

        override fun convert(
            holder: BaseViewHolder,
            resultDTO: SZDivisionApi.Bean.ResultDTO.MallBeautyShopsDTO
        ) {
            holder.setText(R.id.shop_name_tv, resultDTO.storeName)
            ImageLoader.loadRound(
                holder.getView<ImageView>(R.id.image),
                resultDTO.storeImgUrl,
                6
            )
            // beauticianCnt is turned into a string and given a fixed suffix; city goes through
            // toString(), so a null city shows as "null".
            holder.setText(R.id.num_text, resultDTO.beauticianCnt.toString() + "名员工")
            holder.setText(R.id.address_text, resultDTO.city.toString())
            // Each row's inner adapter keeps its own list
            list = mutableListOf()
            resultDTO.bookableItems?.let { it1 -> list?.addAll(it1) }
            holder.getView<MaxRecyclerView>(R.id.recyclerView_little).run {
                // The inner list uses one vertical column.
                layoutManager =
                    StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                this@ShopAdapter.adapter = ShopLittleAdapter(list)
                adapter = this@ShopAdapter.adapter
            }
            list?.let { adapter?.setList(it) }

            // The click handler captures this row's storeId, so each row opens its own store.
            holder.getView<LinearLayout>(R.id.root).setOnClickListener {
                BeautyShopDetailsActivity.actionStart(
                    context,
                    resultDTO.storeId
                )
            }

        }

        /**
         * Shows each bookable item by its name.
         */
        class ShopLittleAdapter(data: MutableList<SZDivisionApi.Bean.ResultDTO.MallBeautyShopsDTO.BookableItemsDTO>) :
            BaseQuickAdapter<SZDivisionApi.Bean.ResultDTO.MallBeautyShopsDTO.BookableItemsDTO, BaseViewHolder>(
                R.layout.direct_sz_little_item, data
            ) {
            override fun convert(
                holder: BaseViewHolder,
                resultDTO: SZDivisionApi.Bean.ResultDTO.MallBeautyShopsDTO.BookableItemsDTO
            ) {
                holder.setText(R.id.text, resultDTO.name)
            }
        }
    }

    /**
     * Only forwards the BaseActivity request-start callback to super and adds nothing of its own.
     */
    override fun onStart(call: Call) {
        super.onStart(call)

    }

    @Event(value = [R.id.title_return_textview])
    private fun onClickEvent(view: View) {
        when (view.id) {
            R.id.title_return_textview -> finish()
        }
    }

    /**
     * Layout resource supplied to BaseActivity for this screen.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_direct_sale_store_list
    }

    companion object {
        /**
         * The four extras are stored under the same keys that init reads. Only a login state equal
         * to true opens this screen; any other state goes to LoginCodeActivity.
         */
        fun actionStart(context: Context, name: String,divisionNum: String,storeId: String,storeType: String) {
            if (MMKVConstant.isUserLoginState() == true) {
                val intent = Intent(context, DivisionListActivity::class.java)
                intent.putExtra("name", name)
                intent.putExtra("divisionNum", divisionNum)
                intent.putExtra("storeId", storeId)
                intent.putExtra("storeType", storeType)
                context.startActivity(intent)
            } else {
                LoginCodeActivity.actionStart(context)
            }
        }
    }
}

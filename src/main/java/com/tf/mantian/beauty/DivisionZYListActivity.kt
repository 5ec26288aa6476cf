/*
 * Shows a paged list of stores fetched by storeId, together with a three-column grid of the
 * three-person team named in the headings. init reads the "name" and "storeId" extras and wires
 * pull-to-refresh and load-more on the SmartRefreshLayout to initSZZYDivisionList with the current
 * page. It then attaches both adapters and the observer. Each result arrives through
 * szZYDivisionLiveData, and initObserve either replaces both lists (page 1) or appends stores
 * (later pages). The page field is shared by the listeners, the observer and onFail, so it must
 * hold the page of the request last sent. Each store row nests its own adapter of bookable items.
 */
package com.tf.mantian.beauty

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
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
import com.tf.mantian.beauty.api.SZDivisionZYApi
import com.tf.mantian.beauty.viewmodel.BeautyStoreViewModel
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.user.LoginCodeActivity
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.utils.MMKVConstant
import com.tf.mantian.view.MaxRecyclerView

import okhttp3.Call

import org.xutils.view.annotation.Event

/**
 * <p>
 *  : 直营列表
 * </p>
 */
class DivisionZYListActivity : BaseActivity() {
    /**
     * Created in init; every request and the observer go through it, and each null check on it
     * skips the call rather than failing.
     */
    private var directSaleStoreViewModel: BeautyStoreViewModel? = null //美容直营列表
    /**
     * Backing list handed to ShopAdapter when it is built; the observer clears and refills it for
     * a page-1 result.
     */
    private var list: MutableList<SZDivisionZYApi.Bean.ResultDTO.MallBeautyShopsDTO> =
        ArrayList()
    /**
     * Page of the last request sent: refresh resets it to 1, load-more raises it, onFail lowers it
     * after a failed later page, and the observer reads it to choose between replacing and
     * appending.
     */
    private var page = 1
    /**
     * Team members shown by ThreeAdapter; filled only from a page-1 result.
     */
    private var listThree: MutableList<SZDivisionZYApi.Bean.ResultDTO.StoreTeamsDTO> = ArrayList()
    private var adapter: ShopAdapter? = null
    private var threeAdapter: ThreeAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_direct_sale_store_list
    }

    override fun init(savedInstanceState: Bundle?) {
        // The "name" extra feeds the screen title and both team headings.
        findViewById<TextView>(R.id.title_center_textview).text = intent.getStringExtra("name")
        findViewById<TextView>(R.id.title_tv).text = intent.getStringExtra("name") + "三人团队"
        findViewById<TextView>(R.id.title1_tv).text = intent.getStringExtra("name") + "三人团队是管理隶属于" + intent.getStringExtra("name") + "的所有门店。"
        directSaleStoreViewModel = ViewModelProvider(this).get(
            BeautyStoreViewModel::class.java
        )
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(ClassicsHeader(this))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(this))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // Back to the first page, so the observer replaces the lists instead of appending.
            page = 1
            if (directSaleStoreViewModel != null) {
                directSaleStoreViewModel?.initSZZYDivisionList(
                    this@DivisionZYListActivity,
                    intent.getStringExtra("storeId").toString(),
                    page
                )
            }
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // Raised before the request so the call asks for the next page; onFail takes it back
            // if that request fails.
            page++
            if (directSaleStoreViewModel != null) {
                directSaleStoreViewModel?.initSZZYDivisionList(
                    this@DivisionZYListActivity,
                    intent.getStringExtra("storeId").toString(),
                    page
                )
            }
            // Closes the load-more footer after a 1000 ms delay, without waiting for the response.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(1000)
        }
        // autoRefresh plays the header animation and runs the refresh listener above, which asks
        // for page 1.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        if (directSaleStoreViewModel != null) {
            directSaleStoreViewModel?.initSZZYDivisionList(
                this@DivisionZYListActivity,
                intent.getStringExtra("storeId").toString(),
                page
            )
        }
        // One span in a vertical StaggeredGridLayoutManager gives a single-column list; the team
        // grid below uses three.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
        adapter = ShopAdapter(list)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerView_three).layoutManager =
            StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
        threeAdapter = ThreeAdapter(listThree)
        findViewById<RecyclerView>(R.id.recyclerView_three).adapter = threeAdapter
        // The observer is attached after the first request; LiveData hands its latest value to an
        // observer once it becomes active, so an early result is still shown.
        initObserve()

    }

    /**
     * Handles every result pushed to szZYDivisionLiveData, reading the value back from the
     * LiveData rather than from the lambda argument. For example, a page-1 result with 10 stores
     * and 3 team members leaves list at 10 and listThree at 3; a page-2 result with 10 more stores
     * appends them for 20 rows, while the team grid stays as it was.
     */
    private fun initObserve() {
        directSaleStoreViewModel?.szZYDivisionLiveData?.observe(
            this
        ) { bean ->
            if ((directSaleStoreViewModel?.szZYDivisionLiveData?.getValue()?.getResult()?.storeTeams?.size ?: 0) > 0) {
                findViewById<LinearLayout>(R.id.three_ly).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.three_ly).visibility = View.GONE
            }
            // True only when the view model, the LiveData and its value all exist and the value
            // flags the last page; any null in the chain counts as not last.
            val isLast =
                directSaleStoreViewModel != null && directSaleStoreViewModel?.szZYDivisionLiveData != null && directSaleStoreViewModel?.szZYDivisionLiveData?.getValue() != null && directSaleStoreViewModel?.szZYDivisionLiveData?.getValue()!!.isIsLastPage
            if (isLast) {
                // Ends the refresh and puts the footer in its no-more-data state, so load-more
                // stops firing.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefreshWithNoMoreData()
            }
            // Only page 1 refreshes the team list; later pages add stores and leave the team grid
            // untouched.
            if (page == 1) {
                list.clear()
                directSaleStoreViewModel?.szZYDivisionLiveData?.getValue()?.getResult()?.mallBeautyShops?.let { list.addAll(it) }
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                adapter?.setList(list)
                listThree.clear()
                directSaleStoreViewModel?.szZYDivisionLiveData?.getValue()?.getResult()?.storeTeams?.let { listThree.addAll(it) }
                threeAdapter?.setList(listThree)
            } else {
                // Later pages go straight into the adapter's data through addData.
                directSaleStoreViewModel?.szZYDivisionLiveData?.getValue()?.getResult()?.mallBeautyShops?.let { adapter?.addData(it) }
            }
            // An empty store list shows the empty-data layout instead of rows.
            if (list.isEmpty()) {
                addEmptyView(adapter!!, true)
            } else {
                adapter?.setList(list)
            }
        }
    }

    /**
     * Inflates the empty-data layout with no parent and gives it to the adapter, which shows it
     * while the adapter has no data.
     */
    private fun addEmptyView(adapter: ShopAdapter, siend: Boolean) {
        val emptyView =
            LayoutInflater.from(this).inflate(R.layout.view_custom_empty_data, null)
        adapter.setEmptyView(emptyView)
        adapter.notifyDataSetChanged()
    }

    override fun onStart(call: Call) {
        super.onStart(call)
    }

    // The view model reports only successes: a failed request ends the refresh here, and a failed
    // load-more gives its page back, so the next one asks for that page again.
    override fun onFail(e: Exception?) {
        super.onFail(e)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
        // Example: a load-more raises page from 2 to 3; if it fails, page returns to 2 and the
        // next load-more asks for 3 again. A failed page-1 refresh leaves page at 1.
        if (page > 1) page--
    }

    @Event(R.id.title_back_imageview)
    private fun onClickEvent(view: View) {
        when (view.id) {
            R.id.title_back_imageview -> finish()
            else -> {}
        }
    }

    /**
     * Binds one store row: name, image with rounded corners, staff count, city, a nested list of
     * its bookable items, and a click that opens the store's details by storeId.
     */
    class ShopAdapter(data: MutableList<SZDivisionZYApi.Bean.ResultDTO.MallBeautyShopsDTO>) :
        BaseQuickAdapter<SZDivisionZYApi.Bean.ResultDTO.MallBeautyShopsDTO, BaseViewHolder>(
            R.layout.direct_sz_list_item, data
        ) {
        /**
         * Both fields hold the nested adapter and item list of the row bound last; each convert
         * call replaces them.
         */
        private var adapter: ShopLittleAdapter? = null
        private var list: MutableList<SZDivisionZYApi.Bean.ResultDTO.MallBeautyShopsDTO.BookableItemsDTO> =
            ArrayList()

        override fun convert(
            baseViewHolder: BaseViewHolder,
            resultDTO: SZDivisionZYApi.Bean.ResultDTO.MallBeautyShopsDTO
        ) {
            baseViewHolder.setText(R.id.shop_name_tv, resultDTO.storeName)
            ImageLoader.loadRound(
                baseViewHolder.getView(R.id.image),
                resultDTO.storeImgUrl,
                6
            )
            baseViewHolder.setText(R.id.num_text, resultDTO.beauticianCnt.toString() + "名员工")
            baseViewHolder.setText(R.id.address_text, resultDTO.city.toString())
            // The shared list is cleared and refilled on every bind, and the nested adapter gets its
            // own copy, so it shows only this store's items.
            list.clear()
            resultDTO.bookableItems?.let { list.addAll(it) }
            baseViewHolder.getView<MaxRecyclerView>(R.id.recyclerView).setLayoutManager(
                StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
            )
            adapter = ShopLittleAdapter(list.toMutableList())
            baseViewHolder.getView<MaxRecyclerView>(R.id.recyclerView).setAdapter(adapter)
            adapter?.setList(list)

            // Each bind sets a new listener, so a recycled view opens the store it currently
            // shows.
            baseViewHolder.getView<LinearLayout>(R.id.item_ly)
                .setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            BeautyShopDetailsActivity.actionStart(context, resultDTO.storeId)
                        }
                    })
        }

        /**
         * Shows each bookable item by its name in a single text view.
         */
        class ShopLittleAdapter(
            data: MutableList<SZDivisionZYApi.Bean.ResultDTO.MallBeautyShopsDTO.BookableItemsDTO>
        ) : BaseQuickAdapter<SZDivisionZYApi.Bean.ResultDTO.MallBeautyShopsDTO.BookableItemsDTO, BaseViewHolder>(
            R.layout.direct_sz_little_item, data
        ) {
            override fun convert(
                baseViewHolder: BaseViewHolder,
                resultDTO: SZDivisionZYApi.Bean.ResultDTO.MallBeautyShopsDTO.BookableItemsDTO
            ) {
                baseViewHolder.setText(R.id.text, resultDTO.getName())
            }
        }
    }

    /**
     * Binds one team member into the three-column grid: circular head image, name, and the
     * positionIds value as given.
     */
    class ThreeAdapter(data: MutableList<SZDivisionZYApi.Bean.ResultDTO.StoreTeamsDTO>) :
        BaseQuickAdapter<SZDivisionZYApi.Bean.ResultDTO.StoreTeamsDTO, BaseViewHolder>(
            R.layout.three_item, data
        ) {
        override fun convert(
            baseViewHolder: BaseViewHolder,
            resultDTO: SZDivisionZYApi.Bean.ResultDTO.StoreTeamsDTO
        ) {
            ImageLoader.loadCircle(
                baseViewHolder.getView(R.id.team_image),
                resultDTO.headImg,
                16
            )
            baseViewHolder.setText(R.id.team_name_tv, resultDTO.name)
            baseViewHolder.setText(R.id.posi_tv, resultDTO.positionIds)
        }
    }

    companion object {
        /**
         * Opens the list only when the login-state check returns true; any other result opens the
         * login screen instead. Four extras are put by key, and this class reads "name" and
         * "storeId".
         */
        fun actionStart(
            context: Context,
            name: String,
            divisionNum: String,
            storeId: String,
            storeType: String
        ) {
            if (MMKVConstant.isUserLoginState() == true) {
                val intent = Intent(context, DivisionZYListActivity::class.java)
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

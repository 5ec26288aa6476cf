/*
 * Shows a paged list of a store's team members and opens only for logged-in users. actionStart
 * passes a store id and a hospital flag. init reads both, keeps the flag in the companion so the
 * nested adapter can read it, and wires pull-to-refresh and load-more to the view model with the
 * current page number. A single LiveData observer then either replaces the list (page 1) or
 * appends to it (later pages). An empty result shows an empty-data view.
 */
package com.tf.mantian.beauty

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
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
import com.tf.mantian.beauty.api.StoreTeamListApi
import com.tf.mantian.beauty.viewmodel.BeautyStoreViewModel
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.user.LoginCodeActivity
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.utils.MMKVConstant
import okhttp3.Call
import org.xutils.view.annotation.Event

class StoreTeamListActivity : BaseActivity() {
    private var directSaleStoreViewModel: BeautyStoreViewModel? = null

    private var adapter: ShopAdapter? = null
    private var list: MutableList<StoreTeamListApi.Bean.ResultDTO>? = ArrayList()
    /**
     * Next page to request. Refresh resets it to 1, and load-more raises it before asking, so
     * after two load-mores it is 3. The observer uses page == 1 to choose between replacing and
     * appending.
     */
    private var page = 1
    private var storeId = ""

    companion object {
        /**
         * Held in the companion rather than per instance so the nested ShopAdapter can read it.
         * Each screen overwrites it in init, so it holds the value from the most recently
         * initialised screen.
         */
        private var isHospital: Boolean = false
        fun actionStart(context: Context, storeId: String, isHospital: Boolean) {
            // A logged-out user is sent to the login screen, and this screen is not opened.
            if (MMKVConstant.isUserLoginState() == true) {
                val intent = Intent(context, StoreTeamListActivity::class.java);
                intent.putExtra("storeId", storeId);
                intent.putExtra("isHospital", isHospital);
                context.startActivity(intent);
            } else {
                LoginCodeActivity.actionStart(context);
            }

        }

        fun isHospital(): Boolean {
            return isHospital;
        }

        fun setHospital(isHospital: Boolean) {
            this.isHospital = isHospital;
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_direct_sale_store_list;
    }

    override fun init(savedInstanceState: Bundle?) {
        // The flag also picks which of the two title texts is shown.
        isHospital = intent.getBooleanExtra("isHospital", false);
        if (isHospital) {
            findViewById<TextView>(R.id.title_center_textview).setText("团队");
        } else {
            findViewById<TextView>(R.id.title_center_textview).setText("门店团队");
        }
        storeId = intent.getStringExtra("storeId").toString();
        directSaleStoreViewModel = ViewModelProvider(this).get(BeautyStoreViewModel::class.java);


        // 刷新回调
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(ClassicsHeader(this));
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(this));
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { refreshLayout ->
            page = 1
            // Always asks for page 1, which matches the reset just above.
            directSaleStoreViewModel?.initStoreTeamList(this, 1, storeId)
        }
        // 加载更多回调
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { refreshLayout ->
            ++page
            directSaleStoreViewModel?.initStoreTeamList(this, page, storeId)
            //结束加载更多
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(1000)
        }
        //自动刷新
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        // 初始化列表数据
        directSaleStoreViewModel?.initStoreTeamList(this,  page, storeId)

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        adapter = ShopAdapter(list);
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        initObserve();
    }

    /**
     * 观察
     */
    private fun initObserve() {
        directSaleStoreViewModel?.storeTeamListLiveData?.observe(
            this, androidx.lifecycle.Observer {
                // Read from the LiveData's current value rather than the observer's argument. Once
                // the last page arrives, the layout stops offering load-more.
                val hasNoMore = directSaleStoreViewModel?.storeTeamListLiveData?.value?.isIsLastPage == true
                // 如果没有更多数据了
                if (hasNoMore) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefreshWithNoMoreData()
                }
                // Page 1 clears the backing list, refills it and ends the refresh. Later pages go
                // straight to the adapter with addData.
                if (page == 1) {
                    list?.clear();
                    directSaleStoreViewModel?.storeTeamListLiveData?.value?.result?.let { it1 -> list?.addAll(it1) }
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    list?.let { adapter?.setList(it) }
                } else {
                    directSaleStoreViewModel?.storeTeamListLiveData?.value?.result?.let { it1 -> adapter?.addData(it1) }
                }

                // Checked after both branches, so an empty result on any page shows the empty-data
                // view. Otherwise the adapter is reset to the backing list.
                if (list == null || list!!.isEmpty()) {
                    addEmptyView(adapter!!, true);
                } else {
                    list?.let { adapter?.setList(it) }
                }

            })
    }

    /**
     * 显示空数据视图
     */
    private fun addEmptyView(adapter: ShopAdapter, isShowFooter: Boolean) {
        // Inflated with a null parent, so layout params on the empty layout's root view are not
        // applied.
        val emptyView: View = LayoutInflater.from(this).inflate(R.layout.view_custom_empty_data, null)
        adapter.setEmptyView(emptyView)
        adapter?.notifyDataSetChanged()
    }

    override fun onStart(call: Call?) {
        super.onStart(call)
        // Hides the dialog as soon as a request starts.
        hideDialog()
    }

    // The view model reports only successes: a failed request ends the refresh here, and a failed
    // load-more gives its page back, so the next one asks for that page again.
    override fun onFail(e: Exception?) {
        super.onFail(e)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
        if (page > 1) page--
    }

    /**
     * The xUtils annotation binds this method to clicks on the back button.
     */
    @Event(value = [R.id.title_back])
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.title_back -> finish()
            else -> {
            }
        }
    }


    /**
     * Nested rather than inner, so it cannot reach the activity's fields. That is why the hospital
     * flag is read through the companion.
     */
    class ShopAdapter(data: MutableList<StoreTeamListApi.Bean.ResultDTO>?) :
        BaseQuickAdapter<StoreTeamListApi.Bean.ResultDTO, BaseViewHolder>(R.layout.store_team_list_item, data) {

        override fun convert(helper: BaseViewHolder, item: StoreTeamListApi.Bean.ResultDTO) {
            helper.setText(R.id.shop_name_tv, item.name);
            helper.setText(R.id.position_tv, item.positionIds);
            ImageLoader.loadRound(helper.getView(R.id.image), item.headImg, 6);

            // The look button shows only outside hospital mode and only for items whose
            // positionType is 1. Clicking it opens the division person list for the item's
            // belongStores.
            if(!isHospital()){
                if (item.positionType == 1) {
                    helper.setVisible(R.id.look_tv,true);
                } else {
                    helper.setVisible(R.id.look_tv, false);
                }
                // Set again on every bind, so a recycled row opens the list for the item it now
                // shows.
                helper.getView<TextView>(R.id.look_tv).setOnClickListener{
                    DivisionPersonListActivity.actionStart(context, item.belongStores);
                }
            } else {
                helper.setVisible(R.id.look_tv,false);
            }


        }
    }

}

/*
 * Shows a paged hospital list with pull-to-refresh and load-more, for logged-in users only. Each
 * gesture sets page and asks HospitalViewModel for that page. The view model publishes the
 * response on hospitalListLiveData. The observer then either rebuilds the shared list (page 1) or
 * appends to the adapter (later pages). The page field is the state these paths share: the
 * listeners set it, the observer reads it to pick replace or append, and onFail steps it back.
 * ShopAdapter draws each row and opens the hospital's detail screen on tap.
 */
package com.tf.mantian.hospital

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
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tf.mantian.R
import com.tf.mantian.hospital.api.HospitalListApi
import com.tf.mantian.hospital.viewmodel.HospitalViewModel
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.user.LoginCodeActivity
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.utils.MMKVConstant
import okhttp3.Call
import org.xutils.view.annotation.Event

class HospitalListActivity: BaseActivity() {
    private var hospitalViewModel: HospitalViewModel?=null
    private var adapter: ShopAdapter? = null
    private var page=1
    private var list : MutableList<HospitalListApi.Bean.ResultDTO> = ArrayList()

    companion object{
        // Logged-out users go to the login screen instead. Because of the == true comparison, a
        // null login state also counts as logged out.
        fun actionStart(context: Context) {
            if (MMKVConstant.isUserLoginState() == true) {
                val intent = Intent(context,HospitalListActivity::class.java)
                context.startActivity(intent)
            } else {
                LoginCodeActivity.actionStart(context)
            }
        }
    }

    /**
     * Bound through the xUtils Event annotation rather than a listener set in code; only the back
     * image is registered here.
     */
    @Event(value = [R.id.left_imageview])
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.left_imageview -> finish()
            else -> {
            }
        }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_direct_sale_store_list

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text = "医院"


        hospitalViewModel = ViewModelProvider(this).get(HospitalViewModel::class.java)

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(
            ClassicsHeader(this)
        )
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(this))
        // A pull-down always restarts from page 1, so the observer takes the replace path.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            page = 1
            hospitalViewModel?.initHospitalList(this, page)
        }
        // The page is raised before the request, so the observer sees page > 1 and appends.
        // finishLoadMore(1000) closes the footer after a fixed 1000 ms, not when the response
        // arrives.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            page++
            hospitalViewModel?.initHospitalList(this, page)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(1000)
        }
        // Page is still 1 at this point, so the first response is handled as a refresh and fills
        // the list from empty.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        hospitalViewModel?.initHospitalList(this, page)


        // A staggered grid with one span lays rows out as a single vertical column.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        // The adapter is built on the same list that the observer clears and refills for page 1.
        adapter = ShopAdapter(list)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        initObserve()
    }

    private fun initObserve() {
        // The callback ignores bean and reads the current value back from the LiveData.
        hospitalViewModel?.hospitalListLiveData?.observe(this, Observer { bean ->

            val isLastPage = hospitalViewModel != null && hospitalViewModel?.hospitalListLiveData != null && hospitalViewModel?.hospitalListLiveData?.value != null && hospitalViewModel?.hospitalListLiveData?.value!!.isIsLastPage
            // On the last page the layout is marked as having no more data, and the refresh is
            // finished at the same time.
            if (isLastPage) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefreshWithNoMoreData()
            }
            // Example: after a pull-down, page is 1, so the list is emptied and refilled with the
            // results. After two load-mores, page is 3, so the results go to the adapter through
            // addData.
            if (page == 1) {
                //下拉刷新更新数据
                list?.clear()
                hospitalViewModel?.hospitalListLiveData?.value?.result?.let { list?.addAll(it) }
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                list?.let { adapter?.setList(it) }
            } else {
                hospitalViewModel?.hospitalListLiveData?.value?.result?.let { adapter?.addData(it) }
            }
            // When a response leaves no rows, the empty-data layout takes the list's place.
            if (list == null || list!!.isEmpty()) {
                addEmptyView(adapter!!, true)
            } else {
                list?.let { adapter?.setList(it) }
            }
        })
    }

    /**
     * Each call inflates a fresh empty layout, gives it to the adapter, then forces a full redraw
     * so it shows at once.
     */
    private fun addEmptyView(adt: BaseQuickAdapter<*, *>, addHeader: Boolean) {
        val view = LayoutInflater.from(this).inflate(R.layout.view_custom_empty_data, null)
        adt.setEmptyView(view)
        adt.notifyDataSetChanged()
    }

    /**
     * Called with the OkHttp call as a request starts; the dialog is hidden right away.
     */
    override fun onStart(call: Call?) {
        super.onStart(call)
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
     * Binds one hospital per row, using the hospital_list_item layout and the list passed in.
     */
    class ShopAdapter(data: MutableList<HospitalListApi.Bean.ResultDTO>) :
        BaseQuickAdapter<HospitalListApi.Bean.ResultDTO, BaseViewHolder>(
            R.layout.hospital_list_item,
            data
        ) {
        protected override fun convert(helper: BaseViewHolder, resultDTO: HospitalListApi.Bean.ResultDTO) {
            helper.setText(R.id.shop_name_tv, resultDTO.hospitalName)
            ImageLoader.loadCorner(helper.getView<ImageView>(R.id.image),resultDTO.hospitalLogo)
            helper.setText(R.id.map_tv,resultDTO.hospitalCity)
            // The listener is set again on every bind and captures this row's item, so a recycled
            // view opens the hospital it now shows. The id goes on as a string.
            helper.getView<LinearLayout>(R.id.store_ll).setOnClickListener(View.OnClickListener {
                HospitalDetailsActivity.actionStart(context,resultDTO.id.toString())
            })

        }

    }
}

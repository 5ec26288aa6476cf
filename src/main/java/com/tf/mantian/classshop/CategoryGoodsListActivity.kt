/*
 * Lists one category's goods in a paged two-column staggered grid. Pull-to-refresh and load-more
 * ask ClassViewModel for a page of data. The LiveData observer then merges each result into
 * classAllList and hands it to ClassShopAdapter, or shows an empty view. The listeners and the
 * observer share the page field, so it must be set before each request.
 */
package com.tf.mantian.classshop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.tf.mantian.R
import com.tf.mantian.classshop.api.CategoryGoodListListApi
import com.tf.mantian.classshop.viewmodel.ClassViewModel
import com.tf.mantian.server.BaseActivity
import kotlinx.android.synthetic.main.activity_category_goodslist.*
import org.xutils.view.annotation.Event

class CategoryGoodsListActivity : BaseActivity() {
    private var page: Int = 1
    private var sortId: String = ""
    private var adapter: ClassShopAdapter? = null
    private var classViewModel: ClassViewModel? = null
    private var classAllList: MutableList<CategoryGoodListListApi.Bean.ResultDTO> = ArrayList()

    companion object {
        fun actionStart(context: Context, sortId: String, name: String) {
            val intent = Intent(context, CategoryGoodsListActivity::class.java)
            intent.putExtra("sortId", sortId)
            intent.putExtra("name", name)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_category_goodslist
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text =
            intent.getStringExtra("name").toString()
        // A missing extra comes back as null, and toString turns it into the text "null", which is
        // then sent as the category id.
        sortId = intent.getStringExtra("sortId").toString()
        classViewModel = ViewModelProvider(this).get(ClassViewModel::class.java)

        //SmartRefreshLayout刷新
        refreshLayout.setRefreshHeader(ClassicsHeader(this))
        refreshLayout.setRefreshFooter(ClassicsFooter(this))
        //下拉刷新
        refreshLayout.setOnRefreshListener {
            page = 1
            classViewModel?.initDataCategoryGoodsListList(this, 1, sortId)
        }
        //加载更多
        refreshLayout.setOnLoadMoreListener {
            // Raised before the request is made, so the first load-more after a refresh asks for
            // page 2 and the observer appends to the list.
            page++
            classViewModel?.initDataCategoryGoodsListList(this, page, sortId)
            //加载完成
            refreshLayout.finishLoadMore(true)
        }
        refreshLayout.autoRefresh() //自动刷新

        classViewModel?.initDataCategoryGoodsListList(this, 1, sortId)

        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        adapter = ClassShopAdapter(classAllList)
        adapter!!.animationEnable = true
        recyclerView.adapter = adapter
        // Registered after the adapter is created, because the callback dereferences the adapter
        // with !!.
        initObserve()
    }

    /**
     * The xUtils annotation binds this to the title bar's left button, which closes the screen.
     */
    @Event(R.id.title_left_imagebutton)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.title_left_imagebutton -> {
                finish()
            }
        }
    }

    private fun initObserve() {
        refreshLayout.finishRefresh()
        // When the emitted bean's size is 0, the refresh is closed and the layout is told there is
        // no more data to load.
        classViewModel?.categoryGoodsListLiveData?.observe(this) { bean ->
            if (classViewModel?.categoryGoodsListLiveData?.value?.size == 0) {
                //完全加载完毕
                refreshLayout.finishRefreshWithNoMoreData()
            }
            // Page 1 replaces the list and later pages append to it. For example, 10 items from a
            // refresh give 10 rows, and 10 more from page 2 give 20.
            if (page == 1) {
                classAllList.clear()
            }
            // A null result adds nothing, but the list still goes through the empty check below.
            classViewModel?.categoryGoodsListLiveData?.value?.result?.let {
                classAllList.addAll(it)
            }
            if (page == 1) {
                refreshLayout.finishRefresh()
            }
            if (classAllList.isEmpty()) {
                addEmptyView(adapter!!, true)
            } else {
                adapter?.setList(classAllList)
            }
        }
    }

    /**
     * Inflates the empty-data layout without a parent, sets it as the adapter's empty view, then
     * redraws the list.
     */
    private fun addEmptyView(adapter: ClassShopAdapter, init: Boolean) {
        val view: View = LayoutInflater.from(this).inflate(R.layout.view_custom_empty_data, null)
        adapter!!.setEmptyView(view)
        adapter!!.notifyDataSetChanged()
    }
}

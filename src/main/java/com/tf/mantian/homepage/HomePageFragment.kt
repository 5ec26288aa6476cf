/*
 * Builds the home screen: a pull-to-refresh, two-column product list whose header holds a banner,
 * a paged grid of menu icons with indicator dots, and a VIP image. init wires the refresh layout,
 * asks HomeViewModel for the first product page, the carousel and menu data and the version info,
 * builds the adapter with its header, then registers the observers. The observers turn each
 * LiveData value into list updates, a rebuilt menu grid with its dots, or an update prompt. The
 * shared page counter decides whether a product result replaces or extends the list.
 */
package com.tf.mantian.homepage

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tf.mantian.R
import com.tf.mantian.homepage.adapter.HomeClassAdapter
import com.tf.mantian.homepage.adapter.HomeShopAdapter
import com.tf.mantian.homepage.viewmodel.HomeApi
import com.tf.mantian.homepage.viewmodel.HomeCarouselApi
import com.tf.mantian.homepage.viewmodel.HomeViewModel
import com.tf.mantian.homepage.viewmodel.VersionUpdateApi
import com.tf.mantian.search.SearchActivity
import com.tf.mantian.server.BaseFragment
import com.tf.mantian.utils.DipPx
import com.tf.mantian.utils.StatusBarUtil
import com.tf.mantian.utils.VersionUtils
import com.tf.mantian.view.HorizontalPageLayoutManager
import com.tf.mantian.view.PagingScrollHelper
import com.youth.banner.Banner
import model.UpdateConfig
import okhttp3.Call
import org.xutils.view.annotation.Event
import update.UpdateAppUtils

/**
 * 描述：首页
 */
class HomePageFragment : BaseFragment(){
    /**
     * Product-list adapter, built from homeList.
     */
    private var adapter: HomeShopAdapter? = null
    private var classAdapter: HomeClassAdapter? = null
    /**
     * Products shown so far; cleared and refilled when a page-1 result arrives.
     */
    private var homeList: MutableList<HomeApi.ShopBean.ResultDTO> = ArrayList()
    private var homeViewModel:HomeViewModel? = null

    private var vipImg:ImageView? = null
    private var mStatusBarHeight = 0
    /**
     * Current product page: reset to 1 on refresh, incremented on load-more, and read by the list
     * observer to choose between replace and append.
     */
    private var page = 1

    private var banner: Banner<*, *>? = null
    private var rlv: RecyclerView? = null
    private lateinit var updateConfig: UpdateConfig
    private var point_group: LinearLayout? = null
    /**
     * One slot per menu page; reallocated by the carousel observer to the page count before the
     * dots are built.
     */
    var dotViews = arrayOfNulls<ImageView>(2)
    /**
     * Set true by initPoint; reset to false on every carousel emission so the dots are rebuilt for
     * the new menu count.
     */
    var initPoint = false
    /**
     * Menu grid height in dp and row count: more than 4 items gives 165 dp and 2 rows, otherwise
     * 82 dp and 1 row.
     */
    private var recyclerViewH:Float = 0f
    private var recyclerViewN:Int = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_homepage
    }

    override fun init() {
        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        mContainer!!.findViewById<View>(R.id.lay_status_position)
            .setBackgroundResource(R.color.transparent)
        if (mContainer!!.findViewById<View>(R.id.lay_status_position) != null) {
            // The placeholder view takes the status bar's height so the content starts below it.
            mStatusBarHeight = StatusBarUtil.getStatusBarHeight(activity)
            mContainer!!.findViewById<View>(R.id.lay_status_position).layoutParams.height =
                mStatusBarHeight
        }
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
        // Pull-to-refresh restarts from page 1 and reloads both the product list and the carousel
        // and menu data.
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            page = 1
            homeViewModel?.initDataHomeList(this, page)
            homeViewModel?.initDataHomeCarouseData(this)

        }
        // Load-more requests the next page; the footer spinner is closed after 1000 ms whether or
        // not the response has arrived.
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            ++page
            homeViewModel?.initDataHomeList(this, page)
            mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .finishLoadMore(1000)
        }

        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()

        homeViewModel?.initDataHomeList(this, page)
        homeViewModel?.initDataHomeCarouseData(this)


        // Two columns, vertical staggered grid.
        mContainer!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        adapter = HomeShopAdapter(homeList)
        adapter!!.animationEnable = true
        // The header supplies banner, rlv and point_group, which the carousel observer uses.
        addHeader(adapter!!)

        mContainer!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        homeViewModel?.initDataVersionUpdate(this)

        initObserve()
    }

    private fun initObserve() {
        // Prompts only when the server's appVersion, parsed as Int, is greater than the local
        // version code; for example local 12 with server "13" prompts, "12" does nothing.
        // isVersionUpdate equal to "Y" makes the update forced.
        homeViewModel?.versionUpdateLiveData?.observe(this, Observer {   //版本升级
            if (homeViewModel?.versionUpdateLiveData?.value != null) {
                if (VersionUtils.getVersionCode(activity) < homeViewModel?.versionUpdateLiveData?.value?.appVersion?.toInt()!!) {
                    if (homeViewModel?.versionUpdateLiveData?.value?.isVersionUpdate.equals("Y")) {
                        updateConfig =
                            UpdateConfig();
                        updateConfig!!.force = true;
                        updateConfig!!.notifyImgRes = R.drawable.logo_icon;//通知栏的icon
                        updateConfig!!.showDownloadingToast = true; //是否使用默认的toast显示下载状态
                    } else {
                        updateConfig =
                            UpdateConfig();
                        updateConfig!!.force = false;
                        updateConfig!!.notifyImgRes = R.drawable.logo_icon;//通知栏的icon
                        updateConfig!!.showDownloadingToast = true; //是否使用默认的toast显示下载状态
                    }
                    val appDownloadUrl = homeViewModel?.versionUpdateLiveData?.value?.appDownloadUrl
                    val appDescription = homeViewModel?.versionUpdateLiveData?.value?.appDescription
                    // The update dialog is shown only when both the download URL and the
                    // description are present.
                    if (appDownloadUrl != null && appDescription != null) {
                        UpdateAppUtils.getInstance()
                            .apkUrl(appDownloadUrl) //下载地址
                            .updateTitle("版本升级") //标题
                            .updateContent(appDescription)//更新描述
                            .updateConfig(updateConfig).update()
                    }

                }
            }
        })

        // Runs once while the observers are registered, not on each response.
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        // On page 1 the whole list is replaced, so a null result there leaves the list empty; on
        // later pages only the new results are appended.
        homeViewModel?.homeListLiveData?.observe(this, Observer {   // 商品列表
            if (page == 1) {
                homeList.clear()
                homeViewModel?.homeListLiveData?.value?.result?.let { it1 -> homeList.addAll(it1) }
                mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                adapter?.setList(homeList)
            } else {
                homeViewModel?.homeListLiveData?.value?.result?.let { it1 ->
                    adapter?.addData(it1)
                }
            }
            // When the server marks the last page, the refresh layout is switched to its
            // no-more-data state.
            if (homeViewModel?.homeListLiveData?.value?.isIsLastPage == true)mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefreshWithNoMoreData();
        })

        // Each emission rebuilds the menu adapter, layout manager, paging helper and dots from
        // scratch.
        homeViewModel?.homeCarouseData?.observe(this, Observer { //首页轮播图
            homeViewModel?.homeCarouseData?.value?.carouselList?.let { it1 -> banner?.let { it2 ->
                banner(
                    it2, it1)
            } }
            //钻石菜单
            initPoint = false
            classAdapter = HomeClassAdapter(homeViewModel?.homeCarouseData?.value?.diamondList)
            rlv?.adapter = classAdapter
              if(homeViewModel?.homeCarouseData?.value?.diamondList?.size!!> 4){
                  recyclerViewH = 165f
                  recyclerViewN = 2
              }else{
                  recyclerViewH = 82f
                  recyclerViewN = 1
              }
            val helper = PagingScrollHelper()
            // Each page holds recyclerViewN rows of 4 columns.
            val manager = HorizontalPageLayoutManager(recyclerViewN, 4)
            helper.setUpRecycleView(rlv)
            // Swiping to another page highlights the dot at that page index.
            helper.setOnPageChangeListener(object : PagingScrollHelper.onPageChangeListener {
                override fun onPageChange(index: Int) {
                    refreshPoint(pageCount(homeViewModel?.homeCarouseData?.value?.diamondList?.size!!),index)
                }
            })


        val setting = rlv?.layoutParams
            if (setting != null) {
                // The dp height is converted to pixels for the layout params.
                setting.height = DipPx.dpToPx(activity, recyclerViewH)
            }
        rlv?.layoutParams = setting
        rlv?.layoutManager = manager
        // The helper is told about the new manager, then moves back to the first page.
        helper.updateLayoutManger()
        helper.scrollToPosition(0)
        rlv?.isHorizontalScrollBarEnabled = false //影藏滚动栏

            // Fresh slots sized to the page count; for example 10 menu items gives 2 pages and 2
            // slots.
            dotViews = arrayOfNulls(pageCount(homeViewModel?.homeCarouseData?.value?.diamondList?.size!!))

        // Posted, so it runs after this callback, by which time initPoint below has filled
        // dotViews; page 0's dot then turns red.
        rlv?.post {
            refreshPoint(pageCount(homeViewModel?.homeCarouseData?.value?.diamondList?.size!!), 0)
        }

            if(!initPoint){
                initPoint(pageCount(homeViewModel?.homeCarouseData?.value?.diamondList?.size!!))
            }

        })

    }
    /**
     * Counts menu pages of 8 items: 8, 16, 24 or 32 divide exactly, fewer than 8 gives 1, anything
     * else gives 1 plus the integer quotient. For example 10 gives 2, 16 gives 2 and 0 gives 1.
     */
    private fun pageCount(menus: Int): Int {
        var pageCount = 1
        pageCount = if (menus == 8 || menus == 16 || menus == 24 || menus == 32) {
            menus / 8
        } else if (menus < 8) {
            1
        } else {
            1 + (menus / 8)
        }
        return pageCount
    }

    /**
     * 初始化指示点
     */
    private fun initPoint(pageCount: Int) {
        // The dot size comes from the dp5 dimension; the 7-pixel side margins are raw pixels.
        val dimension = requireContext().resources.getDimensionPixelSize(R.dimen.dp5)
        val params = LinearLayout.LayoutParams(dimension, dimension)
        params.setMargins(7, 0, 7, 0)
        initPoint = true
        //清空线性布局之前遗留的控件
        point_group?.removeAllViews()
        if (pageCount > 0) {
            for (i in 0 until pageCount) {
                val imageView = ImageView(context)
                imageView.layoutParams = params
                imageView.setImageResource(R.drawable.dot_gary_bg) //默认灰色
                // Only the first dot starts selected; every dot starts with the gray image.
                imageView.isSelected = i == 0
                // dotViews must have at least pageCount slots, which the carousel observer ensures
                // before calling this.
                dotViews[i] = imageView
                dotViews[0]?.setImageResource(R.drawable.dot_gary_bg) //默认选中灰色背景
                point_group?.addView(imageView)
            }
        }
    }

    /**
     * 刷新指示点
     */
    private fun refreshPoint(pageSize: Int, index: Int) {
        // The dot at index turns red and selected, all others gray and unselected; empty slots are
        // skipped through the safe calls.
        if (pageSize > 0) {
            for (i in 0 until pageSize) {
                if (index == i) {
                    dotViews[i]?.isSelected = true
                    dotViews[i]?.setImageResource(R.drawable.dot_red_bg)
                } else {
                    dotViews[i]?.isSelected = false
                    dotViews[i]?.setImageResource(R.drawable.dot_gary_bg)
                }
            }
        }
    }

    /**
     * Hides the loading dialog as soon as a request starts.
     */
    override fun onStart(call: Call) {
        super.onStart(call)
        hideDialog()
    }

    private fun addHeader(adapter: HomeShopAdapter) {
        // Inflated without a parent; the references taken below are used by the observers.
        val inflate = LayoutInflater.from(activity).inflate(R.layout.home_header_layout, null)
        adapter.addHeaderView(inflate)
        vipImg = inflate.findViewById(R.id.vip_img)
        banner = inflate.findViewById(R.id.banner)
        rlv = inflate.findViewById(R.id.rlv)
        point_group = inflate.findViewById(R.id.point_group)

    }

    /**
     * Clicks are bound through the xUtils Event annotation; the search bar and the search button
     * both open SearchActivity.
     */
    @Event(value = [R.id.Lay_search, R.id.search_button])
    private fun onClickEvent(view: View){
        when (view.id) {
            R.id.Lay_search -> {
                activity?.let { SearchActivity.actionStart(it) }
            }
            R.id.search_button -> {
                activity?.let { SearchActivity.actionStart(it) }
            }
        }
    }
}

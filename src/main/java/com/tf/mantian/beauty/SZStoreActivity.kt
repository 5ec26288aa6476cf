/*
 * Shows one store's page, reached only by a logged-in user. Its id, type and name come from the
 * launching intent and are passed to BeautyStoreViewModel.initSZStoreList, and the page then
 * observes szLiveData. Each emission refills four lists (beauty shops, divisions, sub-stores and
 * team members), hands them to the nested BaseQuickAdapter subclasses and sets the two title
 * texts. Rows open shop detail or division list screens. The id, type and name are kept in the
 * companion object, so every instance shares them, and ShopDivisionAdapter reads storeId from
 * there when a row is clicked.
 */
package com.tf.mantian.beauty

import android.content.Context
import android.content.Intent
import android.os.Bundle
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
import com.tf.mantian.R
import com.tf.mantian.beauty.api.SZStoreApi
import com.tf.mantian.beauty.viewmodel.BeautyStoreViewModel
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.user.LoginCodeActivity
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.utils.MMKVConstant
import com.tf.mantian.view.MaxRecyclerView

import kotlinx.android.synthetic.main.activity_sz_store_list.*

import okhttp3.Call

import org.xutils.view.annotation.Event

/**
 * Owns one view model and four backing lists. Each list is handed to its adapter once in init,
 * except the team list, whose adapter is rebuilt on every emission.
 */
class SZStoreActivity: BaseActivity() {

    //直营店
    private var directSaleStoreViewModel: BeautyStoreViewModel? = null

    //事业部
    private var listDivision: MutableList<SZStoreApi.Bean.MallDirectSaleStoresDTO> = mutableListOf()
    /**
     * Built once in init over listDivision, so clearing and refilling that list in the observer
     * reaches this adapter.
     */
    private var adapterDivision: ShopDivisionAdapter? = null

    //事业部子店
    private var listSon: MutableList<SZStoreApi.Bean.SonMallDirectSaleStoresDTO> = mutableListOf()
    /**
     * Created in init over listSon and refreshed with setList on every emission.
     */
    private var adapterSon: StoreSonAdapter? = null

    //美容店
    private var list: MutableList<SZStoreApi.Bean.MallBeautyShopsDTO> = mutableListOf()
    /**
     * Backed by list, which the observer clears and refills before calling setList.
     */
    private var adapter: ShopAdapter? = null

    /**
     * Replaced on every emission, because its layout manager's span count depends on the team
     * size.
     */
    private var threeAdapter: ThreeAdapter? = null

    /**
     * Cleared on each emission before a fresh ThreeAdapter is built over it.
     */
    private var listThree: MutableList<SZStoreApi.Bean.StoreTeamsDTO> = mutableListOf()


    /**
     * Static holder for the current page's arguments. init overwrites them, and
     * ShopDivisionAdapter reads storeId when a row is clicked.
     */
    companion object {
        var storeId = "";
        var storeType = "";
        var storeName = "";
        // Opens this page only when isUserLoginState() returns exactly true. A false or null
        // result sends the user to LoginCodeActivity instead, and the extras are dropped.
        fun actionStart(context: Context, storeId: String, storeType: String, storeName: String) {
            if (MMKVConstant.isUserLoginState() == true) {
                val intent = Intent(context, SZStoreActivity::class.java)
                intent.putExtra("storeId", storeId)
                intent.putExtra("storeType", storeType)
                intent.putExtra("storeName", storeName)
                context.startActivity(intent)
            } else {
                LoginCodeActivity.actionStart(context);
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sz_store_list
    }

    override fun init(savedInstanceState: Bundle?) {
        // getStringExtra gives null for a missing key, and calling toString on that null yields
        // the four-letter text "null". A missing extra therefore becomes the literal "null" here
        // and in the title.
        storeId = intent.getStringExtra("storeId").toString()
        storeType = intent.getStringExtra("storeType").toString()
        storeName = intent.getStringExtra("storeName").toString()
        findViewById<TextView>(R.id.title_center_textview).text = storeName
        // Loading starts before any observer exists. LiveData hands its latest value to an
        // observer once it is registered in initObserve and the activity is started, so an early
        // result still reaches the lists.
        directSaleStoreViewModel = ViewModelProvider(this).get(BeautyStoreViewModel::class.java)
        directSaleStoreViewModel?.initSZStoreList(this, storeId, storeType, storeName)

        //美容店
        recyclerView.layoutManager = StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
        adapter = ShopAdapter(list)
        recyclerView.adapter = adapter
        //事业部
        recyclerView_division.layoutManager = StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
        adapterDivision = ShopDivisionAdapter(listDivision)
        recyclerView_division.adapter = adapterDivision
        //事业部子店
        recyclerView_son.layoutManager = StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
        adapterSon = StoreSonAdapter(listSon)
        recyclerView_son.adapter = adapterSon

        // Must run after the three adapters exist, because the observer calls setList on them.
        initObserve()
    }

    /**
     * Adds nothing to BaseActivity's handling of the OkHttp call.
     */
    override fun onStart(call: Call) {
        super.onStart(call)
    }

    /**
     * Every emission rebuilds all four sections from the latest szLiveData value rather than from
     * the observer argument.
     */
    private fun initObserve() {
        directSaleStoreViewModel?.szLiveData?.observe(this, Observer {
            val size = directSaleStoreViewModel?.szLiveData?.value?.storeTeams?.size
            // storeTeams must be non-null, or the !! throws. An empty team list hides the staff
            // block.
            if (size!! > 0) {
                three_ly.visibility = View.VISIBLE
            } else {
                three_ly.visibility = View.GONE
            }
            //美容店
            val shops = directSaleStoreViewModel?.szLiveData?.value?.mallBeautyShops
            // Each emission replaces the rows: the list given to ShopAdapter is cleared and
            // refilled, then setList pushes it to the adapter.
            list.clear()
            if (shops != null)
                list?.let { shops.let { it1 -> it.addAll(it1) } }
            list?.let { adapter?.setList(it) }
            //事业部
            val divisions = directSaleStoreViewModel?.szLiveData?.value?.mallDirectSaleStores
            // The same clear, refill and setList pattern as the shop section. A null divisions
            // list leaves the section empty instead of keeping the old rows.
            listDivision.clear()
            if (divisions != null)
                listDivision?.let { divisions.let { it1 -> it.addAll(it1) } }
            listDivision.let { adapterDivision?.setList(it) }
            //事业部子店
            val sonStores = directSaleStoreViewModel?.szLiveData?.value?.sonMallDirectSaleStores
            listSon.clear()
            if (sonStores != null)
                listSon?.let { sonStores.let { it1 -> it.addAll(it1) } }
            listSon.let { adapterSon?.setList(it) }

            //店员
            listThree?.clear()
            // The span count equals the number of team members, so with four members the grid has
            // four columns and every member sits in one row.
            recyclerView_three.layoutManager = StaggeredGridLayoutManager(
                directSaleStoreViewModel?.szLiveData?.value?.storeTeams!!.size,
                RecyclerView.VERTICAL
            )
            // A new adapter over the just-cleared listThree. Rows appear once the teams are added
            // and setList runs below.
            threeAdapter = ThreeAdapter(listThree)

            recyclerView_three.adapter = threeAdapter
            val teams = directSaleStoreViewModel?.szLiveData?.value?.storeTeams
            if (teams != null)
                listThree.let { teams.let { it1 -> it.addAll(it1) } }
            listThree?.let { threeAdapter?.setList(it) }

            // Sets the header from the same emission that filled the lists.
            title_tv.text = directSaleStoreViewModel?.szLiveData?.value?.title
            title1_tv.text = directSaleStoreViewModel?.szLiveData?.value?.titleDesc
        })
    }

    /**
     * Binds each team member as a circular avatar, a name and positionIds shown as the content
     * text.
     */
    class ThreeAdapter(data: MutableList<SZStoreApi.Bean.StoreTeamsDTO>) :
        BaseQuickAdapter<SZStoreApi.Bean.StoreTeamsDTO, BaseViewHolder>(R.layout.three_item, data) {

        /**
         * Sets every view on each bind, since recycled holders keep values from earlier rows.
         */
        override fun convert(helper: BaseViewHolder, resultDTO: SZStoreApi.Bean.StoreTeamsDTO) {
            ImageLoader.loadCircle(
                helper.getView<ImageView>(R.id.team_image),
                resultDTO?.headImg,
                16
            )
            helper.setText(R.id.team_name_tv, resultDTO?.name)
            helper.setText(
                R.id.content_tv,
                resultDTO?.positionIds
            )
        }
    }

    //美容店
    class ShopAdapter(data: MutableList<SZStoreApi.Bean.MallBeautyShopsDTO>) :
        BaseQuickAdapter<SZStoreApi.Bean.MallBeautyShopsDTO, BaseViewHolder>(R.layout.direct_sz_list_item, data) {

        /**
         * One scratch list per ShopAdapter. Each convert refills it with the bound shop's
         * bookableItems and attaches a new ShopLittleAdapter on its own copy of them.
         */
        private var adapter: ShopLittleAdapter? = null
        private var list: MutableList<SZStoreApi.Bean.MallBeautyShopsDTO.BookableItemsDTO> =
            mutableListOf()

        override fun convert(
            helper: BaseViewHolder,
            resultDTO: SZStoreApi.Bean.MallBeautyShopsDTO
        ) {
            helper.setText(R.id.shop_name_tv, resultDTO?.storeName)
            ImageLoader.loadRound(
                helper.getView<ImageView>(R.id.image),
                resultDTO?.storeImgUrl,
                6
            )
            // Appends the fixed suffix to the count, so a beauticianCnt of 5 gives "5名员工". A null
            // count shows as "null" before the suffix.
            helper.setText(R.id.num_text, resultDTO?.beauticianCnt.toString() + "名员工")
            helper.setText(R.id.address_text, resultDTO.city.toString())

            // Runs on every bind, so the shared list holds only the current shop's items once this
            // block ends.
            list?.clear()
            val items = resultDTO?.bookableItems
            if (items != null)
                list?.let { items.let { it1 -> it.addAll(it1) } }
            // The nested RecyclerView is set up again on each bind, because the holder may be a
            // recycled one from another shop.
            helper.getView<MaxRecyclerView>(R.id.recyclerView).layoutManager = StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
            adapter = ShopLittleAdapter(list.toMutableList())
            helper.getView<MaxRecyclerView>(R.id.recyclerView).adapter = adapter
            list?.let { adapter?.setList(it) }

            // Opens the detail page for this row's own storeId.
            helper.getView<LinearLayout>(R.id.item_ly).setOnClickListener {
                BeautyShopDetailsActivity.actionStart(
                    context,
                    resultDTO.storeId
                )
            }
        }

        /**
         * Shows one text line per bookable item, holding the item's name.
         */
        class ShopLittleAdapter(data: MutableList<SZStoreApi.Bean.MallBeautyShopsDTO.BookableItemsDTO>) :
            BaseQuickAdapter<SZStoreApi.Bean.MallBeautyShopsDTO.BookableItemsDTO, BaseViewHolder>(R.layout.direct_sz_little_item, data) {

            override fun convert(
                helper: BaseViewHolder,
                resultDTO: SZStoreApi.Bean.MallBeautyShopsDTO.BookableItemsDTO
            ) {
                helper.setText(R.id.text, resultDTO?.name)
            }
        }
    }

    //事业部
    class ShopDivisionAdapter(data: MutableList<SZStoreApi.Bean.MallDirectSaleStoresDTO>) :
        BaseQuickAdapter<SZStoreApi.Bean.MallDirectSaleStoresDTO, BaseViewHolder>(R.layout.direct_sale_store_list_item, data) {

        /**
         * Fills one division row. The two count badges are each shown or hidden from their own
         * count.
         */
        override fun convert(
            helper: BaseViewHolder,
            resultDTO: SZStoreApi.Bean.MallDirectSaleStoresDTO
        ) {
            helper.setText(R.id.shop_name_tv, resultDTO?.storeName)
            ImageLoader.loadCorner(
                helper.getView<ImageView>(R.id.image),
                resultDTO?.storeImgUrl
            )
            // storeCnt must be non-null, or the !! throws. A value of 3 shows "3家美容店", while 0 or
            // less hides the icon and text. Both branches set visibility so that recycled rows do
            // not keep an old badge.
            if (resultDTO?.storeCnt!! > 0) {
                helper.setVisible(R.id.beauty_salon_img, true)
                helper.setVisible(R.id.beauty_salon_text, true)
                helper.setText(R.id.beauty_salon_text, resultDTO?.storeCnt.toString() + "家美容店")
            } else {
                helper.setVisible(R.id.beauty_salon_img, false)
                helper.setVisible(R.id.beauty_salon_text, false)
            }
            // divisionCnt follows the same rule: non-null is required, positive shows the count
            // with its suffix, and zero hides both views.
            if (resultDTO?.divisionCnt!! > 0) {
                helper.setVisible(R.id.division_img, true)
                helper.setVisible(R.id.division_text, true)
                helper.setText(R.id.division_text, resultDTO?.divisionCnt.toString() + "事业部")
            } else {
                helper.setVisible(R.id.division_img, false)
                helper.setVisible(R.id.division_text, false)
            }

            // Passes the page's storeId from the companion object, not the row's storeId.
            // StoreSonAdapter passes the row's own id instead.
            helper.getView<LinearLayout>(R.id.item_ly).setOnClickListener {
                DivisionListActivity.actionStart(
                    context,
                    resultDTO.storeName,
                    resultDTO?.divisionNum.toString(),
                    storeId,
                    resultDTO?.storeType.toString()
                )
            }
        }
    }

    //事业部子店
    class StoreSonAdapter(data: MutableList<SZStoreApi.Bean.SonMallDirectSaleStoresDTO>) :
        BaseQuickAdapter<SZStoreApi.Bean.SonMallDirectSaleStoresDTO, BaseViewHolder>(R.layout.direct_sale_store_list_item, data) {

        /**
         * Uses the same layout and badge rules as ShopDivisionAdapter, but the click target
         * depends on the row's store type.
         */
        override fun convert(
            helper: BaseViewHolder,
            resultDTO: SZStoreApi.Bean.SonMallDirectSaleStoresDTO
        ) {
            helper.setText(R.id.shop_name_tv, resultDTO?.storeName)
            ImageLoader.loadCorner(
                helper.getView<ImageView>(R.id.image),
                resultDTO?.storeImgUrl
            )
            // Both count fields must be non-null because of !!. Positive counts show a badge, e.g.
            // 2 gives "2家美容店", and anything else hides it.
            if (resultDTO?.storeCnt!! > 0) {
                helper.setVisible(R.id.beauty_salon_img, true)
                helper.setVisible(R.id.beauty_salon_text, true)
                helper.setText(R.id.beauty_salon_text, resultDTO?.storeCnt.toString() + "家美容店")
            } else {
                helper.setVisible(R.id.beauty_salon_img, false)
                helper.setVisible(R.id.beauty_salon_text, false)
            }
            if (resultDTO?.divisionCnt!! > 0) {
                helper.setVisible(R.id.division_img, true)
                helper.setVisible(R.id.division_text, true)
                helper.setText(R.id.division_text, resultDTO?.divisionCnt.toString() + "事业部")
            } else {
                helper.setVisible(R.id.division_img, false)
                helper.setVisible(R.id.division_text, false)
            }

            helper.getView<LinearLayout>(R.id.item_ly).setOnClickListener {
                // A storeType of 2 opens DivisionZYListActivity, and any other value opens
                // DivisionListActivity. Both receive the same five arguments, taken from this row.
                if (resultDTO.storeType == 2){
                    DivisionZYListActivity.actionStart(
                        context,
                        resultDTO.storeName,
                        resultDTO?.divisionNum.toString(),
                        resultDTO.storeId,
                        resultDTO?.storeType.toString()
                    )
                }else {
                    DivisionListActivity.actionStart(
                        context,
                        resultDTO.storeName,
                        resultDTO?.divisionNum.toString(),
                        resultDTO.storeId,
                        resultDTO?.storeType.toString()
                    )
                }
            }
        }
    }

    /**
     * xUtils binds this method to clicks on finish_image. The only handled id closes the page.
     */
    @Event(R.id.finish_image)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.finish_image -> {
                finish()
            }
        }
    }
}

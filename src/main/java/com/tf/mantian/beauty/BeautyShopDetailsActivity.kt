/*
 * Shows one beauty store's details screen. On init it reads the store id and asks
 * BeautyStoreViewModel to load the store details, its products and its employees. It then binds
 * three RecyclerViews to adapters that share the activity's own lists. Each LiveData observer
 * copies the emitted results into the matching list and hands that list back to its adapter, so
 * each section fills in as its response arrives. Two buttons switch between the products grid and
 * the employees list, and actionStart sends users who are not logged in to the login screen
 * instead.
 */
package com.tf.mantian.beauty

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tf.mantian.R
import com.tf.mantian.beauty.api.BeautyEmployeeApi
import com.tf.mantian.beauty.api.BeautyProductApi
import com.tf.mantian.beauty.api.BeautyShopDetailsApi
import com.tf.mantian.beauty.viewmodel.BeautyStoreViewModel
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.user.LoginCodeActivity
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.utils.MMKVConstant

import kotlinx.android.synthetic.main.activity_beautify_face_details_list.*

import org.xutils.view.annotation.Event

class BeautyShopDetailsActivity : BaseActivity() {
    private var directSaleStoreViewModel : BeautyStoreViewModel?= null
    /**
     * The lists start non-null so init can pass them with !! to the adapters; the observers later
     * add to these same instances and pass them back through setList.
     */
    private var listTeam  : MutableList<BeautyShopDetailsApi.Bean.StoreTeamsDTO>? = ArrayList()
    private var listBookableItems  : MutableList<BeautyProductApi.Bean.ResultDTO>? = ArrayList()
    private var listPhysicianTeams  : MutableList<BeautyEmployeeApi.Bean.ResultDTO>? =ArrayList()
    private var adapterTeam: TeamAdapter? = null
    private var adapterBookableItems: BookableItemsAdapter? = null
    private var adapterPhysicianTeams: PhysicianTeamsAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_beautify_face_details_list
    }
    override fun init(savedInstanceState: Bundle?) {
        // Kept in the companion so onClickEvent can reuse it; if the extra is missing,
        // getStringExtra returns null and toString turns it into the text "null".
        storeId = intent.getStringExtra("storeId").toString()
        directSaleStoreViewModel = ViewModelProvider(this).get(BeautyStoreViewModel::class.java)
        // All three loads are requested before initObserve registers observers; LiveData delivers
        // the latest value to an observer once this activity is started, so a result set earlier
        // still reaches the screen.
        directSaleStoreViewModel?.initBeautyShopDetails(this, storeId)
        directSaleStoreViewModel?.initBeautyProduct(this, storeId)
        directSaleStoreViewModel?.initBeautyEmployee(this, storeId)
        // Column counts differ per section: team members in three columns, bookable products in
        // two, employees in one.
        recyclerView_team.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        adapterTeam = TeamAdapter(listTeam!!)
        recyclerView_team.adapter = adapterTeam
        recyclerView_bookableItems.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        adapterBookableItems = BookableItemsAdapter(listBookableItems!!)
        recyclerView_bookableItems.adapter = adapterBookableItems
        recyclerView_physicianTeams.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        adapterPhysicianTeams = PhysicianTeamsAdapter(listPhysicianTeams!!)
        recyclerView_physicianTeams.adapter = adapterPhysicianTeams
        initObserve()
    }

    private fun initObserve() {
        directSaleStoreViewModel?.beautyShopDetailsLiveData?.observe(this, Observer {
            // Reads the current value back from the LiveData rather than using the lambda's
            // argument; setData accepts null, and every field then falls back to null.
            setData(directSaleStoreViewModel?.beautyShopDetailsLiveData?.value)
        })
        directSaleStoreViewModel?.beautyProductLiveData?.observe(this, Observer {

            // A null result leaves the list as it was, but setList below is still called with the
            // existing list.
            directSaleStoreViewModel?.beautyProductLiveData?.value?.result?.let { listBookableItems?.addAll(it)}
            listBookableItems?.let { adapterBookableItems?.setList(it)}
        })
        directSaleStoreViewModel?.beautyEmployeeLiveData?.observe(this, Observer {

            directSaleStoreViewModel?.beautyEmployeeLiveData?.value?.result?.let { listPhysicianTeams?.addAll(it)}
            listPhysicianTeams?.let { adapterPhysicianTeams?.setList(it)}
        })
    }

    private fun setData(value: BeautyShopDetailsApi.Bean?) {
        title_center_textview.text = value?.storeName
        ImageLoader.loadRound(image,value?.storeImgDetailUrl,9)
        name_tv.text = value?.storeName
        phone_tv.text = value?.tel
        // Kotlin string concatenation prints a null field as "null". For example, openWeek "Mon",
        // closeWeek "Fri", openTime "09:00" and closeTime "18:00" give the label, "Mon", the
        // connector, then "Fri 09:00-18:00" with a trailing space.
        var time = "营业时间："+value?.openWeek + "至" + value?.closeWeek + " " +  value?.openTime + "-" + value?.closeTime+" "
        time_tv.text = time
        ImageLoader.loadRound(store_img,value?.storeImgUrl,6)
        name1_tv.text = value?.storeName
        address_tv.text = value?.address
        // The count comes from storeTeamsCnt, not from the size of storeTeams, so the two can
        // differ.
        team_tv.text = "门店团队"+"("+value?.storeTeamsCnt+"）"
        value?.storeTeams?.let { listTeam?.addAll(it)}
        listTeam?.let { adapterTeam?.setList(it)}
    }

    class TeamAdapter(data: MutableList<BeautyShopDetailsApi.Bean.StoreTeamsDTO>) :
        BaseQuickAdapter<BeautyShopDetailsApi.Bean.StoreTeamsDTO, BaseViewHolder>(
            R.layout.team_item, data) {

        /**
         * positionIds is shown as it arrives, without any lookup or formatting.
         */
        override fun convert(helper: BaseViewHolder, resultDTO: BeautyShopDetailsApi.Bean.StoreTeamsDTO) {
           ImageLoader.loadRound(helper.getView(R.id.team_image),resultDTO.headImg,6)
            helper.setText(R.id.team_name_tv, resultDTO.name)
            helper.setText(R.id.position_tv, resultDTO.positionIds)
        }
    }

    class BookableItemsAdapter(data: MutableList<BeautyProductApi.Bean.ResultDTO>) :
        BaseQuickAdapter<BeautyProductApi.Bean.ResultDTO, BaseViewHolder>(
            R.layout.bookable_item, data) {

        override fun convert(helper: BaseViewHolder, resultDTO: BeautyProductApi.Bean.ResultDTO) {
            ImageLoader.loadCorner(helper.getView(R.id.image),resultDTO.imgUrl)
            helper.setText(R.id.goods_name_tv, resultDTO.name)
        }
    }

    class PhysicianTeamsAdapter(data: MutableList<BeautyEmployeeApi.Bean.ResultDTO>) :
        BaseQuickAdapter<BeautyEmployeeApi.Bean.ResultDTO, BaseViewHolder>(
            R.layout.physician_item, data) {

        override fun convert(helper: BaseViewHolder, resultDTO: BeautyEmployeeApi.Bean.ResultDTO) {
            ImageLoader.loadRound(helper.getView(R.id.image),resultDTO.headImg,8)
            helper.setText(R.id.goods_name_tv, resultDTO.name)
            helper.setText(R.id.position_tv, resultDTO.positionIds)
            // The experience value sits between a fixed prefix and suffix, so an experience of 5
            // becomes the prefix, "5", then the suffix.
            helper.setText(R.id.experience_tv, "从业"+resultDTO.experience+"年")
        }
    }

    companion object{
        var storeId: String = ""
        fun actionStart(context: Context, storeId: String) {
            // Only an explicit true opens the details screen; any other result sends the user to
            // LoginCodeActivity, and no store id is passed along.
            if (MMKVConstant.isUserLoginState() == true) {
                val intent = Intent(context, BeautyShopDetailsActivity::class.java)
                intent.putExtra("storeId", storeId)
                context.startActivity(intent)
            } else {
                LoginCodeActivity.actionStart(context)
            }
        }
    }

    @Event(
        R.id.back_rl,
        R.id.bookableItems_bt,
        R.id.physicianTeams_bt,
        R.id.store_img,
        R.id.all_order_tv
    )
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back_rl -> {
                finish()
            }
            R.id.bookableItems_bt -> {
                // The two tab buttons mirror each other: the tapped one gets the orange background
                // and white text, the other gets the gray outline. Exactly one of the two lists
                // stays visible.
                bookableItems_bt.setBackgroundResource(R.drawable.btn_orange_bg)
                bookableItems_bt.setTextColor(resources.getColor(R.color.white))
                physicianTeams_bt.setBackgroundResource(R.drawable.btn_gray_line_bg)
                physicianTeams_bt.setTextColor(resources.getColor(R.color.main_text_three_color))
                recyclerView_bookableItems.visibility = View.VISIBLE
                recyclerView_physicianTeams.visibility = View.GONE
            }
            R.id.physicianTeams_bt -> {
                physicianTeams_bt.setBackgroundResource(R.drawable.btn_orange_bg)
                physicianTeams_bt.setTextColor(resources.getColor(R.color.white))
                bookableItems_bt.setBackgroundResource(R.drawable.btn_gray_line_bg)
                bookableItems_bt.setTextColor(resources.getColor(R.color.main_text_three_color))
                recyclerView_physicianTeams.visibility = View.VISIBLE
               recyclerView_bookableItems.visibility = View.GONE
            }
            R.id.all_order_tv -> {
                // Uses the companion storeId written in init, so the team list opens for the store
                // this screen is showing.
                StoreTeamListActivity.actionStart(this, storeId,false)
            }
        }
    }
}

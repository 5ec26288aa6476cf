/*
 * Shows one hospital's detail screen after a login check. actionStart opens it only for logged-in
 * users and passes the storeId extra. init uses that id to ask HospitalViewModel for the hospital
 * details, bookable products and employees, then attaches three RecyclerViews to adapters that
 * share this activity's mutable lists. The LiveData observers copy each result into the matching
 * list and push it to its adapter. setData fills the header views and the team list. Clicks bound
 * through xUtils either close the screen, switch between the products and physicians lists, or
 * open the full team list.
 */
package com.tf.mantian.hospital

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tf.mantian.R
import com.tf.mantian.hospital.api.EmployeeApi
import com.tf.mantian.hospital.api.HospitalDetailsApi
import com.tf.mantian.hospital.api.ProductApi
import com.tf.mantian.hospital.viewmodel.HospitalViewModel
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.user.LoginCodeActivity
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.utils.MMKVConstant
import kotlinx.android.synthetic.main.activity_beautify_face_details_list.*
import org.xutils.view.annotation.Event

class HospitalDetailsActivity : BaseActivity() {

    /**
     * Created in init, so it stays null until then; the safe calls below rely on that.
     */
    private var hospitalViewModel: HospitalViewModel?=null
    private var adapterTeam: TeamAdapter?=null
    private var adapterBookableItems: BookableItemsAdapter?=null
    private var adapterPhysicianTeams: PhysicianTeamsAdapter?=null
    /**
     * These three lists are the same instances handed to the adapters. Observers and setData
     * append to them before calling setList.
     */
    private var listTeam:MutableList<HospitalDetailsApi.Bean.TreeTreamDTO>? = mutableListOf()
    private var listBookableItems:MutableList<ProductApi.Bean.ResultDTO>? = mutableListOf()
    private var listPhysicianTeams:MutableList<EmployeeApi.Bean.ResultDTO>? = mutableListOf()
    /**
     * Stays empty until init reads the intent. It is then reused for all three loads and for
     * TeamListActivity.
     */
    private var storeId = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_beautify_face_details_list
    }

    companion object {
        fun actionStart(context: Context, storeId: String) {
            // The comparison with true treats a null login state as logged out, so the user is
            // sent to LoginCodeActivity instead.
            if (MMKVConstant.isUserLoginState() == true) {
                val intent = Intent(context, HospitalDetailsActivity::class.java)
                intent.putExtra("storeId", storeId)
                context.startActivity(intent)
            } else {
                LoginCodeActivity.actionStart(context)
            }
        }
    }


    override fun init(savedInstanceState: Bundle?) {
        // If the extra is missing, toString on the null result gives the text "null", not an empty
        // string, and that text becomes the id sent to every load.
        storeId = intent.getStringExtra("storeId").toString()

        // Passing this activity as the owner scopes the view model to the activity.
        hospitalViewModel = ViewModelProvider(this).get(HospitalViewModel::class.java)
        hospitalViewModel?.initHospitalDetails(this,storeId) //医院详情
        hospitalViewModel?.initProduct(this,storeId) //可预定项目
        hospitalViewModel?.initEmployee(this,storeId) //医生

        // Column counts per list: team 3, bookable items 2, physicians 1, so physicians show as a
        // single vertical column.
        recyclerView_team.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        adapterTeam= TeamAdapter(listTeam)
        recyclerView_team.adapter = adapterTeam

        recyclerView_bookableItems.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        adapterBookableItems= BookableItemsAdapter(listBookableItems)
        recyclerView_bookableItems.adapter = adapterBookableItems

        recyclerView_physicianTeams.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        adapterPhysicianTeams= PhysicianTeamsAdapter(listPhysicianTeams)
        recyclerView_physicianTeams.adapter = adapterPhysicianTeams

        // Runs after the adapters exist, because the observers call setList on them. LiveData
        // gives an observer its latest value once the lifecycle starts, so a load that ends before
        // this line still reaches the screen.
        initObserve()
    }

    private fun initObserve() {
        hospitalViewModel?.hospitalDetailsLiveData?.observe(this, Observer {
            // Reads the LiveData's current value, which is the same object the observer lambda
            // receives.
            setData(hospitalViewModel?.hospitalDetailsLiveData?.value)
        })

        hospitalViewModel?.productLiveData?.observe(this, Observer {
            // If result is null nothing is added, but setList still runs with whatever the list
            // already holds.
            hospitalViewModel?.productLiveData?.value?.result?.let { it1 -> listBookableItems?.addAll(it1) }
            listBookableItems?.let { adapterBookableItems?.setList(it) }
        })

        hospitalViewModel?.employeeLiveData?.observe(this, Observer {
            hospitalViewModel?.employeeLiveData?.value?.result?.let { it1 -> listPhysicianTeams?.addAll(it1) }
            listPhysicianTeams?.let { adapterPhysicianTeams?.setList(it) }
        })
    }

    /**
     * value may be null. Each text view then gets null, and the images get a null source.
     */
    private fun setData(value: HospitalDetailsApi.Bean?) {
        title_center_textview.text = value?.hospitalName
        ImageLoader.loadRound(image,value?.hospitalDetailImg,9) //医院详情图
        name_tv.text = value?.hospitalName
        phone_tv.text = value?.hospitalPhone
        // Missing fields print as "null" inside the template.
        time_tv.text = "营业时间：${value?.openWeek}至${value?.closeWeek} ${value?.openTime}-${value?.closeTime} "
        ImageLoader.loadRound(store_img,value?.hospitalLogo,6) //医院Logo
        name1_tv.text = value?.hospitalName
        address_tv.text = value?.hospitalAddress
        // Shows the team count in brackets, for example teamNums 5 gives "团队(5）".
        team_tv.text = "团队(${value?.teamNums}）"
        // treeTream entries are added to the team list before the adapter is refreshed.
        value?.treeTream?.let { listTeam?.addAll(it) }
        listTeam?.let { adapterTeam?.setList(it) }
    }

    /**
     * Each listed view id gets this method as its click listener. team_tv has no branch in the
     * when below, so clicking it does nothing.
     */
    @Event(
        value = [R.id.arrow_left_iv,R.id.bookableItems_bt,R.id.physicianTeams_bt,R.id.team_tv,R.id.showall_tv],
        type = View.OnClickListener::class
    )
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.arrow_left_iv->{
                finish()
            }
            //可预订项目
            R.id.bookableItems_bt->{
                // The chosen button turns orange with white text and the other turns
                // gray-outlined. Only the chosen list stays visible, and the other is GONE, so it
                // takes no space.
                bookableItems_bt.setBackgroundResource(R.drawable.btn_orange_bg)
                bookableItems_bt.setTextColor(resources.getColor(R.color.white))
                physicianTeams_bt.setBackgroundResource(R.drawable.btn_gray_line_bg)
                physicianTeams_bt.setTextColor(resources.getColor(R.color.main_text_three_color))
                recyclerView_bookableItems.visibility = View.VISIBLE
                recyclerView_physicianTeams.visibility = View.GONE
            }
            R.id.physicianTeams_bt->{
                physicianTeams_bt.setBackgroundResource(R.drawable.btn_orange_bg)
                physicianTeams_bt.setTextColor(resources.getColor(R.color.white))
                bookableItems_bt.setBackgroundResource(R.drawable.btn_gray_line_bg)
                bookableItems_bt.setTextColor(resources.getColor(R.color.main_text_three_color))
                recyclerView_physicianTeams.visibility = View.VISIBLE
                recyclerView_bookableItems.visibility = View.GONE
            }
            R.id.showall_tv->{
                TeamListActivity.actionStart(this,storeId,true)
            }

        }
    }

    /**
     * Binds each team member's avatar (rounded 6), name and position into team_item.
     */
    class TeamAdapter(data: MutableList<HospitalDetailsApi.Bean.TreeTreamDTO>?) : BaseQuickAdapter<HospitalDetailsApi.Bean.TreeTreamDTO, BaseViewHolder>(R.layout.team_item,data) {
        override fun convert(helper: BaseViewHolder, resultDTO: HospitalDetailsApi.Bean.TreeTreamDTO) {
            ImageLoader.loadRound(helper.getView<ImageView>(R.id.team_image),resultDTO.employeeAvatar,6)
            helper.setText(R.id.team_name_tv,resultDTO.employeeName)
            helper.setText(R.id.showall_tv,resultDTO.employeePosition)
        }
    }

    /**
     * Binds a product's avatar with corner loading and puts itemName into money_tv.
     */
    class BookableItemsAdapter(data: MutableList<ProductApi.Bean.ResultDTO>?) : BaseQuickAdapter<ProductApi.Bean.ResultDTO, BaseViewHolder>(R.layout.bookable_item,data) {
        override fun convert(helper: BaseViewHolder, resultDTO: ProductApi.Bean.ResultDTO) {
            ImageLoader.loadCorner(helper.getView<ImageView>(R.id.image),resultDTO.avatar)
            helper.setText(R.id.money_tv,resultDTO.itemName)
        }
    }

    class PhysicianTeamsAdapter(data: MutableList<EmployeeApi.Bean.ResultDTO>?) : BaseQuickAdapter<EmployeeApi.Bean.ResultDTO, BaseViewHolder>(R.layout.physician_item,data) {
        override fun convert(helper: BaseViewHolder, resultDTO: EmployeeApi.Bean.ResultDTO) {
            ImageLoader.loadRound(helper.getView<ImageView>(R.id.image),resultDTO.employeeAvatar,8)
            helper.setText(R.id.money_tv,resultDTO.employeeName)
            helper.setText(R.id.position_tv,resultDTO.employeePosition)
            // Wraps experience in text, for example experience 8 gives "从业8年". A null value shows
            // as "从业null年".
            helper.setText(R.id.experience_tv,"从业${resultDTO.experience}年")
        }
    }

}

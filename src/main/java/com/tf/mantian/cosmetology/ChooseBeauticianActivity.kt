/*
 * Shows a one-column list of staff to pick from and leads on to the booking-confirmation screen.
 * actionStart puts the shop ID into the intent, and init reads it back. init then turns off
 * pull-to-refresh and load-more and attaches an adapter over homeList. Finally initObserve fills
 * the list from TestData rather than from a network request.
 */
package com.tf.mantian.cosmetology

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tf.mantian.R
import com.tf.mantian.TestData
import com.tf.mantian.cosmetology.adapter.ChooseBeauticianAdapter
import com.tf.mantian.cosmetology.viewmodel.ChooseBeauticianApi
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.shopdetails.viewmodel.ShopDetailsViewModel
import org.xutils.view.annotation.Event
import java.util.ArrayList

class ChooseBeauticianActivity : BaseActivity() {

    private var shopID: String = ""

    private var adapter:ChooseBeauticianAdapter?=null
    private var homeList: MutableList<ChooseBeauticianApi.ShopBean.ResultDTO> = ArrayList()
    private lateinit var shopDetailsViewModel: ShopDetailsViewModel

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_beautician
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).setText("选择员工")
        // getStringExtra returns null when the extra is absent, and Kotlin's toString() on null
        // gives the text "null", so shopID is never null.
        shopID = getIntent().getStringExtra("shopID").toString()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        shopDetailsViewModel = ViewModelProvider(this).get(ShopDetailsViewModel::class.java)
        // A staggered grid with a single span lays the items out as one vertical column.
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL))
        // The adapter starts on the empty homeList; initObserve then gives it the test entries
        // through setList.
        adapter= ChooseBeauticianAdapter(homeList)
        adapter!!.animationEnable = true
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
        initObserve()
    }

    private fun initObserve() {
        adapter?.setList(TestData.getTestChooseBeauticianData())
    }

    /**
     * xUtils view injection calls this method for clicks on the listed view IDs, so an ID handled
     * in the when below must also appear in this list.
     */
    @Event(value = [R.id.choose_time_bt, R.id.title_back])
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.title_back -> {
                finish()
            }
            R.id.choose_time_bt -> {
               // Opens the confirmation screen with an empty string as the shop ID.
               ConfirmBeauticianOrderActivity.actionStart(this,"")
            }
        }
    }

    companion object {
        /**
         * Use this to start the screen so that the "shopID" extra that init reads is set.
         */
        fun actionStart(context: Context, shopID: String) {
            val intent = Intent(context, ChooseBeauticianActivity::class.java)
            intent.putExtra("shopID", shopID)
            context.startActivity(intent)
        }
    }
}

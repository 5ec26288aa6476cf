/*
 * Shows the signed-in user's saved addresses. When started with isChoose true, a tap picks one and
 * hands it back over the event bus. actionStart sends users without a login state to the login
 * screen instead. The list is fetched again in every onResume, so entries changed in
 * AddAddressActivity appear on return. The observer either replaces the adapter data or, on an
 * empty result, installs an empty view with its own add button.
 */
package com.tf.mantian.address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tf.mantian.R
import com.tf.mantian.address.adapter.AddressListAdapter
import com.tf.mantian.address.api.AddressListApi
import com.tf.mantian.address.viewmodel.AddressViewModel
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.user.LoginCodeActivity
import com.tf.mantian.utils.EventBusUtil
import com.tf.mantian.utils.EventCode
import com.tf.mantian.utils.EventTo
import com.tf.mantian.utils.MMKVConstant

import org.xutils.view.annotation.Event

/**
 * 地址列表
 */
class AddressListActivity : BaseActivity() {
    private var addressViewModel: AddressViewModel? = null
    private var adapter: AddressListAdapter? = null
    var isChoose = false//是否选择地址
    private var addressList: MutableList<AddressListApi.Bean> = arrayListOf()//地址列表
    private var addAddressTv: TextView? = null;
    companion object {
        fun actionStart(context: Context, isChoose: Boolean?) {
            // Only an exact true opens the list; false or null goes to login.
            if (MMKVConstant.isUserLoginState() == true) {
                val intent = Intent(context, AddressListActivity::class.java)
                intent.putExtra("isChoose", isChoose)
                context.startActivity(intent)
            }else{
               LoginCodeActivity.actionStart(context)
            }

        }
    }

    override fun init(savedInstanceState: Bundle?) {
        isChoose = intent.getBooleanExtra("isChoose", false)
        if (isChoose) {
            findViewById<TextView>(R.id.title_center_textview).text = "选择地址"
        } else {
            findViewById<TextView>(R.id.title_center_textview).text = "我的收货地址"
        }
        findViewById<ImageView>(R.id.title_right_imageview).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.title_right_imageview).setImageResource(R.drawable.add_icon)
        // Pull refresh and load-more are both off, so data arrives only from the onResume fetch.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        addressViewModel = ViewModelProvider(this).get(AddressViewModel::class.java)
        // The adapter starts over the empty list; the observer supplies data later.
        adapter = AddressListAdapter(addressList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        addressViewModel?.addressListLiveData?.observe(this) {
            val size = addressViewModel?.addressListLiveData?.value?.size
            // A size of 0 takes the empty branch.
            if (size!! > 0) {
                // The field is reassigned to the emitted list, so the click handler indexes the
                // same list the adapter shows.
                addressList = addressViewModel?.addressListLiveData?.value!!
                adapter?.setList(addressList)
            }else{
                // Cleared in place before the adapter gets it, so a later click cannot index stale
                // entries.
                addressList.clear()
                adapter?.setList(addressList)
                // Each empty result inflates and installs a fresh empty view.
                addEmptyView(adapter)
            }

        }
        // When choosing, a click sends choose_address with province plus city as text and the
        // bean, then closes. Otherwise a click does nothing.
        adapter?.setOnItemClickListener { adapter, view, position ->
            if (!isChoose) return@setOnItemClickListener
            EventBusUtil.sendEvent(
                EventTo(
                    EventCode.choose_address,
                    addressList[position].province + addressList[position].city,
                    addressList[position]
                )
            )
            finish()
        }
    }


    private fun addEmptyView(adapter: AddressListAdapter?) {
        val emptyView =
            LayoutInflater.from(this).inflate(R.layout.view_custom_address_empty_data, null)
        adapter?.setEmptyView(emptyView)
        addAddressTv = emptyView.findViewById(R.id.add_address_tv)
        // The empty view's button opens add mode, the same as the title add icon.
        addAddressTv?.setOnClickListener {
            AddAddressActivity.actionStart(this, false, null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on first show and again after returning from AddAddressActivity, which finishes
        // after a successful add, update or delete.
        addressViewModel?.initDataAddressList(this)
    }

    @Event(value = [R.id.add_address_tv, R.id.title_right_imageview, R.id.back_image_view])
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.title_right_imageview -> {
                AddAddressActivity.actionStart(this, false, null)
            }
            R.id.add_address_tv -> {
                AddAddressActivity.actionStart(this, false, null)
            }
            R.id.back_image_view -> {
                finish()
            }
        }
    }

    override fun getLayoutId(): Int =  R.layout.activity_address_list
}

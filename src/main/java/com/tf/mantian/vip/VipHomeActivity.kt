/*
 * Shows the membership offer: it asks VipViewModel for the membership list and description, then
 * fills the price and description views from the LiveData it observes. The first entry's price is
 * kept in a field so that go_tv can hand it to VipRecommendActivity, while close_iv finishes.
 */
package com.tf.mantian.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.lantarex.cloudshop.app.vip.viewmodel.VipViewModel
import com.tf.mantian.R
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.user.LoginCodeActivity
import com.tf.mantian.utils.MMKVConstant
import com.tf.mantian.view.CommonTextView
import org.xutils.view.annotation.Event

class VipHomeActivity : BaseActivity() {

    var vipViewModel: VipViewModel? = null

    /**
     * Stays 0.0 until the list arrives, so a go_tv tap before then passes 0.0 on.
     */
    var price = 0.0
    
    override fun init(savedInstanceState: Bundle?) {

        vipViewModel = ViewModelProvider(this)[VipViewModel::class.java]
        // The request is made before observing; LiveData still hands its latest value to the
        // observer once it is attached.
        vipViewModel?.initDataVipAll(this)
        vipViewModel?.vipAllListLiveData?.observe(this) {
            // Keeps the first entry's price in a field so go_tv can pass it on. An empty list or a
            // first entry without a price leaves the price and its text unchanged.
            vipViewModel?.vipAllListLiveData?.value?.getOrNull(0)?.price?.let {
                price = it
                findViewById<CommonTextView>(R.id.price_tv).text = it.toString()
            }
        }
        //会员说明
        vipViewModel?.vipDescAcLiveData(this)
        vipViewModel?.vipDescAcApiLiveData?.observe(this) {
            // A null value or null termVal sets null text, which a TextView shows as empty.
            findViewById<TextView>(R.id.vip_desc_tv).text = vipViewModel?.vipDescAcApiLiveData?.value?.termVal
        }
    }

    @Event(R.id.close_iv,R.id.go_tv)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.close_iv -> {
                finish()
            }
            R.id.go_tv -> {
                VipRecommendActivity.actionStart(this, price)
            }
        }
    }

    companion object {
        fun actionStart(context: Context, s: String) {
            // Anything other than true, null included, sends the user to login instead.
            if (MMKVConstant.isUserLoginState() == true){
                val starter = Intent(context, VipHomeActivity::class.java)
                starter.putExtra("s", s)
                context.startActivity(starter)
            } else {
                LoginCodeActivity.actionStart(context)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_home
    }
}

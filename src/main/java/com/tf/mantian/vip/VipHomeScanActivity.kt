/*
 * Shows the membership offer for a user who arrives with a recommender id. It sets the title,
 * reads recommendId from the intent and reuses activity_vip_home with the same two VipViewModel
 * requests, showing the first entry's price as a button label. Tapping go_tv passes the
 * recommendId on to BindMechanismScanActivity instead of asking for recommender details, and
 * close_iv finishes. actionStart opens the screen only when the login state reads true.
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

class VipHomeScanActivity : BaseActivity() {

    var vipViewModel: VipViewModel? = null

    var recommendId = ""

    private var orderType = "vip_order"

    override fun init(savedInstanceState: Bundle?) {

        findViewById<TextView>(R.id.title_center_textview).text = "加入云禾会员"
        // A missing extra gives null, and toString() turns it into the text "null", which is then
        // passed on as it is.
        recommendId = intent.getStringExtra("recommendId").toString()

        vipViewModel = ViewModelProvider(this)[VipViewModel::class.java]
        vipViewModel?.initDataVipAll(this)
        vipViewModel?.vipAllListLiveData?.observe(this) {
            // toInt() drops the fraction, so a price of 99.9 shows as "¥99立即开通". It reads the
            // first entry only; an empty list or a first entry without a price leaves the text
            // unchanged.
            vipViewModel?.vipAllListLiveData?.value?.getOrNull(0)?.price?.let {
                findViewById<CommonTextView>(R.id.price_tv).text = "¥" + it.toInt() + "立即开通"
            }
        }
        //会员说明
        vipViewModel?.vipDescAcLiveData(this)
        vipViewModel?.vipDescAcApiLiveData?.observe(this) {
            // A null value or null termVal leaves the description view empty.
            findViewById<TextView>(R.id.vip_desc_tv).text = vipViewModel?.vipDescAcApiLiveData?.value?.termVal
        }
    }

    /**
     * xUtils binds this method to clicks on the listed ids, and the when picks the branch by view
     * id.
     */
    @Event(R.id.close_iv,R.id.go_tv)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.close_iv -> {
                finish()
            }
            R.id.go_tv -> {
                BindMechanismScanActivity.actionStart(this, recommendId)
            }
        }
    }

    companion object {
        fun actionStart(context: Context, recommendId: String) {
            if (MMKVConstant.isUserLoginState() == true){
                val starter = Intent(context, VipHomeScanActivity::class.java)
                starter.putExtra("recommendId", recommendId)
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

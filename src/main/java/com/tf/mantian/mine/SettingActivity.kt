/*
 * Presents the settings screen and routes each tapped row to its target: the address list, the
 * about page, web pages for the agreement and privacy policy, or sign-out. The sign-out button and
 * the log-off text both run the same sequence. It clears the login flag, token, id and name in
 * MMKV storage, refreshes the global Authorization header, tells listeners to reload the cart, and
 * then returns to the main screen on its first tab.
 */
package com.tf.mantian.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.hjq.http.EasyConfig
import com.tf.mantian.AppApplication
import com.tf.mantian.MainActivity
import com.tf.mantian.R
import com.tf.mantian.address.AddressListActivity
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.utils.EventBusUtil
import com.tf.mantian.utils.EventCode
import com.tf.mantian.utils.EventTo
import com.tf.mantian.utils.MMKVConstant
import com.tf.mantian.view.WebViewActivity
import kotlinx.android.synthetic.main.activity_setting.*
import org.xutils.view.annotation.Event

class SettingActivity : BaseActivity() {
    override fun getLayoutId(): Int=R.layout.activity_setting

    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.text="设置"
    }

    /**
     * Every id in this list needs a matching branch below; an id without one still receives the
     * click but does nothing.
     */
    @Event(value = [R.id.title_left_lineale,R.id.address_ly,R.id.about_ly,R.id.out_bt,R.id.userAgreement_tv,R.id.privacyPolicy_tv,R.id.logoff_tv], type = View.OnClickListener::class)
    private fun onClickEvent(v: View?) {
        when (v!!.id) {
            R.id.title_left_lineale ->  finish()
            R.id.address_ly -> {
                AddressListActivity.actionStart(this,false);
            }
            R.id.userAgreement_tv ->{
                WebViewActivity.actionStart(this,"用户协议","http://203.0.113.10:60004/man_tian/man_tian_user_agreement.html")
            }
            R.id.privacyPolicy_tv ->{
                WebViewActivity.actionStart(this,"隐私政策","http://203.0.113.10:60004/man_tian/man_tian_privacy_policy.html")
            }
            R.id.about_ly -> {
                AboutTFActivity.actionStart(this);
            }
            R.id.out_bt -> {
                MMKVConstant.setUserLoginState(false)
                MMKVConstant.setUserToken("")
                // Re-reads the token that was just cleared, so the header added to later requests
                // matches the stored state instead of the signed-in token.
                EasyConfig.getInstance().addHeader("Authorization",MMKVConstant.getUserToken())
                AppApplication.kv.encode(MMKVConstant.userId,"")
                AppApplication.kv.encode(MMKVConstant.userName,"")
                // Posted after the stored user data is cleared, so cart screens that reload on
                // this event see a signed-out user.
                EventBusUtil.sendEvent(EventTo(EventCode.refresh_cart_list))
                var intent = Intent(this,MainActivity::class.java)
                // Tab index 0 makes MainActivity open on its first tab.
                intent.putExtra(MainActivity.TABINDEX,0)
                startActivity(intent)
            }
            // Runs the same steps as out_bt, so any change to the sign-out sequence has to be made
            // in both branches.
            R.id.logoff_tv -> {
                MMKVConstant.setUserLoginState(false)
                MMKVConstant.setUserToken("")
                EasyConfig.getInstance().addHeader("Authorization",MMKVConstant.getUserToken())
                AppApplication.kv.encode(MMKVConstant.userId,"")
                AppApplication.kv.encode(MMKVConstant.userName,"")
                EventBusUtil.sendEvent(EventTo(EventCode.refresh_cart_list))
                var intent = Intent(this,MainActivity::class.java)
                intent.putExtra(MainActivity.TABINDEX,0)
                startActivity(intent)
            }

        }
    }

    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }
}

/*
 * Shows the membership result page. Both close_iv and success_home open MainActivity on tab 0, and
 * the screen has no setup of its own. actionStart opens it only for a logged-in user and otherwise
 * goes to login.
 */
package com.tf.mantian.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tf.mantian.MainActivity
import com.tf.mantian.R
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.user.LoginCodeActivity
import com.tf.mantian.utils.MMKVConstant
import org.xutils.view.annotation.Event

class VipResultActivity : BaseActivity() {

    override fun init(savedInstanceState: Bundle?) {
    }

    @Event(R.id.close_iv,R.id.success_home)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.close_iv -> {
                // Both branches build the same intent, and neither calls finish() on this
                // activity.
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra(MainActivity.TABINDEX, 0)
                startActivity(intent)
            }
            R.id.success_home -> {
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra(MainActivity.TABINDEX, 0)
                startActivity(intent)
            }
        }
    }

    companion object {
        fun actionStart(context: Context, s: String) {
            // Anything other than true, null included, leads to LoginCodeActivity instead.
            if (MMKVConstant.isUserLoginState() == true){
                val starter = Intent(context, VipResultActivity::class.java)
                starter.putExtra("s", s)
                context.startActivity(starter)
            } else {
                LoginCodeActivity.actionStart(context)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_result
    }
}

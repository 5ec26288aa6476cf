/*
 * Screen for submitting booking details. It sets its title and closes when the title-bar back
 * button is tapped. actionStart is the entry point and puts the given shop ID into the "shopID"
 * extra.
 */
package com.tf.mantian.cosmetology

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tf.mantian.R
import com.tf.mantian.server.BaseActivity
import org.xutils.view.annotation.Event

class ConfirmBeauticianOrderActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_confirm_beautician_order
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).setText("提交预约信息")
    }


    /**
     * xUtils injection binds this method to clicks on title_back, so any new button must be added
     * to this list before the when can handle it.
     */
    @Event(value = [R.id.title_back])
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.title_back -> {
                finish()
            }
        }
    }

    companion object {
        fun actionStart(context: Context, shopID: String) {
            val intent = Intent(context, ConfirmBeauticianOrderActivity::class.java)
            intent.putExtra("shopID", shopID)
            context.startActivity(intent)
        }
    }
}

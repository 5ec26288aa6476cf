/*
 * Shows a static customer-service screen whose only behaviour is setting the title and closing on
 * the back control; other screens open it through actionStart.
 */
package com.tf.mantian.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tf.mantian.R
import com.tf.mantian.server.BaseActivity
import kotlinx.android.synthetic.main.activity_customer_service.*
import org.xutils.view.annotation.Event

class CustomerServiceActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_customer_service
    }

    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.text = "客服咨询"
    }

    /**
     * The xUtils Event annotation binds this private method as the click handler for the listed
     * ids, so the id list and the when branches must stay in step.
     */
    @Event(value = [R.id.title_left_lineale])
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.title_left_lineale -> finish()
        }
    }
    

    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, CustomerServiceActivity::class.java)
            context.startActivity(intent)
        }
    }
}

/*
 * Shows the about page: a title bar whose back arrow finishes the activity, the app name from
 * resources, and a version line. Other screens open it through actionStart.
 */
package com.tf.mantian.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tf.mantian.R
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.utils.VersionUtils

/**
 * 关于我们: app name and version.
 */
class AboutTFActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_about_tf

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text = "关于我们"
        findViewById<View>(R.id.title_left_imageview).setOnClickListener { finish() }
        findViewById<TextView>(R.id.name_tv).text = getString(R.string.app_name)
        findViewById<TextView>(R.id.versionName_tv).text = "当前版本：${VersionUtils.getVersionCode(this)}"
    }

    companion object {
        fun actionStart(context: Context) {
            // context should be an Activity. On Android, startActivity from a non-activity context
            // without FLAG_ACTIVITY_NEW_TASK throws.
            val intent = Intent(context, AboutTFActivity::class.java)
            context.startActivity(intent)
        }
    }
}

/*
 * Shows the invitation report screen: today's, yesterday's and this month's invitation counts,
 * loaded through MemberViewModel. init requests the report, sets the title and observes the result
 * to fill four views. Taps on the day or month rows open InvitationReportDetailsActivity in a day
 * or month mode.
 */
package com.tf.mantian.member

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.tf.mantian.R
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.view.CommonTextView
import com.tf.selfshop.member.viewmodel.MemberViewModel
import org.xutils.view.annotation.Event

class InvitationReportActivity : BaseActivity() {

    companion object {
        /**
         * Starts the screen without extras; all data is fetched once it opens.
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, InvitationReportActivity::class.java)
            context.startActivity(intent)
        }
    }

    private var memberViewModel: MemberViewModel? = null

    override fun init(savedInstanceState: Bundle?) {
        // The ViewModel is scoped to this activity, so the request is sent once per activity
        // instance.
        memberViewModel = ViewModelProvider(this).get(MemberViewModel::class.java)
        memberViewModel?.initDataInvitationReport(this)

        findViewById<TextView>(R.id.title_center_textview).text = "邀请报表"

        // The observer reads the LiveData's current value rather than the lambda argument. If the
        // value or a count is null, Kotlin's toString on a nullable prints "null" in that view.
        memberViewModel?.invitationReportDataLiveData?.observe(this, {
            findViewById<TextView>(R.id.today_time_tv).text =  "当日数据（${memberViewModel?.invitationReportDataLiveData?.value?.todayTime}）"
            findViewById<CommonTextView>(R.id.today_tv).text =  memberViewModel?.invitationReportDataLiveData?.value?.today.toString()
            findViewById<CommonTextView>(R.id.month_tv).text =   memberViewModel?.invitationReportDataLiveData?.value?.month.toString()
            findViewById<CommonTextView>(R.id.yesterday_tv).text =  memberViewModel?.invitationReportDataLiveData?.value?.yesterday.toString()
        })
    }

    /**
     * xUtils binds these three view ids to this handler.
     */
    @Event(R.id.day_ly, R.id.month_ly, R.id.title_back_linearlayout)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.title_back_linearlayout -> {
                finish()
            }
            R.id.day_ly -> {
                // The first string selects the details mode and the second is that screen's title.
                InvitationReportDetailsActivity.actionStart(this,"D","邀请日历")
            }
            R.id.month_ly -> {
                InvitationReportDetailsActivity.actionStart(this,"M","邀请月历")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invitation_report
    }
}

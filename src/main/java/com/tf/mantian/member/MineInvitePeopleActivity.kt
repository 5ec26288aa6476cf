/*
 * Fills an inviter-details screen: init sets the title, asks MemberViewModel to fetch invite info,
 * then observes its LiveData and copies the avatar, level badge, names, phone, address and
 * organization chain into views. The back button closes the screen, and other screens open it
 * through actionStart.
 */
package com.tf.mantian.member

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.tf.mantian.R
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.utils.UIUtils
import com.tf.mantian.view.CommonTextView
import com.tf.selfshop.member.viewmodel.MemberViewModel
import org.xutils.view.annotation.Event

/*
* 我的邀请人
* */
class MineInvitePeopleActivity : BaseActivity() {

    /**
     * Assigned in init; every access uses safe calls, so a null model simply leaves the views
     * unfilled.
     */
    private var memberViewModel: MemberViewModel? = null

    override fun init(savedInstanceState: Bundle?) {

        val titleCenterTv = findViewById<TextView>(R.id.title_center_textview)
        titleCenterTv.text = "我的邀请人"

        memberViewModel = ViewModelProvider(this).get(MemberViewModel::class.java)
        // The fetch is started before the observer is registered; LiveData hands its latest value
        // to a newly active observer, so a result set in between is still shown.
        memberViewModel?.initDataInviteInfoApi(this@MineInvitePeopleActivity)
        memberViewModel?.inviteInfoApiDataLiveData?.observe(
            this

        ) {
            // The observer reads the LiveData value again rather than its lambda parameter; the
            // avatar is loaded with a corner radius of 10.
            ImageLoader.loadRound(
                findViewById(R.id.head_img),
                memberViewModel?.inviteInfoApiDataLiveData?.value?.avatar,
                10
            )
            // A null level falls back to an empty string before UIUtils.LevelImage turns it into
            // the background resource.
            findViewById<ImageView>(R.id.vip_level_img).setBackgroundResource(
                UIUtils.LevelImage(
                    memberViewModel?.inviteInfoApiDataLiveData?.value?.level ?: ""
                )
            )
            findViewById<TextView>(R.id.vip_level_tv).text =
                memberViewModel?.inviteInfoApiDataLiveData?.value?.levelName
            findViewById<TextView>(R.id.name_tv).text =
                memberViewModel?.inviteInfoApiDataLiveData?.value?.nickName
            // The whole parentNameAll list is joined into one string here, while organName_tv
            // below shows only its last entry, e.g. for [A, B, C] it shows C.
            findViewById<CommonTextView>(R.id.store_detail_name_tv).text = UIUtils.ListToStringScan(
                memberViewModel?.inviteInfoApiDataLiveData?.value?.parentNameAll
            )
            findViewById<CommonTextView>(R.id.phone_tv).text =
                "联系方式：" + memberViewModel?.inviteInfoApiDataLiveData?.value?.storePhone
            findViewById<CommonTextView>(R.id.address_tv).text =
                "公司地址：" + memberViewModel?.inviteInfoApiDataLiveData?.value?.storeAddress
            // A missing or empty parentNameAll leaves organName_tv unchanged, so the last-element
            // lookup only runs on a non-empty list.
            if ((memberViewModel?.inviteInfoApiDataLiveData?.value?.parentNameAll?.size ?: 0) > 0) {
                findViewById<CommonTextView>(R.id.organName_tv).text =
                    memberViewModel?.inviteInfoApiDataLiveData?.value?.parentNameAll!!.get(
                        memberViewModel?.inviteInfoApiDataLiveData?.value?.parentNameAll?.size!! - 1
                    ).toString()

            }
        }

    }

    /**
     * The xUtils annotation binds this method to clicks on the back image, the only id the when
     * handles.
     */
    @Event(R.id.title_back_imageview)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.title_back_imageview -> {
                //点击返回
                finish()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_invite_people
    }

    companion object {
        /**
         * The intent carries no extras; all shown data comes from the view model.
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, MineInvitePeopleActivity::class.java)
            context.startActivity(intent)
        }
    }

}

/*
 * Shows a store profile screen. init gets a MemberViewModel scoped to this activity, asks it to
 * load store info, and then observes storeInfoApiDataLiveData. Each update copies the avatar,
 * level badge, names, phone and address into the views of the layout from getLayoutId. actionStart
 * opens the screen, and the back icon closes it.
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
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.utils.UIUtils
import com.tf.selfshop.member.viewmodel.MemberViewModel

import kotlinx.android.synthetic.main.activity_mine_store_info.*

import org.xutils.view.annotation.Event

class MineStoreInfoActivity : BaseActivity() {
    private var memberViewModel: MemberViewModel? = null

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text = "我的门店"
        // ViewModelProvider(this) ties the view model to this activity, so it survives
        // configuration changes. It must be assigned before the calls below, because through ?.
        // they do nothing while it is null.
        memberViewModel = ViewModelProvider(this).get(MemberViewModel::class.java)
        // The result of this call is read only through storeInfoApiDataLiveData below.
        memberViewModel?.initDataStoreInfoApi(this)
        // The observer follows this activity's lifecycle, so it runs only while the screen is
        // started. Each run rereads the LiveData's current value instead of using the lambda
        // argument.
        memberViewModel?.storeInfoApiDataLiveData?.observe(this)
        {
            // Every view update is gated on level being non-null. If level is null, all views keep
            // their previous content, even when the other fields are present.
            memberViewModel?.storeInfoApiDataLiveData?.value?.level
                ?.let {

                    ImageLoader.loadRound(
                        head_img,
                        memberViewModel?.storeInfoApiDataLiveData?.value?.avatar,
                        10
                    )
                    vip_level_img.setBackgroundResource(
                        UIUtils.LevelImage(
                            memberViewModel?.storeInfoApiDataLiveData?.value?.level
                        )
                    )
                    vip_level_tv.text =
                        memberViewModel?.storeInfoApiDataLiveData?.value?.levelName
                    name_tv.text =
                        memberViewModel?.storeInfoApiDataLiveData?.value?.nickName
                    // The whole parentNameAll list, possibly null, goes to ListToStringScan. Its
                    // last entry also fills organName_tv below.
                    store_detail_name_tv.text =
                        UIUtils.ListToStringScan(
                            memberViewModel?.storeInfoApiDataLiveData?.value?.parentNameAll
                        )
                    // Kotlin string concatenation turns a null storePhone into the literal text
                    // null after the label, and the address line behaves the same way.
                    phone_tv.text =
                        "联系方式：" + memberViewModel?.storeInfoApiDataLiveData?.value?.storePhone
                    address_tv.text =
                        "公司地址：" + memberViewModel?.storeInfoApiDataLiveData?.value?.storeAddress
                    // organName_tv shows the last entry of parentNameAll, e.g. [A, B, C] gives C.
                    // A missing or empty list leaves its text unchanged.
                    if ((memberViewModel?.storeInfoApiDataLiveData?.value?.parentNameAll?.size ?: 0) > 0) {
                        organName_tv.text =
                            memberViewModel?.storeInfoApiDataLiveData?.value?.parentNameAll!![memberViewModel?.storeInfoApiDataLiveData?.value?.parentNameAll?.size!! - 1]
                    }
                }
        }
    }

    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, MineStoreInfoActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * xUtils binds this method to clicks on title_back1_iv through the annotation. The when only
     * matches that id, so any other view id does nothing.
     */
    @Event(value = [R.id.title_back1_iv])
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.title_back1_iv -> {
                finish()
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_mine_store_info
}

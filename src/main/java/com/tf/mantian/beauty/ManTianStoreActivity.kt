/*
 * Shows a store-category menu whose back button closes the screen and whose direct-sale entry
 * opens DirectSaleStoreActivity. xUtils routes clicks on the four ids listed in @Event to
 * onClickEvent. The other two store entries reach the empty else branch and do nothing.
 */
package com.tf.mantian.beauty

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tf.mantian.R
import com.tf.mantian.cosmetology.viewmodel.ChooseBeauticianApi
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.utils.UIUtils

import org.xutils.view.annotation.Event

/**
 * <p>
 *  : 曼田门店
 * </p>
 */
class ManTianStoreActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_health_beauty
    }

    override fun init(savedInstanceState: Bundle?) {
        // The title is fixed text rather than an intent extra.
        findViewById<TextView>(R.id.title_center_textview).text = "曼田门店"
    }

    @Event(
        R.id.title_back_imageview,
        R.id.direct_sale_store_ly,
        R.id.distributor_store_ly,
        R.id.dealer_store_ly
    )
    private fun onClickEvent(view: View) {
        when (view.id) {
            R.id.title_back_imageview -> finish()
            R.id.direct_sale_store_ly ->
                DirectSaleStoreActivity.actionStart(this)
            else -> {}
        }
    }

    /**
     * Binds a name and a drawable looked up by the item's image resource id. The row's click
     * listener is empty, so tapping a row does nothing.
     */
    class HomeClassAdapter(data: MutableList<ChooseBeauticianApi.ShopBean.ResultDTO>) :
        BaseQuickAdapter<ChooseBeauticianApi.ShopBean.ResultDTO, BaseViewHolder>(
            R.layout.home_class_item, data
        ) {
        override fun convert(
            baseViewHolder: BaseViewHolder,
            resultDTO: ChooseBeauticianApi.ShopBean.ResultDTO
        ) {
            baseViewHolder.setText(R.id.tv, resultDTO.name)
            baseViewHolder.getView<ImageView>(R.id.image)
                .setImageDrawable(UIUtils.getResources().getDrawable(resultDTO.image))
            baseViewHolder.getView<LinearLayout>(R.id.item_ly).setOnClickListener { }
        }
    }

    companion object {
        /**
         * Starts the screen with no extras and no login check.
         */
        fun actionStart(context: Context) {
            val intent = Intent(
                context,
                ManTianStoreActivity::class.java
            )
            context.startActivity(intent)
        }
    }
}

/*
 * Binds hot-item cards with name, price and image, gives the price and currency sign a bold font,
 * and opens ProjectDetailsActivity when a card is tapped.
 */
package com.tf.mantian.cosmetology.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tf.mantian.R
import com.tf.mantian.cosmetology.ProjectDetailsActivity
import com.tf.mantian.cosmetology.viewmodel.CosmetologyApi

class CosmetologyHotAdapter(data: MutableList<CosmetologyApi.ShopBean.ResultDTO>) :
    BaseQuickAdapter<CosmetologyApi.ShopBean.ResultDTO, BaseViewHolder>(
        R.layout.home_shop_item, data
    ) {

    override fun convert(helper: BaseViewHolder, resultDTO: CosmetologyApi.ShopBean.ResultDTO) {
        helper.setText(R.id.shop_name_tv, resultDTO.name)
        helper.setText(R.id.shop_price_tv, resultDTO.price)
        // image holds a drawable resource id; a null value makes the !! throw during binding.
        helper.setBackgroundResource(R.id.image, resultDTO.image!!)
        // Each bind loads the font file from assets again, once for each of the two text views.
        helper.getView<TextView>(R.id.rmb).typeface = Typeface.createFromAsset(context.assets, "fonts/DIN-Bold.otf")
        helper.getView<TextView>(R.id.shop_price_tv).typeface = Typeface.createFromAsset(context.assets, "fonts/DIN-Bold.otf")

        helper.getView<LinearLayout>(R.id.cly).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the details screen without passing any of this item's data.
                ProjectDetailsActivity.actionStart(context,"")
            }
        })
    }

}

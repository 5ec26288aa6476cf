/*
 * Binds category goods to home_shop_item grid cells: name, a shop-type label from
 * UIUtils.getShopName, price and a rounded-corner image. Both price texts use the bold DIN font.
 * Tapping a cell passes the item's shopGoodsClassify and sn to UIUtils.intentApp to open it.
 */
package com.tf.mantian.classshop

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tf.mantian.R
import com.tf.mantian.classshop.api.CategoryGoodListListApi
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.utils.UIUtils

class ClassShopAdapter(data: MutableList<CategoryGoodListListApi.Bean.ResultDTO>) :
    BaseQuickAdapter<CategoryGoodListListApi.Bean.ResultDTO, BaseViewHolder>(R.layout.home_shop_item, data) {

    override fun convert(helper: BaseViewHolder, resultDTO: CategoryGoodListListApi.Bean.ResultDTO) {
        helper.setText(R.id.shop_name_tv, resultDTO.name)
        helper.setText(R.id.shop_type_tv, UIUtils.getShopName(resultDTO.shopGoodsClassify))
        helper.setText(R.id.shop_price_tv, resultDTO.price)

        ImageLoader.loadCorner(helper.getView<ImageView>(R.id.image), resultDTO.imageUrl)
        // The font is loaded from assets on every bind, once for each of the two price views.
        helper.getView<TextView>(R.id.rmb).typeface = Typeface.createFromAsset(
            context.assets, "fonts/DIN-Bold.otf"
        )
        helper.getView<TextView>(R.id.shop_price_tv).typeface = Typeface.createFromAsset(
            context.assets, "fonts/DIN-Bold.otf"
        )
        // The listener is replaced on each bind, so a recycled cell opens the item it currently
        // shows.
        helper.getView<LinearLayout>(R.id.cly).setOnClickListener {
            UIUtils.intentApp(resultDTO.shopGoodsClassify,resultDTO.sn,context)
        }
    }
}

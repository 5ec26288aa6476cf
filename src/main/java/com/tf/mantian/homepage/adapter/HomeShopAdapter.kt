/*
 * Binds each home product result to a card with its name, a shop-type label derived from
 * shopGoodsClassify, its price and a rounded image, with the currency sign and price drawn in a
 * bold font from assets. A tap passes the classification and sn to UIUtils.intentApp, which
 * chooses the screen.
 */
package com.tf.mantian.homepage.adapter

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tf.mantian.R
import com.tf.mantian.homepage.viewmodel.HomeApi
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.utils.UIUtils

class HomeShopAdapter(data: MutableList<HomeApi.ShopBean.ResultDTO>) :
    BaseQuickAdapter<HomeApi.ShopBean.ResultDTO, BaseViewHolder>(R.layout.home_shop_item, data) {
    override fun convert(helper: BaseViewHolder, resultDTO: HomeApi.ShopBean.ResultDTO) {
        helper.setText(R.id.shop_name_tv,resultDTO.name)
        helper.setText(R.id.shop_type_tv,UIUtils.getShopName(resultDTO.shopGoodsClassify))
        helper.setText(R.id.shop_price_tv,resultDTO.price)
        ImageLoader.loadCorner( helper.getView<ImageView>(R.id.image),resultDTO.imageUrl)
        // The font is read from the app's assets on each bind, so fonts/DIN-Bold.otf must exist
        // there or createFromAsset fails.
        helper.getView<TextView>(R.id.rmb).typeface = Typeface.createFromAsset(
            context.assets,
            "fonts/DIN-Bold.otf"
        )
        helper.getView<TextView>(R.id.shop_price_tv).typeface = Typeface.createFromAsset(
            context.assets,
            "fonts/DIN-Bold.otf"
        )
        helper.getView<LinearLayout>(R.id.cly).setOnClickListener{
            //跳转页面处理
            UIUtils.intentApp(resultDTO.shopGoodsClassify,resultDTO.sn,context)
        }
    }
}

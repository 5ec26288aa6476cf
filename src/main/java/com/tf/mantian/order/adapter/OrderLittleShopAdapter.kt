/*
 * Renders one goods line of an order into the order_shop_little_item layout, showing its name,
 * spec name, quantity and price, with the image loaded from fileUrl. Tapping the row container
 * opens the goods page through ShopDetailsActivity.actionStart with the item's goodsSn and 1.
 */
package com.tf.mantian.order.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tf.mantian.R
import com.tf.mantian.order.api.OrderListApi
import com.tf.mantian.shopdetails.ShopDetailsActivity
import com.tf.mantian.utils.ImageLoader

class OrderLittleShopAdapter(data: MutableList<OrderListApi.ShopBean.ResultDTO.AppOrderItemsDTO>?) :
    BaseQuickAdapter<OrderListApi.ShopBean.ResultDTO.AppOrderItemsDTO, BaseViewHolder>(
        R.layout.order_shop_little_item,
        data
    ) {
    override fun convert(
        helper: BaseViewHolder,
        resultDTO: OrderListApi.ShopBean.ResultDTO.AppOrderItemsDTO
    ) {

        helper.setText(R.id.tv_title, resultDTO.goodsName)
        helper.setText(R.id.sku_name, resultDTO.specsName)
        // The prefixes are added by string concatenation, so a number of 3 shows "x3" and a
        // goodsPrice of 12.5 shows "¥12.5".
        helper.setText(R.id.num_tv, "x" + resultDTO.number)
        helper.setText(R.id.price_tv, "¥" + resultDTO.goodsPrice)
        ImageLoader.load(helper.getView<ImageView>(R.id.image), resultDTO.fileUrl)

        helper.getView<LinearLayout>(R.id.cl).setOnClickListener {
            ShopDetailsActivity.actionStart(context, resultDTO.goodsSn, 1)
        }
    }
}

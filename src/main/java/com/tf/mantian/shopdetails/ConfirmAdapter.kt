/*
 * Binds each order item of a confirm-order response to one row of the confirm_shop_item layout. It
 * shows the name, spec, quantity and price as text and loads the item image from its url.
 */
package com.tf.mantian.shopdetails

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tf.mantian.R
import com.tf.mantian.shopdetails.api.ConfirmOrderApi
import com.tf.mantian.utils.ImageLoader

class ConfirmAdapter(data: MutableList<ConfirmOrderApi.Bean.AppOrderItemsDTO>?) :
    BaseQuickAdapter<ConfirmOrderApi.Bean.AppOrderItemsDTO, BaseViewHolder>(
        R.layout.confirm_shop_item,
        data
    ) {
    override fun convert(helper: BaseViewHolder, resultDTO: ConfirmOrderApi.Bean.AppOrderItemsDTO) {
        helper.setText(R.id.title, resultDTO.goodsName)
        helper.setText(R.id.sku_name, resultDTO.specsValue)
        // The quantity and price are joined to their prefixes without formatting; for example,
        // number 3 shows "x3" and price 9.9 shows "¥9.9".
        helper.setText(R.id.num_tv ,"x" +resultDTO.number )
        helper.setText(R.id.price_tv ,"¥" +resultDTO.price )
        // The image is loaded from the item's url into this row's ImageView each time the row is
        // bound.
        ImageLoader.load(helper.getView<ImageView>(R.id.image), resultDTO.url)
    }

}

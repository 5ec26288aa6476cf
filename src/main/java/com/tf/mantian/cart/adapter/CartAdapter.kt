/*
 * Binds each cart line item to a cart_shop_item row, showing its name, spec, quantity, price and
 * image. The row checkbox is ticked to match the item's isChoose flag.
 */
package com.tf.mantian.cart.adapter

import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tf.mantian.R
import com.tf.mantian.cart.api.CartListApi
import com.tf.mantian.utils.ImageLoader

class CartAdapter(data: MutableList<CartListApi.Bean.NormalListDTO>?) : BaseQuickAdapter<CartListApi.Bean.NormalListDTO, BaseViewHolder>(R.layout.cart_shop_item,data) {


    override fun convert(helper: BaseViewHolder, resultDTO: CartListApi.Bean.NormalListDTO) {
        helper.setText(R.id.shop_name_tv,resultDTO.goodsName)
        helper.setText(R.id.sku_name,resultDTO.specsName)
        helper.setText(R.id.num_tv,resultDTO.quantity.toString())
        // The yuan sign is put in front of goodsPrice's text, so a goodsPrice of 12.50 shows as
        // ¥12.50.
        helper.setText(R.id.shop_price_tv,"¥"+resultDTO.goodsPrice)
        // The tick is set from the data on every bind, so a recycled row never keeps the previous
        // item's state.
        helper.getView<CheckBox>(R.id.single_check_box).isChecked=resultDTO.isChoose
        ImageLoader.load(helper.getView<ImageView>(R.id.image),resultDTO.goodsImage)
    }
}

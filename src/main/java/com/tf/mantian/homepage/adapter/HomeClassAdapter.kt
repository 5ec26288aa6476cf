/*
 * Binds each diamond-menu entry from the carousel response to a cell showing its name and icon,
 * and routes a tap either to the category goods list or to UIUtils.intentApp, depending on whether
 * the entry has a shop goods classification.
 */
package com.tf.mantian.homepage.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tf.mantian.R
import com.tf.mantian.classshop.CategoryGoodsListActivity
import com.tf.mantian.homepage.viewmodel.HomeCarouselApi
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.utils.UIUtils

class HomeClassAdapter(data: MutableList<HomeCarouselApi.ShopBean.DiamondListDTO>?) :
    BaseQuickAdapter<HomeCarouselApi.ShopBean.DiamondListDTO, BaseViewHolder>(R.layout.home_class_item, data) {
    override fun convert(helper: BaseViewHolder, resultDTO: HomeCarouselApi.ShopBean.DiamondListDTO) {
        helper.setText(R.id.tv,resultDTO.gmenusName)
        ImageLoader.load( helper.getView<ImageView>(R.id.image),resultDTO.gmenusUrl)
        // A new listener is set on every bind, so a recycled holder always acts on the item it
        // currently shows.
        helper.getView<LinearLayout>(R.id.cl).setOnClickListener{
            // Null and empty both count as unset, so such entries open the category list keyed by
            // gmenusWid; otherwise diamondType picks the target.
            if (TextUtils.isEmpty(resultDTO.shopGoodsClassify)){
                CategoryGoodsListActivity.actionStart(context,resultDTO.gmenusWid,resultDTO.gmenusName)
            }else{
                //跳转页面处理
                UIUtils.intentApp(resultDTO.diamondType,"",context)
            }
        }
    }
}

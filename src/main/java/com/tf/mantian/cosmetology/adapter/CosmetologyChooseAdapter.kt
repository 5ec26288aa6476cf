/*
 * Binds shop rows showing a name, a project and an image, and opens ProjectDetailsActivity with
 * the tapped row's sn.
 */
package com.tf.mantian.cosmetology.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.widget.LinearLayout
import com.tf.mantian.R
import com.tf.mantian.cosmetology.ProjectDetailsActivity
import com.tf.mantian.cosmetology.viewmodel.ChooseShopsApi

class CosmetologyChooseAdapter(data: MutableList<ChooseShopsApi.ShopBean.ResultDTO>) :
    BaseQuickAdapter<ChooseShopsApi.ShopBean.ResultDTO, BaseViewHolder>(
        R.layout.cosmetology_choose_item, data
    ) {

    override fun convert(helper: BaseViewHolder, resultDTO: ChooseShopsApi.ShopBean.ResultDTO) {
        helper.setText(R.id.shop_name_tv, resultDTO.name)
        helper.setText(R.id.project_tv, resultDTO.project)
        // image holds a drawable resource id; a null value makes the !! throw during binding.
        helper.setBackgroundResource(R.id.image, resultDTO.image!!)

        helper.getView<LinearLayout>(R.id.item_ll).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The listener is set again on each bind and captures that bind's item, so a
                // recycled view opens the item it now shows.
                ProjectDetailsActivity.actionStart(context, resultDTO.sn)
            }
        })
    }

}

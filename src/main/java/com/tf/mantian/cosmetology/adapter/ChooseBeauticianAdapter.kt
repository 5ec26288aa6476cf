/*
 * Binds beautician rows for a single choice: each row's background follows its isChecked flag, and
 * tapping a row moves the check to it and redraws the whole list.
 */
package com.tf.mantian.cosmetology.adapter

import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tf.mantian.R
import com.tf.mantian.cosmetology.viewmodel.ChooseBeauticianApi

class ChooseBeauticianAdapter(data: MutableList<ChooseBeauticianApi.ShopBean.ResultDTO>) :
    BaseQuickAdapter<ChooseBeauticianApi.ShopBean.ResultDTO, BaseViewHolder>(
        R.layout.choose_beautician_item, data
    ) {

    override fun convert(helper: BaseViewHolder, resultDTO: ChooseBeauticianApi.ShopBean.ResultDTO) {

        // The background is chosen on every bind, so a recycled row never keeps the previous
        // item's highlight.
        if (resultDTO.isChecked) helper.setBackgroundResource(R.id.item_ll, R.drawable.choose_radius_bg)
        else helper.setBackgroundResource(R.id.item_ll, R.drawable.white_radius_bg)

        helper.setText(R.id.staff_name_tv, resultDTO.name)
        helper.setText(R.id.year_tv, resultDTO.year)
        // image holds a drawable resource id; a null value makes the !! throw during binding.
        helper.setBackgroundResource(R.id.image, resultDTO.image!!)

        // Single choice: uncheck all others, then check the tapped item
        helper.getView<LinearLayout>(R.id.item_ll).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                data.forEach {
                    if (it.isChecked) it.isChecked = false
                }
                resultDTO.isChecked = true
                // Rebinds every visible row, so the old selection loses its highlight and the new
                // one gains it.
                notifyDataSetChanged()
            }
        })
    }

}

/*
 * Binds each address bean to an address_item row, showing the name, phone, full address, a default
 * tag only for the default address, and an edit button that opens AddAddressActivity with that
 * row's bean.
 */
package com.tf.mantian.address.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tf.mantian.R
import com.tf.mantian.address.AddAddressActivity
import com.tf.mantian.address.api.AddressListApi

class AddressListAdapter(data: MutableList<AddressListApi.Bean>) :
    BaseQuickAdapter<AddressListApi.Bean, BaseViewHolder>(R.layout.address_item,data){

    override fun convert(helper: BaseViewHolder, resultDTO: AddressListApi.Bean) {
        helper.setText(R.id.address_name_tv,resultDTO.signName)
        helper.setText(R.id.mobile_tv,resultDTO.signPhone)
        // The parts are joined with no separator, so province "A", city "B", district "C", street
        // "D" and details "E" show as "ABCDE".
        helper.setText(R.id.address_info_tv,resultDTO.province+resultDTO.city+resultDTO.district+resultDTO.street+resultDTO.addressDetails)
        // setGone hides the tag when passed true, so it is visible only when isIsDefault is true.
        helper.setGone(R.id.group_tv,!resultDTO.isIsDefault)
        helper.getView<ImageView>(R.id.edit_bt)
            .setOnClickListener {
                // Passes true together with the clicked row's own bean.
                AddAddressActivity.actionStart(context,true,resultDTO)
            }
    }
}

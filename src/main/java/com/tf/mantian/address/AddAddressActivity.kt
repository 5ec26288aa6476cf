/*
 * Lets the user enter a delivery address and either create it or, when started with the edit flag
 * and an existing bean, update or delete it. init reads the flag, fills the fields in edit mode,
 * makes three AddressViewModel results close the screen, and loads a four-level region tree from
 * the area.json asset into a RegionSelectDialog. The dialog callbacks store the chosen names in
 * province, city, district and street. The save handler later passes these to the view model with
 * the text fields. In edit mode sn carries the address identifier that update and delete send.
 */
package com.tf.mantian.address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.toast.ToastUtils
import com.tf.mantian.R
import com.tf.mantian.address.api.AddressListApi
import com.tf.mantian.address.viewmodel.AddressViewModel
import com.tf.mantian.regionselector.OnRegionDataSetListener
import com.tf.mantian.regionselector.RegionLevel
import com.tf.mantian.regionselector.RegionSelectDialog
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.utils.GetJsonDataUtil
import com.tf.mantian.view.AlertDialog

import org.xutils.view.annotation.Event

/**
 * One screen for adding and editing an address; isEdit true selects edit mode, false selects add
 * mode.
 */
class AddAddressActivity : BaseActivity() {
    /**
     * Built in init; the select_address_iv click uses it with !!, so init must have run first.
     */
    private var regionSelectDialog: RegionSelectDialog? = null
    /**
     * Top level of the region tree parsed from area.json; the dialog gets it through
     * setProvinceList.
     */
    private var provinceBeans: List<Area>? = null
    private var province = ""//省
    private var city = ""//市
    private var district = ""//区
    private var street = ""//街道
    var isEdit = false//是否编辑
    private var addressViewModel: AddressViewModel? = null
    /**
     * Set at save time from the checkbox, 1 for ticked and 0 otherwise, and sent as-is to add or
     * update.
     */
    private var isDefault = 0//是否默认地址
    /**
     * Filled only by initEdit from the bean; the update and delete requests send it.
     */
    private var sn: String = ""//编辑地址id

    companion object {
        /**
         * Pass isEdit true together with a non-null bean to edit. For adding, pass false and
         * null. The bean is read back in initEdit with getSerializableExtra.
         */
        fun actionStart(context: Context, isEdit: Boolean?, address: AddressListApi.Bean?) {
            val intent = Intent(context, AddAddressActivity::class.java)
            // The edit flag travels under the key isChoose, and init reads it back from that key;
            // the bean goes under addressList.
            intent.putExtra("isChoose", isEdit)
            intent.putExtra("addressList", address)
            context.startActivity(intent)
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        // A start without the extra reads false and opens add mode.
        isEdit = intent.getBooleanExtra("isChoose", false)
        if (isEdit) {
            initEdit()
        } else {
            findViewById<TextView>(R.id.title_center_textview).text = "添加地址"
            findViewById<ImageView>(R.id.title_right_imageview).visibility = View.GONE
        }
        // Each of the three results ends the screen: add closes silently, while delete and update
        // show a toast first.
        addressViewModel = ViewModelProvider(this).get(AddressViewModel::class.java)
        addressViewModel?.addressAddLiveData?.observe(this) {
            finish()
        }
        addressViewModel?.deleteLiveData?.observe(this) {
            ToastUtils.show("删除成功")
            finish()
        }
        addressViewModel?.addressUpdateLiveData?.observe(this) {
            ToastUtils.show("修改成功")
            finish()
        }
        // Parsed on every init; provinceBeans holds whatever list Gson builds from the asset text.
        val jsonData = GetJsonDataUtil().getJson(this, "area.json")
        val gson = Gson()
        provinceBeans = gson.fromJson(jsonData, object : TypeToken<List<Area>>() {}.type)
        // LEVEL_FOUR matches the four callbacks below: province, city, district, then street.
        regionSelectDialog = RegionSelectDialog(this, RegionLevel.LEVEL_FOUR)
        regionSelectDialog?.setOnRegionDataSetListenr(object : OnRegionDataSetListener {
            override fun setProvinceList(): List<Area>? {
                return provinceBeans
            }

            // A pick clears the levels below it.
            override fun setOnProvinceSelected(area: Area): MutableList<Area.ChildsDTO> {
                province = area.ext_name
                city = ""; district = ""; street = ""
                // Returns this province's cities as the list for the next level.
                return area.childs
            }

            override fun setOnCitySelected(area: Area.ChildsDTO): MutableList<Area.ChildsDTO.ChildscDTOA> {
                city = area.ext_name
                district = ""; street = ""
                return area.childs
            }

            override fun setOnZoneSelected(area: Area.ChildsDTO.ChildscDTOA): MutableList<Area.ChildsDTO.ChildscDTOA.ChildsDTOB> {
                district = area.ext_name
                street = ""
                return area.childs
            }

            override fun setOnAreaSelected(area: Area.ChildsDTO.ChildscDTOA.ChildsDTOB) {
                street = area.ext_name
                // Only the fourth-level pick updates the label, joining the four names with single
                // spaces.
                findViewById<TextView>(R.id.address_tv).text = province + " " + city + " " + district + " " + street
            }
        })

    }

    @Event(value = [R.id.save_bt, R.id.select_address_iv, R.id.back_image_view, R.id.address_tv, R.id.title_right_imageview])
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.select_address_iv -> {
                regionSelectDialog!!.showDialog()
            }
            R.id.title_right_imageview -> {
                AlertDialog(this).builder()
                    .setTitle("确认要删除这个地址吗？")
                    .setMsg("删除后不可恢复")
                    .setPositiveButton("取消") { }
                    .setNegativeButton("确定删除") {
                        // Deletion uses sn; success comes back through deleteLiveData, which shows
                        // a toast and finishes.
                        addressViewModel?.initDataDeleteAddress(this, sn)
                    }.show()
            }
            R.id.address_tv -> {

            }
            R.id.back_image_view -> {
                finish()
            }
            R.id.save_bt -> {
                // Read once per save, so toggling the box without saving sends nothing.
                isDefault = if (findViewById<CheckBox>(R.id.check).isChecked) 1 else 0
                // City and street are not required; for example, with province and district picked
                // but an empty phone field, only the toast appears and no request is made.
                if (province.isNotEmpty() && district.isNotEmpty() && findViewById<EditText>(R.id.name_tv).text.toString().isNotEmpty() && findViewById<EditText>(R.id.phone_et).text.toString()
                        .isNotEmpty() && findViewById<EditText>(R.id.detail_address_tv).text.toString().isNotEmpty()
                ) {
                    // The edit path sends sn so the existing entry is changed; its result arrives
                    // through addressUpdateLiveData.
                    if (isEdit) {
                        addressViewModel?.initDataAddressUpdate(this,
                            sn,
                            isDefault,
                            province,
                            city,
                            district,
                            street,
                            findViewById<EditText>(R.id.detail_address_tv).text.toString(),
                            findViewById<EditText>(R.id.name_tv).text.toString(),
                            findViewById<EditText>(R.id.phone_et).text.toString())
                    } else {
                        addressViewModel?.initDataAddressAdd(this,
                            isDefault, province, city, district, street,
                            findViewById<EditText>(R.id.detail_address_tv).text.toString(),
                            findViewById<EditText>(R.id.name_tv).text.toString(),
                            findViewById<EditText>(R.id.phone_et).text.toString())
                    }
                } else {
                    ToastUtils.show("请完善信息")
                }
            }
        }
    }

    private fun initEdit() {
        findViewById<TextView>(R.id.title_center_textview).text = "编辑地址"
        findViewById<ImageView>(R.id.title_right_imageview).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.title_right_imageview).setImageResource(R.drawable.cart_delete_icon)
        // A null region field becomes an empty string; the save check needs province and district.
        val address = intent.getSerializableExtra("addressList") as AddressListApi.Bean?
        findViewById<EditText>(R.id.name_tv).setText(address?.signName)
        findViewById<EditText>(R.id.phone_et).setText(address?.signPhone)
        // Joined with no separators, unlike the spaced label set after a fresh street pick.
        findViewById<TextView>(R.id.address_tv).text =
            address?.province + address?.city + address?.district + address?.street
        findViewById<EditText>(R.id.detail_address_tv).setText(address?.addressDetails)
        province = address?.province ?: ""
        city = address?.city ?: ""
        district = address?.district ?: ""
        street = address?.street ?: ""
        sn = address?.sn.toString()
        // Throws if the bean is null, so edit mode needs a bean.
        findViewById<CheckBox>(R.id.check).isChecked = address?.isIsDefault!! == true
    }

    override fun getLayoutId(): Int = R.layout.activity_add_address
}

/*
 * Sends address requests through EasyHttp: a list request (GET), an add request (POST), an update
 * request (PUT) and a delete request (DELETE). Each method builds its api object with chained
 * setters and ties the request and its callback to the given activity. On success, the response's
 * data goes into the SingleLiveEvent for that request, where observers can pick it up. Only
 * onSucceed is overridden, so a failed request sets no value and is left to HttpCallback's own
 * handling.
 */
package com.tf.mantian.address.viewmodel

import androidx.lifecycle.ViewModel
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tf.mantian.address.AddAddressActivity
import com.tf.mantian.address.AddressListActivity
import com.tf.mantian.address.api.AddressAddApi
import com.tf.mantian.address.api.AddressDeleteApi
import com.tf.mantian.address.api.AddressListApi
import com.tf.mantian.address.api.AddressUpdateApi
import com.tf.mantian.httpmodel.HttpData
import com.tf.mantian.utils.SingleLiveEvent

class AddressViewModel :ViewModel(){

    /**
     * Written only by initDataAddressList, with the list from a successful GET.
     */
    val addressListLiveData: SingleLiveEvent<ArrayList<AddressListApi.Bean>> = SingleLiveEvent<ArrayList<AddressListApi.Bean>>()

    /**
     * Written only by initDataAddressAdd, with the data string returned by the server.
     */
    val addressAddLiveData: SingleLiveEvent<String> = SingleLiveEvent<String>()

    /**
     * Written only by initDataAddressUpdate, with the data string returned by the server.
     */
    val addressUpdateLiveData: SingleLiveEvent<String> = SingleLiveEvent<String>()

    /**
     * Written only by initDataDeleteAddress, with the data string returned by the server.
     */
    val deleteLiveData: SingleLiveEvent<String> = SingleLiveEvent<String>()

    /**
     * The single sn given here goes to the delete api through setSns.
     */
    fun initDataDeleteAddress(activity: AddAddressActivity, sn: String) {
        EasyHttp.delete(activity)
            .api(AddressDeleteApi().setSns(sn))
            .request(object : HttpCallback<HttpData<String>>(activity) {
                //删除地址的数据返回
                override fun onSucceed(result: HttpData<String>) {
                    deleteLiveData.value = result.getData()
                }
            })
    }


    /**
     * The activity may be null, and it is passed unchanged to both EasyHttp.get and HttpCallback.
     */
    fun initDataAddressList(activity: AddressListActivity?) {
        EasyHttp.get(activity)
            .api(AddressListApi())
            .request(object : HttpCallback<HttpData<ArrayList<AddressListApi.Bean>>>(activity) {
                //返回地址列表的数据
                override fun onSucceed(result: HttpData<ArrayList<AddressListApi.Bean>>) {
                    addressListLiveData.value = result.getData()
                }
            })
    }

    /**
     * The checked value is sent as the isDefault field, and the other arguments map one to one
     * onto the add api's setters.
     */
    fun initDataAddressAdd(
        activity: AddAddressActivity, checked: Int, province: String, city: String,
        district: String, street: String, addressDetails: String, name: String, phone: String) {
        EasyHttp.post(activity)
            .api(
                AddressAddApi()
                    .setIsDefault(checked)
                    .setProvince(province)
                    .setCity(city)
                    .setDistrict(district)
                    .setStreet(street)
                    .setAddressDetails(addressDetails)
                    .setSignName(name)
                    .setSignPhone(phone)
            )
            .request(object : HttpCallback<HttpData<String>>(activity) {
                override fun onSucceed(result: HttpData<String>) {
                    addressAddLiveData.value = result.getData()
                }
            })
    }


    /**
     * Takes the same fields as initDataAddressAdd plus sn, which is sent first to identify the
     * address being updated.
     */
    fun initDataAddressUpdate(
        activity: AddAddressActivity,
        sn: String, checked: Int, province: String, city: String,
        district: String, street: String, addressDetails: String, name: String, phone: String) {
        // The request is sent with PUT, while adding uses POST.
        EasyHttp.put(activity)
            .api(
                AddressUpdateApi()
                    .setSn(sn)
                    .setIsDefault(checked)
                    .setProvince(province)
                    .setCity(city)
                    .setDistrict(district)
                    .setStreet(street)
                    .setAddressDetails(addressDetails)
                    .setSignName(name)
                    .setSignPhone(phone)
            )
            .request(object : HttpCallback<HttpData<String>>(activity) {
                override fun onSucceed(result: HttpData<String>) {
                    // The observer receives the server's data string, not the fields that were
                    // sent.
                    addressUpdateLiveData.value = result.getData()
                }
            })
    }
}

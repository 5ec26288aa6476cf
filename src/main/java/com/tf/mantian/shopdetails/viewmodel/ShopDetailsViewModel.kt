/*
 * Loads a product's details and adds a SKU to the cart, publishing each result through its own
 * observable field. initDataShopDetails publishes only when the response carries data. When it
 * does not, it shows the server message and closes the details screen.
 */
package com.tf.mantian.shopdetails.viewmodel

import androidx.lifecycle.ViewModel

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.toast.ToastUtils
import com.tf.mantian.httpmodel.HttpData
import com.tf.mantian.shopdetails.ShopDetailsActivity
import com.tf.mantian.shopdetails.api.AddCartShopSkuApi
import com.tf.mantian.shopdetails.api.ShopDetailsApi
import com.tf.mantian.utils.SingleLiveEvent

class ShopDetailsViewModel : ViewModel() {
    val shopDetailsLiveData = SingleLiveEvent<ShopDetailsApi.Bean>()
    val addCartLiveData=SingleLiveEvent<String>()

    fun initDataShopDetails( activity: ShopDetailsActivity?,
        goodsSn: String){
        EasyHttp.get(activity).api(ShopDetailsApi().setGoodsSn(goodsSn))
            .request(object :
                HttpCallback<HttpData<ShopDetailsApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<ShopDetailsApi.Bean>) {
                    // A success response with null data is handled like a failure: the observer is
                    // not updated, and a null activity just skips the close.
                    if (result.getData() != null) {
                        shopDetailsLiveData.value = result.data
                    } else {
                        ToastUtils.show(result.message)
                        activity?.finish()
                    }

                }
            })
    }

    fun initDataAddCart(activity: ShopDetailsActivity?,
                        goodsSn: String,
                        goodsSkuSn: String,
                        quantity: String){
        EasyHttp.post(activity)
            .api(
                AddCartShopSkuApi()
                    .setGoodsSn(goodsSn)
                    .setGoodsSkuSn(goodsSkuSn)
                    .setQuantity(quantity)
            )
            .request(object :
                HttpCallback<HttpData<String>>(activity) {
                override fun onSucceed(result: HttpData<String>) {
                    // There is no null check here, unlike in the details request, so a success
                    // with null data sets addCartLiveData to null.
                    addCartLiveData.value=result.data
                }
            })
    }
}

/*
 * Fills five observable result channels for order screens from network calls. Each initData method
 * builds one request object from its arguments and sends it with EasyHttp, bound to the given
 * activity or fragment. On success it writes the response's data field into the matching
 * SingleLiveEvent, which the screen observes. Only the success callback assigns a value, so a
 * failed request leaves its channel unchanged. The methods share no state, and each writes only
 * its own field, so they can be called in any order.
 */
package com.tf.mantian.order.viewmodel

import androidx.lifecycle.ViewModel
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tf.mantian.httpmodel.HttpData
import com.tf.mantian.order.api.OrderAgainBuyApi
import com.tf.mantian.order.api.OrderAgainPayApi
import com.tf.mantian.order.api.OrderConfirmReceiptApi
import com.tf.mantian.order.api.OrderDetailsApi
import com.tf.mantian.order.api.OrderListApi
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.server.BaseFragment
import com.tf.mantian.utils.Constant
import com.tf.mantian.utils.SingleLiveEvent

class OrderViewModel : ViewModel() {
    val orderListLiveData = SingleLiveEvent<OrderListApi.ShopBean>()
    val orderDetailsLiveData = SingleLiveEvent<OrderDetailsApi.ShopBean>()
    val confirmReceiptLiveData = SingleLiveEvent<OrderConfirmReceiptApi.Bean>()
    val againBuyLiveData = SingleLiveEvent<OrderAgainBuyApi.Bean>()
    val againPayLiveData = SingleLiveEvent<OrderAgainPayApi.Bean>()

    /**
     * Sends a GET with the order number. The confirmation result is published to
     * confirmReceiptLiveData.
     */
    fun initDataConfirmReceipt(activity: BaseActivity?, orderSn: String) {
        EasyHttp.get(activity)
            .api(
                OrderConfirmReceiptApi().setOrderSn(orderSn)
            )
            .request(object : HttpCallback<HttpData<OrderConfirmReceiptApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<OrderConfirmReceiptApi.Bean>) {
                    confirmReceiptLiveData.value = result.data
                }
            })
    }

    /**
     * This call is keyed by the out-trade number rather than the order number. Its result goes to
     * againBuyLiveData.
     */
    fun initDataAgainBuy(activity: BaseActivity?, outTradeNo: String) {
        EasyHttp.get(activity)
            .api(
                OrderAgainBuyApi().setOutTradeNo(outTradeNo)
            )
            .request(object : HttpCallback<HttpData<OrderAgainBuyApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<OrderAgainBuyApi.Bean>) {
                    againBuyLiveData.value = result.data
                }
            })
    }

    /**
     * This is the only request here sent as a POST. It carries both the pay type and the order
     * number, and its reply goes to againPayLiveData.
     */
    fun initDataAgainPay(activity: BaseActivity?, payType: String, orderSn: String) {
        EasyHttp.post(activity)
            .api(
                OrderAgainPayApi()
                    .setPayType(payType)
                    .setOrderSn(orderSn)
            )
            .request(object : HttpCallback<HttpData<OrderAgainPayApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<OrderAgainPayApi.Bean>) {
                    againPayLiveData.value = result.data
                }
            })
    }

    /**
     * Takes a fragment, not an activity, as the request owner. The page size is fixed at
     * Constant.pageSize, so the caller advances page itself. Each page replaces the previous value
     * in orderListLiveData; pages are not merged here.
     */
    fun initDataOrderList(activity: BaseFragment?, page: Int, state: String) {
        EasyHttp.get(activity)
            .api(
                OrderListApi().setPage(page)
                    .setSize(Constant.pageSize)
                    .setState(state)
            )
            .request(object : HttpCallback<HttpData<OrderListApi.ShopBean>>(activity) {
                override fun onSucceed(result: HttpData<OrderListApi.ShopBean>) {
                    orderListLiveData.value = result.data
                }
            })
    }


    /**
     * Fetches one order by its order number and publishes it to orderDetailsLiveData.
     */
    fun initDataOrderDetails(activity: BaseActivity?, orderSn: String) {
        EasyHttp.get(activity)
            .api(
                OrderDetailsApi().setOrderSn(orderSn)
            )
            .request(object : HttpCallback<HttpData<OrderDetailsApi.ShopBean>>(activity) {
                override fun onSucceed(result: HttpData<OrderDetailsApi.ShopBean>) {
                    orderDetailsLiveData.value = result.data
                }
            })
    }
}

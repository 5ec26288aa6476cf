/*
 * Sends the four cart requests through EasyHttp, each started with the calling fragment, and
 * passes replies on through two SingleLiveEvent fields. The list request feeds cartLiveData and
 * the delete request feeds deleteLiveData, while the two quantity requests have empty success
 * handlers. No state is kept between calls, so the methods can be called in any order.
 */
package com.tf.mantian.cart.viewmodel

import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tf.mantian.cart.api.CartAddQuantityApi
import com.tf.mantian.cart.api.CartDeleteApi
import com.tf.mantian.cart.api.CartListApi
import com.tf.mantian.cart.api.CartReduceQuantityApi
import com.tf.mantian.httpmodel.HttpData
import com.tf.mantian.server.BaseFragment
import com.tf.mantian.utils.SingleLiveEvent

/**
 * Cart requests. The quantity changes post nothing: the fragment changes its rows at once.
 */
class CartViewModel : ViewModel() {
    /**
     * Receives result.data, which is nullable, so an observer can be handed null when the reply
     * carries no data.
     */
    val cartLiveData = SingleLiveEvent<CartListApi.Bean?>()
    /**
     * Also nullable; observers react to the emission itself, whatever data the delete reply holds.
     */
    val deleteLiveData = SingleLiveEvent<Any?>()

    // 购物车列表
    fun initDataCartList(activity: BaseFragment?) {
        EasyHttp.get(activity)
            .api(CartListApi())
            .request(object : HttpCallback<HttpData<CartListApi.Bean?>>(activity) {
                override fun onSucceed(result: HttpData<CartListApi.Bean?>) {
                    cartLiveData.value = result.data
                }
            })
    }

    // 减少数量
    fun initDataCartReduceQuantityList(activity: BaseFragment?, sn: String, quantity: Int) {
        EasyHttp.post(activity)
            .api(CartReduceQuantityApi().setSn(sn).setQuantity(quantity))
            .request(object : HttpCallback<HttpData<Any?>>(activity) {
                // With this handler empty, success leaves no trace in the view model, and the
                // fragment's local row change is never checked against the server reply.
                override fun onSucceed(result: HttpData<Any?>) {}
            })
    }

    // 增加数量
    fun initDataCartAddQuantityList(activity: BaseFragment?, sn: String, quantity: Int) {
        EasyHttp.post(activity)
            .api(CartAddQuantityApi().setSn(sn).setQuantity(quantity))
            .request(object : HttpCallback<HttpData<Any?>>(activity) {
                // Empty like the reduce handler above, so add and reduce differ only in the
                // request class they send.
                override fun onSucceed(result: HttpData<Any?>) {}
            })
    }

    // 删除购物车商品: the body is the JSON array of cart sn, e.g. ["C1","C2"]
    fun initDataDeleteCart(activity: BaseFragment?, sns: Array<String>) {
        EasyHttp.post(activity)
            .api(CartDeleteApi())
            .json(JSON.toJSONString(sns))
            .request(object : HttpCallback<HttpData<Any?>>(activity) {
                override fun onSucceed(result: HttpData<Any?>) {
                    deleteLiveData.value = result.data
                }
            })
    }
}

/*
 * Sends the confirm-order requests and publishes each successful response through one of two
 * observable fields. initDataConfirmDetails posts the selected SKU list and feeds
 * confirmDetailsLiveData; if that request fails, it closes the screen. The two pay methods build
 * the same JSON body and differ only in taking an activity or a fragment for the HTTP calls. Both
 * write to confirmDetailsPayLiveData, so an observer cannot tell which one started the request.
 * orderType picks the body shape: a goods order section or a VIP order section.
 */
package com.tf.mantian.shopdetails.viewmodel

import androidx.lifecycle.ViewModel

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tf.mantian.httpmodel.HttpData
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.server.BaseFragment
import com.tf.mantian.shopdetails.ConfirmOrderActivity
import com.tf.mantian.shopdetails.api.ConfirmOrderApi
import com.tf.mantian.shopdetails.api.ConfirmOrderPayApi
import com.tf.mantian.utils.SingleLiveEvent
import com.tf.mantian.utils.VersionUtils

class ConfirmOrderViewModel : ViewModel() {
    val confirmDetailsLiveData = SingleLiveEvent<ConfirmOrderApi.Bean>()
    /**
     * Shared by both pay methods, so it holds whichever of their successful responses arrived
     * last.
     */
    val confirmDetailsPayLiveData = SingleLiveEvent<ConfirmOrderPayApi.Bean>()
    /**
     * The activity is passed to the HTTP call and is also the screen that gets closed on failure;
     * when it is null, nothing is closed.
     */
    fun initDataConfirmDetails(activity: ConfirmOrderActivity?, list: List<ConfirmOrderApi.ShopListDTO>?) {
        EasyHttp.post(activity)
            .api(ConfirmOrderApi().setSkuList(list))
            .request(object :
                HttpCallback<HttpData<ConfirmOrderApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<ConfirmOrderApi.Bean>) {
                    confirmDetailsLiveData.value = result.data

                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // Runs after the default failure handling, so that handling is kept.
                    activity?.finish()
                }
            })
    }

    /**
     * When orderType is "goods_order", list must be non-null or the !! below throws
     * NullPointerException. The VIP branch ignores list, addressSn and sumbitType, and the goods
     * branch ignores the organ, recommend and register fields.
     */
    fun initDataConfirmPayDetails(activity: BaseActivity?, addressSn: String, list: List<ConfirmOrderPayApi.GoodsOrderInfo.ShopListDTO>?, sumbitType: String, orderType: String, organid: String, organname: String, recommendId: String, registerName: String) {
        val jsonObject=JSONObject()
        if(orderType=="goods_order"){
            val jsonObject1=JSONObject()
            val jsonArray=JSONArray()
            // Example: two entries give an items array of two objects, each with only goodsSn,
            // goodsSkuSn and quantity; an empty list still sends an empty items array.
            for(i in list!!.indices) {
                val jsonObject2=JSONObject().also {
                    it["goodsSn"] = list[i].goodsSn
                    it["goodsSkuSn"] = list[i].goodsSkuSn
                    it["quantity"] = list[i].quantity
                }
                jsonArray.add(jsonObject2)
            }
            jsonObject1["items"] = jsonArray
            jsonObject1["orderSource"] = "APP"
            jsonObject1["memberAddressSn"] = addressSn
            jsonObject1["sumbitType"] = sumbitType
            jsonObject["goodsOrderInfo"] = jsonObject1
            jsonObject["orderType"] = orderType

        }else{
            val jsonObject1=JSONObject().also {
                it["moblieSysType"]=VersionUtils.getInfo()
                it["organid"]=organid
                it["organname"]=organname
                it["recommendId"]=recommendId
                it["registerName"]=registerName
            }
            jsonObject["vipOrderInfo"]=jsonObject1
            // orderType is sent as given, so any value other than "goods_order" produces a
            // vipOrderInfo body.
            jsonObject["orderType"]=orderType
        }

        // Only success is overridden, so on failure the screen stays open, unlike in
        // initDataConfirmDetails.
        EasyHttp.post(activity)
            .api(ConfirmOrderPayApi())
            .json(jsonObject.toString())
            .request(object :
                HttpCallback<HttpData<ConfirmOrderPayApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<ConfirmOrderPayApi.Bean>) {
                    confirmDetailsPayLiveData.value = result.data

                }

            })
    }

    /**
     * Same body and request as initDataConfirmPayDetails, with a fragment passed to EasyHttp
     * instead; a change to one payload needs the same change in the other to keep them alike.
     */
    fun initDataConfirmPayBfDetails(activity: BaseFragment?, addressSn: String, list: List<ConfirmOrderPayApi.GoodsOrderInfo.ShopListDTO>?, sumbitType: String,  orderType: String, organid: String, organname: String, recommendId: String, registerName: String) {
        val jsonObject=JSONObject()
        if(orderType=="goods_order"){
            val jsonObject1=JSONObject()
            val jsonArray=JSONArray()
            for(i in list!!.indices) {
                val jsonObject2=JSONObject().also {
                    it["goodsSn"] = list[i].goodsSn
                    it["goodsSkuSn"] = list[i].goodsSkuSn
                    it["quantity"] = list[i].quantity
                }
                jsonArray.add(jsonObject2)
            }
            jsonObject1["items"] = jsonArray
            jsonObject1["orderSource"] = "APP"
            jsonObject1["memberAddressSn"] = addressSn
            jsonObject1["sumbitType"] = sumbitType
            jsonObject["goodsOrderInfo"] = jsonObject1
            jsonObject["orderType"] = orderType

        }else{
            val jsonObject1=JSONObject().also {
                it["moblieSysType"]=VersionUtils.getInfo()
                it["organid"]=organid
                it["organname"]=organname
                it["recommendId"]=recommendId
                it["registerName"]=registerName
            }
            jsonObject["vipOrderInfo"]=jsonObject1
            jsonObject["orderType"]=orderType
        }
        EasyHttp.post(activity)
            .api(ConfirmOrderPayApi())
            .json(jsonObject.toString())
            .request(object :
                HttpCallback<HttpData<ConfirmOrderPayApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<ConfirmOrderPayApi.Bean>) {
                    confirmDetailsPayLiveData.value = result.data

                }

            })
    }
}

/*
 * Fetches one page of goods for a category over HTTP and hands the parsed bean to observers
 * through a single-event live data. Each call builds a fresh request with a fixed page size of 20.
 * Only onSucceed is overridden here, so nothing is posted to the live data when a request fails.
 */
package com.tf.mantian.classshop.viewmodel

import androidx.lifecycle.ViewModel
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tf.mantian.classshop.api.CategoryGoodListListApi
import com.tf.mantian.httpmodel.HttpData
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.utils.SingleLiveEvent

class ClassViewModel : ViewModel() {
    val categoryGoodsListLiveData = SingleLiveEvent<CategoryGoodListListApi.Bean>()
    fun initDataCategoryGoodsListList(activity:BaseActivity,page:Int,gmenusWid:String) {
        var api= CategoryGoodListListApi()
        api.setPageNum(page.toString())
        api.setGmenusWid(gmenusWid)
        api.setPageSize("20")
        EasyHttp.get(activity)
            .api(api)
            .request(object : HttpCallback<HttpData<CategoryGoodListListApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<CategoryGoodListListApi.Bean>) {
                    categoryGoodsListLiveData.setValue(result.getData())
                }
            })
    }
}

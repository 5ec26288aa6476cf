/*
 * Sends the paged search request and passes its parsed data to the results screen through a single
 * LiveData event.
 */
package com.tf.mantian.search.viewmodel

import androidx.lifecycle.ViewModel
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tf.mantian.homepage.viewmodel.HomeApi
import com.tf.mantian.httpmodel.HttpData
import com.tf.mantian.search.SearchResultActivity
import com.tf.mantian.utils.Constant
import com.tf.mantian.utils.SingleLiveEvent

class SearchViewModel : ViewModel() {
    val searchListLiveData = SingleLiveEvent<HomeApi.ShopBean>()

    /**
     * 搜索
     */
    fun initDataSearchList(activity: SearchResultActivity?, keyword: String, page: Int) {
        EasyHttp.get(activity).api(
            SearchApi().setName(keyword).setPage(page).setSize(Constant.pageSize)
        )
            .request(object : HttpCallback<HttpData<HomeApi.ShopBean>>(activity) {
                override fun onSucceed(result: HttpData<HomeApi.ShopBean>) {
                    searchListLiveData.setValue(result.data)
                }
            })
    }
}

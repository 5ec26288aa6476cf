/*
 * Issues GET requests through EasyHttp and publishes each response payload to the screen through
 * observable event holders. Each public method builds a request object with chained setters and
 * passes the activity both to the request and to its callback. The matching field is set only from
 * the callback's onSucceed. No method returns data, and none depends on another's result, so the
 * order of calls is the caller's choice. Because only onSucceed is overridden, a failed request
 * leaves the holder's current value untouched.
 */
package com.tf.mantian.beauty.viewmodel

import androidx.lifecycle.ViewModel
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tf.mantian.beauty.api.BeautyEmployeeApi
import com.tf.mantian.beauty.api.BeautyProductApi
import com.tf.mantian.beauty.api.BeautyShopDetailsApi
import com.tf.mantian.beauty.api.CompanyApi
import com.tf.mantian.beauty.api.DirectSaleStoreApi
import com.tf.mantian.beauty.api.DivisionPersonApi
import com.tf.mantian.beauty.api.SZDivisionApi
import com.tf.mantian.beauty.api.SZDivisionZYApi
import com.tf.mantian.beauty.api.SZStoreApi
import com.tf.mantian.beauty.api.StoreTeamListApi
import com.tf.mantian.httpmodel.HttpData
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.utils.Constant
import com.tf.mantian.utils.SingleLiveEvent

/**
 * Keeps one event holder per request kind. Every fetch returns Unit and finishes asynchronously,
 * so observers of these fields are the only way results reach the caller.
 */
class BeautyStoreViewModel : ViewModel() {
    //搜索列表
    val searchListLiveData = SingleLiveEvent<DirectSaleStoreApi.Bean>()

    //门店团队列表
    val storeTeamListLiveData = SingleLiveEvent<StoreTeamListApi.Bean>()

    //shuangzhong选择商家
    val szLiveData = SingleLiveEvent<SZStoreApi.Bean>()

    //shuangzhong选择事业部
    val szDivisionLiveData = SingleLiveEvent<SZDivisionApi.Bean>()

    //zhuanying选择事业部
    val szZYDivisionLiveData = SingleLiveEvent<SZDivisionZYApi.Bean>()

    //employeeNotHealth----选择人员----需要事业部id
    val divisionPersonLiveData = SingleLiveEvent<DivisionPersonApi.Bean>()

    //公司列表
    val companyLiveData = SingleLiveEvent<CompanyApi.Bean>()

    //美容店铺详情
    val beautyShopDetailsLiveData = SingleLiveEvent<BeautyShopDetailsApi.Bean>()

    //美容店铺项目
    val beautyProductLiveData = SingleLiveEvent<BeautyProductApi.Bean>()

    //美容店铺员工
    val beautyEmployeeLiveData = SingleLiveEvent<BeautyEmployeeApi.Bean>()

    //获取搜索列表
    fun initDirectSaleStoreList(activity: BaseActivity?, page: Int) {
        // The page number is sent as given, and the size is always Constant.pageSizeBeauty. To
        // load more, the caller raises page and calls again.
        EasyHttp.get(activity)
            .api(DirectSaleStoreApi()
                .setPage(page)
                .setSize(Constant.pageSizeBeauty)
            )
            .request(object : HttpCallback<HttpData<DirectSaleStoreApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<DirectSaleStoreApi.Bean>) {
                    // Each response replaces the previous value rather than adding to it. A screen
                    // that shows several pages must append them itself.
                    searchListLiveData.value = result.data
                }
            })
    }


    //获取门店团队列表
    fun initStoreTeamList(activity: BaseActivity?, page: Int, storeId: String) {
        // The store list is paged like the search list, with storeId as an extra filter.
        EasyHttp.get(activity)
            .api(StoreTeamListApi()
                .setPage(page)
                .setSize(Constant.pageSizeBeauty)
                .setStoreId(storeId)
            )
            .request(object : HttpCallback<HttpData<StoreTeamListApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<StoreTeamListApi.Bean>) {
                    storeTeamListLiveData.value = result.data
                }
            })
    }

    //shuangzhong获取商家
    fun initSZStoreList(activity: BaseActivity?, storeId: String, storeType: String, storeName: String) {
        // Has no page or size, so it sends one filtered request by store id, type and name.
        EasyHttp.get(activity)
            .api(SZStoreApi()
                .setStoreId(storeId)
                .setStoreType(storeType)
                .setStoreName(storeName)
            )
            .request(object : HttpCallback<HttpData<SZStoreApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<SZStoreApi.Bean>) {
                    szLiveData.value = result.data
                }

            })
    }

    //shuangzhong选择事业部
    fun initSZDivisionList(activity: BaseActivity?, divisionNum: String, storeId: String, storeType: String, page: Int) {
        // Combines divisionNum with the same store filters as the merchant query, and also pages
        // by pageSizeBeauty.
        EasyHttp.get(activity)
            .api(SZDivisionApi()
                .setDivisionNum(divisionNum)
                .setStoreId(storeId)
                .setStoreType(storeType)
                .setPage(page)
                .setSize(Constant.pageSizeBeauty)
            )
            .request(object : HttpCallback<HttpData<SZDivisionApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<SZDivisionApi.Bean>) {
                    // Writes to szDivisionLiveData. The zhuanying query below writes to
                    // szZYDivisionLiveData. Keeping the two holders apart stops an observer of one
                    // from receiving the other's results.
                    szDivisionLiveData.value = result.data
                }

            })
    }

    //zhuanying选择事业部
    fun initSZZYDivisionList(activity: BaseActivity?, storeId: String, page: Int) {
        // Filters on storeId alone, unlike the shuangzhong variant, which also sends divisionNum
        // and storeType.
        EasyHttp.get(activity)
            .api(SZDivisionZYApi()
                .setStoreId(storeId)
                .setPage(page)
                .setSize(Constant.pageSizeBeauty)
            )
            .request(object : HttpCallback<HttpData<SZDivisionZYApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<SZDivisionZYApi.Bean>) {
                    szZYDivisionLiveData.value = result.data
                }

            })
    }

    //shuangzhong选择人员---需要事业部id
    fun initDivisionPersonList(activity: BaseActivity?, belongStores: String, page: Int) {
        // belongStores is the only filter. Whatever the caller passes is sent unchanged as that
        // parameter.
        EasyHttp.get(activity)
            .api(DivisionPersonApi()
                .setBelongStores(belongStores)
                .setPage(page)
                .setSize(Constant.pageSizeBeauty)
            )
            .request(object : HttpCallback<HttpData<DivisionPersonApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<DivisionPersonApi.Bean>) {
                    divisionPersonLiveData.value = result.data
                }

            })
    }

    //获取公司列表
    fun initCompanyList(activity: BaseActivity?, storeType: String, storeName: String, parentStoreId: String, page: Int) {
        // Sends all five parameters on every call, including parentStoreId, even when the caller
        // passes empty strings.
        EasyHttp.get(activity)
            .api(CompanyApi()
                .setPage(page)
                .setSize(Constant.pageSizeBeauty)
                .setStoreType(storeType)
                .setStoreName(storeName)
                .setParentStoreId(parentStoreId)
            )
            .request(object : HttpCallback<HttpData<CompanyApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<CompanyApi.Bean>) {
                    companyLiveData.value = result.data
                }
            })
    }

    //获取美容店铺详情
    fun initBeautyShopDetails(activity: BaseActivity?, storeId: String) {
        // Fetches a single shop by storeId, so there is no page or size.
        EasyHttp.get(activity)
            .api(BeautyShopDetailsApi()
                .setStoreId(storeId)
            )
            .request(object : HttpCallback<HttpData<BeautyShopDetailsApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<BeautyShopDetailsApi.Bean>) {
                    beautyShopDetailsLiveData.value = result.data
                }
            })
    }

    //获取美容店铺项目
    fun initBeautyProduct(activity: BaseActivity?, storeId: String) {
        // Always asks for page 1 with size 100. The method never requests a second page, so a
        // store with more than 100 items gets at most the first 100, if the server honours the
        // size.
        EasyHttp.get(activity)
            .api(BeautyProductApi()
                .setPage(1)
                .setSize(100)
                .setStoreId(storeId)
            )
            .request(object : HttpCallback<HttpData<BeautyProductApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<BeautyProductApi.Bean>) {
                    beautyProductLiveData.value = result.data
                }
            })
    }

    //获取美容店铺员工
    fun initBeautyEmployee(activity: BaseActivity?, storeId: String) {
        // Uses the same fixed page 1 and size 100 as the product query. It also always sends the
        // fixed position string shown, and callers have no way to change it.
        EasyHttp.get(activity)
            .api(BeautyEmployeeApi()
                .setPage(1)
                .setSize(100)
                .setStoreId(storeId)
                .setPosition("美疗师")
            )
            .request(object : HttpCallback<HttpData<BeautyEmployeeApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<BeautyEmployeeApi.Bean>) {
                    // Like every other callback here, this one only assigns result.data. Anything
                    // else HttpData carries is dropped before it reaches observers.
                    beautyEmployeeLiveData.value = result.data
                }
            })
    }
}

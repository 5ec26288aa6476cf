/*
 * Fetches hospital (store) data over HTTP with EasyHttp and hands each result to the screen
 * through its own SingleLiveEvent field. Each method builds one API request, sends it bound to the
 * given activity, and on success writes the response's data into the matching field. Screens
 * observe those fields to update their views.
 */
package com.tf.mantian.hospital.viewmodel

import androidx.lifecycle.ViewModel
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tf.mantian.hospital.api.EmployeeApi
import com.tf.mantian.hospital.api.HospitalDetailsApi
import com.tf.mantian.hospital.api.HospitalListApi
import com.tf.mantian.hospital.api.ProductApi
import com.tf.mantian.hospital.api.StoreTeamListApi
import com.tf.mantian.httpmodel.HttpData
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.utils.SingleLiveEvent

class HospitalViewModel : ViewModel() {

    /**
     * There is one event per request type, so observers of one field never receive results of
     * another request. A field keeps its last value until the next successful response of that
     * type.
     */
    val hospitalListLiveData : SingleLiveEvent<HospitalListApi.Bean> = SingleLiveEvent()
    val hospitalDetailsLiveData : SingleLiveEvent<HospitalDetailsApi.Bean> = SingleLiveEvent()
    val productLiveData : SingleLiveEvent<ProductApi.Bean> = SingleLiveEvent()
    val employeeLiveData : SingleLiveEvent<EmployeeApi.Bean> = SingleLiveEvent()
    val storeTeamListLiveData : SingleLiveEvent<StoreTeamListApi.Bean> = SingleLiveEvent()


    /**
     * Pages are a fixed 20 rows; the caller tracks the page number, so requesting page 2 returns
     * rows 21 to 40.
     */
    fun initHospitalList(activity: BaseActivity?, page : Int) {
        EasyHttp.get(activity)
            .api(HospitalListApi().setPage(page).setSize(20))
            .request(object : HttpCallback<HttpData<HospitalListApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<HospitalListApi.Bean>) {
                    // Only onSucceed is overridden, so a failed request leaves this field
                    // unchanged. Because it uses value instead of postValue, this assignment must
                    // run on the main thread.
                    hospitalListLiveData.value = result.data
                }
            })
    }

    fun initHospitalDetails(activity: BaseActivity?, storeId : String) {
        EasyHttp.get(activity)
            .api(HospitalDetailsApi().setStoreId(storeId))
            .request(object : HttpCallback<HttpData<HospitalDetailsApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<HospitalDetailsApi.Bean>) {
                    hospitalDetailsLiveData.value = result.data
                }
            })
    }

    fun initProduct(activity: BaseActivity?, storeId : String) {
        // Products and employees are fetched as a single page of up to 100 rows. A store with 130
        // products yields only the first 100.
        EasyHttp.get(activity)
            .api(ProductApi().setPage(1).setSize(100).setStoreId(storeId))
            .request(object : HttpCallback<HttpData<ProductApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<ProductApi.Bean>) {
                    productLiveData.value = result.data
                }
            })
    }

    fun initEmployee(activity: BaseActivity?, storeId : String) {
        EasyHttp.get(activity)
            .api(EmployeeApi().setPage(1).setSize(100).setStoreId(storeId))
            .request(object : HttpCallback<HttpData<EmployeeApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<EmployeeApi.Bean>) {
                    employeeLiveData.value = result.data
                }
            })
    }

    fun initStoreTeamList(activity: BaseActivity?, page: Int,storeId: String) {
        // The store id goes through setId here, unlike setStoreId in the other requests, and pages
        // are 20 rows like the hospital list.
        EasyHttp.get(activity)
            .api(StoreTeamListApi().setPage(page).setSize(20).setId(storeId))
            .request(object : HttpCallback<HttpData<StoreTeamListApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<StoreTeamListApi.Bean>) {
                    storeTeamListLiveData.value = result.data
                }
            })
    }

}

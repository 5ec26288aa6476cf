/*
 * Fetches home-screen data with EasyHttp GET requests bound to the calling fragment or activity,
 * and publishes the data field of each successful response into SingleLiveEvent fields that
 * screens observe. There are three streams: version info, carousel and diamond-menu data, and the
 * paged product list. Only onSucceed is overridden, so a failed request publishes nothing and
 * observers keep their last value.
 */
package com.tf.mantian.homepage.viewmodel

import androidx.lifecycle.ViewModel
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tf.mantian.cosmetology.HotFragment
import com.tf.mantian.homepage.HomePageFragment
import com.tf.mantian.httpmodel.HttpData
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.utils.Constant
import com.tf.mantian.utils.SingleLiveEvent

class HomeViewModel : ViewModel() {
    /**
     * Both initDataHomeList and initDataHotList write here, so an observer of this field receives
     * pages from either request, whichever finishes.
     */
    val homeListLiveData = SingleLiveEvent<HomeApi.ShopBean>()

    val homeCarouseData = SingleLiveEvent<HomeCarouselApi.ShopBean>()

    val versionUpdateLiveData = SingleLiveEvent<VersionUpdateApi.ShopBean>()

    /**
     * The two overloads differ only in the owner type passed to EasyHttp and HttpCallback, and
     * both write to versionUpdateLiveData.
     */
    fun initDataVersionUpdate(activity: HomePageFragment) {
        EasyHttp.get(activity)
            .api(VersionUpdateApi())
            .request(object : HttpCallback<HttpData<VersionUpdateApi.ShopBean>>(activity) {
                override fun onSucceed(result: HttpData<VersionUpdateApi.ShopBean>) {
                    versionUpdateLiveData.value = result.data
                }
            })
    }
    fun initDataVersionUpdate(activity: BaseActivity) {
        EasyHttp.get(activity)
            .api(VersionUpdateApi())
            .request(object : HttpCallback<HttpData<VersionUpdateApi.ShopBean>>(activity) {
                override fun onSucceed(result: HttpData<VersionUpdateApi.ShopBean>) {
                    versionUpdateLiveData.value = result.data
                }
            })
    }
    /**
     * The caller supplies the page number, while the page size is always Constant.pageSize, so
     * each call returns at most that many items.
     */
    fun initDataHomeList(activity: HomePageFragment, page:Int) {
        EasyHttp.get(activity)
            .api(HomeApi().setPage(page).setSize(Constant.pageSize))
            .request(object : HttpCallback<HttpData<HomeApi.ShopBean>>(activity) {
                override fun onSucceed(result: HttpData<HomeApi.ShopBean>) {
                    homeListLiveData.value = result.data
                }
            })
    }

    fun initDataHomeCarouseData(activity: HomePageFragment) {
        EasyHttp.get(activity)
            .api(HomeCarouselApi())
            .request(object : HttpCallback<HttpData<HomeCarouselApi.ShopBean>>(activity) {
                override fun onSucceed(result: HttpData<HomeCarouselApi.ShopBean>) {
                    homeCarouseData.value = result.data
                }
            })
    }

    /**
     * Sends the same request as initDataHomeList and differs only in using the hot-list fragment
     * as owner.
     */
    fun initDataHotList(activity: HotFragment,page:Int) {
        EasyHttp.get(activity)
            .api(HomeApi().setPage(page).setSize(Constant.pageSize))
            .request(object : HttpCallback<HttpData<HomeApi.ShopBean>>(activity) {
                override fun onSucceed(result: HttpData<HomeApi.ShopBean>) {
                    homeListLiveData.value = result.data
                }
            })
    }

    fun initLoginTest(activity: HotFragment) {
        EasyHttp.post(activity)
            .api("http://192.168.60.100:8888/mall/app/user/getcode")
            .request(object : HttpCallback<HttpData<HomeApi.ShopBean>>(activity) {
                override fun onSucceed(result: HttpData<HomeApi.ShopBean>) {
                }
            })
    }
}

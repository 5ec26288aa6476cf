/*
 * Sends four HTTP requests through EasyHttp, each tied to the screen passed in, and posts each
 * successful response's data into its own SingleLiveEvent for that screen to observe. Only
 * onSucceed is overridden, so a failed request posts nothing, while a success with null data posts
 * null. The profile request also saves level, nickname and avatar through MMKVConstant before
 * posting, so observers can already read the new values from the store.
 */
package com.tf.mantian.user.viewmodel

import androidx.lifecycle.ViewModel
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tf.mantian.httpmodel.HttpData
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.server.BaseFragment
import com.tf.mantian.shopdetails.ShopDetailsActivity
import com.tf.mantian.shopdetails.api.ShopDetailsApi
import com.tf.mantian.user.LoginActivity
import com.tf.mantian.utils.MMKVConstant
import com.tf.mantian.utils.SingleLiveEvent

class UserViewModel : ViewModel() {

    val shopDetailsLiveData = SingleLiveEvent<ShopDetailsApi.Bean?>()
    val codeLiveData = SingleLiveEvent<String?>()
    val codeLoginLiveData = SingleLiveEvent<CodeLoginApi.Bean?>()
    val mineDataLiveData = SingleLiveEvent<MineApi.Bean?>()

    // 获取个人信息
    fun initDataMine(fragment: BaseFragment?) {
        EasyHttp.get(fragment).api(MineApi())
            .request(object : HttpCallback<HttpData<MineApi.Bean?>>(fragment) {
                override fun onSucceed(result: HttpData<MineApi.Bean?>) {
                    // Level and nickname are written only when non-null, so a missing field leaves
                    // the previously stored value in place.
                    result.data?.let {
                        it.level?.let { level -> MMKVConstant.setLevel(level) }
                    }
                    result.data?.let {
                        it.nickName?.let { nickName -> MMKVConstant.setUserName(nickName) }
                    }
                    val headImage = result.data?.headPortraitUrl
                    // A null or blank avatar URL is stored as an empty string, which overwrites
                    // any earlier avatar instead of keeping it.
                    if (headImage.isNullOrBlank()) {
                        MMKVConstant.setHeadImage("")
                    } else {
                        MMKVConstant.setHeadImage(headImage)
                    }
                    // Posted last, after all store writes have finished.
                    mineDataLiveData.value = result.data
                }
            })
    }

    // 获取商品详情数据
    fun initDataShopDetails(activity: ShopDetailsActivity?, goodsSn: String) {
        EasyHttp.get(activity)
            .api(ShopDetailsApi().setGoodsSn(goodsSn))
            .request(object : HttpCallback<HttpData<ShopDetailsApi.Bean?>>(activity) {
                override fun onSucceed(result: HttpData<ShopDetailsApi.Bean?>) {
                    shopDetailsLiveData.value = result.data
                }
            })
    }

    // 获取验证码
    fun initDataCode(activity: BaseActivity?, phone: String) {
        // The verification code request is a POST, and the returned data string is posted
        // unchanged.
        EasyHttp.post(activity)
            .api(CodeApi().setPhone(phone))
            .request(object : HttpCallback<HttpData<String?>>(activity) {
                override fun onSucceed(result: HttpData<String?>) {
                    codeLiveData.value = result.data
                }
            })
    }

    // 验证码登录
    fun initDataCodeLoginLiveData(activity: LoginActivity?, phone: String, code: String) {
        // Code login is a GET with codeType fixed to "app"; only the phone and the code come from
        // the caller.
        EasyHttp.get(activity)
            .api(CodeLoginApi().setPhone(phone).setCode(code).setCodeType("app"))
            .request(object : HttpCallback<HttpData<CodeLoginApi.Bean?>>(activity) {
                override fun onSucceed(result: HttpData<CodeLoginApi.Bean?>) {
                    codeLoginLiveData.value = result.data
                }
            })
    }
}

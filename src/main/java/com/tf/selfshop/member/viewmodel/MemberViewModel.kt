/*
 * Issues the member screens' HTTP requests through EasyHttp and hands each reply's data to its own
 * SingleLiveEvent field. Each method ties its request to the activity or fragment it is given. A
 * field is set only in onSucceed, so a failed request leaves the field unchanged.
 */
package com.tf.selfshop.member.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.tf.mantian.httpmodel.HttpData
import com.tf.mantian.member.viewmodel.InvitationReportApi
import com.tf.mantian.member.viewmodel.MemberArrangeApi
import com.tf.mantian.member.viewmodel.RecommendListApi
import com.tf.mantian.member.viewmodel.StoreInfoApi
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.server.BaseFragment
import com.tf.mantian.utils.SingleLiveEvent

/**
 * Member data. The recommend list and the invitation report are also asked for by the Member tab,
 * so they take any screen (activity or fragment) that listens to requests.
 */
class MemberViewModel : ViewModel() {
    val recommendListDataLiveData = SingleLiveEvent<RecommendListApi.Bean?>()
    val storeInfoApiDataLiveData = SingleLiveEvent<StoreInfoApi.Bean?>()
    /**
     * Holds the inviter's reply, read with the same Bean type as the store info.
     */
    val inviteInfoApiDataLiveData = SingleLiveEvent<StoreInfoApi.Bean?>()
    val invitationReportDataLiveData = SingleLiveEvent<InvitationReportApi.Bean?>()
    val rankingLiveData = SingleLiveEvent<MemberArrangeApi.Bean?>()

    // 我推荐的会员, startTime/endTime "" for all dates
    fun <A> initDataRecommendListApi(activity: A, page: Int, startTime: String, endTime: String)
            where A : LifecycleOwner, A : OnHttpListener<*> {
        // The screen is passed to EasyHttp.get, which ties the request to its lifecycle. It is
        // also passed to HttpCallback, which takes it as the listener.
        EasyHttp.get(activity)
            .api(RecommendListApi().setPage(page).setStartTime(startTime).setEndTime(endTime))
            .request(object : HttpCallback<HttpData<RecommendListApi.Bean?>>(activity) {
                override fun onSucceed(result: HttpData<RecommendListApi.Bean?>) {
                    // Set as is even when null, so observers must handle a null value.
                    recommendListDataLiveData.value = result.data
                }
            })
    }

    // 我的门店
    fun initDataStoreInfoApi(activity: BaseActivity?) {
        EasyHttp.get(activity)
            .api(StoreInfoApi())
            .request(object : HttpCallback<HttpData<StoreInfoApi.Bean?>>(activity) {
                override fun onSucceed(result: HttpData<StoreInfoApi.Bean?>) {
                    storeInfoApiDataLiveData.value = result.data
                }
            })
    }

    // 我的邀请人
    fun initDataInviteInfoApi(activity: BaseActivity?) {
        // The path is given as a string rather than as an IRequestApi class, and the reply reuses
        // StoreInfoApi.Bean.
        EasyHttp.get(activity)
            .api("/vip/recommend/parentInfo")
            .request(object : HttpCallback<HttpData<StoreInfoApi.Bean?>>(activity) {
                override fun onSucceed(result: HttpData<StoreInfoApi.Bean?>) {
                    inviteInfoApiDataLiveData.value = result.data
                }
            })
    }

    // 邀请报表
    fun <A> initDataInvitationReport(activity: A) where A : LifecycleOwner, A : OnHttpListener<*> {
        EasyHttp.get(activity)
            .api(InvitationReportApi())
            .request(object : HttpCallback<HttpData<InvitationReportApi.Bean?>>(activity) {
                override fun onSucceed(result: HttpData<InvitationReportApi.Bean?>) {
                    invitationReportDataLiveData.value = result.data
                }
            })
    }

    // 邀请排行榜
    fun initDataRanking(fragment: BaseFragment?) {
        // Takes a BaseFragment, unlike the store and invite requests, which take a BaseActivity.
        EasyHttp.get(fragment)
            .api(MemberArrangeApi())
            .request(object : HttpCallback<HttpData<MemberArrangeApi.Bean?>>(fragment) {
                override fun onSucceed(result: HttpData<MemberArrangeApi.Bean?>) {
                    rankingLiveData.value = result.data
                }
            })
    }
}

/*
 * Issues the membership-related HTTP requests for screens and hands the decoded results to
 * observers through one SingleLiveEvent field per request. A screen calls a method with itself as
 * the lifecycle owner and HTTP listener. EasyHttp runs the request tied to that owner, and the
 * callback's onSucceed writes the response's data field into the matching event, which the screen
 * observes. Requests either send a fastjson JSONObject as the JSON body or carry their parameters
 * in the path's query string. The ViewModel holds no state besides these event fields, and no
 * method needs another to have been called first, though several organization lookups share one
 * event.
 */
package cn.lantarex.cloudshop.app.vip.viewmodel

import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSONObject
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.toast.ToastUtils
import com.tf.mantian.httpmodel.HttpData
import com.tf.mantian.httpmodel.HttpStringData
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.server.BaseFragment
import com.tf.mantian.utils.MMKVConstant
import com.tf.mantian.utils.SingleLiveEvent
import com.tf.mantian.vip.api.AddVipApi
import com.tf.mantian.vip.api.AlipayApi
import com.tf.mantian.vip.api.CheckVipRegisterStepApi
import com.tf.mantian.vip.api.IsAddApi
import com.tf.mantian.vip.api.OnLineApi
import com.tf.mantian.vip.api.OrderTimeApi
import com.tf.mantian.vip.api.OrgInfoApi
import com.tf.mantian.vip.api.QuickCodeApi
import com.tf.mantian.vip.api.ReviewDetailApi
import com.tf.mantian.vip.api.VipCodeApi
import com.tf.mantian.vip.api.VipCodeSendApi
import com.tf.mantian.vip.api.VipDescApi
import com.tf.mantian.vip.api.VipFindAllApi
import com.tf.mantian.vip.api.VipOrganApi
import com.tf.mantian.vip.api.VipOrganScanApi
import com.tf.mantian.vip.api.VipPayApi
import com.tf.mantian.vip.api.VipSettingApi
import com.tf.mantian.vip.api.VipVerificationApi
import java.util.ArrayList

/**
 * Every request method builds a request on the given owner and, in onSucceed, assigns result.data
 * to one event field. Only initDataIsAddVipLiveData, initDataVipVerification and the fragment
 * overload of vipCodeLiveData add handling beyond that.
 */
class VipViewModel : ViewModel() {

    // 会员相关数据
    val vipDescApiLiveData = SingleLiveEvent<VipDescApi.Bean>()
    /**
     * Gets the same /getVipDesc response as vipDescApiLiveData but is filled only by
     * vipDescAcLiveData, so activity and fragment observers of the description never receive each
     * other's results.
     */
    val vipDescAcApiLiveData = SingleLiveEvent<VipDescApi.Bean>()
    val vipPayLiveData = SingleLiveEvent<VipPayApi.Bean>()
    /**
     * Set to null both when the server answers with status "fail" and when the request itself
     * fails, so the value alone cannot tell a non-member from a failed request.
     */
    val isAddVipLiveData = SingleLiveEvent<IsAddApi.Bean>()
    val vipReviewDetailLiveData = SingleLiveEvent<ReviewDetailApi.Bean>()
    /**
     * Carries a plain verification string from HttpStringData rather than a bean.
     */
    val vipVerificationLiveData = SingleLiveEvent<String>()
    val vipAllListLiveData = SingleLiveEvent<List<VipFindAllApi.Bean>>()
    val appSendApiLiveData = SingleLiveEvent<VipCodeSendApi.Bean>()
    val appVipApiLiveData = SingleLiveEvent<String>()
    /**
     * The organization events below are var, unlike the rest; assigning a new instance to one
     * would leave observers attached to the old instance receiving nothing further.
     */
    var vipOrganLiveData = SingleLiveEvent<ArrayList<VipOrganApi.Bean>>()
    var vipOrganSearchLiveData = SingleLiveEvent<ArrayList<VipOrganApi.Bean>>()
    var vipOrganScanSearchLiveData = SingleLiveEvent<ArrayList<VipOrganScanApi.Bean>>()
    var vipFirstOrganSearchLiveData = SingleLiveEvent<ArrayList<VipOrganApi.Bean>>()
    var vipSetOrganizationLiveData = SingleLiveEvent<ArrayList<VipSettingApi.Bean>>()
    val goOnlineLiveData = SingleLiveEvent<List<OnLineApi.Bean>>()
    val quickCodeApiLiveData = SingleLiveEvent<QuickCodeApi.Bean>()
    /**
     * Filled by the fragment overload of vipCodeLiveData, while the activity overload fills
     * vipCodeActivityApiLiveData, so each screen type observes its own copy.
     */
    val vipCodeApiLiveData = SingleLiveEvent<VipCodeApi.Bean>()
    val vipCodeActivityApiLiveData = SingleLiveEvent<VipCodeApi.Bean>()
    val checkVipRegisterStepLiveData = SingleLiveEvent<CheckVipRegisterStepApi.Bean>()
    val orderTimeData = SingleLiveEvent<OrderTimeApi.Bean>()
    val vipAliPayLiveData = SingleLiveEvent<AlipayApi.Bean>()
    /**
     * orgInfoLiveData gets the recommender lookup and orgLiveData gets the setOrg reply, both
     * parsed as OrgInfoApi.Bean; keeping them apart stops the two calls from overwriting each
     * other's value.
     */
    val orgInfoLiveData = SingleLiveEvent<OrgInfoApi.Bean>()
    val orgLiveData = SingleLiveEvent<OrgInfoApi.Bean>()

    /**
     * 获取会员介绍信息
     */
    fun vipDescLiveData(fragment: BaseFragment) {
        // GET with a literal path instead of an api object; the fragment serves both as lifecycle
        // owner and as the listener given to HttpCallback.
        EasyHttp.get(fragment)
            .api("/getVipDesc")
            .request(object : HttpCallback<HttpData<VipDescApi.Bean>>(fragment) {
                override fun onSucceed(result: HttpData<VipDescApi.Bean>) {
                    vipDescApiLiveData.value = result.data
                }
            })
    }

    /**
     * Activity twin of vipDescLiveData: same endpoint, different event field.
     */
    fun vipDescAcLiveData(activity: BaseActivity) {
        EasyHttp.get(activity)
            .api("/getVipDesc")
            .request(object : HttpCallback<HttpData<VipDescApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<VipDescApi.Bean>) {
                    vipDescAcApiLiveData.value = result.data
                }
            })
    }

    fun initDataVipPay(activity: BaseActivity, ordernum: String) {
        // The body is built by hand, so the key name is exactly what is sent; e.g. ordernum "A1"
        // goes out as {"ordernum":"A1"}.
        val json = JSONObject()
        json["ordernum"] = ordernum
        EasyHttp.post(activity)
            .api(VipPayApi())
            .json(json.toString())
            .request(object : HttpCallback<HttpData<VipPayApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<VipPayApi.Bean>) {
                    vipPayLiveData.value = result.data
                }
            })
    }

    fun initDataIsAddVipLiveData(fragment: BaseFragment) {
        // Sends no body or query parameters of its own.
        EasyHttp.post(fragment)
            .api(IsAddApi())
            .request(object : HttpCallback<HttpData<IsAddApi.Bean>>(fragment) {
                override fun onSucceed(result: HttpData<IsAddApi.Bean>) {
                    // A plain string comparison: only a status of exactly "fail" clears the event,
                    // and any other status forwards result.data.
                    if (result.status == "fail") {
                        // 没有会员 将其他字段置空
                        isAddVipLiveData.value = null
                    } else {
                        isAddVipLiveData.value = result.data
                    }
                }

                override fun onFail(e: Exception?) {
                    // super.onFail runs first so the base callback's failure handling still
                    // happens, then the event is cleared to null.
                    super.onFail(e)
                    isAddVipLiveData.value = null
                }
            })
    }

    /**
     * The order number goes in through ReviewDetailApi's setter rather than a JSON body.
     */
    fun initDataReviewDetailLiveData(fragment: BaseFragment, ordernum: String) {
        EasyHttp.post(fragment)
            .api(ReviewDetailApi().setOrderNum(ordernum))
            .request(object : HttpCallback<HttpData<ReviewDetailApi.Bean>>(fragment) {
                override fun onSucceed(result: HttpData<ReviewDetailApi.Bean>) {
                    vipReviewDetailLiveData.value = result.data
                }
            })
    }

    fun initDataVipVerification(activity: BaseActivity, phone: String, code: String) {
        EasyHttp.post(activity)
            .api(VipVerificationApi().setPhone(phone).setCode(code))
            .request(object : HttpCallback<HttpStringData<VipVerificationApi.Bean>>(activity) {
                override fun onSucceed(result: HttpStringData<VipVerificationApi.Bean>) {
                    // isNullOrEmpty covers both a missing and an empty string. In either case the
                    // server message is toasted and the event is left untouched, so observers only
                    // ever see non-empty results.
                    if (result.data.isNullOrEmpty()) {
                        ToastUtils.show(result.message)
                        return
                    }
                    vipVerificationLiveData.value = result.data
                }

                // Adds nothing to the base failure handling, and no event is posted on failure.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }
            })
    }

    /**
     * 获取所有会员列表
     */
    fun initDataVipAll(activity: BaseActivity) {
        EasyHttp.post(activity)
            .api(VipFindAllApi())
            .request(object : HttpCallback<HttpData<List<VipFindAllApi.Bean>>>(activity) {
                // This override takes a nullable result, so a null response posts null to
                // vipAllListLiveData instead of throwing.
                override fun onSucceed(result: HttpData<List<VipFindAllApi.Bean>>?) {
                    vipAllListLiveData.value = result?.data
                }
            })
    }

    /**
     * 发送验证码
     */
    fun initDataAppSendCodeLiveData(activity: BaseActivity, phone: String) {
        // The phone number goes in through VipCodeSendApi's setter, and the response bean is
        // forwarded as is.
        EasyHttp.post(activity)
            .api(VipCodeSendApi().setPhone(phone))
            .request(object : HttpCallback<HttpData<VipCodeSendApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<VipCodeSendApi.Bean>) {
                    appSendApiLiveData.value = result.data
                }
            })
    }

    /**
     * 添加会员
     */
    fun initDataAppAddLiveData(
        activity: BaseActivity,
        type: String,
        idcardnumber: String,
        base64Img: String,
        base64Img2: String,
        recomname: String,
        recomphone: String,
        username: String,
        ordernum: String,
        menuId: String
    ) {
        // All nine keys are set without conditions, so each one is sent even when its value is an
        // empty string. The two base64Img fields go into the body like any other string.
        val json = JSONObject()
        json["type"] = type
        json["idcardnumber"] = idcardnumber
        json["base64Img"] = base64Img
        json["base64Img2"] = base64Img2
        json["recomname"] = recomname
        json["recomphone"] = recomphone
        json["username"] = username
        json["menuId"] = menuId
        json["ordernum"] = ordernum
        EasyHttp.post(activity)
            .api(AddVipApi())
            .json(json.toString())
            .request(object : HttpCallback<HttpData<String>>(activity) {
                override fun onSucceed(result: HttpData<String>) {
                    appVipApiLiveData.value = result.data
                }
            })
    }

    /**
     * 获取机构列表
     */
    fun initDataVipOrgan(activity: BaseActivity, api: String) {
        // api picks the getOgan variant and is inserted as given, together with the user name read
        // through MMKVConstant when the request is built; e.g. api "list" for user "u1" requests
        // getOgan?api=list&username=u1.
        EasyHttp.post(activity)
            .api("/app/vipRegister/getOgan?api=${api}&username=${MMKVConstant.getUserName()}")
            .request(object : HttpCallback<HttpData<ArrayList<VipOrganApi.Bean>>>(activity) {
                override fun onSucceed(result: HttpData<ArrayList<VipOrganApi.Bean>>) {
                    // The general list has its own LiveData; the search, first-level and
                    // child-level getOgan calls all post to vipOrganSearchLiveData.
                    vipOrganLiveData.value = result.data
                }
            })
    }

    /**
     * Uri.encode keeps the keyword inside one query value: a keyword like "a&b c" is sent as
     * a%26b%20c instead of splitting into a second parameter.
     */
    fun initDataVipOrganSearch(activity: BaseActivity, keyword: String) {
        EasyHttp.post(activity)
            .api("/app/vipRegister/getOgan?api=search&keyword=${Uri.encode(keyword)}")
            .request(object : HttpCallback<HttpData<ArrayList<VipOrganApi.Bean>>>(activity) {
                override fun onSucceed(result: HttpData<ArrayList<VipOrganApi.Bean>>) {
                    vipOrganSearchLiveData.value = result.data
                }
            })
    }

    /**
     * Sends the same query as initDataVipOrganSearch but parses it into VipOrganScanApi.Bean. The
     * result goes to its own LiveData, so scan results never mix with the other organization
     * lists.
     */
    fun initDataVipOrganScanSearch(activity: BaseActivity, keyword: String) {
        EasyHttp.post(activity)
            .api("/app/vipRegister/getOgan?api=search&keyword=${Uri.encode(keyword)}")
            .request(object : HttpCallback<HttpData<ArrayList<VipOrganScanApi.Bean>>>(activity) {
                override fun onSucceed(result: HttpData<ArrayList<VipOrganScanApi.Bean>>) {
                    vipOrganScanSearchLiveData.value = result.data
                }
            })
    }

    /**
     * api=firstogan asks for the first level, and its result replaces whatever search or
     * child-level list was last posted to the shared event.
     */
    fun initDataVipFirstOrganSearch(activity: BaseActivity, type: String) {
        EasyHttp.post(activity)
            .api("/app/vipRegister/getOgan?api=firstogan&type=${type}&username=${MMKVConstant.getUserName()}")
            .request(object : HttpCallback<HttpData<ArrayList<VipOrganApi.Bean>>>(activity) {
                override fun onSucceed(result: HttpData<ArrayList<VipOrganApi.Bean>>) {
                    vipOrganSearchLiveData.value = result.data
                }
            })
    }

    /**
     * Same as the first-level request plus the id parameter. When several of these shared-event
     * calls overlap, the observer is left with whichever response arrives last.
     */
    fun initDataVipSonOrganSearch(activity: BaseActivity, type: String, id: String) {
        EasyHttp.post(activity)
            .api("/app/vipRegister/getOgan?api=sonogan&type=${type}&username=${MMKVConstant.getUserName()}&id=${id}")
            .request(object : HttpCallback<HttpData<ArrayList<VipOrganApi.Bean>>>(activity) {
                override fun onSucceed(result: HttpData<ArrayList<VipOrganApi.Bean>>) {
                    vipOrganSearchLiveData.value = result.data
                }
            })
    }

    fun initDataSetOrganization(
        activity: BaseActivity,
        organizationname: String,
        organization: String,
        ordernum: String
    ) {
        // All three values are encoded, so names containing spaces or & stay intact in the query
        // string; the endpoint answers with a list of VipSettingApi.Bean.
        EasyHttp.post(activity)
            .api("/app/vipRegister/setOrganization?organizationname=${Uri.encode(organizationname)}&organization=${Uri.encode(organization)}&ordernum=${Uri.encode(ordernum)}")
            .request(object : HttpCallback<HttpData<ArrayList<VipSettingApi.Bean>>>(activity) {
                override fun onSucceed(result: HttpData<ArrayList<VipSettingApi.Bean>>) {
                    vipSetOrganizationLiveData.value = result.data
                }
            })
    }


    fun initDataOnlineLiveData(fragment: BaseFragment) {
        // GET through OnLineApi; the list is forwarded unchanged.
        EasyHttp.get(fragment)
            .api(OnLineApi())
            .request(object : HttpCallback<HttpData<List<OnLineApi.Bean>>>(fragment) {
                override fun onSucceed(result: HttpData<List<OnLineApi.Bean>>) {
                    goOnlineLiveData.value = result.data
                }
            })
    }

    /**
     * The where clause lets any LifecycleOwner that also implements OnHttpListener<Any> call this,
     * and that one object serves as both owner and the callback's listener.
     */
    fun <T> quickCodeLiveData(activity: T) where T : LifecycleOwner, T : OnHttpListener<Any> {
        EasyHttp.post(activity)
            .api(QuickCodeApi())
            .request(object : HttpCallback<HttpData<QuickCodeApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<QuickCodeApi.Bean>) {
                    quickCodeApiLiveData.value = result.data
                }
            })
    }

    /**
     * 获取会员码，失败时显示非会员布局
     */
    fun vipCodeLiveData(fragment: BaseFragment, vipNoLy: LinearLayout, vipYesLy: LinearLayout) {
        EasyHttp.post(fragment)
            .api(VipCodeApi())
            .request(object : HttpCallback<HttpData<VipCodeApi.Bean>>(fragment) {
                // Success only posts the bean; switching the layouts for a member is left to
                // whoever observes vipCodeApiLiveData.
                override fun onSucceed(result: HttpData<VipCodeApi.Bean>) {
                    vipCodeApiLiveData.value = result.data
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // On failure the non-member layout is shown and the member layout hidden
                    // directly, without going through any event.
                    vipNoLy.visibility = View.VISIBLE
                    vipYesLy.visibility = View.GONE
                }
            })
    }

    /**
     * 获取会员码
     */
    fun vipCodeLiveData(activity: BaseActivity) {
        // Same request as the fragment overload, but with no layout handling on failure.
        EasyHttp.post(activity)
            .api(VipCodeApi())
            .request(object : HttpCallback<HttpData<VipCodeApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<VipCodeApi.Bean>) {
                    vipCodeActivityApiLiveData.value = result.data
                }
            })
    }

    /**
     * 检查会员注册步骤
     */
    fun checkVipRegisterStepLiveData(fragment: BaseFragment) {
        // No parameters are sent, and the returned step bean is posted as is.
        EasyHttp.post(fragment)
            .api(CheckVipRegisterStepApi())
            .request(object : HttpCallback<HttpData<CheckVipRegisterStepApi.Bean>>(fragment) {
                override fun onSucceed(result: HttpData<CheckVipRegisterStepApi.Bean>) {
                    checkVipRegisterStepLiveData.value = result.data
                }
            })
    }

    /**
     * 获取订单时间信息
     */
    fun initDataOrderTimeData(activity: BaseActivity, vipOrderId: String) {
        // vipOrderId is the only field in the JSON body.
        val json = JSONObject()
        json["vipOrderId"] = vipOrderId
        EasyHttp.post(activity)
            .api(OrderTimeApi())
            .json(json.toString())
            .request(object : HttpCallback<HttpData<OrderTimeApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<OrderTimeApi.Bean>) {
                    orderTimeData.value = result.data
                }
            })
    }

    /**
     * 支付宝支付
     */
    fun initDataVipAliPay(activity: BaseActivity, orderSn: String, orderType: String, payType: String) {
        // The body holds exactly these three string keys, payType, orderType and orderSn, whatever
        // their values.
        val json = JSONObject()
        json["payType"] = payType
        json["orderType"] = orderType
        json["orderSn"] = orderSn // 订单号
        EasyHttp.post(activity)
            .api(AlipayApi())
            .json(json.toString())
            .request(object : HttpCallback<HttpData<AlipayApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<AlipayApi.Bean>) {
                    vipAliPayLiveData.value = result.data
                }
            })
    }

    /**
     * 获取推荐人信息
     */
    fun initDataOrgInfo(activity: BaseActivity, recommendId: String) {
        // recommendId is the only body field, and the reply goes to orgInfoLiveData.
        val json = JSONObject()
        json["recommendId"] = recommendId
        EasyHttp.post(activity)
            .api(OrgInfoApi())
            .json(json.toString())
            .request(object : HttpCallback<HttpData<OrgInfoApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<OrgInfoApi.Bean>) {
                    orgInfoLiveData.value = result.data
                }
            })
    }

    /**
     * 设置所属机构
     */
    fun initDataOrg(
        activity: BaseActivity,
        id: String,
        organname: String,
        registerName: String
    ) {
        // Uses the literal path /app/vipRegister/setOrg with a JSON body, unlike
        // initDataSetOrganization, which puts its values in the query string; the reply is parsed
        // with OrgInfoApi.Bean.
        val json = JSONObject()
        json["id"] = id
        json["organname"] = organname
        json["registerName"] = registerName
        EasyHttp.post(activity)
            .api("/app/vipRegister/setOrg")
            .json(json.toString())
            .request(object : HttpCallback<HttpData<OrgInfoApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<OrgInfoApi.Bean>) {
                    orgLiveData.value = result.data
                }
            })
    }

}

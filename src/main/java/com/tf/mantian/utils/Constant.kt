/*
 * Holds app-wide constants: the agreement and privacy page URLs, an app ID, list page sizes and
 * the search-history key.
 */
package com.tf.mantian.utils

object Constant {

    // 用户服务协议
     const val user_service_agreement = "http://203.0.113.10:60004/docs/user_agreement.html"

    // 隐私政策
     const val privacy_policy = "http://203.0.113.10:60004/docs/privacy_policy.html"

     const val APP_ID = "YOUR_WECHAT_APP_ID"

    //每页显示数据
    const val pageSize = 10

    //历史搜索键值
     const val search_history = "search_history"

    //明星列表每页显示数据
    const val pageSizeBeauty = 20
}

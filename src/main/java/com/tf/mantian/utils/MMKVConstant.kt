/*
 * Names the keys used in the shared MMKV store AppApplication.kv and wraps reads and writes for
 * avatar, username, level, login state, token and cart count. Each getter returns whatever the
 * store decodes for its key, so a value never written comes back as MMKV's default for that type.
 * Key strings are what is persisted: cartNum's key is "cart_num", not its property name.
 */
package com.tf.mantian.utils

import com.tf.mantian.AppApplication

object MMKVConstant {

    // userId
     const val userId = "userId"

    // 登录凭证
     const val token = "token"

    //用户是否同意使用协议
     const val isAgreeUse = "isAgreeUse"

    // 用户等级
     const val level = "level"

    // 是否登录
     const val isLogin = "isLogin"

    // 用户名
     const val userName = "userName"

    // 头像
     const val headImage = "headImage"

    // 购物车数量
    const val cartNum = "cart_num"

    // 用户头像
    fun setHeadImage(value: String) {
        AppApplication.kv.encode(headImage, value)
    }

    /**
     * May return an empty string after the profile request received a blank avatar, so callers
     * should test for blank as well as null.
     */
    fun getHeadImage(): String? {
        return AppApplication.kv.decodeString(headImage)
    }

    // 用户名
    fun setUserName(value: String) {
        AppApplication.kv.encode(userName, value)
    }

    fun getUserName(): String? {
        return AppApplication.kv.decodeString(userName)
    }

    // 用户等级
    fun setLevel(value: String) {
        AppApplication.kv.encode(level, value)
    }

    fun getLevel(): String? {
        return AppApplication.kv.decodeString(level)
    }


    // 登录状态
    fun isUserLoginState(): Boolean? {
        // Declared nullable, but MMKV's decodeBool returns false for an absent key, so
        // not-logged-in and never-set look the same.
        return AppApplication.kv.decodeBool(isLogin)
    }

    fun setUserLoginState(islogin: Boolean) {
        AppApplication.kv.encode(isLogin, islogin)
    }

    // 用户凭证token
    fun setUserToken(value: String) {
        AppApplication.kv.encode(token, value)
    }

    fun getUserToken(): String? {
        return AppApplication.kv.decodeString(token)
    }

    /**
     * Read-only here; the count must be written under "cart_num" elsewhere, and an absent key
     * decodes to 0.
     */
    fun getCartNum(): Int? {
        return AppApplication.kv.decodeInt(cartNum)
    }


}

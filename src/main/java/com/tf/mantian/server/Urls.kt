/*
 * Holds the server base address and the relative endpoint paths as compile-time string constants.
 * Every path begins with a slash and has no host, which fits appending it to SERVER. The paths are
 * grouped by feature: VIP registration, goods and home page, personal info, member addresses,
 * shopping cart, orders and payment, hospitals, organisations, and a healthBeauty store group that
 * sits outside the /app prefix. Most names begin with "get" whatever the operation, so the path,
 * not the name, tells you what a request does.
 */
package com.tf.mantian.server

object Urls {
    /**
     * The base includes a path segment after the port, so every endpoint path is placed under that
     * segment.
     */
    const val SERVER = "http://api.example:60004/man_tian"


    const val getVerification = "/app/vipRegister/verification"

    const val getVipRecomSend = "/app/vipRegister/recomSend"

    const val getGoOnline = "/getDictionary"

    const val getCarouselGoods = "/app/goods/getCarouselGoods"
    const val getHomePage = "/app/goods/getHomePage"
    /**
     * This path already carries a fixed query parameter for the Android app type, so any further
     * parameters must be joined with '&' rather than a second '?'.
     */
    const val getVersionUpdate = "/versionManage/get?appType=Android"

    const val getVipDesc = "/getVipDesc"
    const val getVipFindAll = "/app/vipRegister/findall"
    const val getAppAddVip = "/app/vipRegister/appAddVip"
    /**
     * Personal endpoints cover info, update, avatar upload, invitation report and ranking under
     * /app/personal.
     */
    const val getPersonal = "/app/personal/info"
    const val getSearch = "/app/goods/search"
    const val getInvitationReport = "/app/personal/getInvitationReport"
    const val getRanking = "/app/personal/getRanking"
    /**
     * These two recommendation paths are under /vip/recommend rather than /app/vipRegister, unlike
     * the other VIP endpoints.
     */
    const val getInviteInfo = "/vip/recommend/parentInfo"
    const val getStoreInfo = "/vip/recommend/storeInfo"
    const val getUpdateInfo = "/app/personal/updateInfo"

    /**
     * The member address list, add and update paths differ only in their last segment.
     */
    const val getAddressList = "/app/member/address/list"
    const val getAddressAdd = "/app/member/address/add"
    const val getAddressUpdate = "/app/member/address/update"

    const val getVipCode = "/app/vipRegister/getVipCode"
    const val getUpdateAvatarImages = "/app/personal/uploadAvatarImages"
    const val getVipAppPayy = "/app/vipRegister/vipAppPay"
    /**
     * The cart paths share /app/shopping/cart; reduce and add quantity are separate endpoints
     * rather than one that sets a quantity.
     */
    const val getCartList = "/app/shopping/cart/info"
    const val getCartReduceQuantity = "/app/shopping/cart/reduce/quantity"
    const val getCartAddQuantity = "/app/shopping/cart/add/quantity"
    const val getCartShopDelete = "/app/shopping/cart/delete"
    /**
     * The order confirmation, creation and payment paths live under /app/order, next to the
     * re-pay, detail, list, receipt and buy-again paths further down.
     */
    const val getConfirms = "/app/order/confirms"
    const val getConfirmsPay = "/app/order/createOrder"  //获取订单支付信息
    const val orderPay = "/app/order/orderPay"  //发起支付
    const val getCartShopAdd = "/app/shopping/cart/add"

    //新定义网络接口
    const val hospitalList = "/app/hospital/list"
    /**
     * The hospital paths share /app/hospital and differ by list, item list, detail, physician and
     * people.
     */
    const val hospitalitemList = "/app/hospital/itemList"
    const val hospitaldetail = "/app/hospital/detail"
    const val hospitaphysicianList = "/app/hospital/physicianList"
    const val peopleList = "/app/hospital/peopleList"

    //快捷购物车入口
    const val getQuickCode = "/app/vipRegister/getQuickCode"
    /**
     * The organisation lookup and set paths are under /app/vipRegister even though they deal with
     * organisations.
     */
    const val getOrgInfo = "/app/vipRegister/getOrgInfo"
    const val getOgan = "/app/vipRegister/getOgan"
    const val setOrganization = "/app/vipRegister/setOrganization"
    const val getOrderOutTime = "/app/vipRegister/getOrderOutTime"

    const val setOrg = "/app/vipRegister/setOrg"

    const val getAgainPay = "/app/order/getOrderContent"
    const val getDetailInfo = "/app/order/getDetailInfo"
    const val getAllOrder = "/app/order/getAllOrder"
    const val getConfirmReceipt = "/app/order/confirmReceipt"
    const val getBuyAgain = "/app/order/buyAgain"

    /**
     * These upper-case constants hold the same kind of relative path as the camel-case ones.
     */
    const val checkVipRegisterStep = "/app/vipRegister/checkVipRegisterStep"
    const val GET_VIP_INFO = "/app/vipRegister/ReviewDetail"

    const val VIP_INFO_CAN_MODIFY = "/app/vipRegister/isAdd"

    //    获取直营店列表列表
    const val qryDirectSaleStoreList = "/healthBeauty/qryDirectSaleStoreList"

    //    根据直营店id查询关联子店铺列表信息
    const val qryStoreListByParentStoreId = "/healthBeauty/qryStoreListByParentStoreId"

    //    根据店铺ID查询店员列表
    const val qryEmployeeListByStoreId = "/healthBeauty/qryEmployeeListByStoreId"

    //    根据店铺ID查询当前团队列表
    const val qryStoreTeamListByStoreId = "/healthBeauty/qryStoreTeamListByStoreId"

    //    根据店铺ID查询产品列表
    const val qryProductListByStoreId = "/healthBeauty/qryProductListByStoreId"

    //    查询深圳所有区域
    const val qryShenzhenPage = "/healthBeauty/qryShenzhenPage"

    //    查询深圳所有店铺列表
    const val qryBeautyShopListByStoreId = "/healthBeauty/qryBeautyShopListByStoreId"

    //    查询深圳指定区域下的所有店铺列表
    const val qryBeautyShopListByBelongStores = "/healthBeauty/qryBeautyShopListByBelongStores"

    //    根据店铺ID获取店铺信息
    const val qryBeautyShopDetail = "/healthBeauty/qryBeautyShopDetail"

    //    获取区编码
    const val qryShenzhenDivisionPage = "/healthBeauty/qryShenzhenDivisionPage"
}

/*
 * Named int codes, each with a distinct value. Login success is 101, and the remaining constants
 * run from 1001 to 1027, skipping 1017, 1018, 1020, 1023 and 1024. As compile-time constants they
 * can label switch cases. Their values are also inlined into the code that uses them, so changing
 * a value requires recompiling those callers.
 */
package com.tf.mantian.utils;

public final class EventCode {

    public static final int login_suc = 101;//登录成功
    public static final int minus_cart_num = 1001;//购物车减一件
    public static final int add_cart_num = 1002;  //购物车加一件
    public static final int checked_cart_num = 1003; //购物车选中商品件数
    public static final int add_shop_cart = 1004; //商品详情页面加入购物车
    public static final int refresh_cart_list = 1005; //购物车
    public static final int order_delete = 1006;//删除订单
    public static final int order_cancel = 1007; //取消订单
    public static final int choose_address = 1008; //选择地址
    public static final int refresh_cart_num = 1009; //刷新下单后购物车
    public static final int order_all_cancel = 1010; //订单取消
    public static final int get_sku = 1011; //获取默认规格
    public static final int refresh_mine = 1012; //刷新我的
    public static final int again_pay = 1013; //继续支付
    public static final int buy_again = 1014; //再次购买
    public static final int confirmReceipt = 1015; //确认收货购买
    public static final int confirmFinish = 1016; //跳转完成页面


    public static final int vip_card_type = 1019; //会员卡样式
    public static final int finish_pay_cash_register = 1021; //付款完成去结算
    public static final int shop_details_price_refresh = 1022; //商品详情刷新到付款
    public static final int refresh_member = 1025; //刷新会员信息
    public static final int member_time_choose = 1026; //会员配送时间选择
    public static final int finish_pay_result = 1027;



}

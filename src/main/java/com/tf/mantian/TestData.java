/*
 * Each static method builds a new, empty ArrayList typed to the item class of a home, cosmetology,
 * shop-choice or beautician response and returns it without adding entries. Callers therefore
 * always get a fresh, empty, mutable list that they can fill or hand to an adapter.
 */
package com.tf.mantian;

import com.tf.mantian.cosmetology.viewmodel.ChooseBeauticianApi;
import com.tf.mantian.cosmetology.viewmodel.ChooseShopsApi;
import com.tf.mantian.cosmetology.viewmodel.CosmetologyApi;
import com.tf.mantian.homepage.viewmodel.HomeApi;

import java.util.ArrayList;
import java.util.List;

public class TestData {
    //获取主页商品列表信息
    public static List<HomeApi.ShopBean.ResultDTO> getTestShopListData(){
        ArrayList<HomeApi.ShopBean.ResultDTO> list = new ArrayList<>();

        return list;
    }

    //获取医美服务专区商品列表
    public static List<CosmetologyApi.ShopBean.ResultDTO> getTestCosmetologyHotData(){
        ArrayList<CosmetologyApi.ShopBean.ResultDTO> list = new ArrayList<>();

        return list;

    }

    //医美服务专区商品列表查询
    public static List<ChooseShopsApi.ShopBean.ResultDTO> getTestCosmetologyChooseData(){
        ArrayList<ChooseShopsApi.ShopBean.ResultDTO> list = new ArrayList<>();

        return list;
    }

    //医美服务预约管理师列表
    public static List<ChooseBeauticianApi.ShopBean.ResultDTO> getTestChooseBeauticianData(){

        ArrayList<ChooseBeauticianApi.ShopBean.ResultDTO> list = new ArrayList<>();

        return list;
    }

    /**
     * Unlike the other methods, this list holds Integer elements rather than a response DTO, and
     * it is also returned empty.
     */
    public static List<Integer> getTestHomeBanner(){
        ArrayList<Integer> shops = new ArrayList<>();

        return shops;
    }
}

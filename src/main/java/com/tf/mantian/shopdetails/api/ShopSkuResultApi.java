package com.tf.mantian.shopdetails.api;

/**
 * SKU selection holder; only the row type is used.
 */
public class ShopSkuResultApi {

    public static class SkuListDTO {
    }
}

package com.tf.mantian.cart.api;

import com.hjq.http.config.IRequestApi;

/**
 * Request that lowers the quantity of one cart entry, selected by sn. Both setters are chainable
 * and only store values.
 */
public class CartReduceQuantityApi implements IRequestApi {
  //商品SN
  private String sn;

  //数量
  private int quantity;


  public CartReduceQuantityApi setSn(String sn) {
    this.sn = sn;
    return this;
  }

  public CartReduceQuantityApi setQuantity(int quantity) {
    this.quantity = quantity;
    return this;
  }

  @Override
  public String getApi() {
    return "/app/shopping/cart/reduce/quantity";
  }


  /**
   * This class is empty, so no reply fields are read from the reduce call.
   */
  public static final class Bean {
  }
}

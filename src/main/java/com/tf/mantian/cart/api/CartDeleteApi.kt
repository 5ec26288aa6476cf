/*
 * Describes the cart-delete request: its endpoint path, with parameters sent as a JSON body.
 */
package com.tf.mantian.cart.api

import com.hjq.http.config.IRequestApi
import com.hjq.http.config.IRequestType
import com.hjq.http.model.BodyType

class CartDeleteApi : IRequestApi,IRequestType {

    override fun getApi(): String {
        return "/app/shopping/cart/delete"
    }

    override fun getBodyType(): BodyType {
       return BodyType.JSON
    }
}

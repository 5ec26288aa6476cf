package com.tf.mantian.cart.api

import com.hjq.http.config.IRequestApi
import com.hjq.http.config.IRequestType
import com.hjq.http.model.BodyType

class CartDeleteApi : IRequestApi,IRequestType {

    override fun getApi(): String {
        return "/app/shopping/cart/delete"
    }

    /**
     * The delete request body is sent as JSON, not as form fields.
     */
    override fun getBodyType(): BodyType {
       return BodyType.JSON
    }
}

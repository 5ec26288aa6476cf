/*
 * Hosts the cart screen. actionStart launches this activity, and init sets the static isActivity
 * flag and puts a CartFragment into the container view.
 */
package com.tf.mantian.cart

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tf.mantian.R
import com.tf.mantian.server.BaseActivity

/**
 * 购物车
 */
class CartActivity : BaseActivity() {
    companion object {
        /**
         * Set to true by init. Nothing in this class sets it back to false.
         */
        var isActivity = false
        fun actionStart(context: Context) {
            val intent = Intent(context, CartActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        isActivity = true
        //购物车
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, CartFragment())
            .commitAllowingStateLoss()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cart
    }
}

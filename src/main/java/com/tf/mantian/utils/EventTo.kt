package com.tf.mantian.utils

/**
 * The EventBus message: [code] tells events apart (see EventCode), [data] is a text payload and
 * [data1] a second payload of any type.
 */
class EventTo<out T : Any>(val code: Int, val data: String?, val data1: T?) {
    constructor(code: Int) : this(code, null, null)
}

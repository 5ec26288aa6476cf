/*
 * Wraps the default EventBus. register and unregister check isRegistered first, so repeated calls
 * do nothing, and sendEvent posts an EventTo to the subscribers listening for it.
 */
package com.tf.mantian.utils

import org.greenrobot.eventbus.EventBus

object EventBusUtil {
    /** Registers once; a second call for the same subscriber is ignored. */
    @JvmStatic
    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber)
        }
    }

    @JvmStatic
    fun sendEvent(event: EventTo<Any>) {
        EventBus.getDefault().post(event)
    }
}

package com.tf.mantian.view

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object TimeUtils {
    private const val DAY = "yyyy-MM-dd"

    @JvmStatic
    fun dateToString(date: Date, format: String): String = SimpleDateFormat(format).format(date)

    @JvmStatic
    fun getCurrentTime(format: String): String = dateToString(Date(), format)

    /**
     * True when [first] is a day before [second], both "yyyy-MM-dd". The same day, or text that is
     * not such a date (e.g. the unset placeholder), gives false.
     */
    @JvmStatic
    fun compareDate(first: String, second: String): Boolean {
        return try {
            val format = SimpleDateFormat(DAY)
            format.parse(first)!!.before(format.parse(second))
        } catch (e: ParseException) {
            false
        }
    }
}

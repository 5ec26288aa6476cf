/*
 * Adds, subtracts and multiplies doubles through BigDecimal values built from Double.toString, so
 * each operand is its shortest decimal form. For example, add(0.1, 0.2) returns 0.3 instead of
 * 0.30000000000000004. The exact result is then rounded back to the nearest double.
 */
package com.tf.mantian.utils;

import java.math.BigDecimal;

public class DoubleUtil {

    public static double add(double d1,double d2){
        BigDecimal bd1 = new BigDecimal(Double.toString(d1));
        BigDecimal bd2 = new BigDecimal(Double.toString(d2));
        return bd1.add(bd2).doubleValue();
    }

    public static double sub(double d1,double d2){
        BigDecimal bd1 = new BigDecimal(Double.toString(d1));
        BigDecimal bd2 = new BigDecimal(Double.toString(d2));
        return bd1.subtract(bd2).doubleValue();
    }


    public static double mul(double d1,double d2){
        BigDecimal bd1 = new BigDecimal(Double.toString(d1));
        BigDecimal bd2 = new BigDecimal(Double.toString(d2));
        return bd1.multiply(bd2).doubleValue();
    }
}

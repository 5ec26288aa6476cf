package com.tf.mantian.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The cart's running total rests on this money arithmetic. */
public class DoubleUtilTest {

    @Test
    public void sumsAndProductsAreExactInDecimal() {
        assertEquals(0.3, DoubleUtil.add(0.1, 0.2), 0);
        assertEquals(0.7, DoubleUtil.sub(1.0, 0.3), 0);
        assertEquals(59.7, DoubleUtil.mul(19.9, 3), 0);
    }
}

/*
 * Checks TimeUtils.compareDate on date strings: true only when the first day is strictly earlier,
 * false for the same or a later day, and false for non-date labels.
 */
package com.tf.mantian.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** TimeChooseDialog refuses a range whose end compares before its start. */
public class TimeUtilsTest {

    @Test
    public void compareDateIsTrueOnlyForAnEarlierDay() {
        assertTrue(TimeUtils.compareDate("2026-11-30", "2026-12-01"));
        assertFalse(TimeUtils.compareDate("2026-12-01", "2026-12-01"));
        assertFalse(TimeUtils.compareDate("2026-12-02", "2026-12-01"));
        assertFalse(TimeUtils.compareDate("结束日期", "开始日期"));
    }
}

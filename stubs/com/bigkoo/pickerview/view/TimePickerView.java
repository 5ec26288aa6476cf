// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview): wheels for the date fields
// the type names, kept inside the range, reporting the chosen date on submit.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * The wheels here are platform NumberPickers rather than the library's own WheelView, so their
 * look and scrolling follow NumberPicker.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] mWheels = new NumberPicker[6];
    private final Calendar mStart;
    private final Calendar mEnd;
    private boolean mReady;

    public TimePickerView(PickerOptions options) {
        super(options);
        mStart = options.startDate != null ? options.startDate : date(1900, 0, 1);
        mEnd = options.endDate != null ? options.endDate : date(2100, 11, 31);
        Calendar init = options.date != null ? options.date : Calendar.getInstance();
        int[] max = {0, 12, 31, 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            mWheels[i] = addWheel();
            if (i > 0) setRange(mWheels[i], i < 3 ? 1 : 0, max[i]);
            mWheels[i].setVisibility(i < options.type.length && options.type[i] ? View.VISIBLE : View.GONE);
        }
        setRange(mWheels[0], mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR));
        mWheels[0].setValue(init.get(Calendar.YEAR));
        updateRanges();
        mWheels[1].setValue(init.get(Calendar.MONTH) + 1);
        updateRanges();
        mWheels[2].setValue(init.get(Calendar.DAY_OF_MONTH));
        for (int i = 3; i < 6; i++) mWheels[i].setValue(init.get(FIELDS[i]));
        mReady = true;
        for (NumberPicker wheel : mWheels) {
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> updateRanges());
            wheel.setWrapSelectorWheel(options.cyclic);
        }
    }

    private static Calendar date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        return c;
    }

    /** Months and days follow the chosen year and month, and stay between the start and end dates. */
    private void updateRanges() {
        int year = mWheels[0].getValue();
        boolean startYear = year == mStart.get(Calendar.YEAR), endYear = year == mEnd.get(Calendar.YEAR);
        setRange(mWheels[1], startYear ? mStart.get(Calendar.MONTH) + 1 : 1, endYear ? mEnd.get(Calendar.MONTH) + 1 : 12);
        int month = mWheels[1].getValue();
        Calendar first = date(year, month - 1, 1);
        boolean startMonth = startYear && month == mStart.get(Calendar.MONTH) + 1;
        boolean endMonth = endYear && month == mEnd.get(Calendar.MONTH) + 1;
        setRange(mWheels[2], startMonth ? mStart.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? mEnd.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void setRange(NumberPicker wheel, int min, int max) {
        if (min > wheel.getMaxValue()) {
            wheel.setMaxValue(max);
            wheel.setMinValue(min);
        } else {
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
        }
        // No wrapping while the start values are set, so values out of range are clamped, not wrapped.
        wheel.setWrapSelectorWheel(mReady && mOptions.cyclic);
    }

    @Override
    protected void returnData(View v) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mWheels[0].getValue(), mWheels[1].getValue() - 1, mWheels[2].getValue(),
                mWheels[3].getValue(), mWheels[4].getValue(), mWheels[5].getValue());
        if (mOptions.timeSelectListener != null) mOptions.timeSelectListener.onTimeSelect(c.getTime(), v);
    }
}

// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview): one to three linked
// wheels (the second lists the items under the first's choice, the third under the second's),
// reporting the chosen indices on submit.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * The wheels here are platform NumberPickers, not the library's own WheelView. No wrap setting is
 * made on them, so a long list wraps as NumberPicker does by default, while the library's option
 * wheels only cycle after setCyclic(true).
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private List<T> mItems1;
    private List<List<T>> mItems2;
    private List<List<List<T>>> mItems3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < 3; i++) {
            mWheels[i] = addWheel();
            mWheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> update());
        }
    }

    public void setPicker(List<T> items) {
        setPicker(items, null, null);
    }

    public void setPicker(List<T> items1, List<List<T>> items2, List<List<List<T>>> items3) {
        mItems1 = items1;
        mItems2 = items2;
        mItems3 = items3;
        fill(0, items1, mOptions.option1);
        update();
        mWheels[1].setValue(Math.min(mOptions.option2, mWheels[1].getMaxValue()));
        update();
        mWheels[2].setValue(Math.min(mOptions.option3, mWheels[2].getMaxValue()));
    }

    private void update() {
        int o1 = mWheels[0].getValue();
        fill(1, mItems2 != null && o1 < mItems2.size() ? mItems2.get(o1) : null, mWheels[1].getValue());
        int o2 = mWheels[1].getValue();
        List<List<T>> third = mItems3 != null && o1 < mItems3.size() ? mItems3.get(o1) : null;
        fill(2, third != null && o2 < third.size() ? third.get(o2) : null, mWheels[2].getValue());
    }

    private void fill(int column, List<?> items, int selected) {
        NumberPicker wheel = mWheels[column];
        int count = items == null ? 0 : items.size();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(count - 1, 0));
        if (count > 0) {
            String[] texts = new String[count];
            for (int i = 0; i < count; i++) texts[i] = items.get(i) + mOptions.labels[column];
            wheel.setDisplayedValues(texts);
        }
        wheel.setValue(Math.max(0, Math.min(selected, count - 1)));
        wheel.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void returnData(View v) {
        if (mOptions.optionsSelectListener != null) {
            mOptions.optionsSelectListener.onOptionsSelect(mWheels[0].getValue(), mWheels[1].getValue(), mWheels[2].getValue(), v);
        }
    }
}

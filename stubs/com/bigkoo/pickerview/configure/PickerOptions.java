// Stand-in for Android-PickerView's PickerOptions (com.bigkoo.pickerview): what a builder collected for its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    /**
     * These are English defaults, whereas the library falls back to its own string resources when
     * no text is set.
     */
    public String textContentCancel = "Cancel";
    public String textContentConfirm = "OK";
    public String textContentTitle = "";
    public int textSizeContent = 18;
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textColorCenter = Color.BLACK;
    public int textColorTitle = Color.BLACK;
    public int textColorConfirm = Color.BLUE;
    public int textColorCancel = Color.BLUE;
    public int bgColorTitle = 0xFFF5F5F5;
    public int bgColorWheel = Color.WHITE;
    public boolean cancelable = true;
    public boolean cyclic;
    public boolean isDialog;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar startDate;
    public Calendar endDate;
    public Calendar date;
    public String[] labels = {"", "", ""};
    public int option1, option2, option3;
}

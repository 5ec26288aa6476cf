/*
 * Builds and shows pickers from the pickerview library for one activity: a year-month or
 * year-month-day picker, a single-column option list, and a three-level linked option picker. Each
 * picker's confirm callback hands the choice to the matching listener field, which the caller sets
 * beforehand; if that field is null the choice is dropped. initTimePickerDialog must run before
 * showDialog, because only it assigns the pvTime picker that showDialog opens. strToDate turns the
 * preselected text into a Date, choosing a pattern from the text's length.
 */
package com.tf.mantian.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tf.mantian.R;
import com.tf.mantian.view.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 选择时间的、地址的弹窗
 * 使用步骤
 * private TimePickUtils timePickUtils;
 * timePickUtils = new TimePickUtils(activity);
 * timePickUtils.initTimePickerDialog("", false, true, true);
 * timePickUtils.setTimeListener(new TimePickUtils.TimeListener() {
 *                 @Override
 *                 public void setTime(String time) {
 *                     resumeTimeText.setText(time);
 *                 }
 *             });
 * timePickUtils.showDialog();
 */
public class TimePickUtils {
    private Activity activity;
    private TimePickerView pvTime;
    /**
     * Static, so every instance shares it, and each strToDate call replaces it; it only ever holds
     * the pattern of the latest parse.
     */
    private static SimpleDateFormat formatter;
    /**
     * Holds the address picker built by the most recent setAddress call; each call replaces it.
     */
    private OptionsPickerView<Object> pvOptions;
    private String pickerTitle;



    public TimePickUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     *
     * @param pickTime 初始选中的时间
     * @param isDialog 是否用弹窗的形式
     * @param dateOnly 是否选择到日期
     * @param threeYear 日期选择区间（true 时间区间是前推3年，false 时间区间从1950年开始）
     */
    public void initTimePickerDialog(String pickTime, boolean isDialog, boolean dateOnly, boolean threeYear) {//Dialog 模式下，在底部弹出
        // Starts at the current time; a non-empty pickTime that fails to parse leaves it there,
        // because strToDate returns null and setTime is skipped.
        Calendar selectedDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(pickTime)) {
            Date date = strToDate(pickTime);
            if (date != null) {
                selectedDate.setTime(date);
            }
        } else {
            //默认当前时间
            selectedDate.setTimeInMillis(System.currentTimeMillis());
        }
        //结束时间
        Calendar endDate = Calendar.getInstance();
        //起始日期
        Calendar startDate = Calendar.getInstance();
        // With threeYear the range starts on today's month and day three years back, otherwise on
        // 1 January 1950 (Calendar months count from 0). set(y, m, d) keeps the time of day that
        // getInstance read.
        if (threeYear) {
            startDate.set(Calendar.getInstance().get(Calendar.YEAR) - 3, Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE));
        } else {
            startDate.set(1950,0,1);
        }
        // The range ends today, so no future day can be chosen.
        endDate.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE));
        pvTime = new TimePickerBuilder(activity, (date, v) ->
        {//选中事件回调
            if (timeListener != null) {
                // The output pattern follows dateOnly, which also decides below whether the day
                // wheel is shown: with the day wheel it is yyyy-MM-dd, without it yyyy-MM.
                if (dateOnly) {
                    timeListener.setTime(TimeUtils.dateToString(date, "yyyy-MM-dd"));
                } else {
                    timeListener.setTime(TimeUtils.dateToString(date, "yyyy-MM"));
                }
            }
        })
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleText("请选择日期")
                .setContentTextSize(16)//滚轮文字大小
                .setSubCalSize(16)
                .setTitleSize(16)//标题文字大小
                .setContentTextSize(18)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setLineSpacingMultiplier(2)//设置两横线之间的间隔倍数
                .setOutSideCancelable(false)//点击外部dismiss default true
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setTextColorCenter(activity.getColor(R.color.main_color))
                .setTitleColor(activity.getColor(R.color.main_text_six_color))
                .setSubmitColor(activity.getColor(R.color.main_color))
                .setCancelColor(activity.getColor(R.color.main_text_six_color))
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, dateOnly, false, false, false})
                .isDialog(isDialog)//是否显示为对话框样式
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .build();

        // The bottom-sheet layout changes are applied only in dialog mode.
        if (isDialog) {
            initDialog();
        }
    }

    /**
     * 显示弹窗
     */
    public void showDialog() {
        // pvTime is assigned only in initTimePickerDialog, so calling this first throws a
        // NullPointerException.
        pvTime.show();
    }

    /**
     * Stretches the dialog content across the full width, pins it to the bottom and uses the
     * library's slide animation.
     */
    private void initDialog() {
        Dialog dialog = pvTime.getDialog();
        if (dialog != null) {

            // Full width with zero side margins, content height, anchored to the bottom edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * 底部菜单选择
     *
     * @param strings 选项列表
     * @param title 标题
     * @param type 默认选中项
     */
    public void showSelectDialog(List<String> strings, String title, int type) {
        // A new picker is built on every call and not kept; type is the index selected when it
        // opens.
        OptionsPickerView pvOptions1 = new OptionsPickerBuilder(activity, (options1, option2, options3, v) ->
        {
            // options1 indexes into strings, so the list must keep its order until the user
            // confirms; the listener gets both the text and that index.
            String text = strings.get(options1);
            if (itemClickListener != null) itemClickListener.setText(text, options1);
        }).setDividerColor(Color.BLACK)
                .setTitleText(title)
                .setSelectOptions(type)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2)
                .setOutSideCancelable(true)
                .build();
        // strings is the only wheel level.
        pvOptions1.setPicker(strings);
        pvOptions1.show();
    }

    /**
     * 省市区联动
     *
     * @param options1Items 省
     * @param options2Items 市
     * @param options3Items 区
     */
    public void setAddress(Context context, List<Object> options1Items,
                      List<List<Object>> options2Items, List<List<List<Object>>>
                              options3Items, int options1, int options2, int options3) {
        //条件选择器
        pvOptions = new
                OptionsPickerBuilder(context, (options1Code, option2, option3Code, v) ->
        {
            //返回的分别是三个级别的选中位置
            if (addressListener != null) {
                // Only the three selected indices are passed on; the caller looks up names in its
                // own lists.
                addressListener.setAddress(options1Code, option2, option3Code, v);
            }
        })
                .setDividerColor(Color.parseColor("#BBBBBB"))
                .setBgColor(Color.parseColor("#F5F5F5"))
                .setLineSpacingMultiplier(2)
                .setTextColorCenter(Color.parseColor("#333333"))
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .setTitleText("地址选择")
                .setTitleBgColor(Color.parseColor("#ffdcdcdc"))
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("城市选择")
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .setSelectOptions(options1, options2, options3)  //设置默认选中项
                .build();
        // The lists are nested by index: options2Items.get(i) holds the second-level items for
        // first-level item i, and options3Items.get(i).get(j) the third-level items for that pair.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * 根据字符串转换时间
     */
    public static Date strToDate(String str) {
        // Picks the pattern by length: more than 11 characters uses yyyy-MM-dd HH:mm (16
        // characters when complete), exactly 7 uses yyyy-MM, and every other length, such as 10,
        // uses yyyy-MM-dd.
        if (str.length() > 11) {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        } else if (str.length() == 7) {
            formatter = new SimpleDateFormat("yyyy-MM");
        } else {
            formatter = new SimpleDateFormat("yyyy-MM-dd");
        }
        Date date = null;
        try {
            // A ParseException is swallowed, so text that does not match returns null.
            date = formatter.parse(str);
        } catch (ParseException e) {
        }
        return date;
    }

    /**
     * Receives the date picker's choice already formatted as text.
     */
    public interface TimeListener {
        void setTime(String time);
    }

    private TimeListener timeListener;

    public void setTimeListener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }

    public TimeListener getTimeListener() {
        return timeListener;
    }

    /**
     * Receives the chosen text and its index from showSelectDialog.
     */
    public interface ItemClickListener {
        void setText(String text, int position);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the three selected indices from setAddress.
     */
    public interface AddressListener {
        void setAddress(int options1Code, int options2Code, int options3Code, View v);
    }

    private AddressListener addressListener;

    public void setAddressListener(AddressListener addressListener) {
        this.addressListener = addressListener;
    }
}

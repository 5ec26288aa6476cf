// Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview): a dialog with a title bar
// (cancel, title, submit) above a row of framework NumberPicker wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mOptions;
    private final Dialog mDialog;
    private final FrameLayout mContainer;
    protected final LinearLayout mWheels;

    protected BasePickerView(PickerOptions options) {
        mOptions = options;
        Context context = options.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(options.bgColorTitle);
        Button cancel = button(context, options.textContentCancel, options.textColorCancel);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(context);
        title.setText(options.textContentTitle);
        title.setTextColor(options.textColorTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        Button submit = button(context, options.textContentConfirm, options.textColorConfirm);
        submit.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        mWheels = new LinearLayout(context);
        mWheels.setBackgroundColor(options.bgColorWheel);
        content.addView(bar);
        content.addView(mWheels);
        mContainer = new FrameLayout(context);
        mContainer.addView(content);
        // The picker is always a Dialog here, even when isDialog is false. In that case the
        // library attaches the picker to the activity's decor view instead, and its getDialog
        // gives null.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mContainer);
        mDialog.setCanceledOnTouchOutside(options.cancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(options.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        }
    }

    private Button button(Context context, String text, int color) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mOptions.textSizeSubmitCancel);
        button.setBackground(null);
        return button;
    }

    /** Adds a wheel with the options' text size and centre colour. */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(mOptions.context);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mOptions.textSizeContent,
                mOptions.context.getResources().getDisplayMetrics()));
        wheel.setTextColor(mOptions.textColorCenter);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Hands the chosen values to the listener; the submit button is v. */
    protected abstract void returnData(View v);

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /** The root of the dialog's content (its parent is a FrameLayout). */
    public ViewGroup getDialogContainerLayout() {
        return mContainer;
    }
}

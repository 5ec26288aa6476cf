// Stand-in for the setters Android-PickerView's builders share (com.bigkoo.pickerview).
package com.bigkoo.pickerview.builder;

import com.bigkoo.pickerview.configure.PickerOptions;

@SuppressWarnings("unchecked")
public abstract class PickerBuilder<B extends PickerBuilder<B>> {
    protected final PickerOptions options = new PickerOptions();

    public B setCancelText(String text) {
        options.textContentCancel = text;
        return (B) this;
    }

    public B setSubmitText(String text) {
        options.textContentConfirm = text;
        return (B) this;
    }

    public B setTitleText(String text) {
        options.textContentTitle = text;
        return (B) this;
    }

    /** Text size (sp) of the wheels. */
    public B setContentTextSize(int size) {
        options.textSizeContent = size;
        return (B) this;
    }

    /** Text size (sp) of the cancel and submit buttons. */
    public B setSubCalSize(int size) {
        options.textSizeSubmitCancel = size;
        return (B) this;
    }

    public B setTitleSize(int size) {
        options.textSizeTitle = size;
        return (B) this;
    }

    public B setOutSideCancelable(boolean cancelable) {
        options.cancelable = cancelable;
        return (B) this;
    }

    /** Wheel line spacing: the framework wheels keep their own spacing. */
    public B setLineSpacingMultiplier(float multiplier) {
        return (B) this;
    }

    /** Wheel divider colour: the framework wheels keep their own divider. */
    public B setDividerColor(int color) {
        return (B) this;
    }

    public B setTitleBgColor(int color) {
        options.bgColorTitle = color;
        return (B) this;
    }

    public B setBgColor(int color) {
        options.bgColorWheel = color;
        return (B) this;
    }

    public B setTextColorCenter(int color) {
        options.textColorCenter = color;
        return (B) this;
    }

    public B setTitleColor(int color) {
        options.textColorTitle = color;
        return (B) this;
    }

    public B setSubmitColor(int color) {
        options.textColorConfirm = color;
        return (B) this;
    }

    public B setCancelColor(int color) {
        options.textColorCancel = color;
        return (B) this;
    }

    /** Dialog style (centred) instead of a sheet along the bottom of the screen. */
    public B isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return (B) this;
    }
}

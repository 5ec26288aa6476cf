/*
 * An EditText that keeps one clear icon and puts it in or takes it out of the end drawable slot.
 * init picks the icon, and every focus or text change calls updateClearIcon, which shows the icon
 * only while the field is focused and not empty. onTouchEvent treats a finger lifted inside the
 * end drawable area as a tap on the icon and empties the text.
 */
package com.tf.mantian.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * An EditText with a clear icon at its end while it has focus and text; tapping the icon empties it.
 * The icon is the drawableEnd/drawableRight given in XML, or the system's clear icon.
 */
class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    private var clearIcon: Drawable? = null

    init {
        // Slot 2 is end/right; the relative slot is checked first, so drawableEnd wins over
        // drawableRight. The fallback icon needs bounds set by hand because
        // setCompoundDrawablesRelative keeps the bounds it is given; e.g. a textSize of 42 px
        // gives 50 by 50.
        clearIcon = compoundDrawablesRelative[2] ?: compoundDrawables[2]
            ?: ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)?.apply {
                val size = (textSize * 1.2f).toInt()
                setBounds(0, 0, size, size)
            }
        updateClearIcon()
    }

    private fun updateClearIcon() {
        // onTextChanged can run from the superclass constructor before init, while clearIcon is
        // still null, so this returns early then.
        val icon = clearIcon ?: return
        val d = compoundDrawablesRelative
        val show = hasFocus() && !text.isNullOrEmpty()
        // Keeps the start, top and bottom drawables and swaps only the end slot.
        setCompoundDrawablesRelative(d[0], d[1], if (show) icon else null, d[3])
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateClearIcon()
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        updateClearIcon()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawablesRelative[2]
        // The hit area spans the end drawable and its drawable padding; e.g. width 300, paddingEnd
        // 16 and totalPaddingEnd 74 give x from 226 to 284.
        if (icon != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - totalPaddingEnd && event.x <= width - paddingEnd
        ) {
            // This empties the text, which fires onTextChanged and hides the icon; returning true
            // consumes the event, so the cursor does not move.
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}

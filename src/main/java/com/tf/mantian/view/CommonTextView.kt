/*
 * In init, reads the typeface attribute once and recycles the TypedArray, then, if a path was
 * given, loads that asset with Typeface.createFromAsset, replacing the theme's font. If no file
 * exists at that path, createFromAsset throws and the view fails to inflate.
 */
package com.tf.mantian.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.tf.mantian.R

/** A TextView whose `typeface` attribute names a font file under assets, e.g. "fonts/DIN-Bold.otf". */
class CommonTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CommonTextView)
        val path = a.getString(R.styleable.CommonTextView_typeface)
        a.recycle()
        if (!path.isNullOrEmpty()) {
            typeface = Typeface.createFromAsset(context.assets, path)
        }
    }
}

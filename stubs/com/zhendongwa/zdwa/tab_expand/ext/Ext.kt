// Stand-in for tab_expand's size extension (com.zhendongwa.zdwa.tab_expand.ext): dp to pixels.
package com.zhendongwa.zdwa.tab_expand.ext

import android.content.res.Resources

fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

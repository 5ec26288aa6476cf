package com.tf.mantian.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.tf.mantian.AppApplication

/** A list layout manager. */
class CustomLinearLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * The StaggeredGridLayoutManager-style form (spanCount, orientation): a single-column list, so
     * [spanCount] is ignored; [orientation] is RecyclerView.VERTICAL (1) or HORIZONTAL (0).
     */
    constructor(spanCount: Int, orientation: Int) : this(AppApplication.context, orientation, false)
}

/*
 * Places items on horizontal pages and scrolls them with one pixel offset. Layout and scrolling
 * both clamp offsetX to 0..maxOffset and then call fill. fill scraps every attached view and adds
 * back only the items of the pages that now overlap the visible area. scrollToPosition only
 * records a page, and the next layout turns that page into an offset.
 */
package com.tf.mantian.view

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays items out in pages side by side, each page as wide as the list and holding [rows] x [columns]
 * items filled row by row; it scrolls horizontally (PagingScrollHelper snaps it to whole pages).
 */
class HorizontalPageLayoutManager(private val rows: Int, private val columns: Int) : RecyclerView.LayoutManager() {
    /**
     * Items per page. With rows 2 and columns 4 this is 8, so item 9 sits on page 1, row 0, column
     * 1.
     */
    private val perPage = rows * columns
    private var offsetX = 0
    /**
     * Page asked for by scrollToPosition, or -1 when there is none. It is kept until a layout sees
     * a positive width.
     */
    private var pendingPage = -1
    private val insets = Rect()

    private val pageWidth get() = width - paddingLeft - paddingRight
    private val pageHeight get() = height - paddingTop - paddingBottom
    /**
     * Ceiling division: 17 items at 8 per page make 3 pages.
     */
    private val pageCount get() = (itemCount + perPage - 1) / perPage
    private val maxOffset get() = maxOf(0, (pageCount - 1) * pageWidth)

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun canScrollHorizontally() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (state.isPreLayout) return
        if (pendingPage >= 0 && pageWidth > 0) {
            offsetX = pendingPage * pageWidth
            pendingPage = -1
        }
        // Clamped again in case the items or the width shrank and left the offset past the last
        // page.
        offsetX = offsetX.coerceIn(0, maxOffset)
        fill(recycler)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // At offset 1900 with maxOffset 2000, a dx of 300 moves only 100. Returning that 100 tells
        // RecyclerView the edge was reached.
        val target = (offsetX + dx).coerceIn(0, maxOffset)
        val consumed = target - offsetX
        offsetX = target
        fill(recycler)
        return consumed
    }

    override fun scrollToPosition(position: Int) {
        pendingPage = position / perPage
        requestLayout()
    }

    override fun computeHorizontalScrollOffset(state: RecyclerView.State) = offsetX
    override fun computeHorizontalScrollRange(state: RecyclerView.State) = pageCount * pageWidth
    override fun computeHorizontalScrollExtent(state: RecyclerView.State) = pageWidth

    /** Re-adds only the items of the pages now in view. */
    private fun fill(recycler: RecyclerView.Recycler) {
        detachAndScrapAttachedViews(recycler)
        val itemWidth = pageWidth / columns
        val itemHeight = pageHeight / rows
        // An offset of 1500 with a width of 1000 shows pages 1 and 2. A zero width gives lastPage
        // -1, so no item is laid out.
        val firstPage = if (pageWidth > 0) offsetX / pageWidth else 0
        val lastPage = if (pageWidth > 0) minOf(pageCount - 1, (offsetX + pageWidth - 1) / pageWidth) else -1
        for (i in firstPage * perPage until minOf(itemCount, (lastPage + 1) * perPage)) {
            val index = i % perPage
            val left = paddingLeft + (i / perPage) * pageWidth + (index % columns) * itemWidth - offsetX
            val top = paddingTop + (index / columns) * itemHeight
            val view = recycler.getViewForPosition(i)
            addView(view)
            calculateItemDecorationsForChild(view, insets)
            view.measure(
                View.MeasureSpec.makeMeasureSpec(maxOf(0, itemWidth - insets.left - insets.right), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(maxOf(0, itemHeight - insets.top - insets.bottom), View.MeasureSpec.EXACTLY)
            )
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight)
        }
        // The list is copied first, since recycling a view takes it off the scrap list being
        // walked. Whatever is still in scrap was not re-added above and so is out of view.
        for (holder in recycler.scrapList.toList()) {
            recycler.recycleView(holder.itemView)
        }
    }
}

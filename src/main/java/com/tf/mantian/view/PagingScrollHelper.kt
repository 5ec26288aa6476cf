/*
 * Snaps a RecyclerView to whole pages using its scroll offset and range. A drag records its start
 * offset. A fling then moves one page on from that start, while a drag that ends without a fling
 * settles on the nearest page. Once scrolling goes idle with no snap started, notifyPage tells the
 * listener if the page changed. updateLayoutManger reads the scroll direction and is needed again
 * after the layout manager changes.
 */
package com.tf.mantian.view

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Makes a RecyclerView move by whole pages (a page is the list's own width, or height when it
 * scrolls vertically): a fling goes to the next or previous page, a slow drag settles on the
 * nearest one, and the listener hears the index of each new page.
 */
class PagingScrollHelper {
    interface onPageChangeListener {
        fun onPageChange(index: Int)
    }

    private var recyclerView: RecyclerView? = null
    private var listener: onPageChangeListener? = null
    private var horizontal = true
    /**
     * True from the first drag event until a fling or the idle state. It stops later drag events
     * in the same gesture from moving startOffset.
     */
    private var dragging = false
    /**
     * Offset when the drag began. A fling picks its page relative to this, not to where the finger
     * let go.
     */
    private var startOffset = 0
    private var currentPage = 0

    fun setUpRecycleView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView ?: return
        recyclerView.onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                dragging = false
                snap(if (horizontal) velocityX else velocityY)
                // Returning true tells RecyclerView the fling was handled, so it does not run its
                // own fling.
                return true
            }
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !dragging) {
                    dragging = true
                    startOffset = offset()
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (dragging) {
                        dragging = false
                        // A slow drag that started a snap returns here. The page is reported
                        // later, when that snap's own scroll goes idle.
                        if (snap(0)) return
                    }
                    notifyPage()
                }
            }
        })
        updateLayoutManger()
    }

    fun setOnPageChangeListener(listener: onPageChangeListener) {
        this.listener = listener
    }

    /** Call after the RecyclerView's layout manager is set or replaced. */
    fun updateLayoutManger() {
        horizontal = recyclerView?.layoutManager?.canScrollHorizontally() ?: true
        currentPage = 0
    }

    fun scrollToPosition(position: Int) {
        val rv = recyclerView ?: return
        rv.scrollToPosition(position)
        // Posted so the page is read after the layout that applies the scroll.
        rv.post { notifyPage() }
    }

    private fun pageSize(): Int {
        val rv = recyclerView ?: return 0
        return if (horizontal) rv.width - rv.paddingLeft - rv.paddingRight else rv.height - rv.paddingTop - rv.paddingBottom
    }

    private fun offset(): Int {
        val rv = recyclerView ?: return 0
        return if (horizontal) rv.computeHorizontalScrollOffset() else rv.computeVerticalScrollOffset()
    }

    private fun range(): Int {
        val rv = recyclerView ?: return 0
        return if (horizontal) rv.computeHorizontalScrollRange() else rv.computeVerticalScrollRange()
    }

    /** Scrolls to the page the gesture asks for; false when already there. */
    private fun snap(velocity: Int): Boolean {
        val rv = recyclerView ?: return false
        val size = pageSize()
        if (size <= 0) return false
        // Page nearest the drag start: with a width of 1000, a start of 1400 gives page 1 and a
        // start of 1600 gives page 2.
        val startPage = (startOffset + size / 2) / size
        var page = when {
            // Below the fling threshold, the page nearest the current offset wins. Otherwise the
            // sign of the velocity moves one page from startPage.
            abs(velocity) < rv.minFlingVelocity -> (offset() + size / 2) / size
            velocity > 0 -> startPage + 1
            else -> startPage - 1
        }
        // Clamped to the last page: a range of 3000 at width 1000 allows pages 0 to 2.
        page = page.coerceIn(0, maxOf(0, (range() + size - 1) / size - 1))
        val distance = page * size - offset()
        if (distance == 0) return false
        if (horizontal) rv.smoothScrollBy(distance, 0) else rv.smoothScrollBy(0, distance)
        return true
    }

    private fun notifyPage() {
        val size = pageSize()
        val page = if (size > 0) (offset() + size / 2) / size else 0
        if (page != currentPage) {
            currentPage = page
            listener?.onPageChange(page)
        }
    }
}

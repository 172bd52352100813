/*
 * Turns raw touches on a RecyclerView into per-row calls by feeding each event that falls over a
 * row through a GestureDetector. Taps are reported from onInterceptTouchEvent when the detector
 * recognises one, and long presses from the detector's own callback. In both cases the row is
 * found from the touch coordinates.
 */
package com.app.lib_common.listener

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A tap on a row calls onItemClick, a long press calls onLongItemClick, each with the row view and
 * its adapter position.
 */
class RecyclerItemClickListener(
    context: Context,
    recyclerView: RecyclerView,
    private val listener: OnItemClickListener
) : RecyclerView.OnItemTouchListener {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)

        fun onLongItemClick(view: View, position: Int)
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on tap-up is what makes the detector report a tap to
        // onInterceptTouchEvent, which then calls onItemClick.
        override fun onSingleTapUp(e: MotionEvent) = true

        override fun onLongPress(e: MotionEvent) {
            // A long press over empty space between rows is ignored.
            val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return
            // The position can be RecyclerView.NO_POSITION (-1) for a row that is being removed or
            // animated.
            listener.onLongItemClick(child, recyclerView.getChildAdapterPosition(child))
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        // The detector returns true only for a completed tap, so only that event is consumed and
        // scrolls and drags still reach the RecyclerView.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, rv.getChildAdapterPosition(child))
            return true
        }
        return false
    }

    /**
     * Nothing to do here, because the tap was already delivered when interception returned true.
     */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}

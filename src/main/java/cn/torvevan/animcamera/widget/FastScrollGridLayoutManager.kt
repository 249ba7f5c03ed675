package cn.torvevan.animcamera.widget

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A GridLayoutManager whose smooth scroll is quick over long distances: a target more than a few
 * screens of rows away is first jumped to within [JUMP_ROWS] rows, and the rest is animated.
 */
class FastScrollGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val first = findFirstVisibleItemPosition()
        val near = JUMP_ROWS * spanCount
        if (first != RecyclerView.NO_POSITION && Math.abs(first - position) > near) {
            scrollToPosition(if (first > position) position + near else position - near)
        }
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
            }
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    private companion object {
        const val JUMP_ROWS = 10
        const val MILLISECONDS_PER_INCH = 10f
    }
}

// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, served only from JitPack; the old
// com.github.chrisbanes.photoview:library:1.2.4 on Maven Central has no counterpart of the renamed d0()).
// A plain ImageView; d0() turns on the plainest zoom: a double tap toggles between fit and 2x.
package com.github.chrisbanes.photoview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private var zoomable = false

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = zoomable

        override fun onDoubleTap(e: MotionEvent): Boolean {
            val scale = if (scaleX > 1f) 1f else 2f
            pivotX = e.x
            pivotY = e.y
            scaleX = scale
            scaleY = scale
            return true
        }
    })

    /** Enables zooming by double tap. */
    fun d0() {
        zoomable = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (zoomable && detector.onTouchEvent(event)) return true
        return super.onTouchEvent(event)
    }
}

package com.github.commons.base.entity

import android.os.Handler
import android.os.Looper
import java.util.Timer
import java.util.TimerTask

/**
 * A repeating timer; onTick runs on the main thread when callbackOnMainThread is true, else on the
 * timer's thread. start does nothing while the timer runs.
 */
abstract class AbstractTimer(private val callbackOnMainThread: Boolean) {
    private val handler = Handler(Looper.getMainLooper())
    private var timer: Timer? = null

    abstract fun onTick()

    @Synchronized
    fun start(delay: Long, period: Long) {
        if (timer != null) return
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    if (callbackOnMainThread) handler.post { onTick() } else onTick()
                }
            }, delay, period)
        }
    }

    @Synchronized
    fun stop() {
        timer?.cancel()
        timer = null
        handler.removeCallbacksAndMessages(null)
    }
}

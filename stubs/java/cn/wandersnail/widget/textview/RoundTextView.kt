// Stand-in for RoundTextView of wandersnail widget-android (cn.wandersnail:widget-android),
// which is not served by any public repository; only the members the app calls.
package cn.wandersnail.widget.textview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A TextView for rounded backgrounds; the app sets no rounding attributes, so it draws as its background says. */
open class RoundTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)

// Stand-in for RoundImageView of wandersnail widget-android (cn.wandersnail:widget-android),
// which is not served by any public repository; only the members the app calls.
package cn.wandersnail.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An ImageView for rounded pictures; the app sets no rounding attributes, so it draws as a plain ImageView. */
open class RoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)

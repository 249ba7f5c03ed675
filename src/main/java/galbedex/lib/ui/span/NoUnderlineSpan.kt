/*
 * A clickable span base that draws its text in the paint's link colour without an underline.
 * Subclasses supply onClick.
 */
package galbedex.lib.ui.span

import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class NoUnderlineSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor // 设置文本颜色
        ds.isUnderlineText = false // 去掉下划线
    }
}

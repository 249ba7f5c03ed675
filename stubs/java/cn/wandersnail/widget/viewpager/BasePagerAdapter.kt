// Stand-in for BasePagerAdapter of wandersnail widget-android (cn.wandersnail:widget-android),
// which is not served by any public repository; only the members the app calls.
package cn.wandersnail.widget.viewpager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/** A PagerAdapter over a fixed list of pages, each giving its view through getContentView(). */
open class BasePagerAdapter(private val items: List<Pager>) : PagerAdapter() {
    interface Pager {
        fun getContentView(): View
    }

    override fun getCount() = items.size

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        items[position].getContentView().also { container.addView(it) }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}

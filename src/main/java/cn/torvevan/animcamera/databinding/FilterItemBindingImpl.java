/*
 * Binds one filter list row to two variables: item, whose selected flag shows or hides the marker
 * view, and name, the row's label. The setters record a dirty bit and request a rebind.
 * executeBindings then takes and clears the bits under the object lock and updates only the views
 * those bits touch. Neither variable is observed, so a change inside an existing item reaches the
 * view only when setItem or invalidateAll is called again.
 */
package cn.torvevan.animcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.torvevan.animcamera.BR;
import cn.torvevan.animcamera.R;

public class FilterItemBindingImpl extends FilterItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the image is looked up by id, into slot 3 of the four-slot array that mapBindings
        // fills; the other three views come from their layout tags, which the constructor clears
        // once they are mapped.
        sViewsWithIds.put(R.id.iv, 3);
    }
    // pending rebind flags: 0x1 item, 0x2 name, 0x4 invalidateAll
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FilterItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FilterItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observable fields, so the local field count is zero and onFieldChange never
        // reports a change.
        super(bindingComponent, root, 0
            , (cn.wandersnail.widget.RoundImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because a full rebind covers every view and
                // earlier bits add nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem) variable);
        }
        else if (BR.name == variableId) {
            setName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setName(@Nullable java.lang.String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.name);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags in one locked step keeps any bit a setter sets while
            // the pass runs, so that change is not lost.
            mDirtyFlags = 0;
        }
        cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem item = mItem;
        java.lang.String name = mName;
        boolean itemSelected = false;
        int itemSelectedViewVISIBLEViewINVISIBLE = 0;

        // Mask 0x5 means item or full rebind. Example: setName alone leaves flags at 0x2, so 0x2 &
        // 0x5 is 0 and the marker keeps its visibility, while 0x2 & 0x6 is not 0 and the text is
        // set.
        if ((dirtyFlags & 0x5L) != 0) {

                // A null item counts as not selected, so the marker becomes INVISIBLE and still
                // holds its space in the row.
                if (item != null) {
                    // read item.selected
                    itemSelected = item.getSelected();
                }
                // read item.selected ? View.VISIBLE : View.INVISIBLE
                itemSelectedViewVISIBLEViewINVISIBLE = itemSelected ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            this.mboundView1.setVisibility(itemSelectedViewVISIBLEViewINVISIBLE);
        }
        // Mask 0x6 means name or full rebind.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView2, name);
        }
    }
}

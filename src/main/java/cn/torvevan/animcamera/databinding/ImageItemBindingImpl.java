/*
 * Concrete binding of image_item. The selection mark (binding_1) is shown only in select mode, and
 * is drawn in its selected state when the item is selected.
 */
package cn.torvevan.animcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.torvevan.animcamera.BR;
import cn.torvevan.animcamera.R;
import cn.torvevan.animcamera.ui.album.PrivateImageItem;

/**
 * Each setter marks a bit in mDirtyFlags, and executeBindings applies the item's selected flag and
 * the select mode to the mark view, each only when its bit is set. The item is not observed,
 * because onFieldChange returns false, so a changed isSelected shows only after setItem or
 * invalidateAll.
 */
public class ImageItemBindingImpl extends ImageItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the image is found by id, into slot 2. The root and the mark, slots 0 and 1, come
        // from their layout tags, which the constructor clears.
        sViewsWithIds.put(R.id.image, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;

    public ImageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ImageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones start value with just the full-rebind bit, which
                // every mask in executeBindings includes.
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
        // Any other variable id returns false, so the caller can tell the variable was not
        // accepted.
        if (BR.item == variableId) {
            setItem((PrivateImageItem) variable);
        }
        else if (BR.selectMode == variableId) {
            setSelectMode((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable PrivateImageItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setSelectMode(@Nullable Boolean SelectMode) {
        this.mSelectMode = SelectMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.selectMode);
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
            // The flags are read and cleared under the lock, so a setter that lands during the
            // pass keeps its bit for the next rebind.
            mDirtyFlags = 0;
        }
        PrivateImageItem item = mItem;
        boolean itemSelected = false;
        // The value is unboxed on every pass, with null read as false; only the 0x6 mask decides
        // whether it is applied.
        boolean selectMode = ViewDataBinding.safeUnbox(mSelectMode);

        if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    // read item.isSelected
                    itemSelected = item.isSelected();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // Mask 0x5 means item or full rebind. A null item clears the selected state.
            this.mboundView1.setSelected(itemSelected);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Mask 0x6 means select mode or full rebind. Example: setSelectMode(null) gives flags
            // 0x2, so the selected state is left alone and the mark turns GONE, taking no space.
            this.mboundView1.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): selectMode
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}

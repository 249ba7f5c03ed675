/*
 * Binds one permission row. The item's title and description go to tvName and tvDesc, and the
 * allowed flag picks the allowed or denied string for tvState. Each setter stores its value, sets
 * its own dirty bit and requests a rebind. executeBindings then refreshes only the texts whose
 * bits are set. Bit 0x4 stands for a full refresh and is part of both masks it tests: 0x5 for the
 * item texts and 0x6 for the state text.
 */
package galbedex.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.torvevan.animcamera.BR;
import cn.torvevan.animcamera.R;

public class PermissionItemBindingImpl extends PermissionItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivArrow, 4);
        // Only the views without binding expressions are looked up by id; the root and the three
        // text views are found by their binding tags, in slots 0 to 3.
        sViewsWithIds.put(R.id.divider, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public PermissionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root 0, tvName 1, tvDesc 2, tvState 3, ivArrow 4, divider 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PermissionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDesc.setTag(null);
        this.tvName.setTag(null);
        // The binding tags are only needed while mapBindings matches views, so they are cleared
        // afterwards.
        this.tvState.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone is enough for a full refresh, because both tests in
                // executeBindings include it.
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
            setItem((galbedex.lib.entity.PermissionItem) variable);
        }
        else if (BR.allowed == variableId) {
            setAllowed((java.lang.Boolean) variable);
        }
        else {
            // Ids other than item and allowed are left alone and reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable galbedex.lib.entity.PermissionItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Only the item's bit is set, so the next pass leaves the state text alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setAllowed(@Nullable java.lang.Boolean Allowed) {
        this.mAllowed = Allowed;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.allowed);
        // notifyPropertyChanged reaches listeners of this binding's allowed property;
        // requestRebind schedules executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are taken and cleared under the lock, so a setter running during this pass
            // marks the following one.
            mDirtyFlags = 0;
        }
        galbedex.lib.entity.PermissionItem item = mItem;
        java.lang.String itemTitle = null;
        java.lang.String itemDescription = null;
        java.lang.Boolean allowed = mAllowed;
        // safeUnbox turns a null Boolean into false, so a null allowed shows the denied string.
        boolean androidxDatabindingViewDataBindingSafeUnboxAllowed = false;
        java.lang.String allowedTvStateAndroidStringPermissionStateAllowedTvStateAndroidStringPermissionStateDenied = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves both texts null, which empties the name and description
                // views.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.description
                    itemDescription = item.getDescription();
                }
        }
        // Example: setAllowed(true) makes the flags 0x2. 0x2 & 0x5 is 0, so the item texts are
        // skipped. 0x2 & 0x6 is 2, so tvState gets permission_state_allowed.
        if ((dirtyFlags & 0x6L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(allowed)
                androidxDatabindingViewDataBindingSafeUnboxAllowed = androidx.databinding.ViewDataBinding.safeUnbox(allowed);
            if((dirtyFlags & 0x6L) != 0) {
                // Records the branch taken: 0x10 for allowed, 0x8 for denied.
                if(androidxDatabindingViewDataBindingSafeUnboxAllowed) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(allowed) ? @string/permission_state_allowed : @string/permission_state_denied
                allowedTvStateAndroidStringPermissionStateAllowedTvStateAndroidStringPermissionStateDenied = ((androidxDatabindingViewDataBindingSafeUnboxAllowed) ? (tvState.getResources().getString(R.string.permission_state_allowed)) : (tvState.getResources().getString(R.string.permission_state_denied)));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, itemDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvState, allowedTvStateAndroidStringPermissionStateAllowedTvStateAndroidStringPermissionStateDenied);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): allowed
        flag 2 (0x4L): null
        flag 3 (0x8L): androidx.databinding.ViewDataBinding.safeUnbox(allowed) ? @string/permission_state_allowed : @string/permission_state_denied
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(allowed) ? @string/permission_state_allowed : @string/permission_state_denied
    flag mapping end*/
    //end
}

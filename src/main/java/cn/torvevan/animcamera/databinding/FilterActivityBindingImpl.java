/*
 * Binds filter_activity to a FilterViewModel. It watches three LiveData values from the model
 * (checked item, can-save flag and item list), and on each rebind it sets the download icon's
 * visibility and hands the list to FilterActivity.updateAdapter for the RecyclerView. Changes
 * arrive through setViewModel, invalidateAll or a LiveData callback into onFieldChange, and each
 * sets a bit in mDirtyFlags: 0x1 checked item, 0x2 can-save, 0x4 items, 0x8 model, 0x10 full
 * refresh. executeBindings takes and clears those bits under the lock and redoes only the parts
 * whose inputs changed. Higher bits live only on its local copy during one pass.
 */
package cn.torvevan.animcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.torvevan.animcamera.BR;
import cn.torvevan.animcamera.R;

public class FilterActivityBindingImpl extends FilterActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the views without bound values are listed, in slots 3 to 5. Slot 0 (root), slot 1
        // (ivDownload) and slot 2 (recyclerView) are still filled by mapBindings, and these are
        // the views written in executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.bottomBg, 5);
    }
    // pending rebind flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FilterActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FilterActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, the LiveData slots 0 to 2 used by
        // updateLiveDataRegistration and onFieldChange. The view slots are remapped to name order;
        // for example, bottomBg comes from bindings[5] and ivDownload from bindings[1].
        super(bindingComponent, root, 3
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Clears the tags on the views that receive values, once the mapping has used them.
        this.ivDownload.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        // Tags the root with this binding before the first rebind is requested. mDirtyFlags starts
        // with every bit set, so pending work is reported even before this point.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full refresh bit and drops any narrower pending bits. Because 0x10
                // lies inside both 0x1b and 0x1c, executeBindings recomputes both the visibility
                // and the list.
                mDirtyFlags = 0x10L;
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
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException if the object is not a FilterViewModel. Any other
            // id returns false, telling the caller the value was not taken.
            setViewModel((cn.torvevan.animcamera.ui.filter.FilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.torvevan.animcamera.ui.filter.FilterViewModel ViewModel) {
        // The field is written before the bit is set, so a rebind that starts afterwards sees the
        // new model. The LiveData registrations are switched in executeBindings, not here.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Tells listeners of BR.viewModel that the model changed, then schedules the rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the checked item, 1
        // is can-save and 2 is items. Returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCheckedItem((androidx.lifecycle.MutableLiveData<cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem>) object, fieldId);
            case 1 :
                return onChangeViewModelCanSave((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelItems((androidx.lifecycle.MutableLiveData<java.util.List<cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem>>) object, fieldId);
        }
        return false;
    }
    // field id BR._all means the whole observed value changed
    private boolean onChangeViewModelCheckedItem(androidx.lifecycle.MutableLiveData<cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem> ViewModelCheckedItem, int fieldId) {
        // Marks only the checked-item bit, which lies in 0x1b, so only the download icon's
        // visibility is recomputed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanSave(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCanSave, int fieldId) {
        // 0x2 also lies in 0x1b, so a can-save change recomputes that same visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.lifecycle.MutableLiveData<java.util.List<cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem>> ViewModelItems, int fieldId) {
        // 0x4 lies only in 0x1c, so an items change redoes the list and leaves the icon alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means changes that arrive during this pass set fresh
        // bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so the whole pass uses one model even if setViewModel runs
        // meanwhile.
        cn.torvevan.animcamera.ui.filter.FilterViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem> viewModelCheckedItem = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelCanSave = null;
        cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem viewModelCheckedItemGetValue = null;
        java.lang.Boolean viewModelCanSaveGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.List<cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem>> viewModelItems = null;
        java.util.List<cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem> viewModelItemsGetValue = null;
        boolean viewModelCheckedItemBoolean = false;
        int viewModelCanSaveViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCanSaveGetValue = false;
        boolean viewModelCheckedItemBoolean1 = false;
        boolean viewModelCheckedItemId0 = false;

        // 0x1f covers every input bit. With none of them set, nothing is computed and both view
        // updates at the end are skipped.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1b groups the inputs of the download icon: checked item, can-save, model and full
            // refresh.
            if ((dirtyFlags & 0x1bL) != 0) {

                    // A null model leaves every LiveData null, and registering null in slot 0
                    // drops any earlier observer there.
                    if (viewModel != null) {
                        // read viewModel.getCheckedItem()
                        viewModelCheckedItem = viewModel.getSelectedItem();
                    }
                    updateLiveDataRegistration(0, viewModelCheckedItem);


                    if (viewModelCheckedItem != null) {
                        // read viewModel.getCheckedItem().getValue()
                        viewModelCheckedItemGetValue = viewModelCheckedItem.getValue();
                    }


                    // read viewModel.getCheckedItem().getValue() != null
                    viewModelCheckedItemBoolean = (viewModelCheckedItemGetValue) != (null);
                // These are local bits only: 0x100 when a checked item value exists, 0x80 when it
                // is null. 0x100 gates the id read below.
                if((dirtyFlags & 0x1bL) != 0) {
                    if(viewModelCheckedItemBoolean) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
                // 0x1c groups the list inputs: items, model and full refresh.
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getItems()
                            viewModelItems = viewModel.getItems();
                        }
                        updateLiveDataRegistration(2, viewModelItems);


                        if (viewModelItems != null) {
                            // read viewModel.getItems().getValue()
                            viewModelItemsGetValue = viewModelItems.getValue();
                        }
                }


                // Reading getId only under 0x100 keeps it from being called on a null item. An id
                // of 0 yields false.
                if (((dirtyFlags & 0x100L) != 0)) {

                        if (viewModelCheckedItemGetValue != null) {
                            // read viewModel.getCheckedItem().getValue().getId()
                            viewModelCheckedItemId0 = (viewModelCheckedItemGetValue.getId()) != (0);
                    }
                }
            // For example, a checked item with id 5 gives true, while one with id 0 or a null
            // value gives false.
            if ((dirtyFlags & 0x1bL) != 0) {

                    // read viewModel.getCheckedItem().getValue() != null ? viewModel.getCheckedItem().getValue().getId() != 0 : false
                    viewModelCheckedItemBoolean1 = viewModelCheckedItemBoolean ? viewModelCheckedItemId0 : false;
                // 0x400 marks a non-null item with a non-zero id and is the only case in which
                // can-save is read. 0x200 marks the opposite.
                if((dirtyFlags & 0x1bL) != 0) {
                    if(viewModelCheckedItemBoolean1) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            // Can-save is read and registered in slot 1 only here. When the item check fails, slot
            // 1 is not touched in this pass.
            if ((dirtyFlags & 0x400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getCanSave()
                    viewModelCanSave = viewModel.getConfirmEnabled();
                }
                updateLiveDataRegistration(1, viewModelCanSave);


                // A null LiveData or a null stored Boolean leaves the result false, because
                // safeUnbox turns null into false.
                if (viewModelCanSave != null) {
                    // read viewModel.getCanSave().getValue()
                    viewModelCanSaveGetValue = viewModelCanSave.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getCanSave().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelCanSaveGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanSaveGetValue);
            }
                // This gate matters because, when 0x400 was not set, the unboxed value is still
                // its default false.
                if ((dirtyFlags & 0x1bL) != 0) {
                    // can save only when a checked item with a non-zero id exists
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCanSaveGetValue = viewModelCheckedItemBoolean1 ? androidxDatabindingViewDataBindingSafeUnboxViewModelCanSaveGetValue : false;
                }
            // 0x40 and 0x20 record the final can-save result on the local copy only.
            if ((dirtyFlags & 0x1bL) != 0) {
                if((dirtyFlags & 0x1bL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelCanSaveGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // For example, item id 5 with can-save true gives VISIBLE. Can-save false, a null
                // item or id 0 each give GONE.
                viewModelCanSaveViewVISIBLEViewGONE = ((viewModelCheckedItemBoolean1)) ? (((androidxDatabindingViewDataBindingSafeUnboxViewModelCanSaveGetValue)) ? (android.view.View.VISIBLE) : (android.view.View.GONE)) : (android.view.View.GONE);
            }
        }
        // The icon is written only when one of its inputs changed; otherwise its current
        // visibility stays.
        if ((dirtyFlags & 0x1bL) != 0) {
            this.ivDownload.setVisibility(viewModelCanSaveViewVISIBLEViewGONE);
        }
        // updateAdapter receives null when the model or its items LiveData is null, or when the
        // LiveData holds no value.
        if ((dirtyFlags & 0x1cL) != 0) {
            cn.torvevan.animcamera.ui.filter.FilterActivity.updateAdapter(this.recyclerView, viewModelItemsGetValue);
        }
    }

}

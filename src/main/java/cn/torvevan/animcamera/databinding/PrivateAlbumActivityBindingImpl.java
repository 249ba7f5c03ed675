/*
 * Drives the private album screen from PrivateAlbumViewModel. Six LiveData fields (images,
 * noPassword, password, loading, selectMode, unlock) decide which parts are visible, what tvOk
 * says and what the password box holds, and edits in the password box flow back into the password
 * LiveData. A change from setViewModel, invalidateAll or an observed LiveData sets one low bit in
 * mDirtyFlags and schedules a rebind. executeBindings takes and clears those bits and re-reads
 * only the values whose masks match. It records the branch each boolean took in higher bits of its
 * local copy, so a value behind a short-circuit is read only when it matters, and then applies the
 * results to the views.
 */
package cn.torvevan.animcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.torvevan.animcamera.BR;
import cn.torvevan.animcamera.R;

public class PrivateAlbumActivityBindingImpl extends PrivateAlbumActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 7 to 15 hold id-only views. Slots 0 to 6 hold the views with binding expressions,
        // which are found by their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topView, 7);
        sViewsWithIds.put(R.id.ivTakePhoto, 8);
        sViewsWithIds.put(R.id.ivClose, 9);
        sViewsWithIds.put(R.id.tvTitle, 10);
        sViewsWithIds.put(R.id.ivEmpty, 11);
        sViewsWithIds.put(R.id.tvEmpty, 12);
        sViewsWithIds.put(R.id.tvExitSelect, 13);
        sViewsWithIds.put(R.id.tvExport, 14);
        sViewsWithIds.put(R.id.tvDelete, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password
            java.lang.String viewModelPasswordGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // localize variables for thread safety
            // viewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            cn.torvevan.animcamera.ui.album.PrivateAlbumViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // read viewModel.password
                viewModelPassword = viewModel.getPasswordInput();

                if (viewModelPassword != null) {
                    viewModelPassword.setValue(((java.lang.String) viewModelPasswordGetValue));
                }
            }
        }
    };
    // runtime
    private long mDirtyFlags = -1L;

    public PrivateAlbumActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: the root plus fifteen views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private PrivateAlbumActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields are observed: images 0, noPassword 1, password 2, loading 3, selectMode
        // 4 and unlock 5. onFieldChange and the updateLiveDataRegistration calls use the same
        // numbers.
        super(bindingComponent, root, 6
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        // Clears the tags on every view that mapBindings found by tag, now that the fields hold
        // them.
        this.etPassword.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.recyclerView.setTag(null);
        this.tvImport.setTag(null);
        this.tvOk.setTag(null);
        setRootTag(root);
        // The first full rebind also installs the password text watcher, which is tied to the 0x80
        // bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 marks a full rebind and 0x40 a new view model. Bits 0x1 through 0x20 follow
                // the local field numbers, so images is 0x1 and unlock is 0x20. Every mask in
                // executeBindings includes 0xc0, so a full rebind or a new model recomputes every
                // value.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags is -1 at construction, so this is true before the first invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is handled, as the view model; other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((cn.torvevan.animcamera.ui.album.PrivateAlbumViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.torvevan.animcamera.ui.album.PrivateAlbumViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets bit 0x40 and schedules a rebind. The new model's LiveData fields are registered
            // only when executeBindings reads them.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each observed LiveData to its dirty bit. Returning true tells the base class a
        // rebind is needed; an unknown local field returns false and is ignored.
        switch (localFieldId) {
            case 0 :
                return onImagesChanged((androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.torvevan.animcamera.ui.album.PrivateImageItem>>) object, fieldId);
            case 1 :
                return onNoPasswordChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onPasswordChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onSelectModeChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onUnlockChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onImagesChanged(androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.torvevan.animcamera.ui.album.PrivateImageItem>> ViewModelImages, int fieldId) {
        switch (fieldId) {
            // fieldId BR._all means the LiveData value itself changed.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onNoPasswordChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNoPassword, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPasswordChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSelectModeChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSelectMode, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onUnlockChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelUnlock, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under the lock; anything that changes during this pass
            // sets fresh bits for another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.torvevan.animcamera.ui.album.PrivateAlbumViewModel viewModel = mViewModel;
        boolean viewModelNoPasswordValue = false;
        java.lang.String tvOkText = null;
        java.lang.String viewModelPasswordValue = null;
        boolean viewModelSelectModeValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelUnlock = null;
        java.lang.Boolean viewModelUnlockGetValue = null;
        boolean viewModelUnlockValue = false;
        boolean viewModelUnlockValueInv = false;
        boolean viewModelLoadingValueInv = false;
        boolean viewModelUnlockValueAndNotLoading = false;
        boolean viewModelImagesEmpty = true;
        // These defaults reach a view only when that view's mask matches, so a view untouched in
        // this pass keeps its current state.
        int recyclerViewVisibility = android.view.View.VISIBLE;
        int mboundView2Visibility = android.view.View.VISIBLE;
        int mboundView4Visibility = android.view.View.VISIBLE;
        int tvImportVisibility = android.view.View.VISIBLE;
        int etPasswordVisibility = android.view.View.VISIBLE;

        if ((dirtyFlags & 0xffL) != 0) {


            // The mask 0xe2 includes the unlock bit 0x20, because the password box visibility
            // combines noPassword with unlock.
            if ((dirtyFlags & 0xe2L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNoPassword = null;

                    if (viewModel != null) {
                        // read viewModel.noPassword
                        viewModelNoPassword = viewModel.getNeedsSetup();
                    }
                    updateLiveDataRegistration(1, viewModelNoPassword);


                    if (viewModelNoPassword != null) {
                        // read viewModel.noPassword.getValue()
                        viewModelNoPasswordValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNoPassword.getValue());
                    }
                // 0x80000 and 0x40000 record the branch for the tvOk label. 0x200000 and 0x100000
                // record it for showPassword, where the false branch (0x100000) means unlock must
                // also be read.
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelNoPasswordValue) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0xe2L) != 0) {
                    if(viewModelNoPasswordValue) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                    // tvOk gets the first fixed label when no password has been set and the second
                    // otherwise; a null noPassword counts as false.
                    tvOkText = ((viewModelNoPasswordValue) ? ("\u8bbe\u7f6e\u5bc6\u7801") : ("\u89e3\u9501"));
                }
            }
            // The password is read whenever it or the model changes, and it is registered as local
            // field 2, so the edits written by the inverse listener come back as changes.
            if ((dirtyFlags & 0xc4L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.String> viewModelPassword = null;

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPasswordInput();
                    }
                    updateLiveDataRegistration(2, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.getValue()
                        viewModelPasswordValue = viewModelPassword.getValue();
                    }
            }
            // The mask 0xf0 includes unlock because both views driven by selectMode also depend on
            // unlock.
            if ((dirtyFlags & 0xf0L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSelectMode = null;

                    if (viewModel != null) {
                        // read viewModel.selectMode
                        viewModelSelectMode = viewModel.getEditMode();
                    }
                    updateLiveDataRegistration(4, viewModelSelectMode);


                    if (viewModelSelectMode != null) {
                        // read viewModel.selectMode.getValue()
                        viewModelSelectModeValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectMode.getValue());
                    }
                // True sets 0x20000, because selectMode && unlock then needs unlock; false sets
                // 0x4000000, because selectMode || !unlock then needs !unlock.
                if((dirtyFlags & 0xf0L) != 0) {
                    if(viewModelSelectModeValue) {
                            dirtyFlags |= 0x8020000L;
                    }
                    else {
                            dirtyFlags |= 0x4010000L;
                    }
                }
            }
            // The mask 0xe9 joins unlock with loading and images, because the empty layout and the
            // list both depend on unlock first.
            if ((dirtyFlags & 0xe9L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.unlock
                        viewModelUnlock = viewModel.getUnlocked();
                    }
                    updateLiveDataRegistration(5, viewModelUnlock);


                    if (viewModelUnlock != null) {
                        // read viewModel.unlock.getValue()
                        viewModelUnlockGetValue = viewModelUnlock.getValue();
                    }
                    // A null unlock value counts as locked.
                    viewModelUnlockValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUnlockGetValue);
                if((dirtyFlags & 0xe9L) != 0) {
                    // 0x800, the unlocked branch, is the only case in which loading is read below.
                    // 0x2000 and 0x1000 record the branch for the list visibility.
                    if(viewModelUnlockValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelUnlockValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                    // the image list is hidden while the album is locked
                    recyclerViewVisibility = (((dirtyFlags & 0xe0L) != 0 && !viewModelUnlockValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Reads unlock again for the branches recorded by selectMode (0x20000 or 0x4000000) and by
        // noPassword false (0x100000). Those expressions need unlock even when the 0xe9 block
        // above did not run. For example, if only selectMode changed (bit 0x10, which 0xe9 lacks),
        // unlock is read here and nowhere else.
        if ((dirtyFlags & 0x4120000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.unlock
                    viewModelUnlock = viewModel.getUnlocked();
                }
                updateLiveDataRegistration(5, viewModelUnlock);

                // safeUnbox turns a missing unlock value into false, meaning locked.
                viewModelUnlockValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUnlock != null ? viewModelUnlock.getValue() : viewModelUnlockGetValue);
            if((dirtyFlags & 0xe9L) != 0) {
                if(viewModelUnlockValue) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0xe0L) != 0) {
                if(viewModelUnlockValue) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x4100000L) != 0) {
                // The inverse is computed only when a recorded branch needs !unlock, that is when
                // selectMode or noPassword is false. Otherwise it stays false, which cannot change
                // the result because the || it feeds is already true.
                viewModelUnlockValueInv = !viewModelUnlockValue;
            }
        }
        if ((dirtyFlags & 0xf0L) != 0) {
            boolean selectModeAndUnlocked = viewModelSelectModeValue && viewModelUnlockValue;
            // Examples: in select mode and unlocked, mboundView4 is shown and tvImport is
            // INVISIBLE. Out of select mode and unlocked, mboundView4 is GONE and tvImport is
            // shown. When locked, mboundView4 is GONE and tvImport is INVISIBLE, so it keeps its
            // space in the layout.
            boolean selectModeOrLocked = viewModelSelectModeValue || viewModelUnlockValueInv;
            if((dirtyFlags & 0xf0L) != 0) {
                if(selectModeAndUnlocked) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xf0L) != 0) {
                if(selectModeOrLocked) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            mboundView4Visibility = ((selectModeAndUnlocked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            tvImportVisibility = ((selectModeOrLocked) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xe2L) != 0) {
            // the password input is shown when no password is set yet or the album is locked
            boolean showPassword = viewModelNoPasswordValue || viewModelUnlockValueInv;
            if((dirtyFlags & 0xe2L) != 0) {
                if(showPassword) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            // Example: with a password already set (noPassword false) and unlock true this gives
            // GONE; with unlock false it gives VISIBLE. tvOk receives the same visibility below.
            etPasswordVisibility = ((showPassword) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Loading is read and observed only on the unlocked branch (0x800). When locked,
        // viewModelLoadingValueInv stays false, and the && below is false in that case anyway.
        if ((dirtyFlags & 0x800L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(3, viewModelLoading);

                // read !viewModel.loading.getValue()
                viewModelLoadingValueInv = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
        }
        if ((dirtyFlags & 0xe9L) != 0) {
            // 0x8000, set when this is true, means the images list must be checked.
            viewModelUnlockValueAndNotLoading = viewModelUnlockValue && viewModelLoadingValueInv;
            if((dirtyFlags & 0xe9L) != 0) {
                if(viewModelUnlockValueAndNotLoading) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        if ((dirtyFlags & 0x8000L) != 0) {
                androidx.lifecycle.LiveData<java.util.ArrayList<cn.torvevan.animcamera.ui.album.PrivateImageItem>> viewModelImages = null;
                java.util.ArrayList<cn.torvevan.animcamera.ui.album.PrivateImageItem> viewModelImagesValue = null;

                if (viewModel != null) {
                    // read viewModel.images
                    viewModelImages = viewModel.getItems();
                }
                updateLiveDataRegistration(0, viewModelImages);


                if (viewModelImages != null) {
                    // read viewModel.images.getValue()
                    viewModelImagesValue = viewModelImages.getValue();
                }
                // A null list counts as size 0, so it leaves viewModelImagesEmpty true.
                if ((viewModelImagesValue != null ? viewModelImagesValue.size() : 0) != 0) {
                    viewModelImagesEmpty = false;
                }
        }
        else {
            // When the list is not read, the flag is set to false so showEmpty comes out false.
            // This matches the && with viewModelUnlockValueAndNotLoading, which is already false
            // here or whose result is not applied because its mask did not match.
            viewModelImagesEmpty = false;
        }
        if ((dirtyFlags & 0xe9L) != 0) {
            // the empty layout shows when unlocked, not loading and there are no images
            boolean showEmpty = viewModelUnlockValueAndNotLoading && viewModelImagesEmpty;
            if((dirtyFlags & 0xe9L) != 0) {
                if(showEmpty) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            // Example: unlocked, not loading and an empty list give VISIBLE; a non-empty list,
            // loading true or a locked album give GONE.
            mboundView2Visibility = ((showEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xe2L) != 0) {

            // The password box and tvOk appear and disappear together.
            this.etPassword.setVisibility(etPasswordVisibility);
            this.tvOk.setVisibility(etPasswordVisibility);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // Copies the password LiveData's text into etPassword; the watcher installed below
            // carries user edits the other way.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordValue);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // The watcher is installed only on a full rebind (0x80), which the constructor
            // triggers. Only the reverse listener is passed; the three plain callbacks are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xe9L) != 0) {

            // Applied under the 0xe9 mask, so an images, loading or unlock change all refresh the
            // empty layout.
            this.mboundView2.setVisibility(mboundView2Visibility);
        }
        if ((dirtyFlags & 0xf0L) != 0) {

            this.mboundView4.setVisibility(mboundView4Visibility);
            this.tvImport.setVisibility(tvImportVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // The list visibility changes only when unlock, the model or a full rebind is dirty.
            this.recyclerView.setVisibility(recyclerViewVisibility);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // The tvOk label is refreshed when noPassword, the model or a full rebind is dirty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOk, tvOkText);
        }
    }
}

/*
 * Binds the album screen's layout to an AlbumViewModel, turning its loading, images and message
 * LiveData into the visibility of a progress bar, an empty-text view and selectButton, and passing
 * the image list to AlbumActivity.updateAdapter for the RecyclerView. Setting the view model or
 * invalidating sets bits in mDirtyFlags and requests a rebind, and LiveData changes reach
 * onFieldChange, which sets one bit per source. executeBindings later takes and clears those bits
 * under the lock, reads only the dirty sources, re-registers their observers and writes only the
 * views those bits affect.
 */
package cn.torvevan.animcamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.torvevan.animcamera.BR;
import cn.torvevan.animcamera.R;
import cn.torvevan.animcamera.ui.album.AlbumViewModel;
import cn.torvevan.animcamera.ui.album.ImageAdapter;

import java.util.ArrayList;

public class AlbumActivityBindingImpl extends AlbumActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views reached only by id fill slots 5–8 of the bindings array; slots 1–4 hold the views
        // found by binding tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.topView, 5);
        sViewsWithIds.put(R.id.ivTakePhoto, 6);
        sViewsWithIds.put(R.id.ivClose, 7);
        sViewsWithIds.put(R.id.tvTitle, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvEmpty;
    @NonNull
    private final android.widget.ProgressBar progressBar;

    public AlbumActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-slot array (indices 0 through 8) from the view tree using the id
        // table above; the private constructor then picks each view out by its index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AlbumActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of local fields, the LiveData slots 0–2 used by onFieldChange and
        // updateLiveDataRegistration; views are passed by slot, e.g. slot 7 is ivClose and slot 1
        // the recyclerView.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing these tags removes the markers mapBindings used to find the views, so none
        // keeps a stale tag.
        this.rootLayout.setTag(null);
        this.tvEmpty = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.tvEmpty.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.imageList.setTag(null);
        this.selectButton.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the invalidateAll bit and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 instead of OR-ing is enough because that bit lies in every mask
                // executeBindings tests (0x1f, 0x19, 0x1b, 0x1a, 0x1c), so every view is
                // recomputed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet consumed a change.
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
            setViewModel((cn.torvevan.animcamera.ui.album.AlbumViewModel) variable);
        }
        else {
            // Any other id is reported as not belonging to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.torvevan.animcamera.ui.album.AlbumViewModel ViewModel) {
        // The model is stored before the flag so the next pass reads it; bit 0x8 is in every mask,
        // so each LiveData is fetched again from the new model and its observer moved.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners of this binding about BR.viewModel, then schedules a pass.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a LiveData was registered under in executeBindings: 0 for
        // loading, 1 for images, 2 for message; any other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onImagesChanged((androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.torvevan.animcamera.ui.album.ImageAdapter.ImageItem>>) object, fieldId);
            case 2 :
                return onTargetClassNameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // fieldId BR._all is the whole-object change that LiveData observation reports; only it
        // sets bit 0x1 and returns true, which asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onImagesChanged(androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.torvevan.animcamera.ui.album.ImageAdapter.ImageItem>> ViewModelImages, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 is in masks 0x1b and 0x1a, so an images change refreshes the empty
                    // text and the recycler list but not the progress bar.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onTargetClassNameChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTargetClassName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 is only in mask 0x1c, so a message change touches selectButton alone.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change arriving during this pass sets
            // fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlbumViewModel viewModel = this.mViewModel;
        MutableLiveData<Boolean> viewModelLoading = null;
        Boolean viewModelLoadingGetValue = null;
        boolean viewModelLoadingBoolean = false;
        int loadingVisibility = 0;
        LiveData<ArrayList<ImageAdapter.ImageItem>> viewModelImagesLiveData = null;
        ArrayList<ImageAdapter.ImageItem> viewModelImagesGetValue = null;
        boolean viewModelImagesGetValueIsEmpty = false;
        LiveData<String> viewModelMessage = null;
        String viewModelMessageGetValue = null;
        boolean viewModelMessageGetValueIsNull = false;
        int selectVisibility = 0;
        boolean notLoading = false;
        boolean showEmpty = false;
        int emptyVisibility = 0;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 covers loading, the view model and invalidateAll; e.g. after setViewModel (0x8)
            // loading is read again, while a message change (0x4) skips it.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Slot 0 is re-registered on whatever LiveData is current, so a swapped or null
                // view model moves or drops the observer.
                updateLiveDataRegistration(0, viewModelLoading);

                if (viewModelLoading != null) {
                    // read ViewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }

                // safeUnbox turns a null value into false, so with no view model or no value yet
                // the progress bar is GONE.
                viewModelLoadingBoolean = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);

                if(viewModelLoadingBoolean) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }

                // the progress bar is shown while loading
                loadingVisibility = ((viewModelLoadingBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Loading's bit is in this mask because the empty text depends on both; e.g. a loading
            // change (0x1) still re-reads the list so showEmpty can be recomputed.
            if ((dirtyFlags & 0x1bL) != 0) {

                if (viewModel != null) {
                    // read ViewModel.images
                    viewModelImagesLiveData = viewModel.getImages();
                }
                updateLiveDataRegistration(1, viewModelImagesLiveData);

                if (viewModelImagesLiveData != null) {
                    // read ViewModel.images.getValue()
                    viewModelImagesGetValue = viewModelImagesLiveData.getValue();
                }

                // A null list leaves the empty flag false, so a missing list never shows the empty
                // text.
                if(viewModelImagesGetValue != null) {
                    // read ViewModel.images.getValue()?.isEmpty()
                    viewModelImagesGetValueIsEmpty = viewModelImagesGetValue.isEmpty();
                }

                // Bit 0x40 marks an empty list and is what makes the block below read loading even
                // when loading itself is not dirty.
                if(viewModelImagesGetValueIsEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read ViewModel.message
                    viewModelMessage = viewModel.getTargetClassName();
                }
                updateLiveDataRegistration(2, viewModelMessage);

                if (viewModelMessage != null) {
                    // read ViewModel.message.getValue()
                    viewModelMessageGetValue = viewModelMessage.getValue();
                }

                // Only null hides selectButton; an empty string still makes it visible.
                viewModelMessageGetValueIsNull = viewModelMessageGetValue == null;

                if(viewModelMessageGetValueIsNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }

                selectVisibility = ((viewModelMessageGetValueIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // the loading state is only needed when the image list is empty
        if ((dirtyFlags & 0x40L) != 0) {

                // Example: if only images changed (0x2) and the list is now empty, loading was not
                // read above, so it is read here to get notLoading.
                if (viewModel != null) {
                    // read ViewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Registering slot 0 here too keeps the loading observer attached when the loading
                // block above was skipped.
                updateLiveDataRegistration(0, viewModelLoading);

                if (viewModelLoading != null) {
                    // read ViewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }

                viewModelLoadingBoolean = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);

            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelLoadingBoolean) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // With a non-empty list this block is skipped and notLoading stays false, which
                // showEmpty then ignores.
                notLoading = !viewModelLoadingBoolean;
        }
        if ((dirtyFlags & 0x1bL) != 0) {

                // the empty text is shown when there are no images and nothing is loading
                showEmpty = ((viewModelImagesGetValueIsEmpty) ? (notLoading) : (false));

                if(showEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }

                // Example: an empty list with loading false gives showEmpty true and tvEmpty
                // VISIBLE; an empty list while loading, or a non-empty or null list, gives GONE.
                emptyVisibility = ((showEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // Views are written only after every value is computed, each under the same mask as
            // its value, so views whose inputs are clean keep their state.
            this.tvEmpty.setVisibility(emptyVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.progressBar.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // 0x1a leaves out loading, so a loading change doesn't pass the list again; a null
            // list is passed on as null.
            cn.torvevan.animcamera.ui.album.AlbumActivity.updateAdapter(this.imageList, viewModelImagesGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.selectButton.setVisibility(selectVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.images
        flag 2 (0x4L): viewModel.message
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}

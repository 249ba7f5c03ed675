/*
 * Keeps the privacy settings screen's toggle image in step with the view model's
 * personalAdsEnabled LiveData. A change comes in through setViewModel or through the observed
 * LiveData; each sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits under the lock, registers the current LiveData as the observed field, and
 * swaps the ivToggle drawable. The other views are only looked up by id and handed to the base
 * class.
 */
package cn.torvevan.animcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.torvevan.animcamera.BR;
import cn.torvevan.animcamera.R;

public class PrivacySettingsActivityBindingImpl extends PrivacySettingsActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-only view to its slot in the array built by mapBindings. Slots 0 and 1 are
        // absent because the root and ivToggle carry binding expressions and are found by their
        // layout tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topView, 2);
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvPerMgrTip, 5);
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.tvAdTip, 7);
        sViewsWithIds.put(R.id.tvPersonalAds, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // runtime
    private long mDirtyFlags = -1L;

    /**
     * Builds the 9-slot bindings array from the inflated root and hands it to the private
     * constructor.
     */
    public PrivacySettingsActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PrivacySettingsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because only the personalAdsEnabled LiveData is
        // observed, as local field 0. Slot 1 of the array is ivToggle and slot 0 is the root
        // ConstraintLayout.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.view.View) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Clears the tags that mapBindings used to find these views, now that the views are held
        // in fields.
        this.ivToggle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings sets the toggle image even when no
        // view model has been given yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is a full rebind, 0x2 a new view model and 0x1 a personalAdsEnabled
                // value change; the 0x7 mask in executeBindings catches any of them.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts at -1, so this is true even before invalidateAll runs; only
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and it goes to setViewModel; any other id changes
        // nothing and returns false.
        if (BR.viewModel == variableId) {
            setViewModel((cn.torvevan.animcamera.ui.settings.PrivacySettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.torvevan.animcamera.ui.settings.PrivacySettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The new model's LiveData is not observed until executeBindings reads it, so the
            // rebind scheduled below is what links the toggle to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the personalAdsEnabled LiveData registered in executeBindings.
        // Returning true tells the base class this binding is now dirty.
        switch (localFieldId) {
            case 0 :
                return onViewModelPersonalAdsChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelPersonalAdsChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPersonalAdsEnabled, int fieldId) {
        switch (fieldId) {
            // fieldId BR._all means the LiveData value itself changed, which sets bit 0x1.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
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
            // The snapshot and clear happen under the lock, so a change that arrives during this
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.torvevan.animcamera.ui.settings.PrivacySettingsViewModel viewModel = mViewModel;
        boolean viewModelPersonalAdsEnabledGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPersonalAds = null;
        android.graphics.drawable.Drawable ivToggleAndroidxAppcompatContentResAppCompatResourcesGetDrawableIvToggleGetContextIvToggleBoolViewModelPersonalAdsEnabledGetValueDrawableIcToggleOnDrawableIcToggleOff = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.personalAdsEnabled
                    viewModelPersonalAds = viewModel.getPersonalAdsEnabled();
                }
                // Registers whatever LiveData the current model returns as local field 0,
                // replacing the earlier registration, so a new model's changes start reaching
                // onFieldChange.
                updateLiveDataRegistration(0, viewModelPersonalAds);


                if (viewModelPersonalAds != null) {
                    // read viewModel.personalAdsEnabled.getValue()
                    viewModelPersonalAdsEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPersonalAds.getValue());
                }
            if((dirtyFlags & 0x7L) != 0) {
                // Bits 0x10 and 0x8 record the branch taken, but only on the local copy; they
                // never go back into mDirtyFlags.
                if(viewModelPersonalAdsEnabledGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read (viewModelPersonalAdsEnabled) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivToggle.getContext(), R.drawable.ic_toggle_on)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivToggle.getContext(), R.drawable.ic_toggle_off))
                ivToggleAndroidxAppcompatContentResAppCompatResourcesGetDrawableIvToggleGetContextIvToggleBoolViewModelPersonalAdsEnabledGetValueDrawableIcToggleOnDrawableIcToggleOff = ((viewModelPersonalAdsEnabledGetValue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivToggle.getContext(), R.drawable.ic_toggle_on)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivToggle.getContext(), R.drawable.ic_toggle_off)));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, personalAdsEnabled holding true gives ic_toggle_on, while false or null
            // gives ic_toggle_off. Each drawable is resolved through AppCompatResources against
            // ivToggle's context.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivToggle, ivToggleAndroidxAppcompatContentResAppCompatResourcesGetDrawableIvToggleGetContextIvToggleBoolViewModelPersonalAdsEnabledGetValueDrawableIcToggleOnDrawableIcToggleOff);
        }
    }
}

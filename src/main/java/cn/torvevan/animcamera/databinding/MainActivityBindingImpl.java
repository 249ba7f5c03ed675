/*
 * Keeps the main screen's views in step with a MainViewModel. setViewModel and LiveData changes
 * only set bits in mDirtyFlags and request a rebind; executeBindings later takes and clears those
 * bits and pushes values to the views. Two LiveData values are watched: enabledState in slot 0
 * controls textView's visibility, and appName in slot 1 sets titleText. Clicks go through five
 * small forwarder classes that hold the current model and call its handler methods. The
 * constructor ends with invalidateAll, so the first rebind refreshes every binding.
 */
package cn.torvevan.animcamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.torvevan.animcamera.BR;

public class MainActivityBindingImpl extends MainActivityBinding {

    /**
     * There are no included layouts, so mapBindings only has to place the tagged views and the ids
     * listed below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.torvevan.animcamera.R.id.topBg, 19);
        sViewsWithIds.put(cn.torvevan.animcamera.R.id.viewCamera, 20);
        sViewsWithIds.put(cn.torvevan.animcamera.R.id.ivAnim, 21);
        sViewsWithIds.put(cn.torvevan.animcamera.R.id.ivFilter, 22);
        sViewsWithIds.put(cn.torvevan.animcamera.R.id.ivCamera, 23);
        sViewsWithIds.put(cn.torvevan.animcamera.R.id.ivAlbum, 24);
        sViewsWithIds.put(cn.torvevan.animcamera.R.id.tvAnim, 25);
        sViewsWithIds.put(cn.torvevan.animcamera.R.id.adContainer, 26);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    private FilterClickForwarder mViewModelOnFilterClickAndroidViewViewOnClickListener;
    /**
     * Each forwarder field is created on the first rebind that has a non-null model and is then
     * reused. setValue points it at whichever model is current.
     */
    private AlbumClickForwarder mViewModelOnAlbumClickAndroidViewViewOnClickListener;
    private SettingsClickForwarder mViewModelOnSettingsClickAndroidViewViewOnClickListener;
    private AnimGenerateClickForwarder mViewModelOnAnimGenerateClickAndroidViewViewOnClickListener;
    private GuardedAnimateClickForwarder mViewModelOnGuardedAnimateClickAndroidViewViewOnClickListener;

    /**
     * Calls mapBindings with 27 slots, which is the highest slot index 26 plus one, so every view
     * has a place before the private constructor casts them.
     */
    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, matching the two updateLiveDataRegistration
        // calls in executeBindings. Each cast takes a view from its slot; for example, slot 26 is
        // adContainer, and slot 0, the ScrollView root, is kept separately in mboundView0.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[4]
            );
        // Clears the tags that mapBindings read to find these views, so the tags are free once the
        // views are bound.
        this.imageView1.setTag(null);
        this.imageView10.setTag(null);
        this.imageView11.setTag(null);
        this.imageView12.setTag(null);
        this.imageView2.setTag(null);
        this.imageView3.setTag(null);
        this.imageView4.setTag(null);
        this.imageView5.setTag(null);
        this.imageView6.setTag(null);
        this.imageView7.setTag(null);
        this.imageView8.setTag(null);
        this.imageView9.setTag(null);
        this.settingsImage.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        this.titleText.setTag(null);
        this.albumView.setTag(null);
        this.animView.setTag(null);
        this.filterView.setTag(null);
        // setRootTag records this binding on the root view, so a later bind for the same view can
        // find it again.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with bit 0x8 alone. Every mask in
        // executeBindings includes that bit, so the first pass sets the listeners, the visibility
        // and the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x8 is in the 0xc, 0xd and 0xe masks, so one invalidation refreshes all three
        // groups. requestRebind then schedules executeBindings rather than running it here.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means a change has been recorded that executeBindings has not yet taken
        // and cleared.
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
        // Only BR.viewModel is handled here. Any other id returns false, so the caller can tell
        // the variable was not set.
        if (BR.viewModel == variableId) {
            setViewModel((cn.torvevan.animcamera.ui.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.torvevan.animcamera.ui.main.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in all three masks, so a new model, even a null one, rebinds the
            // listeners, the visibility and the title together.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of BR.viewModel, the same id that setVariable routes here, and then
        // requests the rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for enabledState and 1
        // for appName. An unknown slot returns false, and nothing is rebound.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabledState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelAppName((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEnabledState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnabledState, int fieldId) {
        // Only field id BR._all sets bit 0x1 and returns true, which tells the caller a rebind is
        // needed. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAppName(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelAppName, int fieldId) {
        // Same rule for appName, using bit 0x2. Of the three masks only 0xe contains that bit, so
        // an appName change refreshes only the title.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed under the lock. A change recorded during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.torvevan.animcamera.ui.main.MainViewModel viewModel = mViewModel;
        // Defaults used when a value is absent: 0 is View.VISIBLE, the text is null, and the
        // listeners are null, which clears any listener set earlier.
        int viewModelEnabledStateVisibility = 0;
        java.lang.CharSequence viewModelAppNameGetValue = null;
        FilterClickForwarder viewModelOnFilterClickAndroidViewViewOnClickListener = null;
        AlbumClickForwarder viewModelOnAlbumClickAndroidViewViewOnClickListener = null;
        SettingsClickForwarder viewModelOnSettingsClickAndroidViewViewOnClickListener = null;
        AnimGenerateClickForwarder viewModelOnAnimGenerateClickAndroidViewViewOnClickListener = null;
        GuardedAnimateClickForwarder viewModelOnGuardedAnimateClickAndroidViewViewOnClickListener = null;

        // 0xf covers bits 0x1 through 0x8, so values are computed only when some recorded change
        // can affect a view.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xc means bit 0x4 (a new model) or bit 0x8 (invalidate all). A LiveData change alone
            // never rebuilds the listeners.
            if ((dirtyFlags & 0xcL) != 0) {
                // With a null model every listener stays null, and the setOnClickListener calls
                // below then remove the click handlers.
                if (viewModel != null) {
                    // Each forwarder is created once and then repointed at the current model.
                    // setValue returns the forwarder itself because the model here is non-null.
                    viewModelOnFilterClickAndroidViewViewOnClickListener = ((mViewModelOnFilterClickAndroidViewViewOnClickListener == null) ? (mViewModelOnFilterClickAndroidViewViewOnClickListener = new FilterClickForwarder()) : mViewModelOnFilterClickAndroidViewViewOnClickListener).setValue(viewModel);
                    viewModelOnAlbumClickAndroidViewViewOnClickListener = ((mViewModelOnAlbumClickAndroidViewViewOnClickListener == null) ? (mViewModelOnAlbumClickAndroidViewViewOnClickListener = new AlbumClickForwarder()) : mViewModelOnAlbumClickAndroidViewViewOnClickListener).setValue(viewModel);
                    viewModelOnSettingsClickAndroidViewViewOnClickListener = ((mViewModelOnSettingsClickAndroidViewViewOnClickListener == null) ? (mViewModelOnSettingsClickAndroidViewViewOnClickListener = new SettingsClickForwarder()) : mViewModelOnSettingsClickAndroidViewViewOnClickListener).setValue(viewModel);
                    viewModelOnAnimGenerateClickAndroidViewViewOnClickListener = ((mViewModelOnAnimGenerateClickAndroidViewViewOnClickListener == null) ? (mViewModelOnAnimGenerateClickAndroidViewViewOnClickListener = new AnimGenerateClickForwarder()) : mViewModelOnAnimGenerateClickAndroidViewViewOnClickListener).setValue(viewModel);
                    viewModelOnGuardedAnimateClickAndroidViewViewOnClickListener = ((mViewModelOnGuardedAnimateClickAndroidViewViewOnClickListener == null) ? (mViewModelOnGuardedAnimateClickAndroidViewViewOnClickListener = new GuardedAnimateClickForwarder()) : mViewModelOnGuardedAnimateClickAndroidViewViewOnClickListener).setValue(viewModel);
                }
            }

            // 0xd adds bit 0x1, so an enabledState change re-reads only enabledState. For example,
            // with dirtyFlags 0x1, 0x1 & 0xd is 1, but 0x1 & 0xc and 0x1 & 0xe are both 0.
            if ((dirtyFlags & 0xdL) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabledState = null;
                if (viewModel != null) {
                    viewModelEnabledState = viewModel.getEnabledState();
                }
                // Registering again on each pass moves the slot 0 observer to the current model's
                // enabledState LiveData. It drops the observer when the model or the LiveData is
                // null.
                updateLiveDataRegistration(0, viewModelEnabledState);
                // safeUnbox turns a missing LiveData or a null value into false, so textView then
                // stays visible.
                boolean viewModelEnabledStateGetValue = safeUnbox(viewModelEnabledState != null ? viewModelEnabledState.getValue() : null);
                if((dirtyFlags & 0xdL) != 0) {
                    // Records which branch enabledState took as bit 0x20 or 0x10 of the local
                    // dirtyFlags, as the flag mapping lists.
                    if(viewModelEnabledStateGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // the text view is hidden while enabledState is true
                viewModelEnabledStateVisibility = viewModelEnabledStateGetValue ? View.GONE : View.VISIBLE;
            }

            // 0xe pairs bit 0x2 with the model and invalidate bits. A null model or null LiveData
            // leaves viewModelAppNameGetValue null.
            if ((dirtyFlags & 0xeL) != 0) {
                androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelAppName = null;
                if (viewModel != null) {
                    viewModelAppName = viewModel.getAppName();
                }
                // Slot 1 follows the current appName LiveData in the same way slot 0 follows
                // enabledState.
                updateLiveDataRegistration(1, viewModelAppName);
                if (viewModelAppName != null) {
                    viewModelAppNameGetValue = viewModelAppName.getValue();
                }
            }
        }
        // All twelve numbered image views share one GuardedAnimateClickForwarder and so call the
        // same handler. The other four targets each get their own forwarder.
        if ((dirtyFlags & 0xcL) != 0) {
            this.imageView1.setOnClickListener(viewModelOnGuardedAnimateClickAndroidViewViewOnClickListener);
            this.imageView10.setOnClickListener(viewModelOnGuardedAnimateClickAndroidViewViewOnClickListener);
            this.imageView11.setOnClickListener(viewModelOnGuardedAnimateClickAndroidViewViewOnClickListener);
            this.imageView12.setOnClickListener(viewModelOnGuardedAnimateClickAndroidViewViewOnClickListener);
            this.imageView2.setOnClickListener(viewModelOnGuardedAnimateClickAndroidViewViewOnClickListener);
            this.imageView3.setOnClickListener(viewModelOnGuardedAnimateClickAndroidViewViewOnClickListener);
            this.imageView4.setOnClickListener(viewModelOnGuardedAnimateClickAndroidViewViewOnClickListener);
            this.imageView5.setOnClickListener(viewModelOnGuardedAnimateClickAndroidViewViewOnClickListener);
            this.imageView6.setOnClickListener(viewModelOnGuardedAnimateClickAndroidViewViewOnClickListener);
            this.imageView7.setOnClickListener(viewModelOnGuardedAnimateClickAndroidViewViewOnClickListener);
            this.imageView8.setOnClickListener(viewModelOnGuardedAnimateClickAndroidViewViewOnClickListener);
            this.imageView9.setOnClickListener(viewModelOnGuardedAnimateClickAndroidViewViewOnClickListener);
            this.settingsImage.setOnClickListener(viewModelOnSettingsClickAndroidViewViewOnClickListener);
            this.albumView.setOnClickListener(viewModelOnAlbumClickAndroidViewViewOnClickListener);
            this.animView.setOnClickListener(viewModelOnAnimGenerateClickAndroidViewViewOnClickListener);
            this.filterView.setOnClickListener(viewModelOnFilterClickAndroidViewViewOnClickListener);
        }
        // Uses the same 0xd mask under which viewModelEnabledStateVisibility was recomputed, so
        // the value written is the freshly read one.
        if ((dirtyFlags & 0xdL) != 0) {
            this.textView.setVisibility(viewModelEnabledStateVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Passes the appName value, possibly null, to the adapter. A null model or a null
            // value gives titleText null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelAppNameGetValue);
        }
    }
    // Listener Stub Implementations
    public static class FilterClickForwarder implements android.view.View.OnClickListener{
        /**
         * Forwards a click on filterView to onFilterClick of the model given in the last setValue.
         */
        private cn.torvevan.animcamera.ui.main.MainViewModel value;
        public FilterClickForwarder setValue(cn.torvevan.animcamera.ui.main.MainViewModel value) {
            this.value = value;
            // Returning null for a null model means the caller attaches no listener, so onClick is
            // reached only through a forwarder that holds a model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFilterClick(arg0);
        }
    }
    /**
     * Same pattern for albumView, calling onAlbumClick on the held model.
     */
    public static class AlbumClickForwarder implements android.view.View.OnClickListener{
        private cn.torvevan.animcamera.ui.main.MainViewModel value;
        public AlbumClickForwarder setValue(cn.torvevan.animcamera.ui.main.MainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAlbumClick(arg0);
        }
    }
    /**
     * Same pattern for settingsImage, calling onSettingsClick on the held model.
     */
    public static class SettingsClickForwarder implements android.view.View.OnClickListener{
        private cn.torvevan.animcamera.ui.main.MainViewModel value;
        public SettingsClickForwarder setValue(cn.torvevan.animcamera.ui.main.MainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSettingsClick(arg0);
        }
    }
    /**
     * Same pattern for animView, calling onAnimGenerateClick on the held model.
     */
    public static class AnimGenerateClickForwarder implements android.view.View.OnClickListener{
        private cn.torvevan.animcamera.ui.main.MainViewModel value;
        public AnimGenerateClickForwarder setValue(cn.torvevan.animcamera.ui.main.MainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAnimGenerateClick(arg0);
        }
    }
    /**
     * Shared by imageView1 through imageView12, each calling onGuardedAnimateClick on the held
     * model.
     */
    public static class GuardedAnimateClickForwarder implements android.view.View.OnClickListener{
        private cn.torvevan.animcamera.ui.main.MainViewModel value;
        public GuardedAnimateClickForwarder setValue(cn.torvevan.animcamera.ui.main.MainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onGuardedAnimateClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.enabledState
        flag 1 (0x2L): viewModel.appName
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.enabledState is false
        flag 5 (0x20L): viewModel.enabledState is true
    flag mapping end*/
}

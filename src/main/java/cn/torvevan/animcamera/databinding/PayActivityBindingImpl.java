/*
 * Binds the VIP page to its PayViewModel: the goods list LiveData (local field 0) feeds the recycler
 * view's goods attribute, PayActivity.updateAdapter, which refreshes the list. The other views are found
 * by id only.
 */
package cn.torvevan.animcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.torvevan.animcamera.R;

/**
 * The setters and the goods-list observer only set dirty bits and request a rebind. Every bit
 * falls in the single 0x7 mask, so any change re-reads the list and calls updateAdapter again with
 * the whole list.
 */
public class PayActivityBindingImpl extends PayActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Seven views are found by id into slots 2 to 8. The root and the recycler view, slots 0
        // and 1, come from layout tags, which the constructor clears.
        sViewsWithIds.put(R.id.backIcon, 2);
        sViewsWithIds.put(R.id.topIcon, 3);
        sViewsWithIds.put(R.id.openTipText, 4);
        sViewsWithIds.put(R.id.bottomText, 5);
        sViewsWithIds.put(R.id.bottomText1, 6);
        sViewsWithIds.put(R.id.bottomText2, 7);
        sViewsWithIds.put(R.id.webView, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public PayActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are nine slots: 0 is the root, 1 is the recycler view, and 2 to 8 are the id-found
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PayActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable: the goods list, in slot 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.webkit.WebView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones start value with the full-rebind bit 0x4, which is
                // enough because the 0x7 mask covers it.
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
        // Only viewModel is accepted; other ids return false.
        if (cn.torvevan.animcamera.BR.viewModel == variableId) {
            setViewModel((cn.torvevan.animcamera.ui.pay.PayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.torvevan.animcamera.ui.pay.PayViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass fetch goodsList from the new view model and move the
            // slot 0 observer to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(cn.torvevan.animcamera.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field; any other slot reports no change.
                return onChangeViewModelGoodsList((androidx.lifecycle.MutableLiveData<java.util.List<galbedex.lib.entity.AppGoods>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGoodsList(androidx.lifecycle.MutableLiveData<java.util.List<galbedex.lib.entity.AppGoods>> ViewModelGoodsList, int fieldId) {
        // Only field id 0, a change to the LiveData's value itself, marks the list dirty and asks
        // for a rebind.
        if (fieldId == cn.torvevan.animcamera.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and zeroed under the lock, so bits set while the pass runs are
            // kept for the next one.
            mDirtyFlags = 0;
        }
        cn.torvevan.animcamera.ui.pay.PayViewModel viewModel = mViewModel;
        java.util.List<galbedex.lib.entity.AppGoods> viewModelGoodsListGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
                androidx.lifecycle.MutableLiveData<java.util.List<galbedex.lib.entity.AppGoods>> viewModelGoodsList = null;

                // With no view model the LiveData stays null, and registering null in slot 0 drops
                // any earlier observer.
                if (viewModel != null) {
                    // read viewModel.goodsList
                    viewModelGoodsList = viewModel.getGoodsList();
                }
                // The observer is moved only when a bit is set. The LiveData's updates reach
                // onFieldChange only while the binding has a lifecycle owner.
                updateLiveDataRegistration(0, viewModelGoodsList);


                // A missing view model or an unset list leaves the value null, and updateAdapter
                // is then called with null. Example: setViewModel gives flags 0x2, and 0x2 & 0x7
                // is not 0, so the list is fetched and passed on.
                if (viewModelGoodsList != null) {
                    // read viewModel.goodsList.getValue()
                    viewModelGoodsListGetValue = viewModelGoodsList.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // app:goods="@{viewModel.goodsList}"
            cn.torvevan.animcamera.ui.pay.PayActivity.updateAdapter(this.recyclerView, viewModelGoodsListGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.goodsList
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

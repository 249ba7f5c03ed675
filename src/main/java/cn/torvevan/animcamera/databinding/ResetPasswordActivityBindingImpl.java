/*
 * Binds reset_password_activity to ResetPasswordViewModel: the phone, code and new-password boxes
 * both ways with phone, code and password; the send-code control calls checkUserAndSendCode and
 * the reset control resetPassword. Dirty bits: 0x1 phone, 0x2 code, 0x4 password, 0x8 a new view
 * model, 0x10 a full rebind.
 */
package cn.torvevan.animcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import cn.torvevan.animcamera.BR;
import cn.torvevan.animcamera.R;

/**
 * After construction, every read and write of mDirtyFlags happens under this object's lock, since
 * setters, LiveData callbacks and rebind passes arrive separately.
 */
public class ResetPasswordActivityBindingImpl extends ResetPasswordActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // backImage has no binding expression, so it is found by id and placed in slot 6. Slots 0
        // to 5 hold the root and the five bound views.
        sViewsWithIds.put(R.id.backImage, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mSendCodeClick = v -> {
        // Reads mViewModel at click time, so a view model set later is used without reattaching
        // the listener. A click before any view model is set does nothing.
        cn.torvevan.animcamera.ui.login.ResetPasswordViewModel viewModel = mViewModel;
        if (viewModel != null) viewModel.checkUserAndSendCode();
    };
    private final View.OnClickListener mResetClick = v -> {
        cn.torvevan.animcamera.ui.login.ResetPasswordViewModel viewModel = mViewModel;
        if (viewModel != null) viewModel.resetPassword();
    };
    // Inverse Binding Event Handlers: each box's text goes into its LiveData
    private final androidx.databinding.InverseBindingListener phoneEditandroidTextAttrChanged = () -> {
        // Runs on each edit. The write comes back through onFieldChange as bit 0x1, and the
        // resulting setText leaves the box alone because its text already matches.
        if (mViewModel != null) mViewModel.getPhone().setValue(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEdit));
    };
    private final androidx.databinding.InverseBindingListener codeEditandroidTextAttrChanged = () -> {
        if (mViewModel != null) mViewModel.getCode().setValue(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(codeEdit));
    };
    private final androidx.databinding.InverseBindingListener passwordEditandroidTextAttrChanged = () -> {
        if (mViewModel != null) mViewModel.getPassword().setValue(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEdit));
    };
    // runtime
    private long mDirtyFlags = -1L;

    public ResetPasswordActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the five bound views and backImage.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ResetPasswordActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: phone 0, code 1, password 2.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // These tags are needed only by mapBindings, and clearing them leaves getTag null on the
        // views.
        this.codeEdit.setTag(null);
        this.passwordEdit.setTag(null);
        this.phoneEdit.setTag(null);
        this.resetButton.setTag(null);
        this.sendCodeText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Schedules the first full pass (0x10), which fills the boxes and attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x10 alone already selects every step of
                // executeBindings.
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
        // Returns true only for BR.viewModel, telling the caller whether the id was handled.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((cn.torvevan.animcamera.ui.login.ResetPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.torvevan.animcamera.ui.login.ResetPasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 refreshes all three boxes from the new view model's values on the next pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object changes of local fields 0 to 2 set a bit. For example, a new code
        // value arrives as localFieldId 1 and sets 1L << 1 = 0x2, which refreshes only codeEdit.
        if (fieldId == BR._all && localFieldId >= 0 && localFieldId < 3) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a change landing during this pass
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.torvevan.animcamera.ui.login.ResetPasswordViewModel viewModel = mViewModel;
        MutableLiveData<String> viewModelPhone = viewModel != null ? viewModel.getPhone() : null;
        MutableLiveData<String> viewModelCode = viewModel != null ? viewModel.getCode() : null;
        MutableLiveData<String> viewModelPassword = viewModel != null ? viewModel.getPassword() : null;
        // Runs on every pass, so after a view model swap the old LiveData objects stop driving
        // this binding, and a null unregisters the slot. Changes are observed only once a
        // lifecycle owner is set on the binding.
        updateLiveDataRegistration(0, viewModelPhone);
        updateLiveDataRegistration(1, viewModelCode);
        updateLiveDataRegistration(2, viewModelPassword);
        // 0x19 covers a full rebind (0x10), a new view model (0x8) or a phone change (0x1). Flags
        // of 0x2 skip this line.
        if ((dirtyFlags & 0x19L) != 0) setText(this.phoneEdit, viewModelPhone);
        if ((dirtyFlags & 0x1aL) != 0) setText(this.codeEdit, viewModelCode);
        if ((dirtyFlags & 0x1cL) != 0) setText(this.passwordEdit, viewModelPassword);
        // Attached only on a full pass, because the listeners look up mViewModel themselves when
        // they fire.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEdit, null, null, null, phoneEditandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeEdit, null, null, null, codeEditandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEdit, null, null, null, passwordEditandroidTextAttrChanged);
            this.sendCodeText.setOnClickListener(mSendCodeClick);
            this.resetButton.setOnClickListener(mResetClick);
        }
    }

    /**
     * A missing view model or LiveData passes null, which leaves the box empty.
     */
    private static void setText(TextView view, MutableLiveData<String> text) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(view, text != null ? text.getValue() : null);
    }
}

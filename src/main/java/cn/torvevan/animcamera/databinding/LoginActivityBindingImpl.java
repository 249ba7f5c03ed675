/*
 * Binds login_activity to LoginViewModel: the phone and code boxes both ways with phone and code,
 * the send-code control's enabled state with phoneNumRight, the login control's with
 * loginEnabled, the agreement box with agreementChecked; the send-code control calls sendCode and
 * the login control loginByCode. Each observed LiveData sets its dirty bit (0x1 phone, 0x2 code,
 * 0x4 phoneNumRight, 0x8 loginEnabled, 0x10 agreementChecked), 0x20 a new view model, 0x40 a full
 * rebind.
 */
package cn.torvevan.animcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.torvevan.animcamera.BR;
import cn.torvevan.animcamera.R;

/**
 * The setters and onFieldChange only record bits and request a rebind. executeBindings later takes
 * the bits and writes the views, so several changes made before the pending rebind runs are
 * handled in one pass.
 */
public class LoginActivityBindingImpl extends LoginActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the title and subtitle are found by id, into slots 6 and 7. Slots 0 to 5 come from
        // layout tags, which the constructor clears after mapping.
        sViewsWithIds.put(R.id.titleText, 6);
        sViewsWithIds.put(R.id.subtitleText, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mSendCodeClick = v -> {
        // The view model is read at click time. A click before setViewModel does nothing, and a
        // click after a new view model is set goes to the new one.
        cn.torvevan.animcamera.ui.login.LoginViewModel viewModel = mViewModel;
        if (viewModel != null) viewModel.sendCode();
    };
    private final View.OnClickListener mLoginClick = v -> {
        cn.torvevan.animcamera.ui.login.LoginViewModel viewModel = mViewModel;
        if (viewModel != null) viewModel.loginByCode();
    };
    // Inverse Binding Event Handlers
    private final androidx.databinding.InverseBindingListener phoneEditandroidTextAttrChanged = () -> {
        // Runs on each text change in the phone box. If there is no view model yet, the edit is
        // not stored anywhere.
        cn.torvevan.animcamera.ui.login.LoginViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // Inverse of viewModel.phone
            viewModel.getPhone().setValue(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEdit));
        }
    };
    /**
     * Does the same as the phone listener, for the code box and code.
     */
    private final androidx.databinding.InverseBindingListener codeEditandroidTextAttrChanged = () -> {
        cn.torvevan.animcamera.ui.login.LoginViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // Inverse of viewModel.code
            viewModel.getCode().setValue(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(codeEdit));
        }
    };
    // runtime
    private long mDirtyFlags = -1L;

    public LoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are eight slots: the root is 0, the five tagged views are 1 to 5, and the two
        // id-found text views are 6 and 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields: phone 0, code 1, phoneNumRight 2, loginEnabled 3, agreementChecked 4.
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.agreementCheck.setTag(null);
        this.codeEdit.setTag(null);
        this.loginButton.setTag(null);
        this.phoneEdit.setTag(null);
        this.sendCodeText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x40 is in every mask of
                // executeBindings, so one pass rebinds all views and installs the listeners.
                mDirtyFlags = 0x40L;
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
        // Only viewModel is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((cn.torvevan.animcamera.ui.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.torvevan.animcamera.ui.login.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in each value mask but not in 0x40, so a new view model rebinds every
            // value without reinstalling the listeners.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is the LiveData's value; local field n sets bit 1 << n.
        if (fieldId == BR._all && localFieldId >= 0 && localFieldId < 5) {
            synchronized(this) {
                    // Example: a change to code arrives as local field 1 and sets 1 << 1 = 0x2. On
                    // the next pass only the 0x62 mask matches, so only the code box is rewritten.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        // Any other field id, or an index outside 0 to 4, asks for no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the flags together keeps any bit set by a change during the pass
            // for the following rebind.
            mDirtyFlags = 0;
        }
        cn.torvevan.animcamera.ui.login.LoginViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPhoneNumRight = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoginEnabled = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgreementChecked = null;

        // With no view model, all five LiveData stay null. This unregisters the old observers and,
        // through safeUnbox, leaves both controls disabled and the box unchecked.
        if (viewModel != null) {
            viewModelPhone = viewModel.getPhone();
            viewModelCode = viewModel.getCode();
            viewModelPhoneNumRight = viewModel.getPhoneNumRight();
            viewModelLoginEnabled = viewModel.getLoginEnabled();
            viewModelAgreementChecked = viewModel.getAgreementChecked();
        }
        // Registration runs on every pass and moves each slot's observer to the current LiveData.
        // Changes reach onFieldChange only while the binding has a lifecycle owner.
        updateLiveDataRegistration(0, viewModelPhone);
        updateLiveDataRegistration(1, viewModelCode);
        updateLiveDataRegistration(2, viewModelPhoneNumRight);
        updateLiveDataRegistration(3, viewModelLoginEnabled);
        updateLiveDataRegistration(4, viewModelAgreementChecked);

        // Mask 0x61 means phone changed, a new view model or a full rebind.
        if ((dirtyFlags & 0x61L) != 0) {
            // setText skips equal text, so the box's own edits don't loop back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdit, viewModelPhone != null ? viewModelPhone.getValue() : null);
        }
        // Mask 0x62 means code changed, a new view model or a full rebind.
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeEdit, viewModelCode != null ? viewModelCode.getValue() : null);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // A null value unboxes to false, so send-code stays disabled until phoneNumRight holds
            // true.
            this.sendCodeText.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(viewModelPhoneNumRight != null ? viewModelPhoneNumRight.getValue() : null));
        }
        // A null loginEnabled also leaves the login control disabled.
        if ((dirtyFlags & 0x68L) != 0) {
            this.loginButton.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoginEnabled != null ? viewModelLoginEnabled.getValue() : null));
        }
        // Only one direction is bound for the agreement box: no listener here writes its checked
        // state back to agreementChecked.
        if ((dirtyFlags & 0x70L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.agreementCheck, androidx.databinding.ViewDataBinding.safeUnbox(viewModelAgreementChecked != null ? viewModelAgreementChecked.getValue() : null));
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The watchers and clicks are installed once, on the full rebind the constructor asks.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneEditandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeEditandroidTextAttrChanged);
            this.sendCodeText.setOnClickListener(mSendCodeClick);
            this.loginButton.setOnClickListener(mLoginClick);
        }
    }
}

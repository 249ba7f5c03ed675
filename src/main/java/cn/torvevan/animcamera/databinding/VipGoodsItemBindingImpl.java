/*
 * Binds one VIP goods row: the name, the recommend tag shown only for recommended goods, the origin price
 * and the price now. AppGoods is a plain object, so only setGoods (or invalidateAll) rebinds.
 */
package cn.torvevan.animcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one AppGoods to a VIP row. Construction maps five tagged views, clears their tags, stores
 * the binding on the root and sets the invalidateAll bit. setGoods sets bit 0x1, and
 * executeBindings copies and clears the flags under the lock, then reads mGoods once. If either
 * bit is set it rewrites the three texts and the tag visibility together, so a partial update
 * never happens.
 */
public class VipGoodsItemBindingImpl extends VipGoodsItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is found by id alone; all five carry binding tags, which mapBindings uses to place
     * them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public VipGoodsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the root LinearLayout, 1 goodsName, 2 recommendTag, 3 originPrice and 4
        // nowPrice, matching the casts passed to super.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VipGoodsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // These tags served only to locate the views during mapping and are cleared once the
        // fields hold them.
        this.goodsName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nowPrice.setTag(null);
        this.originPrice.setTag(null);
        this.recommendTag.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidateAll bit and 0x1 the goods bit; either one passes the
                // 0x3 checks in executeBindings.
                mDirtyFlags = 0x2L;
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
        if (cn.torvevan.animcamera.BR.goods == variableId) {
            // A value of another type fails with ClassCastException here; any id other than goods
            // returns false.
            setGoods((galbedex.lib.entity.AppGoods) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGoods(@Nullable galbedex.lib.entity.AppGoods Goods) {
        // The field is written before the dirty bit so the pass that the bit schedules reads the
        // new goods.
        this.mGoods = Goods;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the goods property are notified, then requestRebind schedules
        // executeBindings rather than running it now.
        notifyPropertyChanged(cn.torvevan.animcamera.BR.goods);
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
            // Taking and clearing the flags under the lock means a setGoods arriving mid-pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        galbedex.lib.entity.AppGoods goods = mGoods;
        java.lang.String goodsNameText = null;
        boolean goodsRecommend = false;
        int goodsRecommendVisibility = 0;
        java.lang.String originPriceText = null;
        java.lang.String nowPriceText = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With null goods every text stays null and goodsRecommend stays false, so the tag
                // ends up GONE.
                if (goods != null) {
                    // read goods.name
                    goodsNameText = goods.getName();
                    // read goods.recommend
                    goodsRecommend = goods.getRecommend();
                    // "原价¥" + goods.originPrice
                    originPriceText = ("\u539f\u4ef7\u00a5") + (goods.getOriginPrice());
                    // "¥" + goods.nowPrice
                    nowPriceText = ("\u00a5") + (goods.getNowPrice());
                }
            // The branch bits go only into the local copy of the flags and do not return to
            // mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(goodsRecommend) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // goods.recommend ? View.VISIBLE : View.GONE
                goodsRecommendVisibility = ((goodsRecommend) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // A null text, as for null goods, leaves the view empty rather than keeping the old
            // value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goodsName, goodsNameText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nowPrice, nowPriceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.originPrice, originPriceText);
            // GONE also frees the tag's space in the row, unlike INVISIBLE.
            this.recommendTag.setVisibility(goodsRecommendVisibility);
        }
    }
    /* flag mapping
        flag 0 (0x1L): goods
        flag 1 (0x2L): null
        flag 2 (0x4L): goods.recommend ? View.VISIBLE : View.GONE
        flag 3 (0x8L): goods.recommend ? View.VISIBLE : View.GONE
    flag mapping end*/
}

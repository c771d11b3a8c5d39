/*
 * Concrete sku choice row binding. It has no id views, so the constructor maps three slots (the
 * root and two bound text views), keeps them and marks everything dirty. setItem, called directly
 * or through setVariable for the item id, sets bit 0x1 and requests a rebind. executeBindings
 * takes and clears the flags and writes the name and the prefixed id whenever the item or
 * everything changed.
 */
package com.garralin.meituanmate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garralin.baselibrary.BR;
import com.garralin.meituanmate.R;
import com.garralin.meituanmate.bean.TrainSortTaskBean;

public class ItemSkuIdSelectBindingImpl extends ItemSkuIdSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The value is null because no view here is looked up by id; all three slots are filled
        // from the bound views alone.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public ItemSkuIdSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemSkuIdSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is the full rebind and bit 0x1 is the item; executeBindings tests both with
            // the mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId) {
            setItem((TrainSortTaskBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable TrainSortTaskBean Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garralin.meituanmate.bean.TrainSortTaskBean item = mItem;
        // Example: after setItem(null) the flags are 0x1, the mask passes, and both text views are
        // set to null, so neither keeps the previous item's text.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, item == null ? null : item.getSkuName());
            // The prefix is added only for a non-null item. A null skuId inside a non-null item
            // still shows as skuId:null because of string concatenation.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, item == null ? null : "skuId:" + item.getSkuId());
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}

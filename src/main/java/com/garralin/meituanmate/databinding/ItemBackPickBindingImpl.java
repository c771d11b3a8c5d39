/*
 * Concrete recycling-task row binding. The constructor maps six slots (the root, four bound text
 * views, and tv_retrieved at slot 5) and then marks everything dirty. setItem and setIsRecord each
 * set their own dirty bit and request a rebind, and setVariable routes the two variable ids to
 * them. executeBindings takes and clears the bits, rewrites the four texts when the item or
 * everything changed and the item is non-null, and switches between the user line and the retrieve
 * view when isRecord or everything changed.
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
import com.garralin.meituanmate.bean.TaskRecordBeanMeiTuan;

public class ItemBackPickBindingImpl extends ItemBackPickBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_retrieved, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;

    public ItemBackPickBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemBackPickBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 is the full rebind, 0x1 is item and 0x2 is isRecord. Because 0x4 & 0x5 and
            // 0x4 & 0x6 are both non-zero, a full invalidate runs both blocks in executeBindings.
            mDirtyFlags = 0x4L;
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
            setItem((TaskRecordBeanMeiTuan) variable);
            return true;
        }
        if (BR.isRecord == variableId) {
            setIsRecord((Boolean) variable);
            return true;
        }
        // Unknown ids return false, so the caller can tell that the variable is not in this
        // layout.
        return false;
    }

    @Override
    public void setItem(@Nullable TaskRecordBeanMeiTuan Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setIsRecord(@Nullable Boolean IsRecord) {
        this.mIsRecord = IsRecord;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isRecord);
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
        com.garralin.meituanmate.bean.TaskRecordBeanMeiTuan item = mItem;
        // safeUnbox turns a null Boolean into false, so an unset flag gives the pending layout:
        // the user line is gone and the retrieve view is visible.
        boolean isRecord = ViewDataBinding.safeUnbox(mIsRecord);
        // A null item skips the text block entirely, so after setItem(null) the four views keep
        // the text they last showed. Example: setIsRecord alone gives flags 0x2, and 0x2 & 0x5 is
        // 0, so only the visibility block runs.
        if ((dirtyFlags & 0x5L) != 0 && item != null) {
            // The texts are built by string concatenation, so a null field appears as the word
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, "taskNo:" + item.getTaskNo());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, item.getSkuName() + "  skuCode:" + item.getSkuCode());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, "target:" + item.getTargetPointNo());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, item.getBackPickUserName() + "  " + com.garralin.commonlibrary.utils.DateUtils.getDateStr(item.getBackPickTime()));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // records show who recycled the goods; pending rows show the action
            this.mboundView4.setVisibility(isRecord ? View.VISIBLE : View.GONE);
            this.tvRetrieved.setVisibility(isRecord ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * All bits start set until the constructor's invalidateAll resets the flags to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

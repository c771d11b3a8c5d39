/*
 * Builds the crude score binding from an inflated root. mapBindings fills a six-slot array, with
 * the root in slot 0 and the five id'd views in slots 1 to 5, and the constructor hands the slots
 * to the parent in the parent's argument order. Dirty bits track pending work: 0x1 means a new
 * task info and 0x2 means a full refresh. executeBindings only clears those bits and writes
 * nothing to the views.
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
import com.garralin.meituanmate.bean.TaskInfoMeiTuan;

public class ActivityCrudeScoreBindingImpl extends ActivityCrudeScoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each number is a position in the bindings array; tv_continue_scan takes slot 5, which is
        // why bindings[5] is the first view argument below.
        sViewsWithIds.put(R.id.tv_continue_scan, 5);
        sViewsWithIds.put(R.id.tv_main_count, 1);
        sViewsWithIds.put(R.id.tv_main_count_plan, 2);
        sViewsWithIds.put(R.id.tv_vice_count, 3);
        sViewsWithIds.put(R.id.tv_vice_count_plan, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityCrudeScoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityCrudeScoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer for mDirtyFlags has already run by this point, so this call
        // replaces its all-ones value with just the 0x2 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the task info id is accepted, and any other id returns false. A null value is
        // stored as it is, and a value of another type throws ClassCastException.
        if (BR.taskInfo == variableId) {
            setTaskInfo((TaskInfoMeiTuan) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTaskInfo(@Nullable TaskInfoMeiTuan TaskInfo) {
        this.mTaskInfo = TaskInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.taskInfo);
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
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}

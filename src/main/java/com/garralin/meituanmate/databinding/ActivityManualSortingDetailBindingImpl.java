/*
 * Fills the manual sorting detail screen from a TaskInfoMeiTuan and a Boolean flag: the counts as
 * text, the first task's goods name and image, and a switch icon. Setters set bit 0x1 (task info)
 * or 0x2 (flag) in mDirtyFlags, and invalidateAll sets 0x4. executeBindings takes and clears these
 * bits under the lock, then rewrites only the views whose masks are hit: 0x5 for the task views
 * and 0x6 for the icon. The constructor maps eleven views and calls invalidateAll, so the first
 * pass fills all the bound ones.
 */
package com.garralin.meituanmate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garralin.baselibrary.BR;
import com.garralin.meituanmate.R;

public class ActivityManualSortingDetailBindingImpl extends ActivityManualSortingDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only these two views are located by id, at slots 9 and 10; they receive no bound values,
        // and the constructor leaves their tags alone.
        sViewsWithIds.put(R.id.rv_content, 9);
        sViewsWithIds.put(R.id.tv_confirmation_sorting, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityManualSortingDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityManualSortingDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters: bindings[1] is the goods image, bindings[8] the switch icon and
        // bindings[3] to [7] the count texts; a cast that does not match the layout fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        this.ivGoods.setTag(null);
        this.ivSeeNoSort.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.strGoodsCount.setTag(null);
        this.tvSorted.setTag(null);
        this.tvSorting.setTag(null);
        this.tvTargetCount.setTag(null);
        this.tvWaitSorting.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both masks, 0x5 and 0x6, so every bound view is refreshed.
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
        // An unknown id returns false and stores nothing.
        if (BR.taskInfo == variableId) {
            setTaskInfo((com.garralin.meituanmate.bean.TaskInfoMeiTuan) variable);
        }
        else if (BR.isOnlyNoSort == variableId) {
            setIsOnlyNoSort((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTaskInfo(@Nullable com.garralin.meituanmate.bean.TaskInfoMeiTuan TaskInfo) {
        // Only the flag write is locked; requestRebind queues executeBindings, so setting both
        // variables in a row can be handled in one pass that sees both bits.
        this.mTaskInfo = TaskInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.taskInfo);
        super.requestRebind();
    }
    @Override
    public void setIsOnlyNoSort(@Nullable Boolean IsOnlyNoSort) {
        this.mIsOnlyNoSort = IsOnlyNoSort;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isOnlyNoSort);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable local fields, a change inside the task info object does not trigger a
        // rebind; only another call to setTaskInfo does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen together, so a setter that runs during this pass
            // marks a new bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garralin.meituanmate.bean.TaskInfoMeiTuan taskInfo = mTaskInfo;
        java.lang.Boolean isOnlyNoSort = mIsOnlyNoSort;
        java.util.ArrayList<com.garralin.meituanmate.bean.TrainSortTaskBean> taskInfoList = null;
        boolean taskInfoListEmpty = false;
        java.lang.String waitSortingText = null;
        java.lang.String targetCountText = null;
        java.lang.String sortingText = null;
        java.lang.String sortedText = null;
        java.lang.String planCountText = null;
        boolean isOnlyNoSortValue = false;
        java.lang.String skuImg = null;
        java.lang.String skuName = null;
        java.lang.String goodsName = null;
        java.lang.String goodsImage = null;
        int switchIcon = 0;

        if ((dirtyFlags & 0x5L) != 0) {
            int sortingCount = 0;
            int sortedCount = 0;
            int taskPlanCount = 0;
            if (taskInfo != null) {
                // A null task info leaves every count at 0 and the list null, so the texts read
                // "0" and the list counts as empty.
                sortingCount = taskInfo.getSortingCount();
                taskInfoList = taskInfo.getTaskInfoList();
                sortedCount = taskInfo.getSortedCount();
                taskPlanCount = taskInfo.getTaskPlanCount();
            }
            sortingText = java.lang.String.valueOf(sortingCount);
            sortedText = java.lang.String.valueOf(sortedCount);
            planCountText = java.lang.String.valueOf(taskPlanCount);
            int taskInfoListSize = 0;
            int targetCount = 0;
            if (taskInfoList != null) {
                taskInfoListSize = taskInfoList.size();
                // Both sizes come from the same list, and the target text is the number of tasks;
                // for example, a list of 3 tasks shows "3".
                targetCount = taskInfoList.size();
            }
            taskInfoListEmpty = taskInfoListSize == 0;
            targetCountText = java.lang.String.valueOf(targetCount);
            if ((dirtyFlags & 0x5L) != 0) {
                if (taskInfoListEmpty) {
                        // An empty list adds 0x10 and 0x40; a non-empty one adds 0x8 and 0x20, the
                        // bits that let the block below read the first task's name and image.
                        dirtyFlags |= 0x50L;
                }
                else {
                        dirtyFlags |= 0x28L;
                }
            }
            // still waiting = planned - sorted - in sorting
            waitSortingText = java.lang.String.valueOf(taskPlanCount - sortedCount - sortingCount);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // safeUnbox turns a null flag into false, so an unset flag shows icon_switch_close.
            isOnlyNoSortValue = ViewDataBinding.safeUnbox(isOnlyNoSort);
            if ((dirtyFlags & 0x6L) != 0) {
                if (isOnlyNoSortValue) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // the first task of a non-empty list supplies the goods name and image
        if ((dirtyFlags & 0x28L) != 0) {
            com.garralin.meituanmate.bean.TrainSortTaskBean firstTask = null;
            if (taskInfoList != null) {
                // Reached only when 0x28 is set, which happens only for a non-empty list, so index
                // 0 exists.
                firstTask = taskInfoList.get(0);
            }
            if ((dirtyFlags & 0x20L) != 0 && firstTask != null) {
                skuImg = firstTask.getSkuImg();
            }
            if ((dirtyFlags & 0x8L) != 0 && firstTask != null) {
                skuName = firstTask.getSkuName();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // An empty or missing list blanks the name and passes "" as the image; otherwise the
            // first task's values are passed on, even when null.
            goodsName = taskInfoListEmpty ? "" : skuName;
            goodsImage = taskInfoListEmpty ? "" : skuImg;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            switchIcon = isOnlyNoSortValue ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // All seven task views are rewritten together under 0x5, even when only one count
            // changed.
            com.garralin.baselibrary.utils.BindingAdapters.bindImage(this.ivGoods, goodsImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, goodsName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.strGoodsCount, planCountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSorted, sortedText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSorting, sortingText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTargetCount, targetCountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWaitSorting, waitSortingText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Outside the 0x6 mask switchIcon stays 0 and is not applied, so a change to the task
            // alone keeps the current icon.
            this.ivSeeNoSort.setImageResource(switchIcon);
        }
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
}

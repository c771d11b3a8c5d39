/*
 * Fills one sorting-record row from a TaskRecordBeanMeiTuan with the sorting user, sort time, sort
 * type, count, and train and box numbers. setItem raises dirty bit 0x1 and invalidateAll bit 0x2.
 * executeBindings takes and clears the flags under lock and, when either bit is set, recomputes
 * every text and one visibility and writes them to the seven views below the root. A sort type of
 * 1 switches both the type wording and whether one RelativeLayout in the row is shown.
 */
package com.garralin.meituanmate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.blankj.utilcode.util.TimeUtils;
import com.garralin.baselibrary.BR;
import com.garralin.meituanmate.R;
import com.garralin.meituanmate.bean.TaskRecordBeanMeiTuan;

public class ItemSortRecordBindingImpl extends ItemSortRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No included layouts and no id-only views; all eight views come from binding markers.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Fields are named by binding slot, 0 through 7; slot 0 is the root LinearLayout.
     */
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
    @NonNull
    private final RelativeLayout mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;

    public ItemSortRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemSortRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No public views and no observed fields are passed to the superclass.
        super(bindingComponent, root, 0);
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
        this.mboundView5 = (RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // The first pass binds defaults even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 marks all values stale and passes the 0x3 test.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item id is accepted; a value of another type fails at the cast.
        if (BR.item == variableId) {
            setItem((TaskRecordBeanMeiTuan) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable TaskRecordBeanMeiTuan Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 alone is enough for executeBindings to redo the whole row.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under lock, so a setItem during the pass raises new bits and
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TaskRecordBeanMeiTuan item = mItem;
        int itemSortCount = 0;
        int itemCarNo = 0;
        long itemScanTime = 0;
        java.lang.String itemSortUserName = null;
        int itemSortType = 0;
        long itemDownTime = 0;
        int itemBoxNo = 0;
        java.lang.String itemSortCountText = null;
        boolean itemSortTypeAuto = false;
        java.lang.String itemCarNoTxt = null;
        java.lang.String itemSortTypeTxt = null;
        int itemSortTypeVisibility = 0;
        java.lang.String itemBoxNoTxt = null;
        java.lang.String itemSortTimeTxt = null;

        // Any item change or full invalidation recomputes every value.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item every number is zero and the user name null, so the row shows
                // "0", the manual type, "00" for train and box, and the time of zero milliseconds.
                if (item != null) {
                    // read item.sortCount
                    itemSortCount = item.getSortCount();
                    // read item.carNo
                    itemCarNo = item.getCarNo();
                    // read item.scanTime
                    itemScanTime = item.getScanTime();
                    // read item.sortUserName
                    itemSortUserName = item.getSortUserName();
                    // read item.sortType
                    itemSortType = item.getSortType();
                    // read item.downTime
                    itemDownTime = item.getDownTime();
                    // read item.boxNo
                    itemBoxNo = item.getBoxNo();
                }

                // read String.valueOf(item.sortCount)
                itemSortCountText = java.lang.String.valueOf(itemSortCount);
                // read item.sortType == 1
                itemSortTypeAuto = (itemSortType) == (1);
                // Example: sortType 1 selects str_sort_record_automated_sorting_small_train and
                // shows slot 5; 0 or 2 selects str_manual_sorting and hides it. Train and box
                // numbers are both padded with %02d into str_sort_record_small_train_number, so 3
                // passes "03". The time adds downTime times 1000 to scanTime before formatting as
                // MM-dd HH:mm:ss: scanTime 60000 with downTime 30 formats 90000 milliseconds.
                if((dirtyFlags & 0x3L) != 0) {
                        if(itemSortTypeAuto) {
                                dirtyFlags |= 0x28L;
                        }
                        else {
                                dirtyFlags |= 0x14L;
                        }
                }
                // read @string/str_sort_record_small_train_number with String.format("%02d", item.carNo)
                itemCarNoTxt = mboundView6.getResources().getString(R.string.str_sort_record_small_train_number, java.lang.String.format("%02d", java.lang.Integer.valueOf(itemCarNo)));
                // read item.sortType == 1 ? @string/str_sort_record_automated_sorting_small_train : @string/str_manual_sorting
                itemSortTypeTxt = mboundView3.getResources().getString((itemSortTypeAuto) ? (R.string.str_sort_record_automated_sorting_small_train) : (R.string.str_manual_sorting));
                // read item.sortType == 1 ? View.VISIBLE : View.GONE
                itemSortTypeVisibility = (itemSortTypeAuto) ? (View.VISIBLE) : (View.GONE);
                // read @string/str_sort_record_small_train_number with String.format("%02d", item.boxNo)
                itemBoxNoTxt = mboundView7.getResources().getString(R.string.str_sort_record_small_train_number, java.lang.String.format("%02d", java.lang.Integer.valueOf(itemBoxNo)));
                // read TimeUtils.millis2String(item.scanTime + (item.downTime * 1000), "MM-dd HH:mm:ss")
                itemSortTimeTxt = TimeUtils.millis2String(itemScanTime + (itemDownTime * 1000L), "MM-dd HH:mm:ss");
        }
        // All seven views are rewritten on each pass that saw a change.
        if ((dirtyFlags & 0x3L) != 0) {

                TextViewBindingAdapter.setText(this.mboundView1, itemSortUserName);
                TextViewBindingAdapter.setText(this.mboundView2, itemSortTimeTxt);
                TextViewBindingAdapter.setText(this.mboundView3, itemSortTypeTxt);
                TextViewBindingAdapter.setText(this.mboundView4, itemSortCountText);
                this.mboundView5.setVisibility(itemSortTypeVisibility);
                TextViewBindingAdapter.setText(this.mboundView6, itemCarNoTxt);
                TextViewBindingAdapter.setText(this.mboundView7, itemBoxNoTxt);
        }
    }

    /**
     * Nothing is observed, so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

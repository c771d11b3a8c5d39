/*
 * Keeps one list row in step with a TrainSortTaskBean by turning its target point, quantities,
 * priority, selection state and last sorting user into texts, visibilities, an icon and a
 * background color. setItem stores the bean and raises dirty bit 0x1, and invalidateAll raises bit
 * 0x2; both then ask for a rebind. executeBindings later takes and clears the flags under the
 * object's lock. When either bit is set, it recomputes every value and writes them all to the
 * views. Extra bits set during that pass, such as 0x400, decide whether the last user's name and
 * time are read at all.
 */
package com.garralin.meituanmate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.blankj.utilcode.util.TimeUtils;
import com.garralin.baselibrary.BR;
import com.garralin.meituanmate.R;
import com.garralin.meituanmate.bean.TrainSortTaskBean;

public class ItemSortDetailBindingImpl extends ItemSortDetailBinding  {

    /**
     * Both tables are null, so no layout is included and no view is found by id alone; mapBindings
     * fills the array only from views the layout marks for binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView8;

    /**
     * Collects the layout's nine bound views into an array indexed by binding slot and hands it to
     * the private constructor.
     */
    public ItemSortDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemSortDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because nothing inside the bean is observed; the four views
        // given here come from slots 7, 2, 1 and 4.
        super(bindingComponent, root, 0
            , (EditText) bindings[7]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        this.etSortCount.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.rlContainer.setTag(null);
        this.tvLastUser.setTag(null);
        this.tvTarget.setTag(null);
        setRootTag(root);
        // A full invalidation at the end makes the first pass write every view even before setItem
        // is called, using the zero, false and null defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than ORing it also drops any bit left from earlier, and it
                // satisfies the 0x3 test in executeBindings.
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
        // Only the item variable is known; any other id is ignored and reported with false, and a
        // value of the wrong type throws ClassCastException at the cast.
        if (BR.item == variableId) {
            setItem((TrainSortTaskBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable TrainSortTaskBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 records that the item changed, which executeBindings treats the same as a
            // full invalidation.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a setItem that runs during the
        // pass sets fresh bits and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TrainSortTaskBean item = mItem;
        int itemPlanQty = 0;
        int itemSortingCount = 0;
        int itemSortUserCount = 0;
        int itemPriority = 0;
        boolean itemSelect = false;
        java.lang.String itemTargetPointNo = null;
        int itemManualSortCount = 0;
        int itemPickQty = 0;
        boolean itemSortUserCountMoreThanOne = false;
        boolean itemPriorityOne = false;
        int itemSelectContainerColor = 0;
        java.lang.String itemManualSortCountText = null;
        boolean itemPlanQtyEqualsManualSortCount = false;
        int sortedSum = 0;
        boolean itemPlanQtyEqualsSortedSum = false;
        java.lang.String itemMustSortCountTxt = null;
        java.lang.String itemAlreadySortCountTxt = null;
        int itemPriorityVisibility = 0;
        int tvLastUserVisibility = 0;
        int selectIconVisibility = 0;
        long itemLastSortTime = 0;
        java.lang.String itemLastUserName = null;
        java.lang.String itemLastUserNameSortTime = null;
        int selectIconRes = 0;
        java.lang.String tvLastUserText = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item the locals keep their defaults: zero counts, not selected, no
                // target point.
                if (item != null) {
                    // read item.planQty
                    itemPlanQty = item.getPlanQty();
                    // read item.sortingCount
                    itemSortingCount = item.getSortingCount();
                    // read item.sortUserCount
                    itemSortUserCount = item.getSortUserCount();
                    // read item.priority
                    itemPriority = item.getPriority();
                    // read item.select
                    itemSelect = item.isSelect();
                    // read item.targetPointNo
                    itemTargetPointNo = item.getTargetPointNo();
                    // read item.manualSortCount
                    itemManualSortCount = item.getManualSortCount();
                    // read item.pickQty
                    itemPickQty = item.getPickQty();
                }
                if((dirtyFlags & 0x3L) != 0) {
                        if(itemSelect) {
                                dirtyFlags |= 0x2008L;
                        }
                        else {
                                dirtyFlags |= 0x1004L;
                        }
                }

                // Example: sortUserCount 3 gives true and later the str_sort_more text; 1 or 0
                // gives false and the last user's name and time.
                itemSortUserCountMoreThanOne = (itemSortUserCount) > (1);
                itemPriorityOne = (itemPriority) == (1);
                // read item.select ? @color/color_B0D479 : @color/transparent
                itemSelectContainerColor = (itemSelect) ? (getColorFromResource(rlContainer, R.color.color_B0D479)) : (getColorFromResource(rlContainer, R.color.transparent));
                itemManualSortCountText = java.lang.String.valueOf(itemManualSortCount);
                // Example: planQty 10 and manualSortCount 10 give true, which hides the last-user
                // text; 10 and 7 keep it visible.
                itemPlanQtyEqualsManualSortCount = (itemPlanQty) == (itemManualSortCount);
                // read (item.pickQty + item.sortingCount)
                sortedSum = itemPickQty + itemSortingCount;
                if((dirtyFlags & 0x3L) != 0) {
                        // Bit 0x400 is set only when one or fewer users are sorting, and it alone
                        // triggers reading the last user's name and time further down.
                        if(itemSortUserCountMoreThanOne) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                }
                if((dirtyFlags & 0x3L) != 0) {
                        // Priority 1 alone makes the priority marker visible; any other value,
                        // including 0 from a null item, hides it.
                        if(itemPriorityOne) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                }
                if((dirtyFlags & 0x3L) != 0) {
                        if(itemPlanQtyEqualsManualSortCount) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                }
                itemMustSortCountTxt = mboundView5.getResources().getString(R.string.str_must_sorting_count, java.lang.String.valueOf(itemPlanQty));
                // read item.priority == 1 ? View.VISIBLE : View.GONE
                itemPriorityVisibility = (itemPriorityOne) ? (View.VISIBLE) : (View.GONE);
                // read item.planQty == item.manualSortCount ? View.GONE : View.VISIBLE
                tvLastUserVisibility = (itemPlanQtyEqualsManualSortCount) ? (View.GONE) : (View.VISIBLE);
                // read item.planQty == (item.pickQty + item.sortingCount)
                itemPlanQtyEqualsSortedSum = (itemPlanQty) == (sortedSum);
                // Example: planQty 10 with pickQty 4 and sortingCount 6 gives a sum of 10, so the
                // check icon is hidden; a sum of 8 keeps it shown.
                if((dirtyFlags & 0x3L) != 0) {
                        if(itemPlanQtyEqualsSortedSum) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                }
                // The same picked-plus-sorting sum fills str_already_sorting_count, so 4 and 6
                // pass "10".
                itemAlreadySortCountTxt = mboundView6.getResources().getString(R.string.str_already_sorting_count, java.lang.String.valueOf(sortedSum));
                // read (item.planQty == (item.pickQty + item.sortingCount)) ? View.GONE : View.VISIBLE
                selectIconVisibility = (itemPlanQtyEqualsSortedSum) ? (View.GONE) : (View.VISIBLE);
        }
        // Runs only on the single-user branch chosen above. With a null item the name stays null,
        // so string concatenation yields the word null, a space and the time of zero milliseconds
        // in HH:mm:ss.
        if ((dirtyFlags & 0x400L) != 0) {

                if (item != null) {
                    // read item.lastSortTime
                    itemLastSortTime = item.getLastSortTime();
                    // read item.lastUserName
                    itemLastUserName = item.getLastUserName();
                }

                // read (item.lastUserName + " ") + TimeUtils.millis2String(item.lastSortTime, "HH:mm:ss")
                itemLastUserNameSortTime = (itemLastUserName + " ") + (TimeUtils.millis2String(itemLastSortTime, "HH:mm:ss"));
        }
        // Selection picks icon_round_check_fill or icon_round; with one or fewer sorting users,
        // the last-user text is the name and time built in the previous block.
        if ((dirtyFlags & 0x3L) != 0) {

                // read item.select ? @mipmap/icon_round_check_fill : @mipmap/icon_round
                selectIconRes = (itemSelect) ? (R.mipmap.icon_round_check_fill) : (R.mipmap.icon_round);
                // several sorting users show a summary text instead of the last user
                tvLastUserText = (itemSortUserCountMoreThanOne) ? (tvLastUser.getResources().getString(R.string.str_sort_more)) : (itemLastUserNameSortTime);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.etSortCount, itemManualSortCountText);
            this.mboundView3.setVisibility(selectIconVisibility);
            this.mboundView3.setImageResource(selectIconRes);
            TextViewBindingAdapter.setText(this.mboundView5, itemMustSortCountTxt);
            TextViewBindingAdapter.setText(this.mboundView6, itemAlreadySortCountTxt);
            this.mboundView8.setVisibility(itemPriorityVisibility);
            // The chosen color int is wrapped in a drawable to become the container background,
            // transparent when not selected.
            ViewBindingAdapter.setBackground(this.rlContainer, Converters.convertColorToDrawable(itemSelectContainerColor));
            TextViewBindingAdapter.setText(this.tvLastUser, tvLastUserText);
            this.tvLastUser.setVisibility(tvLastUserVisibility);
            TextViewBindingAdapter.setText(this.tvTarget, itemTargetPointNo);
        }
    }

    /**
     * No observable fields are registered, so no field change ever calls for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

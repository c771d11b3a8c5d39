/*
 * Fills one goods row from a CombinedTaskBean: the SKU image and name, the planned total with a
 * package suffix, and a completion text whose wording and color depend on how many units remain
 * unsorted. setItem raises dirty bit 0x1 and invalidateAll bit 0x2. executeBindings takes and
 * clears the flags under lock and, on either bit, recomputes the values and writes them to four
 * views. Bit 0x8, set during that pass, decides whether the uncompleted-count text is formatted.
 */
package com.garralin.meituanmate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garralin.baselibrary.BR;
import com.garralin.baselibrary.utils.BindingAdapters;
import com.garralin.meituanmate.R;
import com.garralin.meituanmate.bean.CombinedTaskBean;

public class ItemSortGoodsBindingImpl extends ItemSortGoodsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The divider and details view carry ids but no bound values, so they get fixed slots 5
        // and 6, which lets the constructor hand them to the superclass fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line, 5);
        sViewsWithIds.put(R.id.tv_view_details, 6);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;

    public ItemSortGoodsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: five bound views plus the two id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemSortGoodsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageFilterView) bindings[1]
            , (View) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            );
        // Tags are cleared only on views found through binding markers; line and tvViewDetails are
        // left alone.
        this.ivGoods.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvGoodsName.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item id is handled; other ids return false.
        if (BR.item == variableId) {
            setItem((CombinedTaskBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable CombinedTaskBean Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under lock, so a concurrent setItem leaves new bits and another rebind
        // request.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CombinedTaskBean item = mItem;
        int itemTotalSortCount = 0;
        int itemTotalPickQty = 0;
        int itemTotalPlanQty = 0;
        java.lang.String itemSkuName = null;
        java.lang.String itemSkuImg = null;
        java.lang.String itemTotalPlanQtyText = null;
        int uncompletedCount = 0;
        boolean uncompleted = false;
        int countTextColor = 0;
        java.lang.String uncompletedCountText = null;
        java.lang.String countText = null;

        // Any item change or full invalidation recomputes everything; the planned total text is
        // its digits followed by str_number_package, for example 20 then that suffix.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves every total at zero and the name and image null, which reads
                // as a completed row.
                if (item != null) {
                    // read item.getTotalSortCount()
                    itemTotalSortCount = item.getTotalSortCount();
                    // read item.getTotalPickQty()
                    itemTotalPickQty = item.getTotalPickQty();
                    // read item.getSkuName()
                    itemSkuName = item.getSkuName();
                    // read item.getTotalPlanQty()
                    itemTotalPlanQty = item.getTotalPlanQty();
                    // read item.getSkuImg()
                    itemSkuImg = item.getSkuImg();
                }

                // read item.getTotalPlanQty() + @string/str_number_package
                itemTotalPlanQtyText = itemTotalPlanQty + mboundView3.getResources().getString(R.string.str_number_package);
                // read (item.getTotalPlanQty() - item.getTotalPickQty()) - item.getTotalSortCount()
                uncompletedCount = (itemTotalPlanQty - itemTotalPickQty) - itemTotalSortCount;
                // Example: total plan 20, picked 5, sorted 10 leaves 5, so the row is uncompleted;
                // 20, 5 and 15 leave 0, and any negative result also counts as completed.
                uncompleted = uncompletedCount > 0;
                if((dirtyFlags & 0x3L) != 0) {
                        if(uncompleted) {
                                // Bit 0x8 is set only on the uncompleted branch and gates
                                // formatting the count text below.
                                dirtyFlags |= 0x28L;
                        }
                        else {
                                dirtyFlags |= 0x14L;
                        }
                }
                // read uncompleted ? @color/color_ff3300 : @color/color_00bb00
                countTextColor = getColorFromResource(mboundView4, (uncompleted) ? (R.color.color_ff3300) : (R.color.color_00bb00));
        }
        // The remaining count fills str_uncompleted_count, for example 5 passes "5".
        if ((dirtyFlags & 0x8L) != 0) {

                // read @string/str_uncompleted_count
                uncompletedCountText = mboundView4.getResources().getString(R.string.str_uncompleted_count, java.lang.String.valueOf(uncompletedCount));
        }
        // Uncompleted rows show that text in color_ff3300; completed rows show str_completed_sort
        // in color_00bb00, the color chosen above.
        if ((dirtyFlags & 0x3L) != 0) {

                // read uncompleted ? @string/str_uncompleted_count : @string/str_completed_sort
                if (uncompleted) {
                    countText = uncompletedCountText;
                }
                else {
                    countText = mboundView4.getResources().getString(R.string.str_completed_sort);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The SKU image string, possibly null, goes to the shared bindImage adapter.
            BindingAdapters.bindImage(this.ivGoods, itemSkuImg);
            TextViewBindingAdapter.setText(this.mboundView3, itemTotalPlanQtyText);
            TextViewBindingAdapter.setText(this.mboundView4, countText);
            this.mboundView4.setTextColor(countTextColor);
            TextViewBindingAdapter.setText(this.tvGoodsName, itemSkuName);
        }
    }

    /**
     * Nothing is observed, so only setItem or invalidateAll trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

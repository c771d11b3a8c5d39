/*
 * Fills one task-record row. The item and isRecord setters store the value, set a dirty bit and
 * request a rebind; executeBindings later reads and clears those bits and rewrites only the views
 * that depend on what changed. Bit 0x1 marks the item, 0x2 marks the flag, and 0x4, set by
 * invalidateAll, stands for both. Item data becomes the image, SKU, target point, car and box,
 * scan and down times, user and processing-type texts, while the flag switches between two groups
 * of views. Each method that touches mDirtyFlags reads or writes it inside synchronized(this).
 */
package com.garralin.meituanmate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garralin.baselibrary.BR;
import com.garralin.commonlibrary.utils.DateUtils;
import com.garralin.meituanmate.R;

public class ItemTaskNgBindingImpl extends ItemTaskNgBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have an id but no expression get slots 14 to 16 of the bindings array. The
        // bound views take the lower slots, 17 slots in all, which is the count passed to
        // mapBindings.
        sViewsWithIds.put(R.id.ll_ng_info, 14);
        sViewsWithIds.put(R.id.tv_retrieved, 15);
        sViewsWithIds.put(R.id.tv_no_abnormalities, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Shows the SKU image through bindImage.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Shows the processing user line, built from name, phone and misNo.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Visible only when isRecord is true.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    /**
     * Shows the retrieved or normal processing-type text.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    /**
     * Visible only when isRecord is false or null.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    /**
     * Shows the raw targetPointNo.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Shows the car and box text; its resources also supply the direction string.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Shows the formatted scan time.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Shows the scan time plus the down time.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Shows the raw ngCause.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Visible only when isRecord is true, like mboundView11.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView9;

    /**
     * mapBindings walks the root and fills a 17-slot array indexed by the slots above. The private
     * constructor then casts each slot to its view type.
     */
    public ItemTaskNgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ItemTaskNgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable fields are watched, which matches
        // onFieldChange returning false. Slots 14, 16, 15, 3 and 2 become llNgInfo,
        // tvNoAbnormalities, tvRetrieved, tvSkuCode and tvTrackingNo, in that order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Each tag is cleared once the view is mapped, so the views no longer carry the marker
        // used to locate them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.tvSkuCode.setTag(null);
        this.tvTrackingNo.setTag(null);
        // Tags the root with this binding so bind() can find it again from that view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view, even before
        // setItem or setIsRecord is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough: 0x4 alone matches both the 0x5 and 0x6 masks, so
                // any earlier item or flag bit would add nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x4 from invalidateAll, counts as pending until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false, and a value of the wrong type fails the cast.
        if (BR.item == variableId) {
            setItem((com.garralin.meituanmate.bean.TaskRecordBeanMeiTuan) variable);
        }
        else if (BR.isRecord == variableId) {
            setIsRecord((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garralin.meituanmate.bean.TaskRecordBeanMeiTuan Item) {
        // There is no equality check, so setting the same item again still marks it dirty and
        // rebinds every item view.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // notifyPropertyChanged tells listeners on this binding that item changed; requestRebind
        // schedules executeBindings.
        super.requestRebind();
    }
    @Override
    public void setIsRecord(@Nullable java.lang.Boolean IsRecord) {
        this.mIsRecord = IsRecord;
        synchronized(this) {
            // Bit 0x2 only reaches the three visibility views and leaves the item texts alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isRecord);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes made inside the item object go unseen; the row
        // updates only when setItem is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock. A setter called during the rest of this
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSkuCodeText = null;
        java.lang.String itemSkuName = null;
        java.lang.String itemSkuImg = null;
        java.lang.String itemNgCause = null;
        java.lang.String itemTargetPointNo = null;
        java.lang.String processUserText = null;
        java.lang.String processTypeText = null;
        java.lang.String carBoxText = null;
        java.lang.String scanDateText = null;
        java.lang.String downDateText = null;
        // Each variable is read once into a local, so the whole pass works from one snapshot of
        // the item and the flag.
        com.garralin.meituanmate.bean.TaskRecordBeanMeiTuan Item = mItem;
        java.lang.Boolean isRecord = mIsRecord;
        int recordVisibility = 0;
        // Both values default to 0, which is View.VISIBLE. They are applied only under the same
        // 0x6 mask that computes them, so the defaults are never written.
        int ngVisibility = 0;

        // Mask 0x5 is true for a new item or a full invalidate.
        if ((dirtyFlags & 0x5L) != 0) {
                java.lang.String itemSkuCode = null;
                java.lang.String itemProcessUserPhone = null;
                java.lang.String itemProcessUserMisNo = null;
                java.lang.String itemProcessUserName = null;
                int itemCarNo = 0;
                int itemBoxNo = 0;
                int itemProcessType = 0;
                long itemDownTime = 0;
                long itemScanTime = 0;
                boolean itemIsMaster = false;

                // A null item leaves the strings null and the numbers 0, and the texts are still
                // built from those defaults. For example, the SKU code text becomes
                // "skuCode:null".
                if (Item != null) {
                    // read item.carNo
                    itemCarNo = Item.getCarNo();
                    // read item.skuName
                    itemSkuName = Item.getSkuName();
                    // read item.skuCode
                    itemSkuCode = Item.getSkuCode();
                    // read item.skuImg
                    itemSkuImg = Item.getSkuImg();
                    // read item.processUserPhone
                    itemProcessUserPhone = Item.getProcessUserPhone();
                    // read item.downTime
                    itemDownTime = Item.getDownTime();
                    // read item.processUserMisNo
                    itemProcessUserMisNo = Item.getProcessUserMisNo();
                    // read item.processType
                    itemProcessType = Item.getProcessType();
                    // read item.ngCause
                    itemNgCause = Item.getNgCause();
                    // read item.scanTime
                    itemScanTime = Item.getScanTime();
                    // read item.targetPointNo
                    itemTargetPointNo = Item.getTargetPointNo();
                    // read item.processUserName
                    itemProcessUserName = Item.getProcessUserName();
                    // read item.isMaster()
                    itemIsMaster = Item.isMaster();
                    // read item.boxNo
                    itemBoxNo = Item.getBoxNo();
                }
                // The strings that follow are derived values. The SKU code gets a fixed prefix,
                // downTime is multiplied by 1000 before it is added to scanTime, processType is
                // compared with 1, and isMaster picks the down or up direction string from
                // mboundView5's resources.
                if((dirtyFlags & 0x5L) != 0) {
                    if(itemIsMaster) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read (("skuCode:") + (item.skuCode))
                itemSkuCodeText = ("skuCode:") + (itemSkuCode);
                // read (item.downTime) * (1000)
                long itemDownTimeMillis = (itemDownTime) * ((long) 1000);
                // read item.processType == 1
                boolean itemProcessTypeRetrieved = (itemProcessType) == (1);
                // read DateUtils.getDateStr(item.scanTime)
                scanDateText = DateUtils.getDateStr(itemScanTime);
                // read mboundView5.getResources().getString(item.isMaster() ? str_tracking_delivery_down : str_tracking_delivery_up)
                java.lang.String deliveryDirectionText = mboundView5.getResources().getString(itemIsMaster ? R.string.str_tracking_delivery_down : R.string.str_tracking_delivery_up);
                // Worked numbers: processType 1 picks str_task_retrieved, and any other value,
                // including 0 from a null item, picks str_task_normal. A scanTime of 5000 and a
                // downTime of 2 give a down date for 5000 + 2 * 1000 = 7000. The name, phone and
                // misNo are joined with fixed separators, and null parts appear as "null".
                if((dirtyFlags & 0x5L) != 0) {
                    if(itemProcessTypeRetrieved) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read mboundView12.getResources().getString(item.processType == 1 ? str_task_retrieved : str_task_normal)
                processTypeText = mboundView12.getResources().getString(itemProcessTypeRetrieved ? R.string.str_task_retrieved : R.string.str_task_normal);
                // read mboundView5.getResources().getString(str_task_delivery_car_box, deliveryDirection, item.carNo, item.boxNo)
                carBoxText = mboundView5.getResources().getString(R.string.str_task_delivery_car_box, deliveryDirectionText, itemCarNo, itemBoxNo);
                // read DateUtils.getDateStr((item.scanTime) + ((item.downTime) * (1000)))
                downDateText = DateUtils.getDateStr((itemScanTime) + (itemDownTimeMillis));
                // read (((((((item.processUserName) + (" ")) + (item.processUserPhone)) + (" ( misNo: ")) + (item.processUserMisNo)) + (" )")
                processUserText = (((((itemProcessUserName) + (" ")) + (itemProcessUserPhone)) + (" ( misNo: ")) + (itemProcessUserMisNo)) + (" )");
        }

        // Mask 0x6 is true for a new flag or a full invalidate. safeUnbox turns a null flag into
        // false, so null behaves like false.
        if ((dirtyFlags & 0x6L) != 0) {

                    // read safeUnbox(isRecord)
                    boolean isRecordUnboxed = safeUnbox(isRecord);
                if((dirtyFlags & 0x6L) != 0) {
                    if(isRecordUnboxed) {
                            dirtyFlags |= 0x500L;
                    }
                    else {
                            dirtyFlags |= 0x280L;
                    }
                }
                // read safeUnbox(isRecord) ? View.VISIBLE : View.GONE
                recordVisibility = ((isRecordUnboxed) ? (0) : (8));
                // read safeUnbox(isRecord) ? View.GONE : View.VISIBLE
                ngVisibility = ((isRecordUnboxed) ? (8) : (0));
        }
        // Texts and the image are written only when the item bits were set, so a flag-only change
        // keeps what is already shown.
        if ((dirtyFlags & 0x5L) != 0) {

            // bindImage gets the raw skuImg value, which is null when the item is null.
            com.garralin.baselibrary.utils.BindingAdapters.bindImage(this.mboundView1, itemSkuImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, processUserText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, processTypeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemTargetPointNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, carBoxText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, scanDateText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, downDateText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, itemNgCause);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSkuCode, itemSkuCodeText);
            // tvTrackingNo is filled with the SKU name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTrackingNo, itemSkuName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // mboundView11 and mboundView9 share recordVisibility and mboundView13 takes the
            // opposite value, so exactly one of the two groups shows.
            this.mboundView11.setVisibility(recordVisibility);
            this.mboundView13.setVisibility(ngVisibility);
            this.mboundView9.setVisibility(recordVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Builds the scan binding from a four-slot array and keeps the flash icon in step with
 * isFlashOpen. setIsFlashOpen stores the flag, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. When executeBindings runs, either bit makes it set the icon from the
 * stored flag.
 */
package com.garralin.meituanmate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import com.garralin.baselibrary.BR;
import com.garralin.meituanmate.R;

public class ActivityScanBindingImpl extends ActivityScanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only two views are found by id. Slot 1, the flash icon, is not listed here, so
        // mapBindings fills it from the view's binding tag instead.
        sViewsWithIds.put(R.id.iv_pic, 3);
        sViewsWithIds.put(R.id.zxingview, 2);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (ZXingView) bindings[2]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The icon's binding tag is cleared once its slot is filled, the same as the root's tag.
        this.ivFlash.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.isFlashOpen == variableId) {
            // The cast unboxes the value: null throws NullPointerException, and anything that is
            // not a Boolean throws ClassCastException.
            setIsFlashOpen((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setIsFlashOpen(boolean IsFlashOpen) {
        this.mIsFlashOpen = IsFlashOpen;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isFlashOpen);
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
        boolean isFlashOpen = mIsFlashOpen;
        // Mask 0x3 covers both bits. Right after construction the flags are 0x2 and the flag is
        // false, so the closed icon is shown. After setIsFlashOpen(true) the flags are 0x1 and the
        // open icon is shown.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivFlash.setImageResource(isFlashOpen ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}

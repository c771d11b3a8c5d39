/*
 * Shows the image variable in an ImageView. setImage or setVariable stores the string, sets dirty
 * bit 0x1 and schedules a rebind. executeBindings hands the current string to
 * BindingAdapters.bindImage whenever that bit or the 0x2 full-refresh bit is set.
 */
package com.garralin.baselibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garralin.baselibrary.BR;
import com.garralin.baselibrary.R;

public class ActivityPhotoViewBindingImpl extends ActivityPhotoViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No id map; mapBindings puts the FrameLayout root at slot 0 and the ImageView at slot 1.
        sViewsWithIds = null;
    }
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;

    public ActivityPhotoViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityPhotoViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks everything dirty, separate from the 0x1 image bit, so a full refresh still
            // passes the 0x3 test.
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
        // Only the image id is accepted; any other id returns false, and a non-String value throws
        // ClassCastException on the cast.
        if (BR.image == variableId) {
            setImage((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setImage(@Nullable String Image) {
        this.mImage = Image;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the image property hear of the change now; the view updates only when the
        // scheduled rebind runs.
        notifyPropertyChanged(BR.image);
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
        String image = mImage;
        // Example: after setImage the flags are 0x1, and 0x1 & 0x3 is nonzero, so bindImage runs;
        // after invalidateAll they are 0x2, which also passes. A null image is passed through
        // unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            com.garralin.baselibrary.utils.BindingAdapters.bindImage(this.mboundView1, image);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}

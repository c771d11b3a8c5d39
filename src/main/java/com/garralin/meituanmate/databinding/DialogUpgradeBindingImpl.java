/*
 * Concrete upgrade-dialog binding. The constructor maps the view tree into a six-slot array, keeps
 * the root and the two text views bound to the bean, passes the three id views to the base class,
 * and then marks everything dirty. setVersionBean and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock and,
 * when either bit is set, writes the version line and the update notes from mVersionBean.
 */
package com.garralin.meituanmate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garralin.baselibrary.BR;
import com.garralin.commonlibrary.bean.UpdateBean;
import com.garralin.meituanmate.R;

public class DialogUpgradeBindingImpl extends DialogUpgradeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The id views go to slots 3 to 5, which leaves slots 0 to 2 for the root and the two
        // bound text views that the constructor reads without ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.tv_progress, 4);
        sViewsWithIds.put(R.id.tv_upgrade, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public DialogUpgradeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 6 is every slot: the three id views plus the root and the two bound text
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogUpgradeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marking everything dirty means the first rebind fills both texts even if setVersionBean
        // is never called, in which case it binds a null bean.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 means a full rebind and bit 0x1 means versionBean changed; executeBindings
            // tests both at once with the mask 0x3.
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
        if (BR.versionBean == variableId) {
            setVersionBean((UpdateBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVersionBean(@Nullable UpdateBean VersionBean) {
        this.mVersionBean = VersionBean;
        synchronized(this) {
            // OR-ing keeps any earlier 0x2 bit, so a pending full rebind is not lost when the bean
            // is also set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.versionBean);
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
            // The flags are copied and zeroed inside the lock, so a setter that runs during the
            // bind marks new work instead of having it wiped; hasPendingBindings then reports that
            // work.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garralin.commonlibrary.bean.UpdateBean versionBean = mVersionBean;
        // Example: calling setVersionBean alone gives 0x1 and calling invalidateAll alone gives
        // 0x2. Either value passes the 0x3 mask, so both texts are rewritten together.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null bean still formats the version string, with null passed as its argument,
            // rather than skipping the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1.getResources().getString(R.string.str_upgrade_version, versionBean == null ? null : versionBean.getAppVersion()));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, versionBean == null ? null : versionBean.getUpdateDesc());
        }
    }

    /**
     * All bits start set, and the constructor's invalidateAll replaces them with 0x2 before any
     * bind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

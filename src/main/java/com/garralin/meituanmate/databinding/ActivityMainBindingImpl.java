/*
 * Connects the main screen's layout to three variables (a date string, a UserBean and an Integer
 * ngCount) and writes derived text and visibility into its views. Each setter stores its value,
 * sets a bit in mDirtyFlags (0x1 date, 0x2 user, 0x4 ngCount, 0x8 everything) and requests a
 * rebind. executeBindings later takes and clears those bits under the object's lock, and it
 * refreshes only the views whose masks they hit. setVariable sends BR ids to the same setters. The
 * constructor maps the views first and then calls invalidateAll, so the first pass fills every
 * bound view.
 */
package com.garralin.meituanmate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garralin.baselibrary.BR;
import com.garralin.meituanmate.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The four RelativeLayouts are located by id and go into slots 7 to 10 of the bindings
        // array; slots 0 to 6 hold the views the private constructor casts below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_crude_division, 7);
        sViewsWithIds.put(R.id.rl_back_pick, 8);
        sViewsWithIds.put(R.id.rl_ng_verification, 9);
        sViewsWithIds.put(R.id.rl_scan, 10);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 11 slots, one for each index the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, which is why onFieldChange has nothing
        // to watch; each cast must match the view type at that slot in the layout, or construction
        // fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Every bound view's tag is reset to null once mapping is done; the four id-only layouts
        // are left as they are.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvChangeUser.setTag(null);
        this.tvMis.setTag(null);
        this.tvPhone.setTag(null);
        this.tvVersion.setTag(null);
        // Marks the root with this binding so the binding can be looked up again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone lies inside every mask executeBindings tests
                // (0x9, 0xa, 0xc), so all three variables are recomputed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x8 from invalidateAll, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false and stores nothing, and a value of the wrong type fails the cast.
        if (BR.date == variableId) {
            setDate((String) variable);
        }
        else if (BR.user == variableId) {
            setUser((com.garralin.meituanmate.bean.UserBean) variable);
        }
        else if (BR.ngCount == variableId) {
            setNgCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDate(@Nullable String Date) {
        // Only the flag update is locked; notifyPropertyChanged informs listeners of BR.date, and
        // requestRebind schedules executeBindings rather than running it here.
        this.mDate = Date;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.date);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable com.garralin.meituanmate.bean.UserBean User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Override
    public void setNgCount(@Nullable Integer NgCount) {
        this.mNgCount = NgCount;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.ngCount);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields were registered (the constructor passed 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a setter that runs during
            // this pass sets a fresh bit for another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String date = mDate;
        com.garralin.meituanmate.bean.UserBean user = mUser;
        java.lang.Integer ngCount = mNgCount;
        java.lang.String dateTips = null;
        boolean userIsNull = false;
        int changeUserVisibility = 0;
        boolean ngCountIsNull = false;
        java.lang.String misText = null;
        boolean ngCountHidden = false;
        java.lang.String ngCountText = null;
        java.lang.String nameText = null;
        java.lang.String phoneText = null;
        int ngCountVisibility = 0;

        if ((dirtyFlags & 0x9L) != 0) {
            // The date is given as the format argument of str_show_date_tips, and the result goes
            // to mboundView1.
            dateTips = mboundView1.getResources().getString(R.string.str_show_date_tips, date);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            userIsNull = user == null;
            if ((dirtyFlags & 0xaL) != 0) {
                if (userIsNull) {
                        // The extra bits choose which user strings get built: a null user adds
                        // 0x20, 0x80, 0x200 and 0x20000, and a present one adds 0x10, 0x40, 0x100
                        // and 0x10000, so the getMisNo, getName and getPhone blocks below run only
                        // for a present user.
                        dirtyFlags |= 0x202a0L;
                }
                else {
                        dirtyFlags |= 0x10150L;
                }
            }
            // the change-user entry is hidden while nobody is logged in
            changeUserVisibility = userIsNull ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ngCountIsNull = ngCount == null;
            if ((dirtyFlags & 0xcL) != 0) {
                if (ngCountIsNull) {
                        // A null count adds 0x800 and 0x2000; a present one adds 0x400 and 0x1000,
                        // the bits the 0x1400 block tests.
                        dirtyFlags |= 0x2800L;
                }
                else {
                        dirtyFlags |= 0x1400L;
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            java.lang.String misNo = null;
            if (user != null) {
                misNo = user.getMisNo();
            }
            misText = tvVersion.getResources().getString(R.string.str_user_home_mis, misNo);
        }
        if ((dirtyFlags & 0x1400L) != 0) {
            int ngCountValue = ViewDataBinding.safeUnbox(ngCount);
            // Example: a count of 3 gives hidden false and text "3", so the badge is visible; a
            // count of 0 or -2 gives hidden true, though the text still holds the number.
            ngCountHidden = (dirtyFlags & 0x400L) != 0 && ngCountValue <= 0;
            if ((dirtyFlags & 0x1000L) != 0) {
                ngCountText = String.valueOf(ngCountValue);
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {
            java.lang.String name = null;
            if (user != null) {
                name = user.getName();
            }
            nameText = tvPhone.getResources().getString(R.string.str_user_home_name, name);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            java.lang.String phone = null;
            if (user != null) {
                phone = user.getPhone();
            }
            phoneText = tvMis.getResources().getString(R.string.str_user_home_phone, phone);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // without a user only the login hint is shown
            if (userIsNull) {
                misText = tvVersion.getResources().getString(R.string.str_user_no_login_hint);
            }
            if (userIsNull) {
                nameText = "";
            }
            if (userIsNull) {
                phoneText = "";
            }
        } else {
            // When only the date or ngCount changed, these stay null; they are written only under
            // the 0xa mask, so the user views keep their current text.
            phoneText = null;
            nameText = null;
            misText = null;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // a missing or non-positive NG count hides the badge
            if (ngCountIsNull) {
                ngCountHidden = true;
            }
            if (ngCountIsNull) {
                ngCountText = "";
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (ngCountHidden) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            ngCountVisibility = ngCountHidden ? View.GONE : View.VISIBLE;
        } else {
            // Outside the 0xc mask the badge is not touched, so its text is not needed.
            ngCountText = null;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dateTips);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ngCountText);
            this.mboundView2.setVisibility(ngCountVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // tvMis gets the str_user_home_phone string, tvPhone gets the name string, and
            // tvVersion gets the getMisNo string or the login hint.
            this.tvChangeUser.setVisibility(changeUserVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMis, phoneText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, nameText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, misText);
        }
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
}

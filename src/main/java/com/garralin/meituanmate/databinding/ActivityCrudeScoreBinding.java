/*
 * Declares the five text views of the crude score screen as final fields, which the generated
 * subclass fills, plus one bindable task info variable whose setter that subclass supplies.
 * getTaskInfo returns whatever was last set, and null until then.
 */
package com.garralin.meituanmate.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.garralin.meituanmate.bean.TaskInfoMeiTuan;

/**
 * Binding for activity_crude_score: the main and vice counts; the counts are set by the activity.
 */
public abstract class ActivityCrudeScoreBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContinueScan;

  @NonNull
  public final TextView tvMainCount;

  @NonNull
  public final TextView tvMainCountPlan;

  @NonNull
  public final TextView tvViceCount;

  @NonNull
  public final TextView tvViceCountPlan;

  @Bindable
  protected TaskInfoMeiTuan mTaskInfo;

  /**
   * The parameters follow the alphabetical order of the field names, not the order of the views in
   * the layout, and the subclass passes its slots in that order.
   */
  protected ActivityCrudeScoreBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvContinueScan, TextView tvMainCount, TextView tvMainCountPlan, TextView tvViceCount, TextView tvViceCountPlan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContinueScan = tvContinueScan;
    this.tvMainCount = tvMainCount;
    this.tvMainCountPlan = tvMainCountPlan;
    this.tvViceCount = tvViceCount;
    this.tvViceCountPlan = tvViceCountPlan;
  }

  public abstract void setTaskInfo(@Nullable TaskInfoMeiTuan taskInfo);

  @Nullable
  public TaskInfoMeiTuan getTaskInfo() {
    return mTaskInfo;
  }
}

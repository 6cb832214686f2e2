/*
 * Connects InviteActivity's annotated fields and click handler to its layout. The constructor
 * looks up every required view under source and casts it into the matching field. The two type
 * tabs, the date field, both time fields and the confirm button each get a debouncing listener
 * that forwards the view to the activity's onClick, where the view id picks the branch. A
 * reference to each clickable view is kept, so unbind can clear the activity's fields and detach
 * every listener; unbind may run only once.
 */
package com.android.facecollect.view.staff;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.facecollect.R;

public class InviteActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private InviteActivity target;

  private View tvTypeDayView;
  private View tvTypeTimeView;
  private View tvChooseDateView;
  private View tvChooseTimeStartView;
  private View tvChooseTimeEndView;
  private View btnSureView;

  public InviteActivity_ViewBinding(InviteActivity target) {
    // Searches the whole window decor, so every id must exist somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields are found and cast in one step; the lookup throws with this description if the
    // id is missing or holds another view type.
    target.etPhoneInterviewee = Utils.findRequiredViewAsType(source, R.id.et_phone_interviewee, "field 'etPhoneInterviewee'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_type_day, "field 'tvTypeDay' and method 'onClick'");
    target.tvTypeDay = Utils.castView(view, R.id.tv_type_day, "field 'tvTypeDay'", TextView.class);
    tvTypeDayView = view;
    // The debouncing listener drops a rapid repeat tap, so one gesture cannot run onClick twice,
    // for example opening two date dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_time, "field 'tvTypeTime' and method 'onClick'");
    target.tvTypeTime = Utils.castView(view, R.id.tv_type_time, "field 'tvTypeTime'", TextView.class);
    tvTypeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDateVisit = Utils.findRequiredViewAsType(source, R.id.tv_date_visit, "field 'tvDateVisit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_date, "field 'tvChooseDate' and method 'onClick'");
    target.tvChooseDate = Utils.castView(view, R.id.tv_choose_date, "field 'tvChooseDate'", TextView.class);
    tvChooseDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.v4 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
    view = Utils.findRequiredView(source, R.id.tv_choose_time_start, "field 'tvChooseTimeStart' and method 'onClick'");
    target.tvChooseTimeStart = Utils.castView(view, R.id.tv_choose_time_start, "field 'tvChooseTimeStart'", TextView.class);
    tvChooseTimeStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_time_end, "field 'tvChooseTimeEnd' and method 'onClick'");
    target.tvChooseTimeEnd = Utils.castView(view, R.id.tv_choose_time_end, "field 'tvChooseTimeEnd'", TextView.class);
    tvChooseTimeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm button has no field in the activity, so only its view is kept here, for unbind.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so that no stale view references stay in it.
    target.etPhoneInterviewee = null;
    target.tvTypeDay = null;
    target.tvTypeTime = null;
    target.tvDateVisit = null;
    target.tvChooseDate = null;
    target.ivNext = null;
    target.v4 = null;
    target.tvChooseTimeStart = null;
    target.etReason = null;
    target.tvChooseTimeEnd = null;

    // Each listener is removed before its reference is dropped, because every listener holds the
    // activity.
    tvTypeDayView.setOnClickListener(null);
    tvTypeDayView = null;
    tvTypeTimeView.setOnClickListener(null);
    tvTypeTimeView = null;
    tvChooseDateView.setOnClickListener(null);
    tvChooseDateView = null;
    tvChooseTimeStartView.setOnClickListener(null);
    tvChooseTimeStartView = null;
    tvChooseTimeEndView.setOnClickListener(null);
    tvChooseTimeEndView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}

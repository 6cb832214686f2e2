/*
 * Butter Knife view binding for ApplyVisitorActivity: the constructor looks up each view by id in
 * the source view, casts it to the field's type and assigns it to the activity, and gives the
 * clickable views a DebouncingOnClickListener that forwards to target.onClick, which must tell
 * views apart by the View it receives. Clickable views are also kept in private fields so unbind
 * can detach their listeners. The binding links activity and views from construction until unbind,
 * which may run only once.
 */
package com.android.facecollect.view.visitor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.facecollect.R;

/**
 * Binds ApplyVisitorActivity's 17 view fields and the eight views that call onClick.
 */
public class ApplyVisitorActivity_ViewBinding implements Unbinder {
  private ApplyVisitorActivity target;

  private View tvAddView;
  private View btnSureView;
  private View tvChooseDateView;
  private View tvChooseTimeStartView;
  private View tvChooseTimeEndView;
  private View tvTypeDayView;
  private View tvTypeTimeView;
  private View tvReCollectView;

  public ApplyVisitorActivity_ViewBinding(ApplyVisitorActivity target) {
    // Uses the window's decor view as the search root, so it must be created after setContentView
    // has inflated the layout, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyVisitorActivity_ViewBinding(final ApplyVisitorActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with the quoted description in its message, when the id is
    // missing from the layout or the view has another type.
    target.etNameInterviewee = Utils.findRequiredViewAsType(source, R.id.et_name_interviewee, "field 'etNameInterviewee'", TextView.class);
    target.etPhoneInterviewee = Utils.findRequiredViewAsType(source, R.id.et_phone_interviewee, "field 'etPhoneInterviewee'", EditText.class);
    // Views that are both a field and a click target are found once with findRequiredView and then
    // cast with castView, so one lookup serves both bindings.
    view = Utils.findRequiredView(source, R.id.tv_choose_date, "field 'tvChooseDate' and method 'onClick'");
    target.tvChooseDate = Utils.castView(view, R.id.tv_choose_date, "field 'tvChooseDate'", TextView.class);
    tvChooseDateView = view;
    // The anonymous listener captures the final target, so until unbind removes it each bound view
    // keeps the activity reachable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_time_start, "field 'tvChooseTimeStart' and method 'onClick'");
    target.tvChooseTimeStart = Utils.castView(view, R.id.tv_choose_time_start, "field 'tvChooseTimeStart'", TextView.class);
    tvChooseTimeStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_time_end, "field 'tvChooseTimeEnd' and method 'onClick'");
    target.tvChooseTimeEnd = Utils.castView(view, R.id.tv_choose_time_end, "field 'tvChooseTimeEnd'", TextView.class);
    tvChooseTimeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etNameVisitor = Utils.findRequiredViewAsType(source, R.id.et_name_visitor, "field 'etNameVisitor'", EditText.class);
    target.etPhoneVisitor = Utils.findRequiredViewAsType(source, R.id.et_phone_visitor, "field 'etPhoneVisitor'", EditText.class);
    target.etCardVisitor = Utils.findRequiredViewAsType(source, R.id.et_card_visitor, "field 'etCardVisitor'", EditText.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_type_day, "field 'tvTypeDay' and method 'onClick'");
    target.tvTypeDay = Utils.castView(view, R.id.tv_type_day, "field 'tvTypeDay'", TextView.class);
    tvTypeDayView = view;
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
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    // v4 is bound as a plain View with no cast.
    target.v4 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
    target.tvDateVisit = Utils.findRequiredViewAsType(source, R.id.tv_date_visit, "field 'tvDateVisit'", TextView.class);
    // tv_add, btn_sure and tv_re_collect are bound only for clicks; the activity has no field for
    // them, so the binding keeps its own reference for unbind.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_re_collect, "method 'onClick'");
    tvReCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyVisitorActivity target = this.target;
    // Clearing this.target before anything else makes a second unbind throw here instead of
    // touching views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's fields are null, so code using them after unbind gets a
    // NullPointerException.
    target.etNameInterviewee = null;
    target.etPhoneInterviewee = null;
    target.tvChooseDate = null;
    target.tvChooseTimeStart = null;
    target.tvChooseTimeEnd = null;
    target.etNameVisitor = null;
    target.etPhoneVisitor = null;
    target.etCardVisitor = null;
    target.etReason = null;
    target.ivFace = null;
    target.tvTypeDay = null;
    target.tvTypeTime = null;
    target.ivNext = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.v4 = null;
    target.tvDateVisit = null;

    // Removing each listener breaks the view-to-activity link the anonymous listeners made; the
    // fields are then nulled so this object holds no views either.
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    tvChooseDateView.setOnClickListener(null);
    tvChooseDateView = null;
    tvChooseTimeStartView.setOnClickListener(null);
    tvChooseTimeStartView = null;
    tvChooseTimeEndView.setOnClickListener(null);
    tvChooseTimeEndView = null;
    tvTypeDayView.setOnClickListener(null);
    tvTypeDayView = null;
    tvTypeTimeView.setOnClickListener(null);
    tvTypeTimeView = null;
    tvReCollectView.setOnClickListener(null);
    tvReCollectView = null;
  }
}

/*
 * Binds the views of the add-report layout to fields of an AddReportFragment, and later clears
 * them. The constructor looks up each view by id inside the given source view and casts it to the
 * field's type. It writes each one straight into the fragment's package-visible fields. unbind
 * nulls those same fields and drops the reference to the fragment. A binding is live from
 * construction until unbind, and unbind can succeed only once.
 */
package com.bravivel.srd.fragments.addReport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravivel.srd.R;
import com.bravivel.srd.views.AppButton;
import com.bravivel.srd.views.AppEditTextView;

public class AddReportFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here is what marks the bindings as cleared.
   */
  private AddReportFragment target;

  @UiThread
  public AddReportFragment_ViewBinding(AddReportFragment target, View source) {
    this.target = target;

    // The fragment's main container comes from the f_send_feedback_main_container id, so this
    // layout must carry that id.
    target.llMainContainer = Utils.findRequiredViewAsType(source, R.id.f_send_feedback_main_container, "field 'llMainContainer'", RelativeLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.f_add_report_et_name, "field 'etName'", AppEditTextView.class);
    target.etTaluke = Utils.findRequiredViewAsType(source, R.id.f_add_report_et_taluka, "field 'etTaluke'", AppEditTextView.class);
    target.etVillage = Utils.findRequiredViewAsType(source, R.id.f_add_report_et_village, "field 'etVillage'", AppEditTextView.class);
    target.etDistrict = Utils.findRequiredViewAsType(source, R.id.f_add_report_et_district, "field 'etDistrict'", AppEditTextView.class);
    target.btGenerateReport = Utils.findRequiredViewAsType(source, R.id.f_add_report_bt_generate_report, "field 'btGenerateReport'", AppButton.class);
    target.f_add_report_bt_go_to_home = Utils.findRequiredViewAsType(source, R.id.f_add_report_bt_go_to_home, "field 'f_add_report_bt_go_to_home'", AppButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ll_image_processing = Utils.findRequiredViewAsType(source, R.id.ll_image_processing, "field 'll_image_processing'", LinearLayout.class);
    // The project spinner is bound like the text fields; filling it with items is left to the
    // fragment.
    target.spProject = Utils.findRequiredViewAsType(source, R.id.f_add_report_sp_project, "field 'spProject'", Spinner.class);
    target.f_pickup_btn_open_settings = Utils.findRequiredViewAsType(source, R.id.f_pickup_btn_open_settings, "field 'f_pickup_btn_open_settings'", AppButton.class);
    target.f_pickup_btn_try_again = Utils.findRequiredViewAsType(source, R.id.f_pickup_btn_try_again, "field 'f_pickup_btn_try_again'", AppButton.class);
    // The permission-denied and enable-GPS panels and their buttons are required as well, so the
    // layout must include them even while they are hidden.
    target.f_pick_up_ll_permissions_denied = Utils.findRequiredViewAsType(source, R.id.f_pick_up_ll_permissions_denied, "field 'f_pick_up_ll_permissions_denied'", LinearLayout.class);
    target.f_pick_up_ll_enable_gps = Utils.findRequiredViewAsType(source, R.id.f_pick_up_ll_enable_gps, "field 'f_pick_up_ll_enable_gps'", LinearLayout.class);
    target.f_pick_up_btn_enable_gps = Utils.findRequiredViewAsType(source, R.id.f_pick_up_btn_enable_gps, "field 'f_pick_up_btn_enable_gps'", AppButton.class);
    target.f_home_rl_rv_container = Utils.findRequiredViewAsType(source, R.id.f_home_rl_rv_container, "field 'f_home_rl_rv_container'", RelativeLayout.class);
    target.tr_upload = Utils.findRequiredViewAsType(source, R.id.tr_upload, "field 'tr_upload'", TableRow.class);
    target.tr_photo_capture_control = Utils.findRequiredViewAsType(source, R.id.tr_photo_capture_control, "field 'tr_photo_capture_control'", TableRow.class);
    target.f_add_report_bt_upload = Utils.findRequiredViewAsType(source, R.id.f_add_report_bt_upload, "field 'f_add_report_bt_upload'", AppButton.class);
    target.f_add_report_bt_cancel = Utils.findRequiredViewAsType(source, R.id.f_add_report_bt_cancel, "field 'f_add_report_bt_cancel'", AppButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local first, so the fields can still be cleared after the member is
    // nulled.
    AddReportFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the fragment holding no views from the released hierarchy. This
    // list must match the constructor's assignments one for one.
    target.llMainContainer = null;
    target.etName = null;
    target.etTaluke = null;
    target.etVillage = null;
    target.etDistrict = null;
    target.btGenerateReport = null;
    target.f_add_report_bt_go_to_home = null;
    target.recyclerView = null;
    target.ll_image_processing = null;
    target.spProject = null;
    target.f_pickup_btn_open_settings = null;
    target.f_pickup_btn_try_again = null;
    target.f_pick_up_ll_permissions_denied = null;
    target.f_pick_up_ll_enable_gps = null;
    target.f_pick_up_btn_enable_gps = null;
    target.f_home_rl_rv_container = null;
    target.tr_upload = null;
    target.tr_photo_capture_control = null;
    target.f_add_report_bt_upload = null;
    target.f_add_report_bt_cancel = null;
  }
}

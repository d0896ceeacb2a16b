/*
 * Wires the views of a report-detail fragment's layout into the fragment's fields and later
 * releases them. The constructor looks up each of fifteen views by resource id under the given
 * root view and assigns it, cast to the declared widget class, to the matching field. unbind
 * clears those same fields. Each binding may be unbound only once, so it is built after the layout
 * exists and unbound when the fragment's view goes away.
 */
package com.bravivel.srd.fragments.reportdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravivel.srd.R;
import com.bravivel.srd.views.AppButton;
import com.bravivel.srd.views.AppTextView;

public class ReportDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled. It is set to null by unbind, and a second unbind call
   * detects that null.
   */
  private ReportDetailFragment target;

  /**
   * Runs on the main thread because it touches views; source is the root that every id is searched
   * under.
   */
  @UiThread
  public ReportDetailFragment_ViewBinding(ReportDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the requested
    // class, and the quoted field name goes into that error, so a layout change that drops or
    // retypes a view fails here rather than at first use.
    target.tvFarmerInfo = Utils.findRequiredViewAsType(source, R.id.f_report_detail_tv_farmer_info, "field 'tvFarmerInfo'", AppTextView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.f_report_detail_tv_project_name, "field 'tvProjectName'", AppTextView.class);
    // This view and btUpload take ids with the f_send_feedback prefix; the ids only need to exist
    // somewhere under source.
    target.btAttachImage = Utils.findRequiredViewAsType(source, R.id.f_send_feedback_bt_attach_image, "field 'btAttachImage'", AppCompatTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ll_image_processing = Utils.findRequiredViewAsType(source, R.id.ll_image_processing, "field 'll_image_processing'", LinearLayout.class);
    target.f_pickup_btn_open_settings = Utils.findRequiredViewAsType(source, R.id.f_pickup_btn_open_settings, "field 'f_pickup_btn_open_settings'", AppButton.class);
    target.f_pickup_btn_try_again = Utils.findRequiredViewAsType(source, R.id.f_pickup_btn_try_again, "field 'f_pickup_btn_try_again'", AppButton.class);
    target.f_pick_up_ll_permissions_denied = Utils.findRequiredViewAsType(source, R.id.f_pick_up_ll_permissions_denied, "field 'f_pick_up_ll_permissions_denied'", LinearLayout.class);
    target.f_pick_up_ll_enable_gps = Utils.findRequiredViewAsType(source, R.id.f_pick_up_ll_enable_gps, "field 'f_pick_up_ll_enable_gps'", LinearLayout.class);
    target.f_pick_up_btn_enable_gps = Utils.findRequiredViewAsType(source, R.id.f_pick_up_btn_enable_gps, "field 'f_pick_up_btn_enable_gps'", AppButton.class);
    target.f_home_rl_rv_container = Utils.findRequiredViewAsType(source, R.id.f_home_rl_rv_container, "field 'f_home_rl_rv_container'", RelativeLayout.class);
    target.tr_upload = Utils.findRequiredViewAsType(source, R.id.tr_upload, "field 'tr_upload'", TableRow.class);
    target.f_add_report_bt_upload = Utils.findRequiredViewAsType(source, R.id.f_add_report_bt_upload, "field 'f_add_report_bt_upload'", AppButton.class);
    target.f_add_report_bt_cancel = Utils.findRequiredViewAsType(source, R.id.f_add_report_bt_cancel, "field 'f_add_report_bt_cancel'", AppButton.class);
    target.btUpload = Utils.findRequiredViewAsType(source, R.id.f_send_feedback_bt_upload, "field 'btUpload'", AppCompatTextView.class);
  }

  /**
   * Per CallSuper, a subclass that overrides this must call through to it.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first so the view fields can still be nulled after the
    // binding's own reference is cleared.
    ReportDetailFragment target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field stops the fragment from keeping its old views reachable through
    // these fields.
    target.tvFarmerInfo = null;
    target.tvProjectName = null;
    target.btAttachImage = null;
    target.recyclerView = null;
    target.ll_image_processing = null;
    target.f_pickup_btn_open_settings = null;
    target.f_pickup_btn_try_again = null;
    target.f_pick_up_ll_permissions_denied = null;
    target.f_pick_up_ll_enable_gps = null;
    target.f_pick_up_btn_enable_gps = null;
    target.f_home_rl_rv_container = null;
    target.tr_upload = null;
    target.f_add_report_bt_upload = null;
    target.f_add_report_bt_cancel = null;
    target.btUpload = null;
  }
}

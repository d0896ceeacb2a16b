/*
 * Lists reports in a SmartRecyclerAdapter, each row showing the name with its first letter
 * capitalised and the village, taluke and district fields joined by commas. Tapping a row forwards
 * the item and its position to the base class's clickListener. The finish button reloads the
 * report from the database and asks for confirmation only when its status is not LOCAL and the
 * database returns no selected-but-not-uploaded photos for it; otherwise it shows an alert.
 * Confirming deletes the report from the database and removes its row.
 */
package com.bravivel.srd.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.bravivel.srd.R;
import com.bravivel.srd.application.SRDApp;
import com.bravivel.srd.models.PhotosInfo;
import com.bravivel.srd.models.ReportInfo;
import com.bravivel.srd.recyclerview.adapters.SmartRecyclerAdapter;
import com.bravivel.srd.utill.DBHelper;
import com.bravivel.srd.views.AppButton;
import com.bravivel.srd.views.AppTextView;

import java.util.List;

public class ReportAdapter extends SmartRecyclerAdapter<ReportInfo> {

    @Override
    public int getRowLayoutId(int viewType) {
        return R.layout.r_report;
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, int position) {
        final ReportInfo reportInfo = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        String name = reportInfo.getName();
        // Only a name with non-space content is shown, with its first character upper-cased, so
        // "ramesh" becomes "Ramesh". Leading spaces are kept, so " ram" stays unchanged. A blank
        // name clears what a recycled row showed.
        if (name != null && name.trim().length() > 0) {
            name = name.substring(0, 1).toUpperCase() + name.substring(1);
            viewHolder.tvName.setText(name);
        } else {
            viewHolder.tvName.setText("");
        }
        // Java string concatenation prints a null part as "null", so a report with no taluke shows
        // "A, null, C".
        viewHolder.r_report_tv_city.setText(reportInfo.getVillage() + ", " + reportInfo.getTaluke() + ", " + reportInfo.getDistrict());
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private final AppTextView tvName;
        private final AppTextView r_report_tv_city;
        private AppButton f_add_report_bt_finished;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.r_report_tv_name);
            r_report_tv_city = itemView.findViewById(R.id.r_report_tv_city);
            f_add_report_bt_finished = itemView.findViewById(R.id.f_add_report_bt_finished);

            // clickListener comes from the base class and is called without a null check, so it
            // must be set before any row is tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClicked(getItem(getAdapterPosition()), getAdapterPosition());
                }
            });

            f_add_report_bt_finished.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The report is reloaded by id instead of taken from the row's item, so the
                    // check sees the upload status currently stored in the database.
                    final ReportInfo reportInfo = DBHelper.getInstance(SRDApp.getInstance()).getFarmarInfo(getItem(getAdapterPosition()).getId());
                    // Checks run in order: an unuploaded report first, then pending photos. A
                    // LOCAL report shows its alert even when photos are also pending, and
                    // confirmation is asked only when both checks pass.
                    if (reportInfo.getUploadedStatus() == ReportInfo.UploadedStatus.LOCAL) {
                        showFarmerDetailNotUploadedDialog(view.getContext());
                        return;
                    } else {
                        List<PhotosInfo> photoList = DBHelper.getInstance(SRDApp.getInstance()).getPhotoListThatIsSelectedButNotUploaded(reportInfo.getId());
                        if (photoList != null && photoList.size() > 0) {
                            showPhotosDetailNotUploadedDialog(view.getContext());
                            return;
                        } else {
                            // The position is read when the button is tapped and captured by the
                            // dialog, so Yes removes the row that was at that position then.
                            showFarmerProcessFinishedDialog(view.getContext(), reportInfo, getAdapterPosition());
                        }
                    }
                }
            });
        }
    }

    /**
     * Both alert dialogs cannot be dismissed by back or an outside touch; they close only through
     * OK, which does nothing else.
     */
    private void showPhotosDetailNotUploadedDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
        builder.setCancelable(false);
        builder.setTitle("Alert!!!");
        builder.setMessage("Few photos are still not uploaded. Please turn ON your internet connection or wait for some time.");
        builder
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).show();
    }

    private void showFarmerDetailNotUploadedDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
        builder.setCancelable(false);
        builder.setTitle("Alert!!!");
        builder.setMessage("Case detail is not uploaded yet. Please turn ON your internet connection or wait for some time.");
        builder
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * Yes deletes the report by id and removes the row at the captured position; No just closes
     * the dialog, and the dialog cannot be dismissed any other way.
     */
    private void showFarmerProcessFinishedDialog(Context context, final ReportInfo reportInfo, final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
        builder.setCancelable(false);
        builder.setTitle("Alert!!!");
        builder.setMessage("are you sure you want finished.?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The database record is deleted before the row, so the report stays gone if the
                // list is later rebuilt from storage.
                DBHelper.getInstance(SRDApp.getInstance()).removeFarmerInfo(reportInfo.getId());
                removeItem(pos);
            }
        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                }).show();
    }
}

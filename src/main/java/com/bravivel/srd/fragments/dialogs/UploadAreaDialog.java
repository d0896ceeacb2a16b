/*
 * Lets the user set the area type, area number and registration number for one farmer record, and
 * send them to the server. onCreateView loads the record by the farmer id from the arguments and,
 * if a type was saved before, fills the form from it. It also wires up the spinner and the upload
 * button. The button checks the fields and calls prepareUploadReport, which writes the values into
 * the record and subscribes to the upload on an IO thread; a positive answer also updates the
 * record in DBHelper. The result reaches the views through handler, which closes the dialog on
 * success.
 */
package com.bravivel.srd.fragments.dialogs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.Toast;

import com.bravivel.srd.R;
import com.bravivel.srd.adapter.AreaAdapter;
import com.bravivel.srd.application.SRDApp;
import com.bravivel.srd.models.AreaInfo;
import com.bravivel.srd.models.ReportInfo;
import com.bravivel.srd.utill.ConnectionUtill;
import com.bravivel.srd.utill.DBHelper;
import com.bravivel.srd.views.AppButton;
import com.bravivel.srd.views.AppEditTextView;
import com.bravivel.srd.webservices.RxSubscriber;
import com.bravivel.srd.webservices.controllers.LoginController;
import com.bravivel.srd.webservices.reqres.AreaUpdateRes;
import com.bravivel.srd.webservices.utils.SharePrefUtills;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UploadAreaDialog extends AppCompatDialogFragment {

    private static final String FARMER_ID_PARMS = "FARMER_ID_PARMS";
    private ReportInfo reportInfo;

    private AppEditTextView area_other,area_number,tv_registration_number;
    private AppButton btn_upload;
    private Spinner sp_area;
    private TableRow tr_other;
    private ProgressBar progress;
    /**
     * The running upload, disposed when the dialog's view goes; isAreaSaved tells its end whether
     * the server took the area.
     */
    private Disposable uploadCall;
    private boolean isAreaSaved;

    /**
     * Scans from the start for the entry whose code equals misId and returns its list index. An
     * unknown code returns 0, the first entry. For example, code 0 (Other) gives index 5, and code
     * 3 gives index 2.
     */
    public int getAreaInfoPos(int misId)
    {
        int pos = 0;
        for(int index =0; index<areaInfos.size();index++)
        {
            if(areaInfos.get(index).getCode()==misId)
            {
                pos = index;
                break;
            }
        }
        return pos;
    }

    /**
     * The fixed choices shown in the spinner. List order is spinner order, so a spinner position
     * indexes this list directly. Code 0 is the free-text Other entry and comes last.
     */
    private List<AreaInfo> areaInfos = new ArrayList<AreaInfo>() {{
        AreaInfo areaInfo = new AreaInfo();
        areaInfo.setCode(1);
        areaInfo.setAreaName("Sprinkler");
        add(areaInfo);

        areaInfo = new AreaInfo();
        areaInfo.setCode(2);
        areaInfo.setAreaName("Mini sprinkler");
        add(areaInfo);

        areaInfo = new AreaInfo();
        areaInfo.setCode(3);
        areaInfo.setAreaName("Drip wide");
        add(areaInfo);

        areaInfo = new AreaInfo();
        areaInfo.setCode(4);
        areaInfo.setAreaName("Drip close");
        add(areaInfo);

        areaInfo = new AreaInfo();
        areaInfo.setCode(5);
        areaInfo.setAreaName("Drip");
        add(areaInfo);

        areaInfo = new AreaInfo();
        areaInfo.setCode(0);
        areaInfo.setAreaName("Other");
        add(areaInfo);
    }};


    /**
     * The farmer id travels in the arguments, so it is still there when the fragment is recreated.
     */
    public static UploadAreaDialog getInstance(String farmerId) {
        Bundle args = new Bundle();
        UploadAreaDialog fragment = new UploadAreaDialog();
        args.putString(FARMER_ID_PARMS, farmerId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.df_upload_area, container, false);
        sp_area=rootView.findViewById(R.id.sp_area);
        btn_upload=rootView.findViewById(R.id.btn_upload);
        area_other=rootView.findViewById(R.id.area_other);
        tv_registration_number=rootView.findViewById(R.id.tv_registration_number);
        tr_other=rootView.findViewById(R.id.tr_other);
        progress=rootView.findViewById(R.id.progress);
        // The progress bar stays hidden until an upload starts.
        progress.setVisibility(View.GONE);
        area_number=rootView.findViewById(R.id.area_number);
        if (getArguments() != null)
        {
            String farmerId = getArguments().getString(FARMER_ID_PARMS);
            reportInfo = DBHelper.getInstance(getContext()).getFarmarInfo(farmerId);
        }
        AreaAdapter areaAdapter=new AreaAdapter(getContext(),areaInfos);
        sp_area.setAdapter(areaAdapter);
        // The type id is stored as text. The value -1 means no type has been saved yet, which
        // leaves the form at its defaults. parseInt throws for text that is not a number.
        int misTypeId=Integer.parseInt(reportInfo.getMisTypeId());
        if(misTypeId!=-1)
        {
            sp_area.setSelection(getAreaInfoPos(misTypeId));
            area_number.setText(String.valueOf(reportInfo.getArea()));
            tv_registration_number.setText(String.valueOf(reportInfo.getRegistrationNumber()));
            // For the Other entry, the saved free-text type name goes back into its own field.
            if(misTypeId==0)
            {
                area_other.setText(reportInfo.getMisType());
            }
        }
        // The free-text row is shown only while the Other entry (code 0) is selected.
        sp_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                AreaInfo areaInfo=areaInfos.get(i);
                if(areaInfo.getCode()==0)
                {
                    tr_other.setVisibility(View.VISIBLE);

                } else {
                    tr_other.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected position indexes areaInfos directly, matching the order the adapter
                // was given.
                AreaInfo areaInfo=areaInfos.get(sp_area.getSelectedItemPosition());
                // Other needs its free-text name plus both numbers; any other entry needs only the
                // two numbers and sends its fixed name as the type. The first empty field stops
                // the upload with a toast.
                if(areaInfo.getCode()==0)
                {
                    String other=area_other.getText().toString();
                    if(other.trim().length()==0)
                    {
                        Toast.makeText(getContext(),"Please enter other area name",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(area_number.getText().toString().trim().length()==0)
                    {
                        Toast.makeText(getContext(),"Please enter other area number",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The registration number is checked without trimming, so a value of only
                    // spaces passes this check and is sent trimmed.
                    if(tv_registration_number.getText().toString().length()==0)
                    {
                        Toast.makeText(getContext(),"Please enter registration number",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    prepareUploadReport(areaInfo.getCode(),other,area_number.getText().toString().trim(),tv_registration_number.getText().toString().trim());
                } else {
                    if(area_number.getText().toString().trim().length()==0)
                    {
                        Toast.makeText(getContext(),"Please enter other area number",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(tv_registration_number.getText().toString().length()==0)
                    {
                        Toast.makeText(getContext(),"Please enter registration number",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    prepareUploadReport(areaInfo.getCode(),areaInfo.getAreaName(),area_number.getText().toString().trim(),tv_registration_number.getText().toString().trim());
                }
            }
        });
        return rootView;
    }

    private void prepareUploadReport(int areaCode,String areaValue,String areaNumber,String registrationNumber)
    {
        // When offline, the record is left unchanged and only a toast is shown.
        if(ConnectionUtill.getInstance().isOnline())
        {
            progress.setVisibility(View.VISIBLE);

            // The record is updated in memory before the request is built from it, and it keeps
            // these values even if the server refuses them.
            reportInfo.setMisTypeId(String.valueOf(areaCode));
            reportInfo.setMisType(areaValue);
            reportInfo.setArea(areaNumber);
            reportInfo.setAreaUploaded(true);
            reportInfo.setRegistrationNumber(registrationNumber);
            // Reset on each attempt, so an earlier success cannot mark a later request as saved.
            isAreaSaved = false;
            String IMEI_Number_Holder = ConnectionUtill.getInstance().getIMEINumber();
            // Subscription and callbacks both run on IO threads. The database write therefore
            // happens off the UI thread, and results must pass through handler before any view is
            // touched.
            LoginController.getInstance().uploadAreInfo(IMEI_Number_Holder,reportInfo).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).
                    subscribe(new RxSubscriber<AreaUpdateRes>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept so that onDestroyView can dispose of the request.
                            uploadCall = d;
                        }

                        @Override
                        public void onResponse(AreaUpdateRes response) {
                            // The server's flag is stored against the device's IMEI number whether
                            // it is true or false.
                            SharePrefUtills.getInstance().setIMEIEnableOrNot(ConnectionUtill.getInstance().getIMEINumber(), response.isFlag());
                            if (response.isFlag()) {
                                DBHelper.getInstance(SRDApp.getInstance()).updateFarmerAreaInfo(reportInfo);
                                isAreaSaved = true;
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // Only completion posts to the handler; RxSubscriber also calls it
                            // after onRestError. 1 means the area was saved, 0 that it was not.
                            handler.sendEmptyMessage(isAreaSaved ? 1 : 0);
                        }

                        // Nothing extra is done for an error; isAreaSaved stays false, so the
                        // result is reported as failed.
                        @Override
                        public void onRestError(com.bravivel.srd.webservices.models.Error error) {

                        }
                    });
        }
        else
        {
            Toast.makeText(getContext(),"No internet connection",Toast.LENGTH_SHORT).show();
        }
    }


    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // A result that was already on its way when the dialog closed is dropped.
            if (!isAdded()) {
                return;
            }
            progress.setVisibility(View.GONE);
            // Success closes the dialog. A refused or failed request leaves it open for another
            // try.
            if (msg.what == 1) {
                Toast.makeText(getContext(),"Update successfully",Toast.LENGTH_SHORT).show();
                dismiss();
            } else {
                Toast.makeText(getContext(),"Update failed",Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onDestroyView() {
        // A closed dialog takes no answer, so its request is dropped.
        if (uploadCall != null) {
            uploadCall.dispose();
        }
        super.onDestroyView();
    }
}

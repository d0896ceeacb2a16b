/*
 * Turns the entered report details into a stored record and, when the device is online, hands it
 * on for upload. addReport fills a ReportInfo marked LOCAL with the current time, inserts it
 * through DBHelper, reloads the last added row and then tells the view. getReportInfo and
 * isRecordAdded expose that outcome afterwards.
 */
package com.bravivel.srd.fragments.addReport;

import com.bravivel.srd.application.SRDApp;
import com.bravivel.srd.fragments.BasePresenter;
import com.bravivel.srd.models.ReportInfo;
import com.bravivel.srd.utill.ConnectionUtill;
import com.bravivel.srd.utill.DBHelper;
import com.bravivel.srd.webservices.controllers.LoginController;

import java.util.Calendar;

public class AddReportPresenter extends BasePresenter implements AddReportController.UserAction {

    private AddReportController.View view;
    private ReportInfo reportInfo;
    private boolean isRecordAdded=false;

    AddReportPresenter(AddReportController.View view)
    {
        this.view = view;
    }

    @Override
    public void addReport(String name, String village, String taluka, String district, String projectName) {
        reportInfo = new ReportInfo();
        reportInfo.setName(name);
        reportInfo.setVillage(village);
        reportInfo.setDistrict(district);
        reportInfo.setTaluke(taluka);
        reportInfo.setProjectName(projectName);
        reportInfo.setUploadedStatus(ReportInfo.UploadedStatus.LOCAL);
        // The created date is kept as the decimal text of the current epoch milliseconds.
        reportInfo.setCreatedDate(Calendar.getInstance().getTimeInMillis()+"");
        DBHelper dbHelperMain = DBHelper.getInstance(SRDApp.getInstance());
        dbHelperMain.insertFarmer(reportInfo);
        // The reloaded row replaces the object built above, so getReportInfo returns what the
        // database gave back. A null result leaves isRecordAdded at its earlier value.
        reportInfo = dbHelperMain.getLastAddedFarmer();
        if(reportInfo!=null)
        {
            isRecordAdded =  true;
        }
        if(ConnectionUtill.getInstance().isOnline())
        {
            LoginController.getInstance().uploadInformation(reportInfo);
        }
        // The success message is shown whether or not an upload was started.
        view.showReportAddedSuccessfullyMessage();
    }


    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    public boolean isRecordAdded() {
        return isRecordAdded;
    }

}

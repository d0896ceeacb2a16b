package com.bravivel.srd.utill;

import com.bravivel.srd.application.SRDApp;
import com.bravivel.srd.models.ReportInfo;

import java.util.List;

/**
 * Singleton giving the screens the cases saved on the device.
 */
public class ReportController {
    private static ReportController instance;

    public static ReportController getInstance() {
        if (instance == null) {
            instance = new ReportController();
        }
        return instance;
    }

    private ReportController() {
    }

    /**
     * Every saved case, newest first; null when none is saved.
     */
    public List<ReportInfo> getReportInfos() {
        return DBHelper.getInstance(SRDApp.getInstance()).getFarmerList();
    }
}

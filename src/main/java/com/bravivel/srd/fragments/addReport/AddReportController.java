/*
 * Contracts for the add-report screen: View shows home or success; UserAction submits five report
 * text fields.
 */
package com.bravivel.srd.fragments.addReport;

public class AddReportController {

    interface View {

        void showHomeFragment();

        void showReportAddedSuccessfullyMessage();


    }

    interface UserAction {

        void addReport(String name ,String village, String taluka , String district,String projectName );

    }

}

/*
 * Home screen that lists stored reports and, alongside, obtains the device location. setUpUI
 * builds the adapter and list and starts the location flow. onActivityCreated creates the
 * presenter, which fills the list and routes the add-report tap back to showAddReportFragment.
 * GoogleLocServiceUtills receives this fragment's permission-result, activity-result and resume
 * events and answers through the IGoogleLocationService callbacks. Those callbacks switch between
 * the report list, a permissions-denied panel and an enable-GPS panel, and store the received
 * coordinates in SharePrefUtills.
 */
package com.bravivel.srd.fragments.home;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravivel.srd.R;
import com.bravivel.srd.activity.AppUtils;
import com.bravivel.srd.adapter.ReportAdapter;
import com.bravivel.srd.fragments.BaseFragment;
import com.bravivel.srd.models.ReportInfo;
import com.bravivel.srd.recyclerview.models.IClickListener;
import com.bravivel.srd.recyclerview.views.SmartRecyclerView;
import com.bravivel.srd.utill.GoogleLocServiceUtills;
import com.bravivel.srd.views.AppButton;
import com.bravivel.srd.webservices.utils.SharePrefUtills;
import com.garlevia.uicomponents.annotations.SmartFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@SmartFragment(layoutResId = R.layout.f_home)
public class HomeFragment extends BaseFragment implements HomeContractor.View, GoogleLocServiceUtills.IGoogleLocationService {

    ReportAdapter reportAdapter;
    HomePresenter homePresenter;
    GoogleLocServiceUtills googleLocationServiceUtil;
    /**
     * Set when the user leaves for the app details settings page. onResume reads it once and then
     * clears it.
     */
    private boolean isSettingsVisited = false;

    @BindView(R.id.f_home_rv_report)
    SmartRecyclerView f_home_rv_report;

    @BindView(R.id.f_home_bt_add_report)
    FloatingActionButton btAddReport;

    @BindView(R.id.f_pickup_btn_open_settings)
    public AppButton f_pickup_btn_open_settings;
    @BindView(R.id.f_pickup_btn_try_again)
    public AppButton f_pickup_btn_try_again;
    @BindView(R.id.f_pick_up_ll_permissions_denied)
    public LinearLayout f_pick_up_ll_permissions_denied;
    @BindView(R.id.f_pick_up_ll_enable_gps)
    public LinearLayout f_pick_up_ll_enable_gps;
    @BindView(R.id.f_pick_up_btn_enable_gps)
    public AppButton f_pick_up_btn_enable_gps;
    @BindView(R.id.f_home_rl_rv_container)
    public RelativeLayout f_home_rl_rv_container;


    @Override
    public void setUpUI(Bundle savedInstanceState) {
        super.setUpUI(savedInstanceState);
        setToolbarTitle(R.string.f_home_title);
        reportAdapter = new ReportAdapter();

        HorizontalDividerItemDecoration horizontalDecoration = new HorizontalDividerItemDecoration.Builder(getContext())
                .build();
        f_home_rv_report.configure(new SmartRecyclerView.Builder()
                .adapter(reportAdapter)
                .type(SmartRecyclerView.RecyclerViewType.VERTICAL)
                .addDecoration(horizontalDecoration));

        // The location flow starts as soon as the UI is set up, before the presenter loads any
        // data.
        setUpGoogleLocationServiceUtil();
    }

    /**
     * Registers this fragment as the listener before checking permission, so callbacks raised by
     * the first startLocationUpdates or requestPermissions call reach this fragment.
     */
    void setUpGoogleLocationServiceUtil() {
        googleLocationServiceUtil = new GoogleLocServiceUtills(getActivity());
        googleLocationServiceUtil.setListenerForGoogleService(this);
        checkForPermissionAndCallApi();

    }

    /**
     * requestPermissions is called only when permissions are not held yet.
     */
    void checkForPermissionAndCallApi() {
        if (googleLocationServiceUtil.checkPermissions()) {
            // With permission already held, updates start at once; otherwise the answer to the
            // system prompt comes back through onRequestPermissionsResult.
            googleLocationServiceUtil.startLocationUpdates();
        } else if (!googleLocationServiceUtil.checkPermissions()) {
            googleLocationServiceUtil.requestPermissions();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        homePresenter = new HomePresenter(this);
        // loadData calls loadAdapter straight away, so reportAdapter must already exist from
        // setUpUI by this point.
        homePresenter.loadData();
    }


    @Override
    public void onCreateViewSetupUI(Bundle savedInstanceState) {

    }

    @Override
    public void attachEventListeners() {
        // reportAdapter is used here at attach time, so setUpUI must have run first. homePresenter
        // is only used later, when the button is tapped.
        reportAdapter.setClickListener(new IClickListener<ReportInfo>() {
            @Override
            public void onItemClicked(ReportInfo item, int position) {
                getMainActivity().showReportDetailView(item.getId());
            }
        });

        btAddReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homePresenter.addReportButtonClicked();
            }
        });

        f_pickup_btn_open_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The URI names this app's package, so the intent opens the app's own details
                // page, where the user can grant location permission by hand.
                Uri uri = Uri.fromParts("package",
                        "com.bravivel.srd", null);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                // On the return from Settings, onResume uses this flag to ask for permission again
                // if it is still missing.
                isSettingsVisited = true;
            }
        });


        f_pick_up_btn_enable_gps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                googleLocationServiceUtil.showGpsEnablingDialog();
            }
        });

        f_pickup_btn_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the system for permission again; the answer goes through
                // onRequestPermissionsResult to the helper.
                googleLocationServiceUtil.requestPermissions();


            }
        });
    }

    @Override
    public void loadAdapter(List<ReportInfo> reportInfos) {
        // A null or empty list is replaced by a new empty list, so addItems always gets a non-null
        // argument.
        if (reportInfos!=null && reportInfos.size()>0){
            reportAdapter.addItems(reportInfos);
        }else reportAdapter.addItems(new ArrayList<ReportInfo>());
    }

    @Override
    public void showAddReportFragment() {
        getMainActivity().showAddReportFragment();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the helper can start updates or report the denial through the listener
        // callbacks.
        googleLocationServiceUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from app Settings, so a permission granted
        // there starts updates without another tap. Permission is asked again only on the return
        // from Settings, not after the system dialog was answered.
        if (googleLocationServiceUtil.checkPermissions()) {
            googleLocationServiceUtil.startLocationUpdates();
        } else if (isSettingsVisited) {
            googleLocationServiceUtil.requestPermissions();
        }

        // Cleared on every resume, so only the first resume after a Settings visit can ask for
        // permission again.
        isSettingsVisited = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the helper sees the results of activity requests it started.
        googleLocationServiceUtil.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onLocationRequested() {

        // The progress indicator stays up until onLocationReceived hides it.
        showProgress();
    }

    @Override
    public void onLocationReceived(@NotNull Location location) {

        AppUtils.printLogE("LAT==> " + location.getLatitude() + ", LONGI->" + location.getLongitude());
        hideProgress();
        // Coordinates are stored as strings made by concatenation, so a latitude of 12.5 is saved
        // as "12.5".
        SharePrefUtills.getInstance().setLatitudes(location.getLatitude() + "");
        SharePrefUtills.getInstance().setLongitudes(location.getLongitude() + "");

    }


    @Override
    public void showRationalSnackBarError() {
        showLocationPermissionDenied();
    }

    /**
     * Used when the permission can still be requested: hides the list and shows the denied panel
     * with try-again only.
     */
    public void showLocationPermissionDenied() {
        f_home_rl_rv_container.setVisibility(View.GONE);
        f_pick_up_ll_permissions_denied.setVisibility(View.VISIBLE);
        f_pickup_btn_open_settings.setVisibility(View.GONE);
        f_pickup_btn_try_again.setVisibility(View.VISIBLE);

    }

    @Override
    public void showSettingsForEnablingPermissions() {
        showLocationPermissionDeniedCheckNeverAskAgain();
    }

    /**
     * Same denied panel, but only the open-settings button is shown, so the app details page is
     * the user's only way forward.
     */
    void showLocationPermissionDeniedCheckNeverAskAgain() {
        f_home_rl_rv_container.setVisibility(View.GONE);
        f_pick_up_ll_permissions_denied.setVisibility(View.VISIBLE);
        f_pickup_btn_open_settings.setVisibility(View.VISIBLE);
        f_pickup_btn_try_again.setVisibility(View.GONE);
    }


    @Override
    public void onGpsSettingDisbaled() {
        showGpsSettingDisabled();
    }

    /**
     * Hides the permissions panel as well, so the GPS prompt is the only panel shown.
     */
    void showGpsSettingDisabled() {
        f_pick_up_ll_enable_gps.setVisibility(View.VISIBLE);
        f_home_rl_rv_container.setVisibility(View.GONE);
        f_pick_up_ll_permissions_denied.setVisibility(View.GONE);
    }

    @Override
    public void onGpsSettingEnabled() {
        showGpsSettingEnabled();
    }

    /**
     * Leaves the permissions panel's visibility as it is and only swaps the GPS panel for the
     * list.
     */
    void showGpsSettingEnabled() {
        f_pick_up_ll_enable_gps.setVisibility(View.GONE);
        f_home_rl_rv_container.setVisibility(View.VISIBLE);
    }
}

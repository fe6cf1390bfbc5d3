/*
 * Shows a weekly plan as four tabs (homework, classwork, assessments, quizzes) under a from/to
 * date range, and lets the user page through ranges, filter, and download the plan as a file.
 * Setup is a chain of requests: onCreateView queues only the classes request; its success handler
 * builds the tabs, picks the first division, and then queues the latest-plan and subject requests.
 * Each plan response fills the date views and re-posts its four lists as separate events for the
 * tab pages. The arrows and the download menu rebuild a range from the date views' text and queue
 * a WeeklyPlanListJob; a download response leads to a permission check and a DownloadManager queue
 * entry. Every request first opens pDialog through loadingDialog, and the response handlers turn
 * it to success or error and close it; EventBus delivers to this fragment only between onStart and
 * onStop.
 */
package net.branoren.takyon360.ui.fragments;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.events.AssessmentEvent;
import net.branoren.takyon360.events.ClassesListResponseEvent;
import net.branoren.takyon360.events.ClassworkEvent;
import net.branoren.takyon360.events.HomeworkEvent;
import net.branoren.takyon360.events.LatestWeeklyPlanListResponseEvent;
import net.branoren.takyon360.events.QuizeEvent;
import net.branoren.takyon360.events.SubjectListResponseEvent;
import net.branoren.takyon360.events.WeeklyPlanDownloadResponseEvent;
import net.branoren.takyon360.events.WeeklyPlanListResponseEvent;
import net.branoren.takyon360.jobs.ClassesListJob;
import net.branoren.takyon360.jobs.SubjectListJob;
import net.branoren.takyon360.jobs.WeeklyPlanListJob;
import net.branoren.takyon360.models.ClassesListResponse;
import net.branoren.takyon360.models.DivisionsBean;
import net.branoren.takyon360.models.SubjectListRequest;
import net.branoren.takyon360.models.SubjectListResponse;
import net.branoren.takyon360.models.UserIdSubmission;
import net.branoren.takyon360.models.WeeklyPlanDownloadResponse;
import net.branoren.takyon360.models.WeeklyPlanListResponse;
import net.branoren.takyon360.models.WeeklyPlanSubmission;
import net.branoren.takyon360.ui.MainActivity;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.utils.SharedPreferenceStore;
import net.branoren.takyon360.widgets.WeeklyPlanViewPagerAdapter;

public class WeeklyPlanFragment extends Fragment {

    /**
     * Replaced by every loadingDialog call; the response handlers and downloading() all assume it
     * has been opened already.
     */
    SweetAlertDialog pDialog;
    @BindView(R.id.textViewFromDate)
    TextView textViewFromDate;
    @BindView(R.id.textViewToDate)
    TextView textViewToDate;
    @BindView(R.id.previousDateOnClick)
    ImageView previousDateOnClick;
    @BindView(R.id.nextDateOnClick)
    ImageView nextDateOnClick;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    /**
     * Created empty in onCreateView; its titles and four pages are added only when the classes
     * response arrives.
     */
    private WeeklyPlanViewPagerAdapter adapter;

    /**
     * Stays empty until a classes response with at least one division arrives; the filter menu
     * tests this value to know whether classes have loaded.
     */
    private String classesListResponseString = "";
    /**
     * Id of the first division in the classes response, or empty when there is none;
     * loadingSubjects parses it as an int, so it must be set before that call.
     */
    private String defaultDivId = "";


    @BindColor(R.color.colorPrimary)
    int colorPrimary;
    @BindView(R.id.TextViewFrom)
    TextView TextViewFrom;
    @BindView(R.id.TextViewTo)
    TextView TextViewTo;
    /**
     * Both labels come from the classes response and are only passed on to the filter dialog.
     */
    private String weeklyPlanLabel;
    private String latestViewLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_weekly_plan, container, false);
        ButterKnife.bind(this, view);

        // Uses the child fragment manager because the tab pages are nested inside this fragment.
        adapter = new WeeklyPlanViewPagerAdapter(getChildFragmentManager());

        // Only the classes request starts here; the plan and subject requests are queued from its
        // success handler.
        loadingClasses(); // which will provide all classes

        return view;
    }

    /**
     * Sends the division and user ids as ints; Integer.parseInt throws NumberFormatException on a
     * non-numeric or empty value, so this is only called after defaultDivId has been set from a
     * division.
     */
    private void loadingSubjects() {
        if (ReusableClass.isNetworkAvailable(getContext())) {

            SubjectListRequest subjectListRequest = new SubjectListRequest();
            subjectListRequest.setDiv_Id(Integer.parseInt(defaultDivId));
            subjectListRequest.setUserId(Integer.parseInt(PreferencesData.getUserId(getContext())));

            // The result comes back as a SubjectListResponseEvent.Success, handled below.
            MyApplication.addJobInBackground(new SubjectListJob(subjectListRequest));

        } else
            TastyToast.makeText(getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
    }

    /**
     * Unlike the subject request, this one sends the user id as the stored string.
     */
    private void loadingClasses() {

        if (ReusableClass.isNetworkAvailable(getContext())) {

            UserIdSubmission userIdSubmission = new UserIdSubmission();
            userIdSubmission.setUserId(PreferencesData.getUserId(getContext()));

            MyApplication.addJobInBackground(new ClassesListJob(userIdSubmission));


        } else
            TastyToast.makeText(getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
    }

    /**
     * Opens a non-cancelable progress dialog tinted with colorPrimary; each call overwrites
     * pDialog, so the handlers only ever change the most recent dialog.
     */
    private void loadingDialog() {

        pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(colorPrimary);
        pDialog.setTitleText("Loading ...");
        pDialog.setCancelable(false);
        pDialog.show();
    }


    /**
     * Asks for the latest plan (isLatest 1) for the default division, with empty type and dates,
     * first 5 rows; the date views are then filled from the dates the response carries.
     */
    private void loadingData() {

        if (ReusableClass.isNetworkAvailable(getContext())) {
            loadingDialog();

            WeeklyPlanSubmission weeklyPlanSubmission = new WeeklyPlanSubmission();
            weeklyPlanSubmission.setType("");
            weeklyPlanSubmission.setFromDate("");
            weeklyPlanSubmission.setToDate("");
            weeklyPlanSubmission.setIsLatest(1);
            weeklyPlanSubmission.setUserId(PreferencesData.getUserId(getContext()));
            weeklyPlanSubmission.setLimit(5);
            weeklyPlanSubmission.setDiv_Id(defaultDivId);
            weeklyPlanSubmission.setOffSet(0);
            MyApplication.addJobInBackground(new WeeklyPlanListJob(weeklyPlanSubmission));
        } else
            TastyToast.makeText(getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.filter_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The filter needs both the classes string and the subject response; if either has not
        // arrived, only a toast is shown.
        if (id == R.id.action_filter) {
            if (!classesListResponseString.equalsIgnoreCase("")  && subjectListResponse != null) {

                WeeklyPlanFilterDialogFragment weeklyPlanFilterDialogFragment = new WeeklyPlanFilterDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("TITLE",weeklyPlanLabel);
                bundle.putString("LATEST_VIEW_BUTTON_LEVEL",latestViewLabel);
                bundle.putString("CLASSES", classesListResponseString);
                // Both lists are passed to the dialog as their toString forms, not as objects.
                bundle.putString("SUBJECTS", subjectListResponse.toString());
                weeklyPlanFilterDialogFragment.setArguments(bundle);
                weeklyPlanFilterDialogFragment.show(getFragmentManager(), "weeklyPlanFilterDialogFragment");
            } else {
                TastyToast.makeText(getContext(), "Seems no class available.", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }
            return true;
        }

        // Confirm picks "P" (PDF) and cancel picks "W" (Word); this branch does not return true,
        // so the item also goes to super.onOptionsItemSelected.
        if (id == R.id.action_download) {
            new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Please confirm ...")
                    .setContentText("Please choose the file type you want to download.")
                    .setConfirmText("PDF")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            downloadFiles("P");
                        }
                    })
                    .setCancelText("WORD")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            downloadFiles("W");
                        }
                    })
                    .show();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests a file for the five days ending at the shown to date: a to date on day 10 gives a
     * from date on day 6. The type is "P" or "W", and the division id is left empty with isLatest
     * 0.
     */
    private void downloadFiles(String selection) {

        if (ReusableClass.isNetworkAvailable(getContext())) {
            loadingDialog();


            // Read before the views are rewritten, so the request uses the range that was on
            // screen.
            String dateSelected = textViewToDate.getText().toString();
            //GET LAST FOUR DAYS
            String fromDate = getDate(textViewToDate.getText().toString(), -4);
            textViewFromDate.setText(fromDate);
            textViewToDate.setText(dateSelected);

            WeeklyPlanSubmission weeklyPlanSubmission = new WeeklyPlanSubmission();
            weeklyPlanSubmission.setType(selection);
            weeklyPlanSubmission.setFromDate(fromDate);
            weeklyPlanSubmission.setToDate(dateSelected);
            weeklyPlanSubmission.setIsLatest(0);
            weeklyPlanSubmission.setUserId(PreferencesData.getUserId(getContext()));
            weeklyPlanSubmission.setLimit(5);
            weeklyPlanSubmission.setDiv_Id("");
            weeklyPlanSubmission.setOffSet(0);
            // The same job type as the plan lists; the attachment link is read in the
            // WeeklyPlanDownloadResponseEvent.Success handler.
            MyApplication.addJobInBackground(new WeeklyPlanListJob(weeklyPlanSubmission));
        } else
            TastyToast.makeText(getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
    }


    /**
     * Moves back one five-day block that ends the day before the current from date: from day 10
     * gives day 5 to day 9, so blocks neither overlap nor leave a gap.
     */
    @OnClick(R.id.previousDateOnClick)
    public void previousDateClicked() {


        if (ReusableClass.isNetworkAvailable(getContext())) {

            // Both dates are taken from the old from-date text before either view is changed;
            // updating the view first would shift the second date too.
            String fromDate = getDate(textViewFromDate.getText().toString(), -5);
            String toDate = getDate(textViewFromDate.getText().toString(), -1);

            textViewFromDate.setText(fromDate);
            textViewToDate.setText(toDate);

            loadingDialog();

            WeeklyPlanSubmission weeklyPlanSubmission = new WeeklyPlanSubmission();
            weeklyPlanSubmission.setType("");
            weeklyPlanSubmission.setFromDate(fromDate);
            weeklyPlanSubmission.setToDate(toDate);
            weeklyPlanSubmission.setIsLatest(0);
            weeklyPlanSubmission.setUserId(PreferencesData.getUserId(getContext()));
            // Range browsing asks for up to 20 rows, while the latest view and download ask for 5.
            weeklyPlanSubmission.setLimit(20);
            weeklyPlanSubmission.setDiv_Id("");
            weeklyPlanSubmission.setOffSet(0);
            MyApplication.addJobInBackground(new WeeklyPlanListJob(weeklyPlanSubmission));

        } else
            TastyToast.makeText(getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();

    }

    /**
     * Moves forward one five-day block that starts the day after the current to date: to day 9
     * gives day 10 to day 14.
     */
    @OnClick(R.id.nextDateOnClick)
    public void nextDateClicked() {

        if (ReusableClass.isNetworkAvailable(getContext())) {


            // As with the back arrow, both dates are computed from the old to-date text before it
            // is overwritten.
            String fromDate = getDate(textViewToDate.getText().toString(), 1);
            String toDate = getDate(textViewToDate.getText().toString(), 5);

            textViewFromDate.setText(fromDate);
            textViewToDate.setText(toDate);

            loadingDialog();

            WeeklyPlanSubmission weeklyPlanSubmission = new WeeklyPlanSubmission();
            weeklyPlanSubmission.setType("");
            weeklyPlanSubmission.setFromDate(fromDate);
            weeklyPlanSubmission.setToDate(toDate);
            weeklyPlanSubmission.setIsLatest(0);
            weeklyPlanSubmission.setUserId(PreferencesData.getUserId(getContext()));
            weeklyPlanSubmission.setLimit(20);
            weeklyPlanSubmission.setDiv_Id("");
            weeklyPlanSubmission.setOffSet(0);
            MyApplication.addJobInBackground(new WeeklyPlanListJob(weeklyPlanSubmission));
        } else
            TastyToast.makeText(getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();

    }

    /**
     * Parses a yyyy-MM-dd string, adds the day offset with Calendar so months and years roll over
     * (the last day of a month plus 1 is the first of the next), and formats it back in the same
     * pattern. Returns null when the text does not parse.
     */
    private String getDate(String dateString, int daysNumberToBeAdded) {

        try {
            //Date pattern of both input and output date
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = format.parse(dateString);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, daysNumberToBeAdded);
            return format.format(calendar.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Null until the subject response arrives; the filter menu checks it.
     */
    private SubjectListResponse subjectListResponse;

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means responses posted while the fragment
        // is stopped do not reach these handlers.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the latest plan for the current default division whenever this event is posted.
     */
    public void onEventMainThread(LatestWeeklyPlanListResponseEvent event) {
        loadingData();

    }


    /**
     * Shows the returned range, then starts the permission check and download, and only then opens
     * a new progress dialog if none is showing. Whether permission is already held or must be
     * asked, downloading updates the dialog opened by downloadFiles, which is still showing.
     */
    public void onEventMainThread(WeeklyPlanDownloadResponseEvent.Success event) {
        WeeklyPlanDownloadResponse weeklyPlanDownloadResponse = event.getWeeklyPlanDownloadResponse();
        textViewFromDate.setText(weeklyPlanDownloadResponse.getFromDate());
        textViewToDate.setText(weeklyPlanDownloadResponse.getToDate());
        havingPermission(weeklyPlanDownloadResponse.getAttachmentLink());
        if (!pDialog.isShowing()) loadingDialog();

    }


    /**
     * Fills the range from the response and posts one event per list; the tab pages get their data
     * only through these events.
     */
    public void onEventMainThread(WeeklyPlanListResponseEvent.Success event) {
        WeeklyPlanListResponse weeklyPlanListResponse = event.getWeeklyPlanListResponse();
        textViewFromDate.setText(weeklyPlanListResponse.getFromDate());
        textViewToDate.setText(weeklyPlanListResponse.getToDate());

        //Passing the items on to the tab fragments
        EventBus.getDefault().post(new HomeworkEvent(weeklyPlanListResponse.getHomeWork()));
        EventBus.getDefault().post(new ClassworkEvent(weeklyPlanListResponse.getClassWork()));
        EventBus.getDefault().post(new AssessmentEvent(weeklyPlanListResponse.getAssessments()));
        EventBus.getDefault().post(new QuizeEvent(weeklyPlanListResponse.getQuizes()));



        // Shows success briefly; the Handler is created on the main thread (this is a main-thread
        // handler), so the dismiss runs there 800 ms later.
        pDialog.setTitleText("Success!!!");
        pDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                pDialog.dismiss();
            }
        }, 800);
    }

    /**
     * Closes the dialog at once, then posts lists taken from a new, unfilled
     * WeeklyPlanListResponse to the homework, classwork, assessment and quiz pages.
     */
    public void onEventMainThread(WeeklyPlanListResponseEvent.Fail event) {
        pDialog.setTitleText("Error!!!");
        pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        pDialog.dismiss();

        WeeklyPlanListResponse weeklyPlanListResponse = new WeeklyPlanListResponse();
        EventBus.getDefault().post(new HomeworkEvent(weeklyPlanListResponse.getHomeWork()));
        EventBus.getDefault().post(new ClassworkEvent(weeklyPlanListResponse.getClassWork()));
        EventBus.getDefault().post(new AssessmentEvent(weeklyPlanListResponse.getAssessments()));
        EventBus.getDefault().post(new QuizeEvent(weeklyPlanListResponse.getQuizes()));


        // Shows the event's own message when there is one; otherwise shows a generic server-busy
        // text.
        if ( event.getEx() != null) {
            TastyToast.makeText(getContext(), event.getEx(), TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        } else {
            TastyToast.makeText(getContext(), "Seems server is busy try after sometime.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }


    /**
     * Applies the labels from the response to the date captions and action bar title, and stores
     * some labels in shared preferences under fixed keys. It then builds the tabs and starts the
     * plan and subject requests when a division exists. For languageCode "ar" the tab order is
     * reversed; the title list and the page list below use the same order, so each title stays
     * with its page.
     */
    public void onEventMainThread(ClassesListResponseEvent.Success event) {

        String languageCode = SharedPreferenceStore.getValue(getContext(), "languageCode", "en");

        ClassesListResponse classesListResponse = event.getClassesListResponse();
        TextViewFrom.setText(classesListResponse.getFromLabel());
        TextViewTo.setText(classesListResponse.getToLabel());

      ((MainActivity)getActivity()).getSupportActionBar().setTitle(classesListResponse.getWeelyPlanLabel());
        weeklyPlanLabel = classesListResponse.getWeelyPlanLabel();
        latestViewLabel = classesListResponse.getLatestViewLabel();


        SharedPreferenceStore.storeValue(getContext(), "START_DATE_LABEL", classesListResponse.getStartingDateLabel());
        SharedPreferenceStore.storeValue(getContext(), "END_DATE_LABEL", classesListResponse.getEndingDateLabel());
        SharedPreferenceStore.storeValue(getContext(), "SELECT_CLASS_LABEL", classesListResponse.getClassLabel());
        // This label is a fixed English text, not taken from the response.
        SharedPreferenceStore.storeValue(getContext(), "SELECT_SUBJECT_LABEL", "Select Subject");

        List<String> titles = new ArrayList<>();

        if (languageCode.equals("ar")) {
            titles.add(classesListResponse.getQuizLabel());
            titles.add(classesListResponse.getAssessmentLabel());
            titles.add(classesListResponse.getClassWorkLabel());
            titles.add(classesListResponse.getHomeWorkLabel());
        } else {
            titles.add(classesListResponse.getHomeWorkLabel());
            titles.add(classesListResponse.getClassWorkLabel());
            titles.add(classesListResponse.getAssessmentLabel());
            titles.add(classesListResponse.getQuizLabel());
        }

        adapter.updateTitle(titles);

        ArrayList<DivisionsBean> divisionsBeen = classesListResponse.getDivisions();
        // With no divisions, defaultDivId stays empty and no plan or subject request is made, but
        // the tabs below are still built.
        if (divisionsBeen.size() == 0) {

            TastyToast.makeText(getContext(), "Seems no class available.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();

        } else {
            // store the class Response in string format
            classesListResponseString = classesListResponse.toString();
            // The first division becomes the default used by the plan request, the subject request
            // and the homework page.
            defaultDivId = divisionsBeen.get(0).getDivId();
            // defaultDivId is assigned before these calls because both read it.
            loadingData();

            loadingSubjects(); // this will provide all subjects.

        }


        // The homework page receives defaultDivId when it is constructed, so it gets the value set
        // above, or an empty string when there were no divisions.
        if (languageCode.equals("ar")) {
            adapter.addFragment(new QuizeFragment(),"");
            adapter.addFragment(new WeeklyPlanAssessmentFragment(), "");
            adapter.addFragment(new WeeklyPlanClassworkFragment(), "");
            adapter.addFragment(new WeeklyPlanHomeworkFragment(defaultDivId), "");

        } else {
            adapter.addFragment(new WeeklyPlanHomeworkFragment(defaultDivId), "");
            adapter.addFragment(new WeeklyPlanClassworkFragment(), "");
            adapter.addFragment(new WeeklyPlanAssessmentFragment(), "");
            adapter.addFragment(new QuizeFragment(),"");
        }

        pager.setAdapter(adapter);
        // With four pages and a limit of 4, every page stays created rather than being destroyed
        // when it scrolls off screen.
        pager.setOffscreenPageLimit(4);
        tabs.setupWithViewPager(pager);
    }

    //Getting subject list response
    public void onEventMainThread(SubjectListResponseEvent.Success event) {
        // Kept only so the filter dialog can be given the subject list.
        subjectListResponse = event.getSubjectListResponse();
    }


    /**
     * The toast appears only when the failure carries an exception; a failure without one shows
     * nothing.
     */
    public void onEventMainThread(ClassesListResponseEvent.Fail event) {
        if (event.getEx() != null) {
            TastyToast.makeText(getContext(), "Seems server is busy try after sometime.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }



    //DOWNLOADING FILES AFTER CHECKING THE PERMISSION
    private static final int EXTERNAL_STORAGE_PERMISSION_RESPONSE = 1;
    /**
     * Holds the link across the asynchronous permission request, so onRequestPermissionsResult can
     * start the download after the user answers.
     */
    private String attachmentUrl;

    /**
     * Downloads at once if WRITE_EXTERNAL_STORAGE is already granted. Otherwise it asks through
     * the fragment's own requestPermissions, so the answer comes back to this fragment's
     * onRequestPermissionsResult with code 1.
     */
    private void havingPermission(String attachmentLink) {
        this.attachmentUrl = attachmentLink;

        if (ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    EXTERNAL_STORAGE_PERMISSION_RESPONSE);

        } else {
            //Having permission
            downloading(attachmentLink);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only this request code is handled; an empty grantResults array, as on a cancelled
            // prompt, counts as a denial.
            case EXTERNAL_STORAGE_PERMISSION_RESPONSE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    downloading(attachmentUrl);

                } else {
                    // permission denied
                    pDialog.dismiss();
                    TastyToast.makeText(getContext(), "Sorry we need the permission.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                }

            }
            break;

            default:
                break;
        }
    }

    /**
     * Accepts only a non-empty link containing '/'. The file name is the text after the last
     * slash, so "a/b/plan 1.pdf" gives "plan 1.pdf". Spaces become %20 only in the URI and stay in
     * the saved name.
     */
    private void downloading(String downloadUrl) {

        //Downloading through downloadManger
        try {
            if (downloadUrl != null && !downloadUrl.isEmpty() && downloadUrl.contains("/")) {
                String filename = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);

                Log.d("TAG", "filename = " + filename);

                Uri downloadUri = Uri.parse(downloadUrl.replaceAll(" ", "%20"));
                Log.d("TAG", "uri = " + downloadUri);


                DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                request.setTitle(filename);
                request.setDescription("Downloading attachment..");
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The file is saved under the public Downloads folder, and a notification is shown
                // when it completes.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);


                DownloadManager manager = (DownloadManager) getActivity().
                        getSystemService(Context.DOWNLOAD_SERVICE);
                // enqueue returns the download id; the MIME type is asked for right away and only
                // logged.
                long downloadId = manager.enqueue(request);
                String mimeType = manager.getMimeTypeForDownloadedFile(downloadId);
                Log.d("TAG", "file = " + mimeType);
            } else {
                TastyToast.makeText(getContext(), "Not a valid url contact support.", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }
        } catch (IllegalStateException e) {
            Toast.makeText(getContext(), "Please insert an SD card to download file", Toast.LENGTH_SHORT).show();
        }

        // Runs on every path, including an invalid link or the storage exception, so the dialog
        // always ends as success and closes after 800 ms.
        pDialog.setTitleText("Success!!!");
        pDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                pDialog.dismiss();
            }
        }, 800);

    }
}

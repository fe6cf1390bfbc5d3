/*
 * Shows a filter dialog for weekly plans. onCreateView reads a title, a button label and the class
 * and subject lists (as JSON) from the arguments, sets field hints from stored labels, and fills
 * two popup menus. Picking a menu entry puts the name in its EditText and the matching id in that
 * EditText's tag, and the search and latest handlers read the ids from those tags. Both handlers
 * build a WeeklyPlanSubmission and, when the network is available, queue a WeeklyPlanListJob and
 * close the dialog. The menus are built in onCreateView, so the click handlers rely on that having
 * run.
 */
package net.branoren.takyon360.ui.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.jobs.WeeklyPlanListJob;
import net.branoren.takyon360.models.ClassesListResponse;
import net.branoren.takyon360.models.DivisionsBean;
import net.branoren.takyon360.models.SubjectListResponse;
import net.branoren.takyon360.models.Subjectlist;
import net.branoren.takyon360.models.WeeklyPlanSubmission;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.utils.SharedPreferenceStore;

public class WeeklyPlanFilterDialogFragment extends DialogFragment {

    /**
     * Built in onCreateView and shown by the click handlers, so these are null until the view
     * exists.
     */
    PopupMenu menuClass, menuSubject;
    @BindView(R.id.EditTextSelectClass)
    EditText EditTextSelectClass;
    @BindView(R.id.EditTextSubject)
    EditText EditTextSubject;

    @BindView(R.id.EditTextFromDate)
    EditText EditTextFromDate;
    @BindView(R.id.EditTextToDate)
    EditText EditTextToDate;
    @BindView(R.id.SearchButton)
    Button SearchButton;
    @BindView(R.id.LatestButton)
    Button LatestButton;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.TextInputLayoutClass)
    TextInputLayout TextInputLayoutClass;
    @BindView(R.id.TextInputLayoutSubject)
    TextInputLayout TextInputLayoutSubject;
    @BindView(R.id.TextInputLayoutFromDate)
    TextInputLayout TextInputLayoutFromDate;
    @BindView(R.id.TextInputLayoutToDate)
    TextInputLayout TextInputLayoutToDate;

    @BindColor(R.color.colorPrimary)
    int colorPrimary;
    /**
     * Maps each division name shown in the menu to its id; if two divisions share a name, the last
     * id put wins for both.
     */
    private HashMap<String, String> divisionHashMap;
    /**
     * Maps each subject name in the menu to its subject id, with the same last-wins rule for
     * repeated names.
     */
    private HashMap<String, String> subjectHashMap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_weekly_plan_dialog_fragment, container, false);
        ButterKnife.bind(this, view);
        // The arguments must hold the JSON strings; the popups are filled last so their anchor
        // EditTexts are already bound.
        Bundle bundle = getArguments();
        String classesJson = bundle.getString("CLASSES", "");
        String subjectJson = bundle.getString("SUBJECTS", "");
        toolBar.setTitle(bundle.getString("TITLE", ""));
        LatestButton.setText(bundle.getString("LATEST_VIEW_BUTTON_LEVEL", ""));

        TextInputLayoutFromDate.setHint(SharedPreferenceStore.getValue(getContext(), "START_DATE_LABEL", ""));
        TextInputLayoutToDate.setHint(SharedPreferenceStore.getValue(getContext(), "END_DATE_LABEL", ""));
        TextInputLayoutClass.setHint(SharedPreferenceStore.getValue(getContext(), "SELECT_CLASS_LABEL", ""));
        TextInputLayoutSubject.setHint(SharedPreferenceStore.getValue(getContext(), "SELECT_SUBJECT_LABEL", ""));
        populateClassesPopUp(classesJson);
        populateSubjectPopUp(subjectJson);
        return view;


    }

    private void populateSubjectPopUp(String subjectJson) {
        Gson gson = new Gson();
        // Gson turns the subject JSON into a list; each entry adds one menu item titled by its
        // name and stores its id under that name.
        SubjectListResponse subjectListResponse = gson.fromJson(subjectJson, SubjectListResponse.class);
        ArrayList<Subjectlist> subjectlist = subjectListResponse.getSubjectlist();

        subjectHashMap = new HashMap<>();
        menuSubject = new PopupMenu(getContext(), EditTextSubject);

        for (int i = 0; i < subjectlist.size(); i++) {
            menuSubject.getMenu().add(subjectlist.get(i).getSubject_name());
            subjectHashMap.put(subjectlist.get(i).getSubject_name(), subjectlist.get(i).getSubject_id());
        }
        menuSubject.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The tag, not the shown text, carries the id sent later; it is looked up by the
                // item's title.
                String subjectName = item.getTitle().toString();
                EditTextSubject.setText(subjectName);
                EditTextSubject.setTag(subjectHashMap.get(subjectName));
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
    }

    private void populateClassesPopUp(String classesJson) {
        Gson gson = new Gson();
        ClassesListResponse classesListResponse = gson.fromJson(classesJson, ClassesListResponse.class);
        ArrayList<DivisionsBean> divisions = classesListResponse.getDivisions();
        divisionHashMap = new HashMap<>();
        menuClass = new PopupMenu(getContext(), EditTextSelectClass);
        // One menu item per division, in list order, with the division id stored under its name.
        for (int i = 0; i < divisions.size(); i++) {
            menuClass.getMenu().add(divisions.get(i).getDivision());
            divisionHashMap.put(divisions.get(i).getDivision(), divisions.get(i).getDivId());
        }
        menuClass.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String divisionName = item.getTitle().toString();
                EditTextSelectClass.setText(divisionName);
                EditTextSelectClass.setTag(divisionHashMap.get(divisionName));
                return false;
            }
        });
        // Preselects the first class so the class field and its tag start filled; an empty
        // division list makes get(0) throw here.
        EditTextSelectClass.setText(divisions.get(0).getDivision());
        EditTextSelectClass.setTag(divisionHashMap.get(divisions.get(0).getDivision()));
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the window title, since the layout's toolbar shows the title taken from the
        // arguments.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @OnClick(R.id.EditTextSelectClass)
    public void selectingClass(final View v) {
        menuClass.show();
    }

    @OnClick(R.id.EditTextSubject)
    public void selectingSubject(final View v) {
        menuSubject.show();
    }

    @OnClick({R.id.EditTextFromDate, R.id.EditTextToDate})
    public void selectingDate(final View v) {
        // The picker opens at the current date, and the same Calendar is later set to the picked
        // day.
        final Calendar myCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // A fixed US locale keeps this day/month/year text independent of the device
                // locale.
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                ((EditText) v).setText(sdf.format(myCalendar.getTime()));
                // Picking the start date sets the end date four days later. For example,
                // 02/01/2023 gives 06/01/2023. Picking the end date keeps the date picked.
                if (v == EditTextFromDate) {
                    myCalendar.add(Calendar.DAY_OF_MONTH,4);
                    EditTextToDate.setText(sdf.format(myCalendar.getTime()));
                }
            }
        };

        // Calendar and DatePickerDialog both count months from zero, so the values pass through
        // unchanged.
        new DatePickerDialog(getContext(), dateSetListener, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.LatestButton)
    public void getLatest() {
        // The latest view needs only a class; the type and dates are sent empty.
        if (TextUtils.isEmpty(EditTextSelectClass.getText())) {
            TastyToast.makeText(getContext(), "Class is required.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        } else {
            if (ReusableClass.isNetworkAvailable(getContext())) {
                WeeklyPlanSubmission submission = new WeeklyPlanSubmission();
                submission.setType("");
                submission.setFromDate("");
                submission.setToDate("");
                // Asks for the five latest plans starting at offset 0, instead of a date range.
                submission.setIsLatest(1);
                submission.setLimit(5);
                submission.setUserId(PreferencesData.getUserId(getContext()));
                submission.setDiv_Id(EditTextSelectClass.getTag().toString());
                submission.setOffSet(0);
                // If no subject was picked, the tag is still null and no subject id is set.
                if (EditTextSubject.getTag() != null) {
                    submission.setSub_Id(EditTextSubject.getTag().toString());
                }
                if (ReusableClass.isNetworkAvailable(getContext())) {
                    // The job is queued in the background and the dialog closes at once, without
                    // waiting for its result.
                    MyApplication.addJobInBackground(new WeeklyPlanListJob(submission));
                    dismiss();
                } else {
                    TastyToast.makeText(getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                }
            } else {
                TastyToast.makeText(getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
            }
        }
    }

    @OnClick(R.id.SearchButton)
    public void searching() {
        // Searching needs a class and both dates; the subject stays optional.
        if (validated()) {
            WeeklyPlanSubmission submission = new WeeklyPlanSubmission();
            submission.setType("");
            submission.setFromDate(EditTextFromDate.getText().toString());
            submission.setToDate(EditTextToDate.getText().toString());
            // isLatest 0 makes this a date-range query; unlike getLatest, no limit or offset is
            // set.
            submission.setIsLatest(0);
            submission.setUserId(PreferencesData.getUserId(getContext()));
            submission.setDiv_Id(EditTextSelectClass.getTag().toString());
            if (EditTextSubject.getTag() != null) {
                submission.setSub_Id(EditTextSubject.getTag().toString());
            }
            if (ReusableClass.isNetworkAvailable(getContext())) {
                MyApplication.addJobInBackground(new WeeklyPlanListJob(submission));
                dismiss();
            } else {
                TastyToast.makeText(getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
            }
        } else {
            TastyToast.makeText(getContext(), "All fields are required.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    /**
     * Checks only for empty text; it does not compare the two dates or check their format.
     */
    private boolean validated() {
        if (TextUtils.isEmpty(EditTextSelectClass.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(EditTextFromDate.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(EditTextToDate.getText())) {
            return false;
        }
        return true;
    }


}

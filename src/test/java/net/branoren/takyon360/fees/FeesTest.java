/*
 * Drives the fee, payment-history, absence, calendar and locator screens of MainActivity against
 * the school server fixture inherited from ServerTests. Each test signs in first, then builds
 * MainActivity and selects one drawer item inside holdingAnswers, through open or openAndLeave. It
 * then polls with waitFor until the screen has filled its rows. The controller field keeps the
 * activity for the whole test, so comeBack can restart it and closeMainScreen can take it down
 * afterwards.
 */
package net.branoren.takyon360.fees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;


import net.branoren.takyon360.R;
import net.branoren.takyon360.ServerTests;
import net.branoren.takyon360.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

/**
 * Fees, payments, absences, calendar and locator, each opened from the main screen's drawer and
 * filled from the stand-in school server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeesTest extends ServerTests {

    /**
     * Set by open or openAndLeave, and stays null until one of them runs.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void closeMainScreen() {
        // Null when a test fails before its activity was built, for example during signIn; the
        // check avoids a second error in teardown.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Opens the drawer item, holding the job's answer until the screen listens. */
    private MainActivity open(int itemId) {
        // setup() runs create, start and resume, so the drawer's NavigationView exists before it
        // is looked up.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The item is passed straight to the selection listener method instead of opening the
        // drawer and tapping it.
        holdingAnswers(() -> activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view))
                .getMenu().findItem(itemId)));
        return activity;
    }

    /** Opens the drawer item and leaves the app before the job's answer can come. */
    private MainActivity openAndLeave(int itemId) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        holdingAnswers(() -> {
            activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view))
                    .getMenu().findItem(itemId));
            // The activity is paused and stopped inside the same holdingAnswers block, so it is
            // already stopped when the job's answer is delivered.
            controller.pause().stop();
        });
        return activity;
    }

    /** Comes back to the app; the dialog that showed the answer has closed. */
    private void comeBack() {
        // Restarts and then resumes the stopped activity, bringing it back to the foreground.
        controller.restart().resume();
        // Advances the main looper's clock by 800 ms, so delayed UI work posted on return, such as
        // dismissing the answer dialog, can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // If no dialog had ever been shown, getLatestDialog would return null and this line would
        // throw, so the check also requires that a dialog appeared.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feeDetailsListTheFeesWithWhatIsPaidAndTheTotals() throws Exception {
        signIn("anu", "anu123");
        MainActivity activity = open(R.id.nav_fee_details);
        // Four rows are expected: three fee rows followed by one totals row at index 3.
        waitFor(() -> activity.findViewById(R.id.LinearLayoutPaymentHistoryLayout) != null
                && ((LinearLayout) activity.findViewById(R.id.LinearLayoutPaymentHistoryLayout)).getChildCount() == 4);
        LinearLayout rows = activity.findViewById(R.id.LinearLayoutPaymentHistoryLayout);
        assertEquals("Anu Kumar", ((EditText) activity.findViewById(R.id.editTextName)).getText().toString());
        assertEquals("Fee details", ((TextView) activity.findViewById(R.id.fee_details_title)).getText().toString());
        // Payments of 5000 and 3000 settle the first fee and part of the second.
        assertEquals("Paid : 5000", text(rows.getChildAt(0), R.id.editTexamount));
        assertEquals("Date : 2026-08-01", text(rows.getChildAt(1), R.id.editTexDateTime));
        assertEquals("Paid : 3000", text(rows.getChildAt(1), R.id.editTexamount));
        // The totals row prints amounts as doubles ("15000.0", "8000.0"), while the per-fee rows
        // print whole numbers.
        assertEquals("Paid : 0", text(rows.getChildAt(2), R.id.editTexamount));
        assertEquals("Fee : 15000.0", text(rows.getChildAt(3), R.id.editTextReceipt));
        assertEquals("Total paid : 8000.0", text(rows.getChildAt(3), R.id.editTexamount));
    }

    @Test
    public void feeDetailsThatCannotBeFetchedShowTheError() throws Exception {
        signIn("anu", "anu123");
        // Refusal begins only after sign-in, so sign-in succeeds and only the fee request that
        // follows fails.
        refusedFromNowOn("anu");
        open(R.id.nav_fee_details);
        waitFor(() -> "We Are Sorry ...".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        assertEquals("Some thing went wrong, did not get proper response from server.",
                ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
    }

    @Test
    public void feeSummaryShowsTheAmountsAndAPaymentEndsUnpaid() throws Exception {
        signIn("anu", "anu123");
        MainActivity activity = open(R.id.nav_fee_summary);
        // The pay button exists only once the summary layout has been inflated, so its presence
        // marks the screen as loaded.
        waitFor(() -> activity.findViewById(R.id.payAmountButton) != null);
        assertEquals("Total fee", ((TextView) activity.findViewById(R.id.TextViewTotalFee)).getText().toString());
        assertEquals("15000", ((TextView) activity.findViewById(R.id.editTextTotalFee)).getText().toString());
        assertEquals("500", ((TextView) activity.findViewById(R.id.editTextTotalDiscount)).getText().toString());
        assertEquals("8000", ((TextView) activity.findViewById(R.id.editTextTotalPaid)).getText().toString());
        // Payable equals fee minus discount minus paid: 15000 - 500 - 8000 = 6500.
        assertEquals("6500", ((TextView) activity.findViewById(R.id.editTextTotalPayable)).getText().toString());
        // Due now counts the fees dated up to today; the third 5000 falls due on 2027-01-05.
        assertEquals(LocalDate.now().isBefore(LocalDate.of(2027, 1, 5)) ? "1500" : "6500",
                ((TextView) activity.findViewById(R.id.editTextCurrentDue)).getText().toString());

        // Kept so the test can prove that a click with an empty amount opens no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.payAmountButton).performClick();
        waitFor(() -> true);
        TextInputLayout amountField = activity.findViewById(R.id.TextInputLayoutPayAmountEditText);
        // String.valueOf turns a null error into "null", so a missing error fails the assertion
        // instead of throwing.
        assertEquals("Required", String.valueOf(amountField.getError()));
        assertEquals(before, ShadowDialog.getLatestDialog());

        ((EditText) activity.findViewById(R.id.payAmountEditText)).setText("1500");
        activity.findViewById(R.id.payAmountButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog answer = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The valid amount clears the "Required" error left by the first click.
        assertNull(amountField.getError());
        assertEquals("Payment not made", answer.getTitleText());
        // getAlerType is the SweetAlert library's own spelling of the method name.
        assertEquals(SweetAlertDialog.ERROR_TYPE, answer.getAlerType());
        // A contains check is used because the content text holds more than this fragment.
        assertTrue(answer.getContentText().contains("1500 by Card was not made"));
    }

    @Test
    public void paymentHistoryListsTheReceiptsAndTheirTotal() throws Exception {
        signIn("arun", "arun123");
        MainActivity activity = open(R.id.nav_payment_history);
        // Three rows are expected: two receipts and a final Total row.
        waitFor(() -> activity.findViewById(R.id.LinearLayoutPaymentHistoryLayout) != null
                && ((LinearLayout) activity.findViewById(R.id.LinearLayoutPaymentHistoryLayout)).getChildCount() == 3);
        LinearLayout rows = activity.findViewById(R.id.LinearLayoutPaymentHistoryLayout);
        assertEquals("Grade 3", ((EditText) activity.findViewById(R.id.editTextClassDivision)).getText().toString());
        assertEquals("Receipt No. R-1003", text(rows.getChildAt(0), R.id.editTextReceipt));
        assertEquals("Date 2026-08-03", text(rows.getChildAt(1), R.id.editTexDateTime));
        assertEquals("Amount 4000", text(rows.getChildAt(1), R.id.editTexamount));
        assertEquals("Total", text(rows.getChildAt(2), R.id.editTexDateTime));
        // The total is printed as a double, unlike the per-receipt amounts.
        assertEquals("8000.0", text(rows.getChildAt(2), R.id.editTexamount));
    }

    @Test
    public void paymentHistoryAnsweredWhileTheAppIsAwayShowsOnReturn() throws Exception {
        signIn("arun", "arun123");
        MainActivity activity = openAndLeave(R.id.nav_payment_history);
        // The rows are expected to fill even while the activity is stopped; comeBack then checks
        // that the answer dialog has closed after the return.
        waitFor(() -> ((LinearLayout) activity.findViewById(R.id.LinearLayoutPaymentHistoryLayout)).getChildCount() == 3);
        comeBack();
    }

    @Test
    public void absenceReportListsTheDaysAbsent() throws Exception {
        signIn("anu", "anu123");
        MainActivity activity = open(R.id.nav_absence_report);
        waitFor(() -> activity.findViewById(R.id.LinearLayoutAbsence) != null
                && ((LinearLayout) activity.findViewById(R.id.LinearLayoutAbsence)).getChildCount() == 2);
        LinearLayout rows = activity.findViewById(R.id.LinearLayoutAbsence);
        assertEquals("Absence report", ((TextView) activity.findViewById(R.id.absenceDetailsText)).getText().toString());
        assertEquals("Day Monday", text(rows.getChildAt(0), R.id.editTextReceipt));
        assertEquals("Date 2026-11-06", text(rows.getChildAt(1), R.id.editTexDateTime));
        assertEquals("Day Friday", text(rows.getChildAt(1), R.id.editTextReceipt));
        assertEquals("Type Family function", text(rows.getChildAt(1), R.id.editTexamount));
    }

    @Test
    public void absenceReportAnsweredWhileTheAppIsAwayShowsOnReturn() throws Exception {
        signIn("anu", "anu123");
        MainActivity activity = openAndLeave(R.id.nav_absence_report);
        waitFor(() -> ((LinearLayout) activity.findViewById(R.id.LinearLayoutAbsence)).getChildCount() == 2);
        comeBack();
    }

    @Test
    public void calendarShowsTheEventsOfTheUsersClassAndATapShowsOne() throws Exception {
        signIn("anu", "anu123");
        MainActivity activity = open(R.id.nav_calendar);
        // The action-bar title changing to the calendar's title marks the screen as loaded;
        // contentEquals compares it without calling toString.
        waitFor(() -> "Event calendar".contentEquals(activity.getSupportActionBar().getTitle()));
        ViewGroup agenda = activity.findViewById(R.id.agenda_calendar_view);
        // The progress view is hidden once the events are loaded.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress).getVisibility());
        assertTrue(find(agenda, "Annual sports day") != null);
        // An event of another class must not appear in the agenda.
        assertNull(find(agenda, "Zoo visit"));

        // Tapping the event's label is expected to open the details dialog.
        find(agenda, "Science fair").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog details = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Event", details.getTitleText());
        // The detail lines are joined with "\n", in the order event, start, end, note.
        assertEquals("Event : Science fair\nStarts : 2026-12-21 09:00:00\nEnds : 2026-12-21 13:00:00\n"
                + "Note : Grade 5 projects in the hall", details.getContentText());
    }

    @Test
    public void locatorOffersTheDownloadWhenTheLocatorAppIsAbsent() throws Exception {
        signIn("anu", "anu123");
        // With activity checking on, Robolectric's startActivity throws ActivityNotFoundException
        // for intents that no known activity resolves, so the locator app appears absent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity activity = open(R.id.nav_locator);
        waitFor(() -> activity.findViewById(R.id.ButtonDownload) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ButtonDownload).getVisibility());
        assertEquals("YOU NEED LOCATOR APP FOR THIS",
                ((TextView) activity.findViewById(R.id.messageTextView)).getText().toString());
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals the
     * given string, or null if none does; contentEquals also matches styled text.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

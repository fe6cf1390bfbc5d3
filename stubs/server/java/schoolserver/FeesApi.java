// Part of the school server stand-in (see SchoolServer): a student's fee summary, fee details and
// payment history (seed/fees.json), absence history (seed/absences.json) and the calendar events of
// the user's classes (seed/calendar.json). A parent gets the records of the current child.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static schoolserver.SchoolServer.str;

public class FeesApi {

    public static void register(SchoolServer server) {
        server.route("api/fees/details", (user, body) -> {
            JsonObject student = studentAsked(server, user, body);
            if (student == null) return SchoolServer.Reply.refuse("No fee records were found for this user.");
            JsonObject fees = server.seed("fees");
            JsonObject r = header(student, fees.getAsJsonObject("Labels").getAsJsonObject("FeeDetails"));
            // The student's payments settle the fees oldest first; each row shows what of its fee is paid.
            BigDecimal left = sum(rowsOf(fees.getAsJsonArray("Payments"), student), "Amount");
            JsonArray transactions = new JsonArray();
            List<JsonObject> dues = rowsOf(fees.getAsJsonArray("Fees"), student);
            dues.sort(Comparator.comparing(fee -> str(fee, "Date")));
            for (JsonObject fee : dues) {
                BigDecimal due = new BigDecimal(str(fee, "Fee"));
                BigDecimal paid = left.min(due);
                left = left.subtract(paid);
                JsonObject row = new JsonObject();
                row.addProperty("Date", str(fee, "Date"));
                row.addProperty("Fee", due.toPlainString());
                row.addProperty("Amount", paid.toPlainString());
                transactions.add(row);
            }
            r.add("Transactions", transactions);
            return SchoolServer.Reply.ok(r);
        });
        server.route("api/fees/payments", (user, body) -> {
            JsonObject student = studentAsked(server, user, body);
            if (student == null) return SchoolServer.Reply.refuse("No payment records were found for this user.");
            JsonObject fees = server.seed("fees");
            JsonObject r = header(student, fees.getAsJsonObject("Labels").getAsJsonObject("PaymentHistory"));
            JsonArray transactions = new JsonArray();
            for (JsonObject payment : rowsOf(fees.getAsJsonArray("Payments"), student)) {
                JsonObject row = payment.deepCopy();
                row.remove("UserId");
                transactions.add(row);
            }
            r.add("Transactions", transactions);
            return SchoolServer.Reply.ok(r);
        });
        server.route("api/absence/history", (user, body) -> {
            JsonObject student = studentAsked(server, user, body);
            if (student == null) return SchoolServer.Reply.refuse("No attendance records were found for this user.");
            JsonObject absences = server.seed("absences");
            JsonObject r = header(student, absences.getAsJsonObject("Labels"));
            JsonArray transactions = new JsonArray();
            for (JsonObject absence : rowsOf(absences.getAsJsonArray("Absences"), student)) {
                JsonObject row = new JsonObject();
                row.addProperty("Date", str(absence, "Date"));
                row.addProperty("Day", LocalDate.parse(str(absence, "Date")).getDayOfWeek()
                        .getDisplayName(TextStyle.FULL, Locale.ENGLISH));
                row.addProperty("Type", str(absence, "Type"));
                transactions.add(row);
            }
            r.add("Transactions", transactions);
            return SchoolServer.Reply.ok(r);
        });
        server.route("api/calendar/events", (user, body) -> {
            JsonObject calendar = server.seed("calendar");
            JsonObject r = calendar.getAsJsonObject("Labels").deepCopy();
            List<String> divisions = WeeklyPlanApi.divIds(server, user);
            JsonArray events = new JsonArray();
            // School-wide events (no DivId) and those of the user's classes.
            for (JsonElement e : calendar.getAsJsonArray("Events")) {
                JsonObject event = e.getAsJsonObject();
                if (!event.has("DivId") || divisions.contains(str(event, "DivId"))) {
                    JsonObject copy = event.deepCopy();
                    copy.remove("DivId");
                    events.add(copy);
                }
            }
            r.add("Events", events);
            return SchoolServer.Reply.ok(r);
        });
    }

    /**
     * The student whose records are asked for: the signed-in user's own UserId gives the student
     * themself or a parent's current child. Null for another user's id or a user without records.
     */
    static JsonObject studentAsked(SchoolServer server, JsonObject user, JsonObject body) {
        if (!str(body, "UserId").equals(str(user, "UserId"))) return null;
        JsonObject student = LoginApi.studentOf(server, user);
        return "Student".equalsIgnoreCase(str(student, "UserType")) ? student : null;
    }

    /**
     * The fee summary of the sign-in answer, worked out from the student's fees and payments:
     * what is due now counts the fees dated up to today.
     */
    static JsonObject summary(SchoolServer server, JsonObject student) {
        JsonObject fees = server.seed("fees");
        JsonObject r = fees.getAsJsonObject("Labels").getAsJsonObject("FeeSummary").deepCopy();
        List<JsonObject> dues = rowsOf(fees.getAsJsonArray("Fees"), student);
        BigDecimal total = sum(dues, "Fee");
        String discountText = str(fees.getAsJsonObject("Discounts"), str(student, "UserId"));
        BigDecimal discount = discountText.isEmpty() ? BigDecimal.ZERO : new BigDecimal(discountText);
        BigDecimal paid = sum(rowsOf(fees.getAsJsonArray("Payments"), student), "Amount");
        dues.removeIf(fee -> str(fee, "Date").compareTo(LocalDate.now().toString()) > 0);
        BigDecimal dueNow = sum(dues, "Fee").subtract(discount).subtract(paid).max(BigDecimal.ZERO);
        r.addProperty("TotalFee", plain(total));
        r.addProperty("TotalDiscount", plain(discount));
        r.addProperty("TotalPaid", plain(paid));
        r.addProperty("TotalPayable", plain(total.subtract(discount).subtract(paid)));
        r.addProperty("CurrentDue", plain(dueNow));
        return r;
    }

    /** The sum of this amount over the rows. */
    private static BigDecimal sum(List<JsonObject> rows, String key) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject row : rows) {
            sum = sum.add(new BigDecimal(str(row, key)));
        }
        return sum;
    }

    private static String plain(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }

    /** The labels with the student's name and class. */
    private static JsonObject header(JsonObject student, JsonObject labels) {
        JsonObject r = labels.deepCopy();
        r.addProperty("Name", str(student, "Name"));
        r.addProperty("Division", str(student, "Class"));
        return r;
    }

    /** The rows of the student, in the order of the seed. */
    private static List<JsonObject> rowsOf(JsonArray rows, JsonObject student) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : rows) {
            if (str(e.getAsJsonObject(), "UserId").equals(str(student, "UserId"))) mine.add(e.getAsJsonObject());
        }
        return mine;
    }
}

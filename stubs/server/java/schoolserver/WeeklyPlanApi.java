// Part of the school server stand-in (see SchoolServer): the weekly plan. Classes and subjects of
// the user, plan lists by division, subject and dates (seed/weeklyplan.json), the plan of a range
// as a PDF or Word file it makes and serves, one homework by id, and comments on a homework, kept
// on the homework's comment thread (one per homework and student).
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static schoolserver.SchoolServer.num;
import static schoolserver.SchoolServer.str;

public class WeeklyPlanApi {

    /** The plan's four lists, as the seed and the answers name them, and their labels. */
    static final String[] LISTS = {"HomeWork", "ClassWork", "Assessments", "Quizes"};
    static final String[] LIST_LABELS = {"HomeWorkLabel", "ClassWorkLabel", "AssessmentLabel", "QuizLabel"};

    public static void register(SchoolServer server) {
        JsonObject plan = server.seed("weeklyplan");
        // Seeded attachments become files the server makes from their entry and serves.
        for (String list : LISTS) {
            for (JsonElement e : plan.getAsJsonArray(list)) {
                JsonObject item = e.getAsJsonObject();
                if (!item.has("Attachments")) continue;
                for (JsonElement a : item.getAsJsonArray("Attachments")) {
                    JsonObject attachment = a.getAsJsonObject();
                    List<String> lines = List.of(str(item, "Topic"), str(item, "Date"), text(str(item, "Description")));
                    attachment.addProperty("Link", server.putFile(str(attachment, "File"), pdf(lines)));
                    attachment.remove("File");
                }
            }
        }
        server.route("api/weeklyplan/classes", (user, body) -> {
            JsonObject answer = plan.getAsJsonObject("Labels").deepCopy();
            JsonArray divisions = new JsonArray();
            for (JsonElement e : plan.getAsJsonArray("Divisions")) {
                if (divIds(server, user).contains(str(e.getAsJsonObject(), "DivId"))) divisions.add(e);
            }
            answer.add("Divisions", divisions);
            return SchoolServer.Reply.ok(answer);
        });
        server.route("api/weeklyplan/subjects", (user, body) -> {
            JsonObject answer = new JsonObject();
            JsonArray subjects = new JsonArray();
            answer.add("Subjectlist", subjects);
            String divId = str(body, "Div_Id");
            if (!divIds(server, user).contains(divId)) return refuse(answer, "This class is not yours.");
            for (JsonElement e : plan.getAsJsonArray("Subjects")) {
                JsonObject subject = e.getAsJsonObject();
                if (str(subject, "DivId").equals(divId)) {
                    JsonObject copy = subject.deepCopy();
                    copy.remove("DivId");
                    subjects.add(copy);
                }
            }
            return SchoolServer.Reply.ok(answer);
        });
        server.route("api/weeklyplan/list", (user, body) -> list(server, plan, user, body));
        server.route("api/weeklyplan/details", (user, body) -> {
            JsonObject answer = emptyPlan();
            JsonObject homework = find(plan, str(body, "Id"));
            if (homework == null || !divIds(server, user).contains(str(homework, "DivId"))) {
                return refuse(answer, "This homework was not found.");
            }
            answer.getAsJsonArray("HomeWork").add(show(server, plan, user, homework));
            answer.addProperty("FromDate", str(homework, "Date"));
            answer.addProperty("ToDate", str(homework, "Date"));
            return SchoolServer.Reply.ok(answer);
        });
        server.route("api/weeklyplan/comment", (user, body) -> comment(server, plan, user, body));
    }

    /** The divisions a user sees: a teacher's own, or the division of the student asked about. */
    static List<String> divIds(SchoolServer server, JsonObject user) {
        List<String> ids = new ArrayList<>();
        if (user.has("DivIds")) {
            for (JsonElement e : user.getAsJsonArray("DivIds")) ids.add(e.getAsString());
        } else {
            String divId = str(LoginApi.studentOf(server, user), "DivId");
            if (!divId.isEmpty()) ids.add(divId);
        }
        return ids;
    }

    /**
     * The four lists of a division in a date range (or in the latest week that has an entry),
     * optionally of one subject, each cut by OffSet and Limit (0 = all); with Type P or W, the
     * same plan as a file, answered with 206.
     */
    static SchoolServer.Reply list(SchoolServer server, JsonObject plan, JsonObject user, JsonObject body) {
        List<String> mine = divIds(server, user);
        String divId = str(body, "Div_Id").isEmpty() && !mine.isEmpty() ? mine.get(0) : str(body, "Div_Id");
        String subId = str(body, "Sub_Id");
        if (!mine.contains(divId)) return refuse(emptyPlan(), "This class is not yours.");
        LocalDate from;
        LocalDate to;
        if (num(body, "IsLatest") == 1) {
            LocalDate latest = null;
            for (String list : LISTS) {
                for (JsonObject item : items(plan, list, divId, subId, LocalDate.MIN, LocalDate.MAX)) {
                    LocalDate date = LocalDate.parse(str(item, "Date"));
                    if (latest == null || date.isAfter(latest)) latest = date;
                }
            }
            from = (latest == null ? LocalDate.now() : latest).with(DayOfWeek.MONDAY);
            to = from.plusDays(4);
        } else {
            from = date(str(body, "FromDate"));
            to = date(str(body, "ToDate"));
            if (from == null || to == null) return refuse(emptyPlan(), "Please choose the dates.");
        }
        String type = str(body, "Type");
        if (type.equals("P") || type.equals("W")) {
            return download(server, plan, divId, subId, from, to, type);
        }
        JsonObject answer = emptyPlan();
        answer.addProperty("FromDate", from.toString());
        answer.addProperty("ToDate", to.toString());
        int offset = num(body, "OffSet");
        int limit = num(body, "Limit");
        answer.addProperty("OffSet", offset);
        answer.addProperty("Limit", limit);
        for (String list : LISTS) {
            List<JsonObject> found = items(plan, list, divId, subId, from, to);
            int end = limit > 0 ? Math.min(found.size(), offset + limit) : found.size();
            for (int i = offset; i < end; i++) {
                answer.getAsJsonArray(list).add(show(server, plan, user, found.get(i)));
            }
        }
        return SchoolServer.Reply.ok(answer);
    }

    /** A file of the range's plan, served under a name that tells division and dates. */
    static SchoolServer.Reply download(SchoolServer server, JsonObject plan, String divId, String subId,
                                       LocalDate from, LocalDate to, String type) {
        JsonObject labels = plan.getAsJsonObject("Labels");
        List<String> lines = new ArrayList<>();
        lines.add(str(labels, "WeelyPlanLabel") + ": " + division(plan, divId) + ", " + from + " - " + to);
        for (int i = 0; i < LISTS.length; i++) {
            lines.add("");
            lines.add(str(labels, LIST_LABELS[i]));
            List<JsonObject> found = items(plan, LISTS[i], divId, subId, from, to);
            if (found.isEmpty()) lines.add("-");
            for (JsonObject item : found) {
                lines.add(str(item, "Date") + "  " + subject(plan, str(item, "SubjectId")) + ": " + str(item, "Topic"));
                lines.add("    " + text(str(item, "Description")));
            }
        }
        String name = "weekly-plan-" + divId + "-" + from + "-" + to + (type.equals("P") ? ".pdf" : ".docx");
        JsonObject answer = new JsonObject();
        answer.addProperty("StatusCode", 1);
        answer.addProperty("FromDate", from.toString());
        answer.addProperty("ToDate", to.toString());
        answer.addProperty("AttachmentLink", server.putFile(name, type.equals("P") ? pdf(lines) : docx(lines)));
        return new SchoolServer.Reply(206, answer);
    }

    /**
     * Adds a parent's or student's comment to the homework's thread for that student, which is
     * made on the first comment.
     */
    static SchoolServer.Reply comment(SchoolServer server, JsonObject plan, JsonObject user, JsonObject body) {
        String userType = str(user, "UserType");
        if (!userType.equalsIgnoreCase("Parent") && !userType.equalsIgnoreCase("Student")) {
            return SchoolServer.Reply.refuse("Only parents and students can comment on homework.");
        }
        String text = str(body, "Comment").trim();
        if (text.isEmpty()) return SchoolServer.Reply.refuse("Please write a comment.");
        JsonObject homework = find(plan, str(body, "Id"));
        if (homework == null || !divIds(server, user).contains(str(homework, "DivId"))) {
            return SchoolServer.Reply.refuse("This homework was not found.");
        }
        String studentId = str(LoginApi.studentOf(server, user), "UserId");
        JsonObject thread = thread(plan, str(homework, "Id"), studentId);
        if (thread == null) {
            JsonArray threads = plan.getAsJsonArray("Threads");
            thread = new JsonObject();
            thread.addProperty("Id", String.valueOf(7001 + threads.size()));
            thread.addProperty("HomeWorkId", str(homework, "Id"));
            thread.addProperty("StudentId", studentId);
            thread.add("Messages", new JsonArray());
            threads.add(thread);
        }
        JsonObject message = new JsonObject();
        message.addProperty("SenderID", str(user, "UserId"));
        message.addProperty("Sender", str(user, "Name"));
        message.addProperty("Date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        message.addProperty("Message", text);
        JsonArray attachments = new JsonArray();
        JsonArray images = body.has("Images") && body.get("Images").isJsonArray() ? body.getAsJsonArray("Images") : new JsonArray();
        for (int i = 0; i < images.size(); i++) {
            String name = "comment-" + str(thread, "Id") + "-" + thread.getAsJsonArray("Messages").size() + "-" + (i + 1) + ".jpg";
            JsonObject attachment = new JsonObject();
            attachment.addProperty("LinkName", name);
            attachment.addProperty("Link", server.putFile(name, Base64.getMimeDecoder().decode(images.get(i).getAsString())));
            attachments.add(attachment);
        }
        message.add("Attachments", attachments);
        thread.getAsJsonArray("Messages").add(message);
        JsonObject answer = new JsonObject();
        answer.addProperty("StatusMessage", "Your comment was added.");
        return SchoolServer.Reply.ok(answer);
    }

    /** An entry as the app gets it: no division or subject ids; a homework tells its comment thread. */
    static JsonObject show(SchoolServer server, JsonObject plan, JsonObject user, JsonObject item) {
        JsonObject copy = item.deepCopy();
        copy.remove("DivId");
        copy.remove("SubjectId");
        copy.addProperty("AttachIcon", item.has("Attachments") && item.getAsJsonArray("Attachments").size() > 0 ? 1 : 0);
        if (!copy.has("Attachments")) copy.add("Attachments", new JsonArray());
        JsonObject thread = thread(plan, str(item, "Id"), str(LoginApi.studentOf(server, user), "UserId"));
        copy.addProperty("CommentStatus", thread == null ? 0 : 1);
        copy.addProperty("CommunicateID", thread == null ? "" : str(thread, "Id"));
        return copy;
    }

    /** The entries of a list in the division (and subject, when given) dated from..to, by date. */
    static List<JsonObject> items(JsonObject plan, String list, String divId, String subId, LocalDate from, LocalDate to) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : plan.getAsJsonArray(list)) {
            JsonObject item = e.getAsJsonObject();
            LocalDate date = LocalDate.parse(str(item, "Date"));
            if (str(item, "DivId").equals(divId) && (subId.isEmpty() || str(item, "SubjectId").equals(subId))
                    && !date.isBefore(from) && !date.isAfter(to)) {
                found.add(item);
            }
        }
        found.sort(Comparator.comparing(item -> str(item, "Date")));
        return found;
    }

    static JsonObject find(JsonObject plan, String homeworkId) {
        for (JsonElement e : plan.getAsJsonArray("HomeWork")) {
            if (str(e.getAsJsonObject(), "Id").equals(homeworkId)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject thread(JsonObject plan, String homeworkId, String studentId) {
        for (JsonElement e : plan.getAsJsonArray("Threads")) {
            JsonObject thread = e.getAsJsonObject();
            if (str(thread, "HomeWorkId").equals(homeworkId) && str(thread, "StudentId").equals(studentId)) return thread;
        }
        return null;
    }

    static String division(JsonObject plan, String divId) {
        for (JsonElement e : plan.getAsJsonArray("Divisions")) {
            if (str(e.getAsJsonObject(), "DivId").equals(divId)) return str(e.getAsJsonObject(), "Division");
        }
        return divId;
    }

    static String subject(JsonObject plan, String subId) {
        for (JsonElement e : plan.getAsJsonArray("Subjects")) {
            if (str(e.getAsJsonObject(), "subject_id").equals(subId)) return str(e.getAsJsonObject(), "subject_name");
        }
        return "";
    }

    static JsonObject emptyPlan() {
        JsonObject answer = new JsonObject();
        for (String list : LISTS) answer.add(list, new JsonArray());
        return answer;
    }

    /** 202 with StatusCode 0, keeping the answer's empty lists (the app reads them unchecked). */
    static SchoolServer.Reply refuse(JsonObject answer, String message) {
        answer.addProperty("StatusCode", 0);
        answer.addProperty("StatusMessage", message);
        return new SchoolServer.Reply(202, answer);
    }

    /** A date as the app sends it: yyyy-MM-dd (arrows, download) or dd/MM/yyyy (filter); else null. */
    static LocalDate date(String text) {
        for (String pattern : new String[]{"yyyy-MM-dd", "dd/MM/yyyy"}) {
            try {
                return LocalDate.parse(text, DateTimeFormatter.ofPattern(pattern));
            } catch (RuntimeException e) {
                // try the other form
            }
        }
        return null;
    }

    /** HTML as plain text. */
    static String text(String html) {
        return html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&amp;", "&").trim();
    }

    /** A one-page PDF with the lines in Helvetica. */
    static byte[] pdf(List<String> lines) {
        StringBuilder content = new StringBuilder("BT /F1 11 Tf 14 TL 50 800 Td\n");
        for (String line : lines) {
            content.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        content.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        // One byte per character, so the offsets above hold; characters beyond Latin-1 become '?'.
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A Word (.docx) document with one paragraph per line. */
    static byte[] docx(List<String> lines) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
        StringBuilder body = new StringBuilder();
        for (String line : lines) {
            body.append("<w:p><w:r><w:t xml:space=\"preserve\">")
                    .append(line.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                    .append("</w:t></w:r></w:p>");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            entry(zip, "[Content_Types].xml", xml + "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                    + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                    + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                    + "<Override PartName=\"/word/document.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/></Types>");
            entry(zip, "_rels/.rels", xml + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                    + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" Target=\"word/document.xml\"/></Relationships>");
            entry(zip, "word/document.xml", xml + "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
                    + body + "</w:body></w:document>");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void entry(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}

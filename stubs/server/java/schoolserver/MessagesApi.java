// Part of the school server stand-in (see SchoolServer): messages. The inbox and the weekly-plan
// box (ModuleCode "weeklyplan") of each user, message threads, read marks, deleting, the groups and
// members a mail can go to, and sending. Messages live in seed/messages.json and change in memory;
// a weekly-plan homework's comment thread (WeeklyPlanApi) opens and is answered as a message too.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static schoolserver.SchoolServer.num;
import static schoolserver.SchoolServer.str;

public class MessagesApi {

    /** The app's box ids (Constant INBOX and WPBOX), sent as MsgType. */
    static final int INBOX = 1;
    static final int WPBOX = 2;
    static final String WEEKLY_PLAN = "weeklyplan";

    public static void register(SchoolServer server) {
        JsonObject seed = server.seed("messages");
        for (Map.Entry<String, JsonElement> file : seed.getAsJsonObject("Files").entrySet()) {
            server.putFile(file.getKey(), file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        }
        server.route("api/communicate/inbox", (user, body) -> box(server, user, body, INBOX));
        server.route("api/communicate/wpbox", (user, body) -> box(server, user, body, WPBOX));
        server.route("api/communicate/details", (user, body) -> details(server, user, body));
        server.route("api/communicate/mark", (user, body) -> {
            List<JsonObject> messages = inBox(server, user, body);
            if (messages == null) return SchoolServer.Reply.refuse("This message is not in your box.");
            for (JsonObject m : messages) setMember(m.getAsJsonArray("ReadBy"), id(user), num(body, "MarkType") == 1);
            return SchoolServer.Reply.ok(new JsonObject());
        });
        server.route("api/communicate/delete", (user, body) -> {
            List<JsonObject> messages = inBox(server, user, body);
            if (messages == null) return SchoolServer.Reply.refuse("This message is not in your box.");
            for (JsonObject m : messages) setMember(m.getAsJsonArray("DeletedBy"), id(user), true);
            return SchoolServer.Reply.ok(new JsonObject());
        });
        server.route("api/communicate/groups", (user, body) -> {
            JsonArray groups = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("Groups")) {
                if (contains(str(e.getAsJsonObject(), "Name"), str(body, "SearchText"))) {
                    groups.add(party(str(e.getAsJsonObject(), "Id"), str(e.getAsJsonObject(), "Name")));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("Groups", groups);
            return SchoolServer.Reply.ok(answer);
        });
        server.route("api/communicate/members", (user, body) -> {
            JsonArray members = new JsonArray();
            for (JsonElement e : server.users()) {
                JsonObject u = e.getAsJsonObject();
                if (!id(u).equals(id(user)) && contains(str(u, "Name"), str(body, "Name"))) {
                    members.add(party(id(u), str(u, "Name")));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("Members", members);
            return SchoolServer.Reply.ok(answer);
        });
        server.route("api/communicate/send", (user, body) -> send(server, user, body));
    }

    static JsonArray messages(SchoolServer server) {
        return server.seed("messages").getAsJsonArray("Messages");
    }

    static JsonObject message(SchoolServer server, String id) {
        for (JsonElement e : messages(server)) {
            if (str(e.getAsJsonObject(), "Id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String id(JsonObject user) {
        return str(user, "UserId");
    }

    private static boolean has(JsonObject m, String list, String userId) {
        return m.getAsJsonArray(list).contains(new JsonPrimitive(userId));
    }

    private static void setMember(JsonArray list, String userId, boolean in) {
        list.remove(new JsonPrimitive(userId));
        if (in) list.add(userId);
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    /** Whether the message is in the user's box (1 inbox, 2 weekly-plan box) and not deleted there. */
    public static boolean inBox(JsonObject m, String userId, int box) {
        boolean received = has(m, "To", userId) || has(m, "Cc", userId);
        boolean weeklyPlan = str(m, "ModuleCode").equals(WEEKLY_PLAN);
        return received && !has(m, "DeletedBy", userId) && (box == INBOX ? !weeklyPlan : box == WPBOX && weeklyPlan);
    }

    /** The messages MsgIds of the box MsgType, or null when one of them is not in the user's box. */
    private static List<JsonObject> inBox(SchoolServer server, JsonObject user, JsonObject body) {
        List<JsonObject> found = new ArrayList<>();
        JsonElement ids = body.get("MsgIds");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) return null;
        for (JsonElement e : ids.getAsJsonArray()) {
            JsonObject m = message(server, e.getAsString());
            if (m == null || !inBox(m, id(user), num(body, "MsgType"))) return null;
            found.add(m);
        }
        return found;
    }

    /** The user sent or received the message and has not deleted it. */
    private static boolean visible(JsonObject m, String userId) {
        boolean party = str(m, "SenderID").equals(userId) || has(m, "To", userId) || has(m, "Cc", userId);
        return party && !has(m, "DeletedBy", userId);
    }

    /** One page of the box, newest first, narrowed by SearchText. */
    static SchoolServer.Reply box(SchoolServer server, JsonObject user, JsonObject body, int box) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : messages(server)) {
            JsonObject m = e.getAsJsonObject();
            String search = str(body, "SearchText");
            if (inBox(m, id(user), box) && (contains(str(m, "Subject"), search) || contains(str(m, "Message"), search))) {
                found.add(m);
            }
        }
        found.sort(Comparator.comparing((JsonObject m) -> str(m, "Date")).thenComparing(m -> num(m, "Id")).reversed());
        int size = num(server.seed("messages"), "PageSize");
        int from = (Math.max(num(body, "PaginationNumber"), 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + size, found.size()); i++) {
            page.add(messageList(server, found.get(i), id(user)));
        }
        JsonObject answer = new JsonObject();
        answer.add("MessageList", page);
        return SchoolServer.Reply.ok(answer);
    }

    /** The thread of MsgId (every message of it the user can see, oldest first), which is then read. */
    static SchoolServer.Reply details(SchoolServer server, JsonObject user, JsonObject body) {
        JsonObject opened = message(server, str(body, "MsgId"));
        JsonArray list = new JsonArray();
        if (opened != null && visible(opened, id(user))) {
            String root = root(server, opened);
            List<JsonObject> thread = new ArrayList<>();
            for (JsonElement e : messages(server)) {
                JsonObject m = e.getAsJsonObject();
                if (root(server, m).equals(root) && visible(m, id(user))) thread.add(m);
            }
            thread.sort(Comparator.comparing((JsonObject m) -> str(m, "Date")).thenComparing(m -> num(m, "Id")));
            if (!str(opened, "SenderID").equals(id(user))) setMember(opened.getAsJsonArray("ReadBy"), id(user), true);
            for (JsonObject m : thread) list.add(messageList(server, m, id(user)));
        } else {
            JsonObject comments = commentThread(server, user, str(body, "MsgId"));
            if (comments == null) return SchoolServer.Reply.refuse("This message is not available.");
            for (JsonElement e : comments.getAsJsonArray("Messages")) list.add(comment(server, comments, e.getAsJsonObject()));
        }
        JsonObject labels = server.seed("messages").getAsJsonObject("Labels");
        JsonObject answer = new JsonObject();
        answer.addProperty("ReplyLabel", str(labels, "Reply"));
        answer.addProperty("ReplyAllLabel", str(labels, "ReplyAll"));
        answer.addProperty("ForwardMailLabel", str(labels, "Forward"));
        answer.addProperty("DeleteLabel", str(labels, "Delete"));
        answer.addProperty("MarkAsReadLabel", str(labels, "MarkAsRead"));
        answer.addProperty("MarkAsUneadLabel", str(labels, "MarkAsUnread"));
        answer.addProperty("AttachmentLabel", str(labels, "Attachment"));
        answer.add("MessageList", list);
        return SchoolServer.Reply.ok(answer);
    }

    /**
     * A homework's comment thread (seed/weeklyplan.json, kept by WeeklyPlanApi), which the app opens
     * as a message by its CommunicateID: for its student, the student's parent and teachers.
     */
    static JsonObject commentThread(SchoolServer server, JsonObject user, String id) {
        for (JsonElement e : server.seed("weeklyplan").getAsJsonArray("Threads")) {
            JsonObject thread = e.getAsJsonObject();
            String student = str(thread, "StudentId");
            if (str(thread, "Id").equals(id) && (id(user).equals(student) || LoginApi.children(user).contains(student)
                    || str(user, "UserType").equalsIgnoreCase("Teacher"))) {
                return thread;
            }
        }
        return null;
    }

    /** A comment of a thread as a MessageList: about the homework, to the thread's other writers. */
    private static JsonObject comment(SchoolServer server, JsonObject thread, JsonObject c) {
        JsonObject homework = WeeklyPlanApi.find(server.seed("weeklyplan"), str(thread, "HomeWorkId"));
        JsonObject r = new JsonObject();
        r.addProperty("Id", str(thread, "Id"));
        r.addProperty("SenderID", str(c, "SenderID"));
        r.addProperty("Sender", str(c, "Sender"));
        r.addProperty("SenderProfileImg", str(server.userById(str(c, "SenderID")), "ProfileImage"));
        r.addProperty("Sujbect", homework == null ? "" : str(homework, "Topic"));
        r.addProperty("Message", str(c, "Message"));
        r.addProperty("Date", str(c, "Date"));
        JsonArray members = new JsonArray();
        for (JsonElement e : thread.getAsJsonArray("Messages")) {
            JsonObject writer = party(str(e.getAsJsonObject(), "SenderID"), str(e.getAsJsonObject(), "Sender"));
            if (!str(writer, "Id").equals(str(c, "SenderID")) && !members.contains(writer)) members.add(writer);
        }
        JsonObject recipients = new JsonObject();
        recipients.add("Members", members);
        r.add("Recipients", recipients);
        JsonArray attachments = c.has("Attachments") ? c.getAsJsonArray("Attachments") : new JsonArray();
        r.add("Attachments", attachments);
        r.addProperty("AttachIcon", attachments.size() > 0 ? "1" : "0");
        r.addProperty("IsRead", 1);
        return r;
    }

    /** The first message of the thread the message answers. */
    private static String root(SchoolServer server, JsonObject m) {
        JsonObject parent = message(server, str(m, "ParentMsgId"));
        return parent == null ? str(m, "Id") : root(server, parent);
    }

    private static JsonObject party(String id, String name) {
        JsonObject p = new JsonObject();
        p.addProperty("Id", id);
        p.addProperty("Name", name);
        return p;
    }

    /** A message as the app's MessageList reads it, for the user. */
    private static JsonObject messageList(SchoolServer server, JsonObject m, String userId) {
        JsonObject sender = server.userById(str(m, "SenderID"));
        JsonObject r = new JsonObject();
        r.addProperty("Id", str(m, "Id"));
        r.addProperty("SenderID", str(m, "SenderID"));
        r.addProperty("Sender", str(sender, "Name"));
        r.addProperty("SenderProfileImg", str(sender, "ProfileImage"));
        r.addProperty("Sujbect", str(m, "Subject"));
        r.addProperty("Message", str(m, "Message").replace("{base}", server.baseUrl));
        r.addProperty("Date", str(m, "Date"));
        JsonArray members = new JsonArray();
        for (String list : new String[]{"To", "Cc"}) {
            for (JsonElement e : m.getAsJsonArray(list)) {
                members.add(party(e.getAsString(), str(server.userById(e.getAsString()), "Name")));
            }
        }
        JsonObject recipients = new JsonObject();
        recipients.add("Members", members);
        r.add("Recipients", recipients);
        JsonArray attachments = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("Attachments")) {
            JsonObject a = e.getAsJsonObject();
            attachments.add(link(str(a, "LinkName"), str(a, "Link").replace("{base}", server.baseUrl)));
        }
        r.add("Attachments", attachments);
        r.addProperty("AttachIcon", attachments.size() > 0 ? "1" : "0");
        boolean read = str(m, "SenderID").equals(userId) || has(m, "ReadBy", userId);
        r.addProperty("IsRead", read ? 1 : 0);
        return r;
    }

    private static JsonObject link(String name, String url) {
        JsonObject a = new JsonObject();
        a.addProperty("LinkName", name);
        a.addProperty("Link", url);
        return a;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /** A new message to the members (To, Cc) and the members of the groups, in their inboxes. */
    static SchoolServer.Reply send(SchoolServer server, JsonObject user, JsonObject body) {
        JsonArray to = new JsonArray();
        JsonArray cc = new JsonArray();
        if (body.has("Recipients") && body.get("Recipients").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("Recipients")) {
                String memberId = str(e.getAsJsonObject(), "Id");
                if (server.userById(memberId) == null) return SchoolServer.Reply.refuse("There is no such member.");
                (str(e.getAsJsonObject(), "Type").equalsIgnoreCase("Cc") ? cc : to).add(memberId);
            }
        }
        if (body.has("GroupId") && body.get("GroupId").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("GroupId")) {
                JsonObject group = null;
                for (JsonElement g : server.seed("messages").getAsJsonArray("Groups")) {
                    if (str(g.getAsJsonObject(), "Id").equals(e.getAsString())) group = g.getAsJsonObject();
                }
                if (group == null) return SchoolServer.Reply.refuse("There is no such group.");
                for (JsonElement member : group.getAsJsonArray("Members")) {
                    if (!to.contains(member) && !member.getAsString().equals(id(user))) to.add(member);
                }
            }
        }
        for (JsonElement e : to) cc.remove(e);
        if (to.size() + cc.size() == 0) return SchoolServer.Reply.refuse("Choose at least one recipient.");
        String parentId = str(body, "ParentMsgId");
        if (!parentId.isEmpty() && !parentId.equals("0")) {
            JsonObject parent = message(server, parentId);
            JsonObject comments = parent == null ? commentThread(server, user, parentId) : null;
            if (comments != null) {
                // a reply to a homework's comment thread is a comment on it
                JsonObject c = new JsonObject();
                c.addProperty("SenderID", id(user));
                c.addProperty("Sender", str(user, "Name"));
                c.addProperty("Date", now());
                c.addProperty("Message", str(body, "Message"));
                comments.getAsJsonArray("Messages").add(c);
                return SchoolServer.Reply.ok(new JsonObject());
            }
            if (parent == null || !visible(parent, id(user))) {
                return SchoolServer.Reply.refuse("The message you answer is not available.");
            }
        }
        int last = 0;
        for (JsonElement e : messages(server)) last = Math.max(last, num(e.getAsJsonObject(), "Id"));
        JsonObject m = new JsonObject();
        m.addProperty("Id", String.valueOf(last + 1));
        m.addProperty("SenderID", id(user));
        m.add("To", to);
        m.add("Cc", cc);
        m.addProperty("ParentMsgId", parentId.isEmpty() ? "0" : parentId);
        m.addProperty("ModuleCode", "");
        m.addProperty("Subject", str(body, "Subject"));
        m.addProperty("Date", now());
        m.addProperty("Message", str(body, "Message"));
        JsonArray attachments = new JsonArray();
        if (body.has("Attachments") && body.get("Attachments").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("Attachments")) {
                attachments.add(link(str(e.getAsJsonObject(), "LinkName"), str(e.getAsJsonObject(), "Link")));
            }
        }
        m.add("Attachments", attachments);
        m.add("ReadBy", new JsonArray());
        m.add("DeletedBy", new JsonArray());
        messages(server).add(m);
        return SchoolServer.Reply.ok(new JsonObject());
    }
}

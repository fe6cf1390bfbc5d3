// Part of the school server stand-in (see SchoolServer): sign-in, sibling switch and push tokens.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static schoolserver.SchoolServer.num;
import static schoolserver.SchoolServer.str;

public class LoginApi {

    public static void register(SchoolServer server) {
        server.openRoute("api/login", (caller, body) -> {
            JsonObject user = server.authenticate(str(body, "UserName"), str(body, "Password"));
            if (user == null) {
                JsonObject refused = new JsonObject();
                refused.addProperty("StatusCode", 0);
                refused.addProperty("StatusMessage", "The username or password is wrong.");
                return new SchoolServer.Reply(401, refused);
            }
            String language = str(body, "Language");
            user.addProperty("Language", language.isEmpty() ? "1" : language);
            return SchoolServer.Reply.ok(loginResponse(server, user));
        });
        server.route("api/siblinglogin", (user, body) -> {
            String childId = str(body, "UserId");
            if (!children(user).contains(childId)) {
                return SchoolServer.Reply.refuse("This student is not one of your children.");
            }
            user.addProperty("CurrentChild", childId);
            return SchoolServer.Reply.ok(loginResponse(server, user));
        });
        server.route("api/registerdevice", (user, body) -> {
            String regId = str(body, "RegId");
            if (regId.isEmpty()) return SchoolServer.Reply.refuse("No device token was given.");
            user.addProperty("RegId", regId);
            user.addProperty("PhoneType", str(body, "PhoneType"));
            return SchoolServer.Reply.ok(new JsonObject());
        });
    }

    /** The ids of a parent's children (empty for others). */
    static java.util.List<String> children(JsonObject user) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        if (user.has("Children")) {
            for (JsonElement e : user.getAsJsonArray("Children")) ids.add(e.getAsString());
        }
        return ids;
    }

    /** The student a request is about: a student themself, or a parent's current child. */
    public static JsonObject studentOf(SchoolServer server, JsonObject user) {
        java.util.List<String> children = children(user);
        if (children.isEmpty()) return user;
        String current = str(user, "CurrentChild");
        return server.userById(children.contains(current) ? current : children.get(0));
    }

    /** The labels in the user's sign-in language, English where that language has none. */
    public static String label(SchoolServer server, JsonObject user, String key) {
        JsonObject labels = server.seed("school").getAsJsonObject("Labels");
        JsonObject chosen = labels.getAsJsonObject(str(user, "Language"));
        if (chosen != null && chosen.has(key)) return chosen.get(key).getAsString();
        return labels.getAsJsonObject("1").get(key).getAsString();
    }

    static JsonObject loginResponse(SchoolServer server, JsonObject user) {
        JsonObject student = studentOf(server, user);
        JsonObject r = new JsonObject();
        r.addProperty("UserId", str(user, "UserId"));
        r.addProperty("UserType", str(user, "UserType"));
        r.addProperty("Name", str(user, "Name"));
        r.addProperty("Email", str(user, "Email"));
        r.addProperty("Verify", str(user, "VerifiedEmail"));
        r.addProperty("VerifiedUser", str(user, "VerifiedEmail").isEmpty() ? "0" : "1");
        r.addProperty("SchoolName", str(server.seed("school"), "SchoolName"));
        r.addProperty("StudentName", str(student, "Name"));
        r.addProperty("Class", str(student, "Class"));
        r.addProperty("ProfileImage", str(user, "ProfileImage"));
        r.addProperty("BaseURL", server.baseUrl);
        r.addProperty("LogoutLabel", label(server, user, "Logout"));
        r.addProperty("ProfileLabel", label(server, user, "Profile"));
        r.add("Notification", notifications(server, user));
        JsonArray siblings = new JsonArray();
        for (String id : children(user)) {
            JsonObject child = server.userById(id);
            JsonObject sibling = new JsonObject();
            sibling.addProperty("UserId", id);
            sibling.addProperty("Name", str(child, "Name"));
            siblings.add(sibling);
        }
        r.add("Siblings", siblings);
        if ("Student".equalsIgnoreCase(str(student, "UserType"))) r.add("FeeDetails", FeesApi.summary(server, student));
        return r;
    }

    /** The user's notifications that are not read yet (seed/notifications.json). */
    static JsonArray notifications(SchoolServer server, JsonObject user) {
        JsonArray unread = new JsonArray();
        for (JsonElement e : server.seed("notifications").getAsJsonArray("Notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (str(n, "UserId").equals(str(user, "UserId")) && num(n, "Read") == 0) {
                JsonObject copy = n.deepCopy();
                copy.remove("UserId");
                copy.remove("Read");
                unread.add(copy);
            }
        }
        return unread;
    }
}

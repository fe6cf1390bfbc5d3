// Part of the school server stand-in (see SchoolServer): the user's profile and account (details,
// edits and picture, location, password change, email verification) and the reset of a forgotten
// password. Codes and keys that would be mailed go to the server's outbox.
package schoolserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Base64;

import static schoolserver.SchoolServer.md5;
import static schoolserver.SchoolServer.str;

public class ProfileApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(SchoolServer server) {
        server.route("api/profile/parentinfo", (user, body) -> {
            if (!isSelf(user, body)) return SchoolServer.Reply.refuse("This is not your profile.");
            JsonObject details = server.seed("profile").getAsJsonObject("Labels").deepCopy();
            for (String key : new String[]{"Name", "UserName", "Contact", "ContactNumber", "ParentCode", "Latitude", "Longitude"}) {
                details.addProperty(key, str(user, key));
            }
            details.addProperty("EmailID", str(user, "Email"));
            if (!str(user, "ProfileImage").isEmpty()) details.addProperty("ProfileImage", str(user, "ProfileImage"));
            return SchoolServer.Reply.ok(details);
        });
        server.route("api/profile/editaccount", (user, body) -> {
            if (!isSelf(user, body)) return SchoolServer.Reply.refuse("This is not your profile.");
            if (str(body, "Name").trim().isEmpty()) return SchoolServer.Reply.refuse("Name is mandatory.");
            byte[] picture = new byte[0];
            if (body.has("ProfileImage") && body.get("ProfileImage").isJsonObject()) {
                try {
                    picture = Base64.getMimeDecoder().decode(str(body.getAsJsonObject("ProfileImage"), "Name"));
                } catch (IllegalArgumentException e) {
                    return SchoolServer.Reply.refuse("The picture could not be read.");
                }
            }
            user.addProperty("Name", str(body, "Name").trim());
            user.addProperty("Email", str(body, "EmailID").trim());
            user.addProperty("Contact", str(body, "Contact").trim());
            user.addProperty("ContactNumber", str(body, "ContactNumber").trim());
            if (picture.length > 0) {
                String name = "profile-" + str(user, "UserId") + "-" + md5(str(body.getAsJsonObject("ProfileImage"), "Name")) + ".jpg";
                user.addProperty("ProfileImage", server.putFile(name, picture));
            }
            return ok("Your profile is saved.");
        });
        server.route("api/profile/location", (user, body) -> {
            if (!isSelf(user, body)) return SchoolServer.Reply.refuse("This is not your profile.");
            try {
                double lat = Double.parseDouble(str(body, "Latitude"));
                double lng = Double.parseDouble(str(body, "Longitude"));
                if (Math.abs(lat) > 90 || Math.abs(lng) > 180) throw new NumberFormatException();
            } catch (NumberFormatException e) {
                return SchoolServer.Reply.refuse("This is not a location.");
            }
            user.addProperty("Latitude", str(body, "Latitude"));
            user.addProperty("Longitude", str(body, "Longitude"));
            return ok("Your location is saved.");
        });
        server.route("api/profile/updatepassword", (user, body) -> {
            if (!isSelf(user, body)) return SchoolServer.Reply.refuse("This is not your account.");
            if (!md5(str(body, "CurrentPassword")).equalsIgnoreCase(str(user, "PasswordMd5"))) {
                return SchoolServer.Reply.refuse("The current password is wrong.");
            }
            String newPassword = str(body, "NewPassword");
            if (newPassword.isEmpty() || !newPassword.equals(str(body, "ReapeatNewPassword"))) {
                return SchoolServer.Reply.refuse("The new password and its repeat do not match.");
            }
            user.addProperty("PasswordMd5", md5(newPassword));
            return ok("Your password is changed. Please sign in again.");
        });
        server.route("api/profile/sendemailcode", (user, body) -> {
            String email = str(body, "VEmail").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return SchoolServer.Reply.refuse("This is not an email id.");
            String code = newCode();
            user.addProperty("EmailCode", code);
            user.addProperty("EmailCodeFor", email);
            server.outbox.put(email, code);
            return ok("A verification code was sent to " + email + ".");
        });
        server.route("api/profile/verifyemail", (user, body) -> {
            String email = str(user, "EmailCodeFor");
            if (email.isEmpty() || !email.equalsIgnoreCase(str(body, "VEmail").trim())
                    || !str(user, "EmailCode").equals(str(body, "Key").trim())) {
                return SchoolServer.Reply.refuse("The verification code is wrong.");
            }
            user.remove("EmailCode");
            user.remove("EmailCodeFor");
            user.addProperty("Email", email);
            user.addProperty("VerifiedEmail", email);
            return ok("Your email id " + email + " is verified.");
        });
        server.openRoute("api/account/forgotpassword", (caller, body) -> {
            if (!isAdmin(server, caller)) return new SchoolServer.Reply(401, SchoolServer.Reply.refuse("Not allowed.").body);
            JsonObject user = server.userByName(str(body, "UserName").trim());
            String email = str(body, "VEmail").trim();
            if (user == null || email.isEmpty() || !(email.equalsIgnoreCase(str(user, "Email"))
                    || email.equalsIgnoreCase(str(user, "VerifiedEmail")))) {
                return SchoolServer.Reply.refuse("No user has this username and email id.");
            }
            String key = newCode();
            user.addProperty("ResetKey", key);
            user.addProperty("ResetFor", email);
            server.outbox.put(email, key);
            return ok("A key to reset the password was sent to " + email + ".");
        });
        server.openRoute("api/account/resetpassword", (caller, body) -> {
            if (!isAdmin(server, caller)) return new SchoolServer.Reply(401, SchoolServer.Reply.refuse("Not allowed.").body);
            String newPassword = str(body, "NewPassword");
            if (newPassword.isEmpty()) return SchoolServer.Reply.refuse("The new password is empty.");
            for (com.google.gson.JsonElement e : server.users()) {
                JsonObject user = e.getAsJsonObject();
                if (!str(user, "ResetKey").isEmpty() && str(user, "ResetKey").equals(str(body, "Key").trim())
                        && str(user, "ResetFor").equalsIgnoreCase(str(body, "VEmail").trim())) {
                    user.remove("ResetKey");
                    user.remove("ResetFor");
                    user.addProperty("PasswordMd5", md5(newPassword));
                    return ok("Your password is reset.");
                }
            }
            return SchoolServer.Reply.refuse("The key is wrong for this email id.");
        });
    }

    /** The request is about the signed-in user (the UserId the app sends). */
    private static boolean isSelf(JsonObject user, JsonObject body) {
        return str(body, "UserId").equals(str(user, "UserId"));
    }

    /** The fixed admin pair of the password reset (seed/profile.json, password as MD5). */
    private static boolean isAdmin(SchoolServer server, JsonObject caller) {
        JsonObject admin = server.seed("profile").getAsJsonObject("Admin");
        return str(admin, "UserName").equals(str(caller, "UserName"))
                && str(admin, "PasswordMd5").equalsIgnoreCase(str(caller, "Password"));
    }

    /** A six-digit code to be mailed. */
    private static String newCode() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    private static SchoolServer.Reply ok(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("StatusMessage", message);
        return SchoolServer.Reply.ok(answer);
    }
}

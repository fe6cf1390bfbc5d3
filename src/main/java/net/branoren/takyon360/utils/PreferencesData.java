/*
 * Keeps the signed-in user's data in shared preferences under three string keys, by way of
 * SharedPreferenceStore: the user details, the login response and a remember-me marker. The user
 * details and login response are saved as their toString() text, and the getters parse that text
 * as JSON, so those models' toString() must produce JSON. A non-empty stored user string is what
 * counts as logged in, so resetUser both empties it and drops the remember-me marker.
 */
package net.branoren.takyon360.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import net.branoren.takyon360.models.LoginResponse;
import net.branoren.takyon360.models.UserDetails;

public class PreferencesData {

    public final static String LOGIN_RESPONSE = "loginResponse";
    private static final String USER_INFO = "user_info";
    private static final String REMEMBER_ME = "remember_me";

    public static void setUser(Context context, UserDetails userDetails) {
        SharedPreferenceStore.storeValue(context, USER_INFO, userDetails.toString());
    }

    public static UserDetails getUser(Context context) {
        // With nothing stored, the default "" keeps the fresh empty UserDetails, so callers get an
        // object rather than null.
        String value = SharedPreferenceStore.getValue(context, USER_INFO, "");
        UserDetails userDetails = new UserDetails();

        if (!TextUtils.isEmpty(value))
            userDetails = UserDetails.fromJson(value);

        return userDetails;
    }

    public static void resetUser(Context context) {
        SharedPreferenceStore.storeValue(context, USER_INFO, "");
        setDontRemember(context);
    }

    public static boolean isLoggedIn(Context context) {
        // Any non-empty stored user string counts as logged in; its content is not parsed or
        // checked.
        String login_info = SharedPreferenceStore.getValue(context, USER_INFO, "");
        return !login_info.equalsIgnoreCase("");

    }

    public static void setRememberMe(Context context) {
        // Only whether this value is non-empty matters to isRemembered; the text itself is never
        // read.
        SharedPreferenceStore.storeValue(context, REMEMBER_ME, "Remembered");
    }

    public static boolean isRemembered(Context context) {
        String remember_info = SharedPreferenceStore.getValue(context, REMEMBER_ME, "");
        return !remember_info.equalsIgnoreCase("");
    }

    public static void setDontRemember(Context context) {
        SharedPreferenceStore.storeValue(context, REMEMBER_ME, "");
    }

    public static String getUserId(Context context) {
        // Reads the same key as getLoginResponse and parses it again on each call, so the id
        // always comes from the last stored response.
        String value = SharedPreferenceStore.getValue(context, LOGIN_RESPONSE, "");
        LoginResponse loginResponse = new Gson().fromJson(value, LoginResponse.class);

        return loginResponse.getUserId();
    }

    public static LoginResponse getLoginResponse(Context context) {
        String value = SharedPreferenceStore.getValue(context, LOGIN_RESPONSE, "");
        return new Gson().fromJson(value, LoginResponse.class);
    }

    public static void setLoginResponse(Context context, LoginResponse loginResponse) {
        // The text saved here is parsed by Gson in getUserId and getLoginResponse, so
        // LoginResponse.toString() has to produce its JSON form.
        SharedPreferenceStore.storeValue(context, LOGIN_RESPONSE, loginResponse.toString());
    }


}

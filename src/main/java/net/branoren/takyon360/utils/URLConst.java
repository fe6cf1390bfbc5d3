/*
 * Builds each server endpoint by appending a fixed relative path to the base URL, read from string
 * resources on every call, so changing that resource moves all endpoints together. The getters
 * share one helper and differ only in their path, and the class keeps no state.
 */
package net.branoren.takyon360.utils;

import android.content.Context;

import net.branoren.takyon360.R;

/**
 * The school server's URLs, all built from the one base URL kept in the string resource
 * server_base_url.
 */
public class URLConst {

    /**
     * Plain concatenation with no separator added: the paths have no leading slash, so the base
     * URL must end with one for a path such as "api/login" to land under it.
     */
    private static String url(Context context, String path) {
        return context.getString(R.string.server_base_url) + path;
    }

    public static String getLoginUrl(Context context) {
        return url(context, "api/login");
    }

    public static String getSiblingLoginUrl(Context context) {
        return url(context, "api/siblinglogin");
    }

    public static String getRegisterDeviceUrl(Context context) {
        return url(context, "api/registerdevice");
    }

    /**
     * The communicate paths share the api/communicate/ prefix; the inbox path here and the wpbox
     * path further down are separate endpoints.
     */
    public static String getCommunicateInboxUrl(Context context) {
        return url(context, "api/communicate/inbox");
    }

    public static String getMessageDetailsUrl(Context context) {
        return url(context, "api/communicate/details");
    }

    public static String getUnreadMessageUrl(Context context) {
        return url(context, "api/communicate/mark");
    }

    public static String getGroupListUrl(Context context) {
        return url(context, "api/communicate/groups");
    }

    public static String getMemberListUrl(Context context) {
        return url(context, "api/communicate/members");
    }

    /**
     * The weekly plan paths, down to the comment path, share the api/weeklyplan/ prefix.
     */
    public static String getClassesListUrl(Context context) {
        return url(context, "api/weeklyplan/classes");
    }

    public static String getSubjectListUrl(Context context) {
        return url(context, "api/weeklyplan/subjects");
    }

    public static String getWeeklyPlanListUrl(Context context) {
        return url(context, "api/weeklyplan/list");
    }

    /**
     * Only the details path; no id is part of this URL, so whatever identifies the plan has to
     * travel in the request.
     */
    public static String getWeeklyPlanbyID(Context context) {
        return url(context, "api/weeklyplan/details");
    }

    public static String geSendCommentUrl(Context context) {
        return url(context, "api/weeklyplan/comment");
    }

    public static String getNoticeBoardCategoryUrl(Context context) {
        return url(context, "api/noticeboard/categories");
    }

    public static String getNoticeDetailsUrl(Context context) {
        return url(context, "api/noticeboard/details");
    }

    public static String getReadNotificationUrl(Context context) {
        return url(context, "api/notification/read");
    }

    public static String getAwarenessCategoryUrl(Context context) {
        return url(context, "api/awareness/categories");
    }

    public static String getAwarenessListUrl(Context context) {
        return url(context, "api/awareness/list");
    }

    public static String getCalenderEventUrl(Context context) {
        return url(context, "api/calendar/events");
    }

    /**
     * Profile paths use the api/profile/ prefix, while the password reset and forgotten password
     * paths use api/account/.
     */
    public static String getCurrentLocaitonSavingUrl(Context context) {
        return url(context, "api/profile/location");
    }

    public static String getSendOptForEmailVerification(Context context) {
        return url(context, "api/profile/sendemailcode");
    }

    public static String getVerifyEmailId(Context context) {
        return url(context, "api/profile/verifyemail");
    }

    public static String getUpdatePasswordUrl(Context context) {
        return url(context, "api/profile/updatepassword");
    }

    public static String getVerifyForgetPassword(Context context) {
        return url(context, "api/account/resetpassword");
    }

    public static String getDigitalResourceListUrl(Context context) {
        return url(context, "api/digitalresources/list");
    }

    public static String getParentInfoUrl(Context context) {
        return url(context, "api/profile/parentinfo");
    }

    public static String getEditAccountUrl(Context context) {
        return url(context, "api/profile/editaccount");
    }

    public static String getForgotPasswordUrl(Context context) {
        return url(context, "api/account/forgotpassword");
    }

    /**
     * The fee details and payment history paths share the api/fees/ prefix.
     */
    public static String getFeeDetailsUrl(Context context) {
        return url(context, "api/fees/details");
    }

    public static String getPaymentHistoryUrl(Context context) {
        return url(context, "api/fees/payments");
    }

    public static String getAbsenceHistoryUrl(Context context) {
        return url(context, "api/absence/history");
    }

    public static String getDeleteMessageUrl(Context context) {
        return url(context, "api/communicate/delete");
    }

    public static String getCommunicateWPboxUrl(Context context) {
        return url(context, "api/communicate/wpbox");
    }

    public static String getSendMailUrl(Context context) {
        return url(context, "api/communicate/send");
    }
}

package net.branoren.takyon360.models;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;

/**
 * Gson maps JSON keys to these fields by their exact names, since no field carries a
 * serialized-name mapping. The capitalised names are therefore the wire keys, and renaming a field
 * silently leaves it at null or 0 after parsing.
 */
public class LoginResponse {

    private String LogoutLabel;
    private String UserType;
    private int StatusCode;
    private String BaseURL;
    private String Name;
    private String SchoolName;
    private String ProfileImage;
    private String StudentName;
    private String UserId;
    private String LogoPath;
    private String ProductLogo;
    private String VerifiedUser;
    private String Email;
    private String Class;
    private String Verify;
    private String StatusMessage;
    private String ProductName;
    private String ReportCardEnabled;
    private String ProfileLabel;
    private ArrayList<Notification> Notification;
    private MenuList[] MenuList;
    private Siblings[] Siblings;
    /**
     * These two fields are public and not transient, so they also appear in toString output and in
     * any Gson serialization of this object.
     */
    public String username,password;
    /**
     * A key missing from the response leaves this at 0, which a caller cannot tell apart from an
     * explicit period of 0.
     */
    private int pass_updt_period;
    /**
     * Gson parses this with its default Date handling. A server date string in another format
     * makes fromJson throw a JsonSyntaxException for the whole response, not just for this field.
     */
    private Date last_pswd_updt;

    private FeeDetails FeeDetails;

    /** Stays 0 when the key is absent. */
    public int getFeePopup() {
        return FeePopup;
    }

    public void setFeePopup(int feePopup) {
        FeePopup = feePopup;
    }

    private int FeePopup;

    /**
     * Gson returns null for a null or empty string and throws JsonSyntaxException for malformed
     * JSON, so callers must handle both outcomes before reading any field.
     */
    public static LoginResponse fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, LoginResponse.class);
    }

    public String getLogoutLabel() {
        return LogoutLabel;
    }

    public void setLogoutLabel(String value) {
        this.LogoutLabel = value;
    }

    /**
     * StatusCode defaults to 0 when the key is missing, so 0 cannot be used to mean success
     * without checking that the key was present.
     */
    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int value) {
        this.StatusCode = value;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String value) {
        this.UserType = value;
    }

    public String getBaseURL() {
        return BaseURL;
    }

    public void setBaseURL(String value) {
        this.BaseURL = value;
    }

    /**
     * Get the SchoolName property value.
     * @return the SchoolName value.
     */
    public String getSchoolName() {
        return SchoolName;
    }

    /**
     * Set the SchoolName property value.
     * @param value The SchoolName value to set.
     */
    public void setSchoolName(String value) {
        this.SchoolName = value;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public void setProfileImage(String value) {
        this.ProfileImage = value;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String value) {
        this.StudentName = value;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String value) {
        this.UserId = value;
    }

    /**
     * Get the Notification property value.
     * @return the Notification value.
     */
    public ArrayList<Notification> getNotification() {
        return Notification;
    }

    /**
     * Set the Notification property value.
     * @param value The Notification value to set.
     */
    public void setNotification(ArrayList<Notification> value) {
        this.Notification = value;
    }

    /**
     * Get the LogoPath property value.
     * @return the LogoPath value.
     */
    public String getLogoPath() {
        return LogoPath;
    }

    /**
     * Set the LogoPath property value.
     * @param value The LogoPath value to set.
     */
    public void setLogoPath(String value) {
        this.LogoPath = value;
    }

    /**
     * Get the Name property value.
     * @return the Name value.
     */
    public String getName() {
        return Name;
    }

    /**
     * Set the Name property value.
     * @param value The Name value to set.
     */
    public void setName(String value) {
        this.Name = value;
    }

    /**
     * Get the ProductLogo property value.
     * @return the ProductLogo value.
     */
    public String getProductLogo() {
        return ProductLogo;
    }

    /**
     * Set the ProductLogo property value.
     * @param value The ProductLogo value to set.
     */
    public void setProductLogo(String value) {
        this.ProductLogo = value;
    }

    /**
     * Get the VerifiedUser property value.
     * @return the VerifiedUser value.
     */
    public String getVerifiedUser() {
        return VerifiedUser;
    }

    /**
     * Set the VerifiedUser property value.
     * @param value The VerifiedUser value to set.
     */
    public void setVerifiedUser(String value) {
        this.VerifiedUser = value;
    }

    /**
     * Get the Email property value.
     * @return the Email value.
     */
    public String getEmail() {
        return Email;
    }

    /**
     * Set the Email property value.
     * @param value The Email value to set.
     */
    public void setEmail(String value) {
        this.Email = value;
    }


    /**
     * The field is named Class to match its JSON key. The accessor cannot be getClass because
     * Object.getClass is final, which is why getter and setter names differ.
     */
    public String getClassName() {
        return Class;
    }


    public void setClass(String value) {
        this.Class = value;
    }

    /**
     * Get the Verify property value.
     * @return the Verify value.
     */
    public String getVerify() {
        return Verify;
    }

    /**
     * Set the Verify property value.
     * @param value The Verify value to set.
     */
    public void setVerify(String value) {
        this.Verify = value;
    }

    /**
     * Get the StatusMessage property value.
     * @return the StatusMessage value.
     */
    public String getStatusMessage() {
        return StatusMessage;
    }

    /**
     * Set the StatusMessage property value.
     * @param value The StatusMessage value to set.
     */
    public void setStatusMessage(String value) {
        this.StatusMessage = value;
    }

    /**
     * Get the Siblings property value.
     * @return the Siblings value.
     */
    public Siblings[] getSiblings() {
        return Siblings;
    }

    /**
     * Set the Siblings property value.
     * @param value The Siblings value to set.
     */
    public void setSiblings(Siblings[] value) {
        this.Siblings = value;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getReportCardEnabled() {
        return ReportCardEnabled;
    }

    public void setReportCardEnabled(String reportCardEnabled) {
        ReportCardEnabled = reportCardEnabled;
    }

    public MenuList[] getMenuList() {
        return MenuList;
    }

    public void setMenuList(MenuList[] menuList) {
        MenuList = menuList;
    }

    public String getProfileLabel() {
        return ProfileLabel;
    }

    public void setProfileLabel(String profileLabel) {
        ProfileLabel = profileLabel;
    }

    /**
     * Serializes every non-transient field, including the credentials and nested lists. Null
     * fields are omitted under Gson's default settings.
     */
    public String toString() {
        return new Gson().toJson(this);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPass_updt_period() {
        return pass_updt_period;
    }

    public void setPass_updt_period(int pass_updt_period) {
        this.pass_updt_period = pass_updt_period;
    }

    public Date getLast_pswd_updt() {
        return last_pswd_updt;
    }

    public void setLast_pswd_updt(Date last_pswd_updt) {
        this.last_pswd_updt = last_pswd_updt;
    }

    public FeeDetails getFeeDetails() {
        return FeeDetails;
    }

    public void setFeeDetails(FeeDetails feeDetails) {
        FeeDetails = feeDetails;
    }
}

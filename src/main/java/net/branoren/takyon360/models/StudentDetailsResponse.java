/*
 * Gson builds this from the profile JSON through fromJson, using the private no-argument
 * constructor and keys that match the field names. writeToParcel writes the 23 fields in a fixed
 * order. CREATOR rebuilds the object through the Parcel constructor, which reads them back in that
 * same order. toString turns it back into JSON.
 */
package net.branoren.takyon360.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * The signed-in user's profile with the labels of its fields (StatusCode 1 when found). A
 * Parcelable, so the profile screen can hand it to its dialogs as an argument.
 */
public class StudentDetailsResponse implements Parcelable {

    private int StatusCode;
    private String StatusMessage;
    private String Name;
    private String NameLabel;
    private String UserName;
    private String UserNameLabel;
    private String VerifiedEmailLabel;
    private String EmailID;
    private String EmailIDLabel;
    private String Contact;
    private String ContactLabel;
    private String ContactNumber;
    private String ContactNumberLabel;
    private String ParentCode;
    private String ParentCodeLabel;
    /**
     * The coordinates are strings, as CurrentLocationSubmission sends them, and are null when the
     * server sends none.
     */
    private String Latitude;
    private String Longitude;
    /**
     * A plain string, unlike the ProfileImageBean object that EditAccountSubmission sends.
     */
    private String ProfileImage;
    private String SetMyLocationLabel;
    private String ChangePasswordLabel;
    private String CurrentPasswordLabel;
    private String NewPasswordLabel;
    /**
     * The field name must equal the JSON key exactly; renamed, it would stay null after parsing.
     */
    private String ReapeatNewPasswordLabel;

    /**
     * Android's Parcelable factory: createFromParcel rebuilds one object from a parcel, and
     * newArray makes an empty typed array of the given size.
     */
    public static final Creator<StudentDetailsResponse> CREATOR = new Creator<StudentDetailsResponse>() {
        @Override
        public StudentDetailsResponse createFromParcel(Parcel in) {
            return new StudentDetailsResponse(in);
        }

        @Override
        public StudentDetailsResponse[] newArray(int size) {
            return new StudentDetailsResponse[size];
        }
    };

    /**
     * Gson calls this no-argument constructor and then sets each field by reflection.
     */
    private StudentDetailsResponse() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A Parcel has no keys, so
     * adding, removing or reordering a field on one side alone shifts every later value into the
     * wrong field.
     */
    protected StudentDetailsResponse(Parcel in) {
        // StatusCode is the only int, read with readInt to match writeInt; reading it with
        // readString would misread everything after it.
        StatusCode = in.readInt();
        StatusMessage = in.readString();
        Name = in.readString();
        NameLabel = in.readString();
        UserName = in.readString();
        UserNameLabel = in.readString();
        VerifiedEmailLabel = in.readString();
        EmailID = in.readString();
        EmailIDLabel = in.readString();
        Contact = in.readString();
        ContactLabel = in.readString();
        ContactNumber = in.readString();
        ContactNumberLabel = in.readString();
        ParentCode = in.readString();
        ParentCodeLabel = in.readString();
        Latitude = in.readString();
        Longitude = in.readString();
        ProfileImage = in.readString();
        SetMyLocationLabel = in.readString();
        ChangePasswordLabel = in.readString();
        CurrentPasswordLabel = in.readString();
        NewPasswordLabel = in.readString();
        ReapeatNewPasswordLabel = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one value per field: the int first, then 22 strings. writeString accepts null,
        // and readString gives it back as null.
        dest.writeInt(StatusCode);
        dest.writeString(StatusMessage);
        dest.writeString(Name);
        dest.writeString(NameLabel);
        dest.writeString(UserName);
        dest.writeString(UserNameLabel);
        dest.writeString(VerifiedEmailLabel);
        dest.writeString(EmailID);
        dest.writeString(EmailIDLabel);
        dest.writeString(Contact);
        dest.writeString(ContactLabel);
        dest.writeString(ContactNumber);
        dest.writeString(ContactNumberLabel);
        dest.writeString(ParentCode);
        dest.writeString(ParentCodeLabel);
        dest.writeString(Latitude);
        dest.writeString(Longitude);
        dest.writeString(ProfileImage);
        dest.writeString(SetMyLocationLabel);
        dest.writeString(ChangePasswordLabel);
        dest.writeString(CurrentPasswordLabel);
        dest.writeString(NewPasswordLabel);
        dest.writeString(ReapeatNewPasswordLabel);
    }

    @Override
    public int describeContents() {
        // 0 means the contents include no file descriptors, which holds because every field is an
        // int or a String.
        return 0;
    }

    public static StudentDetailsResponse fromJson(String jsonString) {
        // Returns null for null or empty input and throws JsonSyntaxException on malformed JSON.
        // Missing keys leave fields null, or 0 for StatusCode.
        return new Gson().fromJson(jsonString, StudentDetailsResponse.class);
    }

    @Override
    public String toString() {
        // Serialises every field with Gson, leaving out any that is null.
        return new Gson().toJson(this);
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public String getName() {
        return Name;
    }

    public String getNameLabel() {
        return NameLabel;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserNameLabel() {
        return UserNameLabel;
    }

    public String getVerifiedEmailLabel() {
        return VerifiedEmailLabel;
    }

    public String getEmailID() {
        return EmailID;
    }

    public String getEmailIDLabel() {
        return EmailIDLabel;
    }

    public String getContact() {
        return Contact;
    }

    public String getContactLabel() {
        return ContactLabel;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public String getContactNumberLabel() {
        return ContactNumberLabel;
    }

    public String getParentCode() {
        return ParentCode;
    }

    public String getParentCodeLabel() {
        return ParentCodeLabel;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public String getSetMyLocationLabel() {
        return SetMyLocationLabel;
    }

    public String getChangePasswordLabel() {
        return ChangePasswordLabel;
    }

    public String getCurrentPasswordLabel() {
        return CurrentPasswordLabel;
    }

    public String getNewPasswordLabel() {
        return NewPasswordLabel;
    }

    public String getReapeatNewPasswordLabel() {
        return ReapeatNewPasswordLabel;
    }
}

/*
 * Shows the stored user's profile, lets the user edit it, and starts email verification, location
 * setting and password change from the same screen. Each network action is queued as a background
 * job on MyApplication, and its outcome comes back as an EventBus event to one of the
 * onEventMainThread handlers, which run only while the fragment is registered between onStart and
 * onStop. A single progress dialog, pDialog, is created by showingProgress before each job, and
 * the matching handler later turns it into a success or error alert. The Edit menu item unlocks
 * the fields and shows Save, which validates, gathers the fields and image, and submits them. A
 * picked image or the loaded server image travels as Base64 JPEG text inside profileImageBean.
 */
package net.branoren.takyon360.ui.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickResult;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.events.EditAccountEvent;
import net.branoren.takyon360.events.EmailOtpSendEvent;
import net.branoren.takyon360.events.GetParentEvent;
import net.branoren.takyon360.jobs.EditAccountJob;
import net.branoren.takyon360.jobs.GetParentInfoJob;
import net.branoren.takyon360.jobs.SendOtpEmailVerificationJob;
import net.branoren.takyon360.models.EditAccountSubmission;
import net.branoren.takyon360.models.LoginResponse;
import net.branoren.takyon360.models.ProfileImageBean;
import net.branoren.takyon360.models.StudentDetailsResponse;
import net.branoren.takyon360.ui.FullScreenImageActivity;
import net.branoren.takyon360.ui.MainActivity;
import net.branoren.takyon360.ui.SetMyLocationActivity;
import net.branoren.takyon360.utils.SharedPreferenceStore;

import static android.app.Activity.RESULT_OK;
import static net.branoren.takyon360.utils.PreferencesData.getLoginResponse;
import static net.branoren.takyon360.utils.PreferencesData.getUserId;
import static net.branoren.takyon360.utils.ReusableClass.isNetworkAvailable;

public class MyProfileFragment extends Fragment {

    /**
     * Resolved by ButterKnife in onCreateView and used as the progress bar colour in
     * showingProgress.
     */
    @BindColor(R.color.colorPrimary)
    int colorPrimary;

    @BindView(R.id.userImage)
    CircleImageView profileImage;

    @BindView(R.id.TextInputLayoutName)
    TextInputLayout TextInputLayoutName;
    @BindView(R.id.TextInputLayoutUsername)
    TextInputLayout TextInputLayoutUsername;
    @BindView(R.id.TextInputLayoutParentCode)
    TextInputLayout TextInputLayoutParentCode;
    @BindView(R.id.TextInputLayoutVerifiedEmail)
    TextInputLayout TextInputLayoutVerifiedEmail;
    @BindView(R.id.TextInputLayoutEmail)
    TextInputLayout TextInputLayoutEmail;
    @BindView(R.id.TextInputLayoutAddress)
    TextInputLayout TextInputLayoutAddress;
    @BindView(R.id.TextInputLayoutPhoneNo)
    TextInputLayout TextInputLayoutPhoneNo;

    @BindView(R.id.EditTextName)
    EditText EditTextName;
    @BindView(R.id.EditTextUserName)
    EditText EditTextUserName;
    @BindView(R.id.EditTextParentCode)
    EditText EditTextParentCode;
    @BindView(R.id.EditTextVerifiedEmail)
    EditText EditTextVerifiedEmail;
    @BindView(R.id.EditTextEmail)
    EditText EditTextEmail;
    @BindView(R.id.EditTextAddress)
    EditText EditTextAddress;
    @BindView(R.id.EditTextPhoneNo)
    EditText EditTextPhoneNo;
    @BindView(R.id.verifyEmailButton)
    Button verifyEmailButton;
    @BindView(R.id.setLocationButton)
    Button setLocationButton;
    @BindView(R.id.changePasswordButton)
    Button changePasswordButton;

    @BindView(R.id.editProfileImageView)
    ImageView editProfileImageView;

    /**
     * Holds the last response with status code 1 from GetParentEvent.Success. It stays null until
     * then, which keeps changingMyPassword from opening its dialog.
     */
    private StudentDetailsResponse studentDetailsResponse;
    /**
     * Set in onCreateOptionsMenu. editing and onOptionsItemSelected look up the save and edit
     * items through it, so they depend on the menu having been created first.
     */
    private Menu menu;
    /**
     * Shared by every request. showingProgress replaces it with a new dialog, and the event
     * handlers change the current one in place. A handler that runs before any showingProgress
     * call would find it null.
     */
    private SweetAlertDialog pDialog;
    /**
     * Its name carries the Base64 JPEG text of the chosen image. Once set, by a pick or by the
     * first save that encodes userBitmap, later saves send that same text.
     */
    private ProfileImageBean profileImageBean;
    /**
     * The bitmap Glide delivers for the server profile image. savingDetails falls back to it only
     * when no picked image is pending.
     */
    private Bitmap userBitmap;
    /**
     * Serves twice: as the permission request code in verifyImagePermissions and as an activity
     * request code checked in onActivityResult.
     */
    private final int IMAGE_REQUEST = 1;
    /**
     * Identifies the SetMyLocationActivity result, so a confirmed location reloads the profile.
     */
    private final int LOCATION_REQUEST = 2;
    private String TAG = MyProfileFragment.class.getSimpleName();
    /**
     * Asked for together, in this order. onRequestPermissionsResult reads grantResults[0], which
     * therefore holds the storage permission's result.
     */
    private String[] PERMISSIONS_IMAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Set only by editing and never cleared here. It decides whether tapping the picture opens the
     * picker or the full-screen viewer.
     */
    private boolean editingMode = false;
    /**
     * Empty until a profile image URL arrives. Until then the full-screen viewer receives an empty
     * URL.
     */
    private String imageUrl = "";
    /**
     * Filled from the loaded profile and passed to SetMyLocationActivity. They stay empty strings
     * before the first successful load.
     */
    private String lat = "", lng = "";

    public MyProfileFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_profile, container, false);
        // Binding has to come before populateUserData, because the event handlers write into these
        // views.
        ButterKnife.bind(this, view);
        // Without this call the fragment would get no onCreateOptionsMenu call, and menu would
        // stay null.
        setHasOptionsMenu(true);
        // A fresh bean has no name, so savingDetails can tell that no image has been picked yet.
        profileImageBean = new ProfileImageBean();
        populateUserData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Loads the profile from the server. The result comes back through the GetParentEvent
     * handlers. Offline, it shows a toast and opens no dialog. It is called again after a
     * confirmed location change.
     */
    public void populateUserData() {
        if (isNetworkAvailable(getContext())) {
            // Creates the dialog that the GetParentEvent handlers later dismiss or change into an
            // error.
            showingProgress("Loading ...");
            MyApplication.addJobInBackground(new GetParentInfoJob(getUserId(getContext())));
        } else {
            TastyToast.makeText(getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        // The menu resource supplies the save and edit items looked up through this.menu.
        inflater.inflate(R.menu.saving_profile_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Save runs savingInfo. Edit unlocks the form, and hiding the edit item leaves only Save,
        // which editing makes visible.
        if (id == R.id.action_save) {
            savingInfo();
            return true;
        } else if (id == R.id.action_edit) {
            editing();
            menu.findItem(R.id.action_edit)
                    .setVisible(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the name first, then connectivity. The progress dialog is created before
     * savingDetails because savingDetails writes to pDialog.
     */
    private void savingInfo() {
        if (validated()) {
            if (isNetworkAvailable(getContext())) {
                showingProgress("Updating ...");
                savingDetails();
            } else {
                TastyToast.makeText(getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
            }
        } else {
            Toast.makeText(getContext(), "Name is mandatory.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the submission from the trimmed field texts and the user id, then queues
     * EditAccountJob. EditAccountEvent reports the outcome.
     */
    private void savingDetails() {
        EditAccountSubmission editAccountSubmissionr = new EditAccountSubmission();
        editAccountSubmissionr.setName(EditTextName.getText().toString()
                .trim());
        editAccountSubmissionr.setUserId(getUserId(getContext()));
        editAccountSubmissionr.setContact(EditTextAddress.getText()
                .toString()
                .trim());
        editAccountSubmissionr.setContactNumber(EditTextPhoneNo.getText()
                .toString()
                .trim());
        editAccountSubmissionr.setEmailID(EditTextEmail.getText()
                .toString()
                .trim());

        // A picked image wins. Without one, the loaded server bitmap is re-encoded as JPEG at
        // quality 100 and sent. If Glide has not delivered it yet, no image is attached and only a
        // log line is written.
        if (profileImageBean.getName() != null) {
            editAccountSubmissionr.setProfileImage(profileImageBean);
        } else {
            if (userBitmap != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                userBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
                profileImageBean.setName(encodedImage);
                editAccountSubmissionr.setProfileImage(profileImageBean);
            } else {
                Log.d(TAG, "savingDetails: USER BITMAP IS NULL");
            }
        }
        // Changes the text of the "Updating ..." dialog that savingInfo just showed.
        pDialog.setContentText("Saving ...");
        MyApplication.addJobInBackground(new EditAccountJob(editAccountSubmissionr));
    }

    /**
     * Needs non-blank text. For example, "  " passes the isEmpty test but trims to length 0, so it
     * fails, and savingInfo then shows the "Name is mandatory." toast.
     */
    private boolean validated() {
        return !TextUtils.isEmpty(EditTextName.getText()) &&
                EditTextName.getText()
                        .toString()
                        .trim()
                        .length() > 0;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With RESULT_OK for IMAGE_REQUEST, a horizontal picker is shown. Any other result gives a
        // permission toast.
        if (requestCode == IMAGE_REQUEST) {
            if (resultCode == RESULT_OK) {
                PickImageDialog.build(new PickSetup()
                        .setButtonOrientation(LinearLayout.HORIZONTAL)).show(getFragmentManager());
            } else {
                TastyToast.makeText(getContext(), "Sorry we need the permission.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
            }
        } else if (requestCode == LOCATION_REQUEST) {
            // Only a confirmed location reloads the profile, which refreshes lat and lng. A
            // cancelled result does nothing.
            if (resultCode == RESULT_OK) {
                populateUserData();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case IMAGE_REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PickImageDialog.build(new PickSetup()
                            .setButtonOrientation(LinearLayout.HORIZONTAL)).setOnPickResult(new IPickResult() {
                        @Override
                        public void onPickResult(PickResult result) {
                            checkingImageResult(result);
                        }
                    }).show(getFragmentManager());

                } else {
                    TastyToast.makeText(getContext(), "Sorry we need the permission.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                }
                break;
        }
    }

    /**
     * On success, it stores the picked bitmap as Base64 JPEG text for the next save and shows the
     * image from its URI. Setting the URI to null first makes the view reload, even when the new
     * URI matches the old one. On error, it shows the error's message.
     */
    private void checkingImageResult(PickResult result) {
        if (result.getError() == null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            result.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
            profileImageBean.setName(encodedImage);
            profileImage.setImageURI(null);
            profileImage.setImageURI(result.getUri());
        } else {
            TastyToast.makeText(getContext(), result.getError()
                    .getMessage(), TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    /**
     * Opens the picker directly when both permissions are granted. If either one is missing, it
     * asks for both, and onRequestPermissionsResult continues.
     */
    public void verifyImagePermissions() {
        int permissionExternalMemory = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCamera = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        if (permissionCamera != PackageManager.PERMISSION_GRANTED || permissionExternalMemory != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(PERMISSIONS_IMAGE, IMAGE_REQUEST);
        } else {
            PickImageDialog.build(new PickSetup()
                    .setButtonOrientation(LinearLayout.VERTICAL)).setOnPickResult(new IPickResult() {
                @Override
                public void onPickResult(PickResult result) {
                    checkingImageResult(result);
                }
            }).show(getFragmentManager());
        }
    }

    /**
     * Unlocks the name, email, address and phone fields and shows the pencil icon and Save. The
     * username, verified email and parent code stay disabled, as the load handler left them.
     */
    public void editing() {
        editingMode = true;
        EditTextName.setEnabled(true);
        EditTextEmail.setEnabled(true);
        EditTextAddress.setEnabled(true);
        EditTextPhoneNo.setEnabled(true);
        editProfileImageView.setVisibility(View.VISIBLE);
        menu.findItem(R.id.action_save)
                .setVisible(true);
    }

    /**
     * Tapping the picture or the pencil icon opens the picker in editing mode. Otherwise it opens
     * the full-screen viewer with the current URL and the name field as the title.
     */
    @OnClick({R.id.editProfileImageView, R.id.userImage})
    public void editingProfilePicture() {
        if (editingMode) {
            verifyImagePermissions();
        } else {
            Intent intent = new Intent(getContext(), FullScreenImageActivity.class);
            intent.putExtra("IMAGE_URL", imageUrl);
            intent.putExtra("IMAGE_TITLE", EditTextName.getText()
                    .toString());
            startActivity(intent);
        }
    }

    /**
     * Does nothing until a successful load has set studentDetailsResponse. The dialog gets the
     * response as a Parcelable under the "studentDetailsResponse" key.
     */
    @OnClick(R.id.changePasswordButton)
    public void changingMyPassword(View view) {
        if (studentDetailsResponse != null) {
            ChangePasswordDialogFragment changePasswordDialogFragment = new ChangePasswordDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("studentDetailsResponse", studentDetailsResponse);
            changePasswordDialogFragment.setArguments(bundle);
            changePasswordDialogFragment.show(getFragmentManager(), "changePasswordDialogFragment");
        }
    }

    /**
     * Passes the current coordinate strings. The result comes back under LOCATION_REQUEST.
     */
    @OnClick(R.id.setLocationButton)
    public void settingMyLocation() {
        Intent intent = new Intent(getContext(), SetMyLocationActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        startActivityForResult(intent, LOCATION_REQUEST);
    }

    /**
     * Asks for the email to verify, pre-filled with the stored verify value. "Yes" sends the typed
     * text on to showAlert unless it is empty. "Skip" always uses the stored value.
     */
    @OnClick(R.id.verifyEmailButton)
    public void verifyingEmailId() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        final EditText edittext = new EditText(getContext());
        edittext.setText(getLoginResponse(getContext()).getVerify());
        alert.setMessage("Would you like to update your email id?");
        alert.setTitle("Verify Your Email");

        alert.setView(edittext);

        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (!TextUtils.isEmpty(edittext.getText()
                        .toString())) {
                    showAlert(edittext.getText()
                            .toString());
                } else {
                    // The builder's buttons close this dialog, so an empty entry ends the flow
                    // with this toast, and the user has to tap the button again.
                    Toast.makeText(getContext(), "This field can't be empty. Try again !!", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });

        alert.setNegativeButton("Skip", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                showAlert(getLoginResponse(getContext()).getVerify());
            }
        });
        alert.show();
    }

    /**
     * Asks for confirmation before sending the verification code. Offline, the warning stays open
     * and only a toast appears. Online, it is replaced by a progress dialog, and the
     * EmailOtpSendEvent handlers finish the flow.
     */
    private void showAlert(final String emailId) {
        new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Are you sure?")
                .setContentText("You want to verify this email - " + emailId)
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        if (isNetworkAvailable(getContext())) {
                            sDialog.dismiss();
                            showingProgress("Sending email ...");
                            MyApplication.addJobInBackground(new SendOtpEmailVerificationJob(emailId));
                        } else {
                            TastyToast.makeText(getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                        }
                    }
                })
                .show();
    }

    /**
     * Each call builds a new dialog and replaces pDialog. It cannot be cancelled, so the dialog
     * stays until a handler dismisses it or gives it a cancel action.
     */
    public void showingProgress(String title) {
        pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper()
                .setBarColor(colorPrimary);
        pDialog.setTitleText(title);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the time the
        // fragment is started. A job that finishes while the fragment is stopped does not reach
        // these handlers.
        EventBus.getDefault()
                .register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault()
                .unregister(this);
    }

    /**
     * A status code of 1 means success. In that case it fills every field and its label from the
     * response, locks the fields that cannot be edited, and loads the image. Any other code turns
     * the progress dialog into an error that shows the server's status message.
     */
    public void onEventMainThread(GetParentEvent.Success event) {
        if (event.getStudentDetailsResponse()
                .getStatusCode() == 1) {
            studentDetailsResponse = event.getStudentDetailsResponse();
            EditTextName.setText(studentDetailsResponse.getName());
            TextInputLayoutName.setHint(studentDetailsResponse.getNameLabel());
            EditTextUserName.setText(studentDetailsResponse.getUserName());
            TextInputLayoutUsername.setHint(studentDetailsResponse.getUserNameLabel());
            EditTextUserName.setEnabled(false);
            EditTextVerifiedEmail.setText(getLoginResponse(getContext()).getVerify());
            TextInputLayoutVerifiedEmail.setHint(studentDetailsResponse.getVerifiedEmailLabel());
            EditTextVerifiedEmail.setEnabled(false);
            EditTextEmail.setText(studentDetailsResponse.getEmailID());
            TextInputLayoutEmail.setHint(studentDetailsResponse.getEmailIDLabel());
            EditTextAddress.setText(studentDetailsResponse.getContact());
            TextInputLayoutAddress.setHint(studentDetailsResponse.getContactLabel());
            EditTextPhoneNo.setText(studentDetailsResponse.getContactNumber());
            TextInputLayoutPhoneNo.setHint(studentDetailsResponse.getContactNumberLabel());
            verifyEmailButton.setText(studentDetailsResponse.getVerifiedEmailLabel());
            setLocationButton.setText(studentDetailsResponse.getSetMyLocationLabel());
            changePasswordButton.setText(studentDetailsResponse.getChangePasswordLabel());
            // An empty or null parent code hides both the field and its layout. Otherwise the code
            // is shown read-only.
            if (TextUtils.isEmpty(studentDetailsResponse.getParentCode())) {
                EditTextParentCode.setVisibility(View.GONE);
                TextInputLayoutParentCode.setVisibility(View.GONE);
            } else {
                EditTextParentCode.setText(studentDetailsResponse.getParentCode());
                TextInputLayoutParentCode.setHint(studentDetailsResponse.getParentCodeLabel());
                EditTextParentCode.setEnabled(false);
            }

            lat = studentDetailsResponse.getLatitude();
            lng = studentDetailsResponse.getLongitude();

            // Glide loads the image asynchronously, so userBitmap is set later, in
            // onResourceReady. imageUrl, by contrast, is set right after the load starts. A
            // missing image shows the default avatar and leaves imageUrl empty.
            if (studentDetailsResponse.getProfileImage() != null) {
                try {
                    Glide.with(getActivity())
                            .asBitmap()
                            .load(studentDetailsResponse.getProfileImage())
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                            .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    profileImage.setImageBitmap(resource);
                                    userBitmap = resource;
                                }
                            });
                    imageUrl = studentDetailsResponse.getProfileImage();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                profileImage.setImageDrawable(getActivity().getDrawable(R.drawable.empty_avatar));
            }
            // Dismissed at once, without waiting for the image.
            pDialog.dismissWithAnimation();
        } else {
            pDialog.setTitleText(event.getStudentDetailsResponse()
                    .getStatusMessage());
            pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            // The error dialog is closed through its cancel action.
            pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    pDialog.dismiss();
                }
            });
        }
    }

    public void onEventMainThread(GetParentEvent.Fail event) {
        // A Fail event with a null message gives an error alert with its title alone.
        pDialog.setTitleText("We Are Sorry ...");
        pDialog.setContentText(event.getEx());
        pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
    }

    /**
     * A status code of 1 means the save succeeded. In that case it copies the trimmed name and
     * email into the stored login response, so later reads of the preference see the new values.
     * Other codes show the server's status message as an error.
     */
    public void onEventMainThread(EditAccountEvent.Success event) {
        if (event.getGenericResponse()
                .getStatusCode() == 1) {
            pDialog.setTitleText("Success!!!");
            pDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            String loginResponseString = SharedPreferenceStore.getValue(getContext(), "loginResponse", "");
            // Assumes the stored JSON exists. With the default empty string, Gson yields null and
            // the next line would throw.
            LoginResponse loginResponse = new Gson().fromJson(loginResponseString, LoginResponse.class);
            loginResponse.setName(EditTextName.getText().toString().trim());
            loginResponse.setEmail(EditTextEmail.getText().toString().trim());
            // Writes back the object's toString form under the same key that was read.
            SharedPreferenceStore.storeValue(getContext(), "loginResponse", loginResponse.toString());
            // Waits 800 ms so the success state can be seen before the profile screen reopens. The
            // host activity must be a MainActivity; a user who has left by then keeps the alert.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (isResumed()) {
                        pDialog.dismiss();
                        ((MainActivity) getActivity()).openMyProfile();
                    }
                }
            }, 800);
        } else {
            pDialog.setTitleText("We Are Sorry ...");
            pDialog.setContentText(event.getGenericResponse()
                    .getStatusMessage());
            pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    pDialog.dismiss();
                }
            });
        }
    }

    /**
     * Unlike the other error paths, it sets no cancel action on the dialog.
     */
    public void onEventMainThread(EditAccountEvent.Fail event) {
        pDialog.setTitleText("We Are Sorry ...");
        pDialog.setContentText(event.getEx());
        pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
    }

    /**
     * A status code of 1 closes the progress dialog and opens the confirmation dialog for the
     * email the event carries. Any other code shows a fixed message.
     */
    public void onEventMainThread(EmailOtpSendEvent.Success event) {
        if (event.genericResponse()
                .getStatusCode() == 1) {
            pDialog.dismissWithAnimation();
            ConfirmEmailDialogFragment confirmEmailDialogFragment = new ConfirmEmailDialogFragment(event.getUserEmailId());
            confirmEmailDialogFragment.show(getFragmentManager(), "confirmEmailDialogFragment");
        } else {
            settingError("Sorry unable to send OTP to your email id.");
        }
    }

    public void onEventMainThread(EmailOtpSendEvent.Fail event) {
        settingError(event.getEx());
    }

    /**
     * The shared error form of the email flow: it changes the current dialog into an error, and
     * its cancel action dismisses it.
     */
    private void settingError(String message) {
        pDialog.setTitleText("Sorry ...");
        pDialog.setContentText(message);
        pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                pDialog.dismiss();
            }
        });
    }

}

/*
 * Binds the profile screen's views from an inflated layout into fields of a MyProfileFragment,
 * wires five clickable views to its handler methods, and undoes all of it in unbind. The
 * constructor must run once against the inflated root before the fragment reads any of those
 * fields. unbind nulls every field on the fragment and removes the listeners from the five views
 * kept here, so neither the views nor the fragment stay reachable through this object. A second
 * unbind throws because target is already null.
 */
package net.branoren.takyon360.ui.fragments;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import net.branoren.takyon360.R;

/**
 * Holds the fragment only until unbind; a null target is how the object records that its bindings
 * are cleared.
 */
public class MyProfileFragment_ViewBinding implements Unbinder {
  private MyProfileFragment target;

  /**
   * Each of these five View fields keeps a view that got a click listener, so unbind can remove
   * that listener later; views without handlers are not kept.
   */
  private View view7f080286;

  private View view7f080224;

  private View view7f0800e2;

  private View view7f08010e;

  private View view7f080289;

  /**
   * Every id is looked up under source, and findRequiredView and findRequiredViewAsType fail with
   * an exception naming the field when an id is missing or has another view type, so a layout that
   * drops one of these ids fails here at bind time.
   */
  public MyProfileFragment_ViewBinding(final MyProfileFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.userImage, "field 'profileImage' and method 'editingProfilePicture'");
    target.profileImage = Utils.castView(view, R.id.userImage, "field 'profileImage'", CircleImageView.class);
    view7f080286 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a double tap calls editingProfilePicture once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editingProfilePicture();
      }
    });
    target.EditTextName = Utils.findRequiredViewAsType(source, R.id.EditTextName, "field 'EditTextName'", EditText.class);
    target.EditTextUserName = Utils.findRequiredViewAsType(source, R.id.EditTextUserName, "field 'EditTextUserName'", EditText.class);
    target.EditTextVerifiedEmail = Utils.findRequiredViewAsType(source, R.id.EditTextVerifiedEmail, "field 'EditTextVerifiedEmail'", EditText.class);
    target.EditTextEmail = Utils.findRequiredViewAsType(source, R.id.EditTextEmail, "field 'EditTextEmail'", EditText.class);
    target.EditTextPhoneNo = Utils.findRequiredViewAsType(source, R.id.EditTextPhoneNo, "field 'EditTextPhoneNo'", EditText.class);
    target.EditTextAddress = Utils.findRequiredViewAsType(source, R.id.EditTextAddress, "field 'EditTextAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.setLocationButton, "field 'setLocationButton' and method 'settingMyLocation'");
    target.setLocationButton = Utils.castView(view, R.id.setLocationButton, "field 'setLocationButton'", Button.class);
    view7f080224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingMyLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.changePasswordButton, "field 'changePasswordButton' and method 'changingMyPassword'");
    target.changePasswordButton = Utils.castView(view, R.id.changePasswordButton, "field 'changePasswordButton'", Button.class);
    view7f0800e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, changingMyPassword receives the clicked view as its argument.
        target.changingMyPassword(p0);
      }
    });
    // editProfileImageView and userImage both call editingProfilePicture, so tapping either the
    // picture or this image view runs the same method.
    view = Utils.findRequiredView(source, R.id.editProfileImageView, "field 'editProfileImageView' and method 'editingProfilePicture'");
    target.editProfileImageView = Utils.castView(view, R.id.editProfileImageView, "field 'editProfileImageView'", ImageView.class);
    view7f08010e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editingProfilePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.verifyEmailButton, "field 'verifyEmailButton' and method 'verifyingEmailId'");
    target.verifyEmailButton = Utils.castView(view, R.id.verifyEmailButton, "field 'verifyEmailButton'", Button.class);
    view7f080289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyingEmailId();
      }
    });
    target.TextInputLayoutName = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutName, "field 'TextInputLayoutName'", TextInputLayout.class);
    target.TextInputLayoutUsername = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutUsername, "field 'TextInputLayoutUsername'", TextInputLayout.class);
    target.TextInputLayoutVerifiedEmail = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutVerifiedEmail, "field 'TextInputLayoutVerifiedEmail'", TextInputLayout.class);
    target.TextInputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutEmail, "field 'TextInputLayoutEmail'", TextInputLayout.class);
    target.TextInputLayoutPhoneNo = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutPhoneNo, "field 'TextInputLayoutPhoneNo'", TextInputLayout.class);
    target.TextInputLayoutAddress = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutAddress, "field 'TextInputLayoutAddress'", TextInputLayout.class);
    target.TextInputLayoutParentCode = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutParentCode, "field 'TextInputLayoutParentCode'", TextInputLayout.class);
    target.EditTextParentCode = Utils.findRequiredViewAsType(source, R.id.EditTextParentCode, "field 'EditTextParentCode'", EditText.class);
    // The color is resolved once from the layout's context and stored as a plain int, so the
    // fragment holds a color value rather than a resource id.
    Context context = source.getContext();
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
  }

  @Override
  public void unbind() {
    MyProfileFragment target = this.target;
    // Failing fast here stops a second unbind from running the listener removals on views already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so the object reads as unbound from this point on.
    this.target = null;

    target.profileImage = null;
    target.EditTextName = null;
    target.EditTextUserName = null;
    target.EditTextVerifiedEmail = null;
    target.EditTextEmail = null;
    target.EditTextPhoneNo = null;
    target.EditTextAddress = null;
    target.setLocationButton = null;
    target.changePasswordButton = null;
    target.editProfileImageView = null;
    target.verifyEmailButton = null;
    target.TextInputLayoutName = null;
    target.TextInputLayoutUsername = null;
    target.TextInputLayoutVerifiedEmail = null;
    target.TextInputLayoutEmail = null;
    target.TextInputLayoutPhoneNo = null;
    target.TextInputLayoutAddress = null;
    target.TextInputLayoutParentCode = null;
    target.EditTextParentCode = null;

    // The anonymous listeners capture the fragment, so each is removed from its view before the
    // view reference is dropped; otherwise the views would keep the fragment reachable.
    view7f080286.setOnClickListener(null);
    view7f080286 = null;
    view7f080224.setOnClickListener(null);
    view7f080224 = null;
    view7f0800e2.setOnClickListener(null);
    view7f0800e2 = null;
    view7f08010e.setOnClickListener(null);
    view7f08010e = null;
    view7f080289.setOnClickListener(null);
    view7f080289 = null;
  }
}

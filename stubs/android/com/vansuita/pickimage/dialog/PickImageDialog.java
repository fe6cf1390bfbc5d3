/*
 * Stand-in for PickImage's PickImageDialog: a dialog with a Gallery and a Camera button. Gallery
 * asks another app for an image (ACTION_GET_CONTENT), Camera asks the camera app for a photo
 * (ACTION_IMAGE_CAPTURE, whose small picture is saved to the cache folder so it has a Uri). The
 * decoded picture, or the error, goes to the IPickResult and the dialog closes. A cancelled pick
 * leaves the dialog open.
 */
package com.vansuita.pickimage.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.listeners.IPickResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PickImageDialog extends DialogFragment {

    private static final int GALLERY_REQUEST = 1;
    private static final int CAMERA_REQUEST = 2;

    private PickSetup setup = new PickSetup();
    private IPickResult onPickResult;

    public static PickImageDialog build(PickSetup setup) {
        PickImageDialog dialog = new PickImageDialog();
        dialog.setup = setup;
        return dialog;
    }

    public PickImageDialog setOnPickResult(IPickResult onPickResult) {
        this.onPickResult = onPickResult;
        return this;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, PickImageDialog.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the Gallery and Camera buttons are built, with fixed English texts. The PickImage
        // library's dialog also has a title and a cancel button, and it takes their texts, colours
        // and icons from PickSetup. Here PickSetup gives only the button orientation.
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(setup.getButtonOrientation());
        Button gallery = new Button(getContext());
        gallery.setText("Gallery");
        gallery.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            pick(intent, GALLERY_REQUEST);
        });
        Button camera = new Button(getContext());
        camera.setText("Camera");
        camera.setOnClickListener(v -> pick(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST));
        buttons.addView(gallery);
        buttons.addView(camera);
        return buttons;
    }

    private void pick(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            deliver(new PickResult(null, null, e));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == GALLERY_REQUEST) {
            deliver(readGalleryPicture(data));
        } else if (requestCode == CAMERA_REQUEST) {
            deliver(readCameraPicture(data));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private PickResult readGalleryPicture(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return new PickResult(null, null, new IOException("No picture was chosen"));
        }
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return new PickResult(null, uri, new IOException("The chosen file is not a picture"));
            }
            return new PickResult(bitmap, uri, null);
        } catch (IOException | SecurityException e) {
            return new PickResult(null, uri, e);
        }
    }

    private PickResult readCameraPicture(Intent data) {
        Bundle extras = data == null ? null : data.getExtras();
        Object picture = extras == null ? null : extras.get("data");
        if (!(picture instanceof Bitmap)) {
            return new PickResult(null, null, new IOException("The camera returned no picture"));
        }
        Bitmap bitmap = (Bitmap) picture;
        File file = new File(requireContext().getCacheDir(), "pick_image_camera.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return new PickResult(bitmap, null, e);
        }
        return new PickResult(bitmap, Uri.fromFile(file), null);
    }

    private void deliver(PickResult result) {
        if (onPickResult != null) {
            onPickResult.onPickResult(result);
        }
        dismissAllowingStateLoss();
    }
}

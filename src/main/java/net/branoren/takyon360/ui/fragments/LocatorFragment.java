/*
 * Hands the signed-in user's stored data to a separate locator app by starting a
 * package-restricted intent as soon as the view is created, then shows whether that worked. If
 * anything in that launch throws, the message changes, a download button appears and a toast names
 * the missing app. That button opens the locator app's store listing.
 */
package net.branoren.takyon360.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sdsmdg.tastytoast.TastyToast;

import net.branoren.takyon360.R;
import net.branoren.takyon360.utils.PreferencesData;

public class LocatorFragment extends Fragment {
    private String TAG = LocatorFragment.class.getName();

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.messageTextView)
    TextView messageTextView;
    @BindView(R.id.ButtonDownload)
    Button ButtonDownload;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_locator, null, false);
        unbinder = ButterKnife.bind(this, rootView);
        try {
            // Hand the stored login data over to the separate locator app
            Intent intent = new Intent();
            // setPackage limits resolution to that one package; if it is not installed,
            // startActivity throws ActivityNotFoundException and control moves to the catch.
            intent.setAction("net.branoren.takyon360buzz");
            intent.setPackage("net.branoren.takyon360buzz");
            intent.setType("text/plain");
            // LOGIN_DATA carries getUser and USER_DATA carries getLoginResponse, each in its
            // toString() form; a null from either throws here and also ends in the catch.
            intent.putExtra("LOGIN_DATA", PreferencesData.getUser(getContext()).toString());
            intent.putExtra("USER_DATA", PreferencesData.getLoginResponse(getContext()).toString());
            startActivity(intent);
            progress.setVisibility(View.GONE);
            messageTextView.setText("LOCATOR APP OPENED");
        } catch (Throwable e) {
            progress.setVisibility(View.GONE);
            messageTextView.setText("YOU NEED LOCATOR APP FOR THIS");
            ButtonDownload.setVisibility(View.VISIBLE);
            Log.e(TAG, "Error while opening Other App: " + e.getMessage());
            TastyToast.makeText(getContext(), "Looks like " + getResources().getString(R.string.dependant_app_name) + " is not installed.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
                    .show();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView; after this the bound view fields
        // are null.
        unbinder.unbind();
    }

    @OnClick(R.id.ButtonDownload)
    public void downloading() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=net.branoren.takyon360buzz")));
    }
}

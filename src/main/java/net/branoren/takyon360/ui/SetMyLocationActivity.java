/*
 * Lets the user replace a stored location: lat and lng start from the intent extras, can be
 * overwritten from the device's location service, and are sent with SavingLocationJob. Taking a
 * location needs the fine location permission, asked for on demand; readingLocation shows the last
 * known fix at once and then the first fresh one, after which listening stops. The job's answer
 * comes back as a SavingLocationEvent while the screen is started: status code 1 ends the screen
 * with RESULT_OK, anything else turns the progress dialog into an error.
 */
package net.branoren.takyon360.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;

import net.branoren.takyon360.BaseActivity;
import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.events.SavingLocationEvent;
import net.branoren.takyon360.jobs.SavingLocationJob;
import net.branoren.takyon360.models.CurrentLocationSubmission;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;

/**
 * Shows the user's saved location ("lat", "lng"), takes the device's current location on request
 * and saves it; a saved location ends the screen with RESULT_OK.
 */
public class SetMyLocationActivity extends BaseActivity {

    /**
     * Request code matched in onRequestPermissionsResult; results for any other code are ignored
     * there.
     */
    private static final int LOCATION_PERMISSION = 1;

    private TextView latitudeText;
    private TextView longitudeText;
    /**
     * Kept as strings, as received in the extras and as sent; null or empty means no location yet.
     */
    private String lat;
    private String lng;
    private LocationManager locationManager;
    private SweetAlertDialog pDialog;

    /** Takes the first fresh fix and stops listening. */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            // Removing the updates inside the callback makes this a one-shot fix, so the shown
            // value settles on the first fresh location.
            locationManager.removeUpdates(this);
            showingLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReusableClass.updateResources(this);
        setContentView(R.layout.activity_set_my_location);
        getSupportActionBar().setTitle(R.string.profile_my_location);
        latitudeText = findViewById(R.id.latitudeText);
        longitudeText = findViewById(R.id.longitudeText);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        showingCoordinates();
        findViewById(R.id.currentLocationButton).setOnClickListener(v -> findingLocation());
        findViewById(R.id.saveLocationButton).setOnClickListener(v -> saving());
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Also stops a pending location request, so no fix arrives while stopped; a new one needs
        // another button press.
        locationManager.removeUpdates(locationListener);
    }

    private void showingCoordinates() {
        // A null coordinate is shown as an empty string in the formatted text.
        latitudeText.setText(getString(R.string.profile_latitude, lat == null ? "" : lat));
        longitudeText.setText(getString(R.string.profile_longitude, lng == null ? "" : lng));
    }

    private void showingLocation(Location location) {
        // These replace the values from the extras; they are sent only when the user saves.
        lat = String.valueOf(location.getLatitude());
        lng = String.valueOf(location.getLongitude());
        showingCoordinates();
    }

    private void findingLocation() {
        // Without the permission the system dialog opens, and reading waits for
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION);
        } else {
            readingLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION) {
            // An empty grantResults, as when the request is cancelled, counts as denied; only the
            // first result, fine location, decides.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                readingLocation();
            } else {
                TastyToast.makeText(this, getString(R.string.profile_location_permission_needed), TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
            }
        }
    }

    /** Shows the last known location at once and asks for a fresh fix. */
    @SuppressWarnings("MissingPermission")
    private void readingLocation() {
        // With enabledOnly true, only a provider that is switched on is returned, or null when
        // none is, for example with location turned off.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            TastyToast.makeText(this, getString(R.string.profile_no_location), TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
            return;
        }
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            showingLocation(last);
        }
        // Minimum time 0 and minimum distance 0 ask for the first update as soon as the provider
        // has one; the listener then removes itself.
        locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
    }

    private void saving() {
        // Both coordinates must be present; with no extras and no fix taken yet, nothing is sent.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            TastyToast.makeText(this, getString(R.string.profile_no_location), TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        } else if (ReusableClass.isNetworkAvailable(this)) {
            pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            pDialog.setTitleText("Saving ...");
            // Not cancelable, so the dialog stays until the success event dismisses it or an error
            // replaces its content.
            pDialog.setCancelable(false);
            pDialog.show();
            CurrentLocationSubmission currentLocationSubmission = new CurrentLocationSubmission();
            currentLocationSubmission.setUserId(PreferencesData.getUserId(this));
            currentLocationSubmission.setLatitude(lat);
            currentLocationSubmission.setLongitude(lng);
            MyApplication.addJobInBackground(new SavingLocationJob(currentLocationSubmission));
        } else {
            TastyToast.makeText(this, "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    public void onEventMainThread(SavingLocationEvent.Success event) {
        // Success means only that the request returned; the server's status code decides, with 1
        // as success.
        if (event.getGenericResponse().getStatusCode() == 1) {
            pDialog.dismiss();
            setResult(RESULT_OK);
            finish();
        } else {
            settingError(event.getGenericResponse().getStatusMessage());
        }
    }

    public void onEventMainThread(SavingLocationEvent.Fail event) {
        settingError(event.getEx());
    }

    /**
     * Turns the progress dialog into the error dialog; its cancel click dismisses it and the
     * screen stays open, so saving can be tried again.
     */
    private void settingError(String message) {
        pDialog.setTitleText("We Are Sorry ...");
        pDialog.setContentText(message);
        pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        pDialog.setCancelClickListener(sweetAlertDialog -> pDialog.dismiss());
    }
}

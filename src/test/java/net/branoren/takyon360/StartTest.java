/*
 * Boots the app under Robolectric on a fixed 360x640dp xhdpi screen with native graphics, and
 * checks the version and language fields of the sign-in screen. It saves a PNG of that screen,
 * then picks another language from the chooser dialog and checks both the field and the stored
 * preference. The screenshot helper is static and package-private, so tests in this package can
 * call it.
 */
package net.branoren.takyon360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import net.branoren.takyon360.ui.LoginActivity;
import net.branoren.takyon360.utils.SharedPreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would: MyApplication, then the launcher activity. Also the README's
 * start command: it writes a screenshot of the sign-in screen to target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void startsOnSignInAndKeepsTheChosenLanguage() throws Exception {
        // Confirms that Robolectric created the app's own Application class from the manifest
        // rather than a default one.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView versionNo = activity.findViewById(R.id.versionNo);
        EditText language = activity.findViewById(R.id.input_language);
        assertEquals(BuildConfig.VERSION_NAME, versionNo.getText().toString());
        assertEquals("English", language.getText().toString());
        // The screenshot is taken before the language change, so it shows the English sign-in
        // screen.
        screenshot(activity.getWindow().getDecorView(), "sign-in.png");

        language.performClick();
        // Runs the work posted by the click, so the chooser dialog is shown and registered with
        // ShadowDialog before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView languages = dialog.getListView();
        // Clicks list position 4, passing the same value as the id, which is expected to select
        // the language with code "ar".
        languages.performItemClick(languages.getChildAt(4), 4, 4);
        // Runs the click's posted work, so the field and the preference are updated before the
        // assertions read them.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("العربية", language.getText().toString());
        // A missing key would return the default "en", so the test passes only if the choice was
        // really stored.
        assertEquals("ar", SharedPreferenceStore.getValue(activity, "languageCode", "en"));
    }

    static void screenshot(View view, String name) throws Exception {
        // The view must already be laid out by setup(); a width or height of 0 would make
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        // The relative path resolves against the working directory of the test process.
        File dir = new File("target/screenshots");
        // The result of mkdirs is ignored, so a directory that already exists is fine.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNotNull(bitmap);
    }
}

/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens
 * MainActivity when tapped. onMessageReceived takes the title and body from the message's
 * notification payload and passes them to sendNotification, which creates the channel on Android
 * 8.0 and later and then posts the notification.
 */
package net.branoren.takyon360.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import net.branoren.takyon360.R;
import net.branoren.takyon360.ui.MainActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Fixed id passed to notify, so each new message replaces the notification still showing from
     * the previous one instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1;
    public static final String NOTIFICATION_CHANNEL_ID = "notification_channel";

    //callback method whenever FCM message is received
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {

            // Null for a data-only message; the next line then throws and the catch below records
            // it, so no notification is shown for such a message.
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            String mTitle = notification.getTitle();
            String mMessage = notification.getBody();

            Log.d(TAG, "title: " + mTitle);
            Log.d(TAG, "body: " + mMessage);

            sendNotification(mTitle, "", mMessage);
        } catch (Throwable e) {

            // Catching Throwable sends any error, including one raised while building or posting
            // the notification, to Crashlytics as a non-fatal report instead of ending the
            // service.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void sendNotification(String title, String image, String message) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 never changes, so every notification from this service shares one
        // PendingIntent identity; FLAG_ONE_SHOT lets it be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Recreating a channel whose id already exists keeps its old importance, lights and
            // vibration, so changes to these values reach only devices that have not created the
            // channel yet.
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", importance);
            mChannel.setDescription("Channel description2");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            // Off and on durations in milliseconds: start at once, vibrate 1000, pause 500,
            // vibrate 1000.
            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            mChannel.enableVibration(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(mChannel);
        }

        Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setContentTitle(title)
                .setContentText(message)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setLargeIcon(bitmap)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setChannelId(NOTIFICATION_CHANNEL_ID)
                .build();

        notificationManager.notify(NOTIFICATION_ID, notification);
    }
}

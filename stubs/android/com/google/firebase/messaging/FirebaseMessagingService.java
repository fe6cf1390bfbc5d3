/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a plain Android Service whose
 * subclass receives push messages in onMessageReceived. There is no push channel here, so a
 * message reaches the service only when the app or a test hands one to onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with each push message; the subclass shows it. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** Called when the device gets a new push token; nothing to do by default. */
    public void onNewToken(String token) {
    }

    /** Messages are handed over directly, so nothing binds to the service. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

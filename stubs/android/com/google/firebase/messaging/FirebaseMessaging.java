/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging: hands out this device's push token.
 * There is no push service here, so the token is a random UUID made once per process and kept
 * for as long as the process lives.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private String token;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** The device's token, made on the first call; the task is already complete. */
    public synchronized Task<String> getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return new Task<>(token);
    }
}

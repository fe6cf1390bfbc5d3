/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: one push message with its notification
 * part (title and body), made by whoever delivers the message to FirebaseMessagingService.
 */
package com.google.firebase.messaging;

public class RemoteMessage {

    private final Notification notification;

    /** A message that carries a notification; with neither a title nor a body it carries none. */
    public RemoteMessage(String title, String body) {
        this.notification = title == null && body == null ? null : new Notification(title, body);
    }

    /** The notification part, or null for a message without one. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String title;
        private final String body;

        private Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}

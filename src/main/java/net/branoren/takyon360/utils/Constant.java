package net.branoren.takyon360.utils;

/**
 * The message boxes, sent to the server as MsgType and handed to InboxSentBoxListAdapter.
 */
public class Constant {
    public static final int INBOX = 1;
    public static final int WPBOX = 2;
}

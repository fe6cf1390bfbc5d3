package net.branoren.takyon360.events;

/**
 * Posted (sticky) when a forgotten password has been reset, so the first dialog of the reset flow
 * closes as well.
 */
public class CloseForgotPasswordDialogEvent {
}

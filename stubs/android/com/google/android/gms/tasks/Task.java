/*
 * Stand-in for Google Play services' Task: the result of an asynchronous call. The calls that
 * make one here finish at once, so a Task is always complete and successful with its result.
 */
package com.google.android.gms.tasks;

public class Task<TResult> {

    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public TResult getResult() {
        return result;
    }

    /** The task is complete, so the listener is called right away with the result. */
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        listener.onSuccess(result);
        return this;
    }
}

/*
 * Stand-in for Google Play services tasks, which can't run here.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}

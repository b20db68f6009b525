/*
 * Stand-in for Google Play services (play-services-base), which can't run here: a call's outcome.
 */
package com.google.android.gms.common.api;

public class Status {
}

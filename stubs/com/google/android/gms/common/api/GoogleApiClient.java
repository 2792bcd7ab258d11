// Stand-in for Google Play services' API client handle, which the sign-in helper hands out.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}

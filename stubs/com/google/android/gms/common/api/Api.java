// Stand-in for Google Play services' Api token (play-services-base is not served at a
// support-library-era version).
package com.google.android.gms.common.api;

public class Api<O> {
}

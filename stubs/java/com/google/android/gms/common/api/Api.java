package com.google.android.gms.common.api;

/** Stand-in for Google Play services' Api: a name a GoogleApiClient is built with. */
public final class Api<O> {
    final String name;

    public Api(String name) {
        this.name = name;
    }
}

package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

/** Stand-in for Google Play services' Plus: the account and profile come from the client's local settings. */
public final class Plus {
    public static final Api<Object> API = new Api<Object>("Plus.API");
    public static final Account AccountApi = new Account();
    public static final People PeopleApi = new People();

    private Plus() {
    }

    static GoogleApiClient connected(GoogleApiClient client) {
        if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
        return client;
    }

    public static final class Account {
        public String getAccountName(GoogleApiClient client) {
            // Reads a local setting, whereas Play services returns the name of the signed-in
            // Google account.
            return GoogleApiClient.deviceSetting(connected(client).getContext(), "account");
        }
    }

    public static final class People {
        public Person getCurrentPerson(GoogleApiClient client) {
            android.content.Context c = connected(client).getContext();
            String id = GoogleApiClient.deviceSetting(c, "id");
            return id == null ? null : new Person(id, GoogleApiClient.deviceSetting(c, "given_name"),
                    GoogleApiClient.deviceSetting(c, "family_name"), GoogleApiClient.deviceSetting(c, "picture"));
        }
    }
}

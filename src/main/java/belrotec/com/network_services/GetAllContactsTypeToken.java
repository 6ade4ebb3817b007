/*
 * Gson TypeToken subclass that captures Collection<ServerContact> at runtime, so the friend-list
 * reply parses into typed elements.
 */
package belrotec.com.network_services;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

import belrotec.com.network_services.models.request.ServerContact;

class GetAllContactsTypeToken extends TypeToken<Collection<ServerContact>> {
    final GetAllContactsResponseListener parent;

    GetAllContactsTypeToken(GetAllContactsResponseListener parent) {
        this.parent = parent;
    }
}

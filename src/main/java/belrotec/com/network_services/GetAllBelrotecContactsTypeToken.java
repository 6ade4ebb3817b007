/*
 * Gson TypeToken subclass that captures Collection<ServerContact> at runtime, so the list reply is
 * read into typed ServerContact elements.
 */
package belrotec.com.network_services;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

import belrotec.com.network_services.models.request.ServerContact;

class GetAllBelrotecContactsTypeToken extends TypeToken<Collection<ServerContact>> {
    final GetAllBelrotecContactsResponseListener parent;

    GetAllBelrotecContactsTypeToken(GetAllBelrotecContactsResponseListener parent) {
        this.parent = parent;
    }
}

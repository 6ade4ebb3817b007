/*
 * Gson type token whose subclass declaration captures MessageDataResponse as the target type, with
 * the owner reference held but not read here.
 */
package belrotec.com.network_services;

import com.google.gson.reflect.TypeToken;

import belrotec.com.network_services.models.response.MessageDataResponse;

class MessageDataTypeToken extends TypeToken<MessageDataResponse> {
    final MessageDataResponseListener owner;

    MessageDataTypeToken(final MessageDataResponseListener owner) {
        this.owner = owner;
    }
}

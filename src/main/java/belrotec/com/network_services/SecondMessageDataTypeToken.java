package belrotec.com.network_services;

import com.google.gson.reflect.TypeToken;

import belrotec.com.network_services.models.response.MessageDataResponse;

/**
 * Gson type token that captures MessageDataResponse as its target type through the subclass
 * declaration, with the owner reference held but not read here.
 */
class SecondMessageDataTypeToken extends TypeToken<MessageDataResponse> {
    final SecondMessageDataResponseListener owner;

    SecondMessageDataTypeToken(final SecondMessageDataResponseListener owner) {
        this.owner = owner;
    }
}

/*
 * Gson TypeToken subclass that captures the generic type Collection<ServerContact>. Subclassing
 * keeps the type argument at runtime, so a JSON array can be deserialized into that collection
 * type.
 */
package belrotec.com;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

import belrotec.com.network_services.models.request.ServerContact;

/*package*/ class LinphoneActivity$3 extends TypeToken<Collection<ServerContact>> {
	/*package*/ final LinphoneActivity activity;


	/*package*/ LinphoneActivity$3(LinphoneActivity activity) {
		super();
		this.activity = activity;
	}

}

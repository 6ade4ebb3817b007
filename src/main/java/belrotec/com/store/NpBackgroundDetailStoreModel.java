/*
 * Holds the title from a background item's detail JSON.
 */
package belrotec.com.store;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class NpBackgroundDetailStoreModel {
	private String title;

	public NpBackgroundDetailStoreModel() {
		title = "";
	}
	public NpBackgroundDetailStoreModel(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Any exception from Gson, such as one from malformed JSON, is caught and gives null, which
	 * ItemStoreModel.getTitle turns into an empty title.
	 */
	public static NpBackgroundDetailStoreModel parse(String jsonString) {
		NpBackgroundDetailStoreModel item = null;
		try {
			Type listType = new TypeToken<NpBackgroundDetailStoreModel>() {
			}.getType();
			Gson gson = new Gson();
			item = gson.fromJson(jsonString, listType);
		} catch (Exception ex) {
		}
		return item;
	}
}

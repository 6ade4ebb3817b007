/*
 * Describes a sticker pack's detail JSON: the ids of its stickers, the order they are shown in,
 * text, preview and icon URLs, and a title. Parsed detail is turned into Emotion objects.
 * addToEmotionsFactory registers those objects as a group with EmotionsFactory, and
 * requestDownloadEmotions fetches their images and reports progress as each one completes.
 * loadSticker goes the other way: it turns a "pack_sticker" code back into an image URL and
 * fetches that bitmap.
 */
package belrotec.com.store;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talroren.extras.ICallback;
import com.talroren.objects.emotions.Emotion;
import com.talroren.objects.emotions.EmotionsFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import belrotec.com.common.Logger;
import belrotec.com.utils.Constants;
import belrotec.com.utils.imageloader.ImageLoaderUtils;

public class StickerDetailStoreModel {

	/**
	 * Sticker ids, looked up by index through orderlist.
	 */
	private String[] idlist;
	/**
	 * Decimal strings, each an index into idlist, listed in display order.
	 */
	private String[] orderlist;
	private String description;
	private String preview_pad;
	private String preview_phone;
	private String icon;
	private String title;

	public StickerDetailStoreModel() {
		setIdlist(null);
		setOrderlist(null);
		setDescription("");
		setPreview_pad("");
		setPreview_phone("");
		setIcon("");
		setTitle("");
	}

	public StickerDetailStoreModel(String[] idlist, String[] orderlist,
			String description, String preview_pad, String preview_phone,
			String icon, String title) {
		setIdlist(idlist);
		setOrderlist(orderlist);
		setDescription(description);
		setPreview_pad(preview_pad);
		setPreview_phone(preview_phone);
		setIcon(icon);
		setTitle(title);
	}

	String[] getIdlist() {
		return idlist;
	}

	void setIdlist(String[] idlist) {
		this.idlist = idlist;
	}

	String[] getOrderlist() {
		return orderlist;
	}

	void setOrderlist(String[] orderlist) {
		this.orderlist = orderlist;
	}

	String getDescription() {
		return description;
	}

	void setDescription(String description) {
		this.description = description;
	}

	String getPreview_pad() {
		return preview_pad;
	}

	void setPreview_pad(String preview_pad) {
		this.preview_pad = preview_pad;
	}

	String getPreview_phone() {
		return preview_phone;
	}

	void setPreview_phone(String preview_phone) {
		this.preview_phone = preview_phone;
	}

	String getIcon() {
		return icon;
	}

	void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Any Gson exception, such as one from malformed JSON, is caught and gives null, so callers
	 * must check for null.
	 */
	public static StickerDetailStoreModel parse(String jsonString) {
		StickerDetailStoreModel item = null;
		try {
			Type listType = new TypeToken<StickerDetailStoreModel>() {
			}.getType();
			Gson gson = new Gson();
			item = gson.fromJson(jsonString, listType);
		} catch (Exception ex) {
		}
		return item;
	}

	/**
	 * Builds one Emotion per orderlist entry. For example, with orderlist ["1","0"], idlist
	 * ["a","b"] and stickerId "s9", the first Emotion has id "s9_b", URL stickerURL+"/b.png" and
	 * index 1. Both arrays must be non-null, each entry must parse as an int, and each index must
	 * be inside idlist.
	 */
	private List<Emotion> parseToEmotions(String stickerId, String stickerURL) {
		List<Emotion> list = new ArrayList<Emotion>();
		for (int i = 0; i < orderlist.length; i++) {
			int index = Integer.valueOf(orderlist[i]);
			String emoId = stickerId + "_" + idlist[index];
			String emoURL = stickerURL + "/" + idlist[index] + ".png";
			Emotion e = new Emotion(emoId, stickerId, emoURL, index);
			list.add(e);
		}
		return list;
	}

	/**
	 * Progress counter shared by the download callbacks; it is reset at the start of each
	 * requestDownloadEmotions call.
	 */
	public int count = 0;

	/**
	 * Starts one bitmap load per Emotion and reports (count, total) to the callback each time a
	 * load calls back. With 12 emotions the reports go (1,12) through (12,12) in the order the
	 * loads finish. An empty list produces no report at all.
	 */
	public void requestDownloadEmotions(final List<Emotion> emotions,
			final ICallback callback) {
		count = 0;
		mHandler = new Handler();
		for (Emotion emotion : emotions) {
			ImageLoaderUtils.getInstance().loadBitmap(emotion.getUrl(),
					new ICallback() {

						@Override
						public Object doIt(Object... params) {
							reportCount();
							return null;
						}

						private void reportCount() {
							count++;
							callback.doIt(count, emotions.size());
							Logger.d("STICKER", "Count: " + count);

						}
					});
		}
	}

	private static Handler mHandler;

	/**
	 * Builds the emotions, fetches the pack icon bitmap from the icon URL, and registers
	 * everything under stickerId. It returns the same list, which can then be passed to
	 * requestDownloadEmotions.
	 */
	public List<Emotion> addToEmotionsFactory(String stickerId, String stickerURL) {
		List<Emotion> list = parseToEmotions(stickerId, stickerURL);
		Bitmap icon = ImageLoaderUtils.fetchBitmap(getIcon());
		EmotionsFactory.getInstance().addGroup(stickerId, icon, list);
		return list;
	}

	/**
	 * Splits an emotion id of the form built by parseToEmotions. For example, "s9_b" becomes
	 * host+"s9/b.png". A code with fewer than two parts returns null, and any parts after the
	 * second are ignored.
	 */
	public static Bitmap loadSticker(String code) {
		String[] arr = code.split("_");
		if (arr.length < 2)
			return null;
		String domain = Constants.USE_ALTERNATE_SERVER.booleanValue() ? "https://photo.service-a.example:8443/data/stickers/" : "http://s1.photo.service-b.example:8080/data/stickers/";
		String c = domain + arr[0] + "/" + arr[1] + ".png";
		 Bitmap bitmap = ImageLoaderUtils.fetchBitmap(c);
		return bitmap;
	}

}

/*
 * Chooses an arc layout for a circle on screen. Quarter layouts are keyed 90 and half layouts 180,
 * and each is tried in list order with its fit test until one fits. When nothing fits, or the
 * degree has no list, the left half-circle default comes back whether or not it fits.
 */
package android.view.ext.translate;

import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranslationFactory {

	public static ITranslation getDefaultTranslation() {
		return FactoryHolder.DEFAULT_TRANSLATION;
	}

	/**
	 * The JVM initialises these statics on first access of the holder class. The shared factory
	 * and the default are therefore built only when first requested.
	 */
	static class FactoryHolder {
		public static ITranslation DEFAULT_TRANSLATION = new Translation180L();
		public static TranslationFactory factory = new TranslationFactory();

		private FactoryHolder() {

		}
	}

	Map<Integer, List<ITranslation>> transtaltionsMap = new HashMap<Integer, List<ITranslation>>();

	public static TranslationFactory getInstance() {
		return FactoryHolder.factory;
	}

	public TranslationFactory() {
		List<ITranslation> w90 = new ArrayList<ITranslation>();
		List<ITranslation> w180 = new ArrayList<ITranslation>();
		// Insertion order is priority: bottom-left is tried first among quarter layouts, left
		// first among half layouts.
		w90.add(new Translation90BL());
		w90.add(new Translation90TL());
		w90.add(new Translation90BR());
		w90.add(new Translation90TR());

		w180.add(new Translation180L());
		w180.add(new Translation180T());
		w180.add(new Translation180R());
		w180.add(new Translation180B());

		transtaltionsMap.put(90, w90);
		transtaltionsMap.put(180, w180);
	}
	
	public ITranslation getTranslation(int degree, Rect screen, int centerX, int centerY, int radius) {
		List<ITranslation> list = null;
		if (transtaltionsMap.containsKey(degree)) {
			list = transtaltionsMap.get(degree);
		}
		if (list != null) {
			ITranslation t = null;
			for (int i = 0; i < list.size(); i++) {
				t = list.get(i);
				// Each candidate is logged at error level under tag TSL. Its fit test runs once
				// for the log and again for the decision.
				Log.e("TSL", screen + " " + centerX + " " + centerY + " " + radius);
				Log.e("TSL", t + " " + t.isBelongTranslation(screen, centerX, centerY, radius));
				if (t.isBelongTranslation(screen, centerX, centerY, radius)) {
					return t;
				}
			}
			return FactoryHolder.DEFAULT_TRANSLATION;
		} else {
			return FactoryHolder.DEFAULT_TRANSLATION;
		}
	}
	
	public ITranslation getTranslation(Rect screen, int centerX, int centerY, int radius) {
		List<ITranslation> list = new ArrayList<ITranslation>();
		// A fresh list is built on each call, with half layouts ahead of quarter layouts. Take
		// screen (0,0,1080,1920), center (50,960) and radius 100. Left fails on -50 > 0, top fails
		// on -50 >= 0, and right passes.
		list.addAll(transtaltionsMap.get(180));
		list.addAll(transtaltionsMap.get(90));
		ITranslation t = null;
		for (int i = 0; i < list.size(); i++) {
			t = list.get(i);
			Log.e("TSL", screen + " " + centerX + " " + centerY + " " + radius);
			Log.e("TSL", t + " " + t.isBelongTranslation(screen, centerX, centerY, radius));
			if (t.isBelongTranslation(screen, centerX, centerY, radius)) {
				return t;
			}
		}
		return FactoryHolder.DEFAULT_TRANSLATION;
	}
	
}

/*
 * Scans the installed applications and returns the first system package whose lowercased name has
 * both "android" and "camera" as whole dot-separated segments, or null if none does.
 */
package com.android.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.List;

/**
 *  finds the package of the preinstalled camera app
 *
 */
public class CameraUtils {

	static String vendors[] = {
		"sony"
	};
	
	static String requiredTokens[] = {
		"android",
		"camera"
	};
	
	private static boolean containsAllTokens(String className) {
		// Dots are added at both ends so that each token must match a full segment.
		// "com.android.camera" becomes ".com.android.camera." and matches, while
		// "com.android.googlecamera" has no ".camera." segment and fails.
		className = "." + className + ".";
		for (String token : requiredTokens) {
			if (className.indexOf("." + token + ".") == -1) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Returns the package of a system camera app, or null if none is found
	 */
	public static String findCameraPackage(Context context) {
		 List<ApplicationInfo> mApplicationsList = context.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
	     
		 for (int i = 0; i < mApplicationsList.size(); ++i) {
	    	 // FLAG_SYSTEM is bit value 1, so only apps flagged as system apps pass. The order of
	    	 // the list decides which match is returned.
	    	 if ((mApplicationsList.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
	    		 Log.e("DEFPACKET",""+mApplicationsList.get(i).packageName.toString());
	    		 String packageName = mApplicationsList.get(i).packageName;
	    		 // The substring test is looser than containsAllTokens, so containsAllTokens
	    		 // decides.
	    		 if (packageName.toLowerCase().indexOf("camera") != -1 && containsAllTokens(packageName.toLowerCase())) {
	    			 Log.e("DEFCAMERA",""+mApplicationsList.get(i).packageName.toString());
	    			 return packageName;
	    		 }
	    	 }
	     }
		
		return null;
	}
}

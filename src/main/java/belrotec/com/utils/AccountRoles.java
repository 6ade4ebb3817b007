/*
 * Maps the stored account settings to numeric limits and enabled features. The three limit getters
 * read the account type from LinphoneActivity.settingInfo on every call. applySettings copies a
 * new SettingInfo onto the current user and stores it. It then fills the shared static
 * functionTypes list that isFunctionAllowed checks.
 */
package belrotec.com.utils;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.LinphoneActivity;
import belrotec.com.models.SettingInfo;

public class AccountRoles {
	public static enum FunctionType {
		MESSAGE_SEND_TEXT ,
		MESSAGE_SEND_STICKER,
		MESSAGE_SEND_PHOTO,
		MESSAGE_SEND_NOTEPAD,
		MESSAGE_SEND_VOICE,
		CALL_ONE_ON_ONE,
		CALL_GROUP,
		CALL_VIDEO,
		CHAT_ONE_ON_ONE,
		CHAT_GROUP,
		GAME;
	}
	
	/**
	 * Shared by all callers and filled only by initFunctionTypes; while it is empty, no function
	 * is allowed.
	 */
	public static List<FunctionType> functionTypes = new ArrayList<FunctionType>();
	
	public static int accountRole = 2;
	public static String roleName = "Basic";
	public static int getParticipantLimit ()
	{
		// Only account type 6 gets a nonzero limit (4); types 2, 5 and 100, any other type, and a
		// null settingInfo all yield 0.
		int participantLimit = 0;
		if(LinphoneActivity.settingInfo != null) 
		{
			if( LinphoneActivity.settingInfo.getAccountType() == 2
					|| LinphoneActivity.settingInfo.getAccountType() == 5
					|| LinphoneActivity.settingInfo.getAccountType() == 100)
				participantLimit = 0;
			else if( LinphoneActivity.settingInfo.getAccountType() == 6)
				participantLimit = 4;
		}

		return participantLimit;         
	}


	public static int getMemberLimit ()
	{
		// Type 5 yields 4 and type 6 yields 20; every other case, including null settings, yields
		// 0.
		int memberLimit = 0;
		if(LinphoneActivity.settingInfo != null) 
		{
			if( LinphoneActivity.settingInfo.getAccountType() == 2)               
				memberLimit = 0;
			else if( LinphoneActivity.settingInfo.getAccountType() == 5)
				memberLimit = 4;
			else if( LinphoneActivity.settingInfo.getAccountType() == 6)
				memberLimit = 20;
			else if( LinphoneActivity.settingInfo.getAccountType() == 100)
				memberLimit = 0;
		}

		return memberLimit;         
	}


	public static int getCallTimeLimit ()
	{
		// Types 2, 5 and 6 yield 30, 120 and 120; type 100, any other type and null settings yield
		// 0.
		int callTimeLimit = 0;
		if(LinphoneActivity.settingInfo != null)
		{
			if( LinphoneActivity.settingInfo.getAccountType() == 2)
				callTimeLimit = 30;
			else if( LinphoneActivity.settingInfo.getAccountType() == 5)
				callTimeLimit = 120;
			else if( LinphoneActivity.settingInfo.getAccountType() == 6)
				callTimeLimit = 120;
			else if( LinphoneActivity.settingInfo.getAccountType() == 100)
				callTimeLimit = 0;
		}

		return callTimeLimit;
	}
	
	public static void initFunctionTypes() {
		// Requires settingInfo to be set, because its permission getters are called without a null
		// check; applySettings assigns it first. The seven base functions are always added. The
		// list is appended to rather than cleared, which isFunctionAllowed tolerates because it
		// tests membership only.
		SettingInfo si = LinphoneActivity.settingInfo;
		
		functionTypes.add(FunctionType.MESSAGE_SEND_TEXT);
		functionTypes.add(FunctionType.MESSAGE_SEND_STICKER);
		functionTypes.add(FunctionType.MESSAGE_SEND_PHOTO);
		functionTypes.add(FunctionType.MESSAGE_SEND_NOTEPAD);
		functionTypes.add(FunctionType.MESSAGE_SEND_VOICE);
		functionTypes.add(FunctionType.CALL_ONE_ON_ONE);
		functionTypes.add(FunctionType.CHAT_ONE_ON_ONE);
		
		if(si.getGroupCallPermission() != 0) functionTypes.add(FunctionType.CALL_GROUP);
		if(si.getGroupChatPermission() != 0) functionTypes.add(FunctionType.CHAT_GROUP);
		if(si.getVideoPermission() != 0) functionTypes.add(FunctionType.CALL_VIDEO);
		if(si.getGamePermission() != 0) functionTypes.add(FunctionType.GAME);
		
		com.talroren.utils.AccountRoles.addNotepadFunctions(si.getDocumentPermission(), si.getTranslatePermission());
	}
	
	public static boolean isFunctionAllowed(FunctionType ft) {
		return (functionTypes.indexOf(ft) != -1);
	}
	
	public static void applySettings(SettingInfo si) {
		LinphoneActivity.currentUser.setRoleId(si.getAccountType());
		LinphoneActivity.currentUser.setAccountTypeName(si.getAccountTypeName());
		LinphoneActivity.currentUser.setExpireTime(si.getExpireTime());
		// Must come before initFunctionTypes, which reads the permissions from this static field
		// rather than from the argument.
		LinphoneActivity.settingInfo = si;
		
		AccountRoles.initFunctionTypes();
	}
}

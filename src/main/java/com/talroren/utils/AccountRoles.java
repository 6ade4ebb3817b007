/*
 * Holds process-wide account state in static fields: the signed-in user built by initUserInfo and
 * a list of enabled notepad functions that hasFunction checks. updateUserInfo changes the plan
 * fields on currentUser and adds functions through addNotepadFunctions. It dereferences
 * currentUser without a null check, so initUserInfo must run first.
 */
package com.talroren.utils;

import com.talroren.models.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class AccountRoles {
    public static UserInfo currentUser = null;

    public static enum FunctionType {
        NOTEPAD_DOCUMENT,
        NOTEPAD_TRANSLATE
    }

    /**
     * Entries are only appended here and never cleared, so repeated updates can add duplicates.
     * hasFunction tolerates this because it only tests presence.
     */
    public static List<FunctionType> enabledFunctions = new ArrayList<>();

    /**
     * Any nonzero flag enables its function. For example, (1, 0) adds only NOTEPAD_DOCUMENT, and
     * (0, 0) adds nothing.
     */
    public static void addNotepadFunctions(int isNoteDocument, int isNoteTranslate) {
        /**
         *  notepad_document
         *  notepad_translate
         */
        if(isNoteDocument != 0)
            enabledFunctions.add(FunctionType.NOTEPAD_DOCUMENT);
        if(isNoteTranslate != 0)
            enabledFunctions.add(FunctionType.NOTEPAD_TRANSLATE);

    }

    public static boolean hasFunction(FunctionType functionType) {
        // While Constants.debugMode is true, this returns true for every function, whatever the
        // list holds.
        if(Constants.debugMode || enabledFunctions.indexOf(functionType) != -1)
            return true;
        return false;
    }

    public static void initUserInfo(String accountId, String facebookId, String twitterId, String firstName,
                                    String lastName, String sip_number, String sip_password,
                                    String uuid, String web_password, String cover_url,
                                    String avarta_url, String status, String email,
                                    int loginType, int currentPlan, String accountType, long endPremiumTime) {
        // Replaces any earlier user object wholesale, so fields set on the previous instance are
        // lost.
        currentUser = new UserInfo();
        currentUser.setAccountId(accountId);
        currentUser.setFacebookId(facebookId);
        currentUser.setTwitterId(twitterId);
        currentUser.setFirstName(firstName);
        currentUser.setLastName(lastName);
        currentUser.setAvatarUrl(avarta_url);
        currentUser.setCoverUrl(cover_url);
        currentUser.setSipNumber(sip_number);
        currentUser.setSipPassword(sip_password);
        currentUser.setUuid(uuid);
        currentUser.setWebPassword(web_password);
        currentUser.setStatus(status);
        currentUser.setEmail(email);
        currentUser.setLoginType(loginType);
        // The numeric plan goes to setAccountType and the string name to setAccountTypeName.
        currentUser.setAccountType(currentPlan);
        currentUser.setAccountTypeName(accountType);
        currentUser.setEndPremiumTime(endPremiumTime);
    }

    public static void updateUserInfo(long endPremiumTime, int currentPlan, String accountType,
                               int notepadDocument, int notepad_translate,
                               int imageLibrary,  int cloudLibrary,
                               int uploadResource, int imageWatermark,
                               String availableLibrary, String availableTeam) {
        currentUser.setAccountType(currentPlan);
        currentUser.setAccountTypeName(accountType);
        currentUser.setEndPremiumTime(endPremiumTime);
        // Only the two notepad flags are used; the other feature arguments are accepted but not
        // read.
        addNotepadFunctions(notepadDocument, notepad_translate);
    }
}

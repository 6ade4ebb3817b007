/*
 * A serializable holder for account settings tied to a SIP number: read status, software version,
 * per-feature permission integers, sticker and game permission lists as strings, expiry time and
 * account type. The no-argument constructor fills defaults. The full constructor takes every value
 * and turns a boolean read flag into 1 or 0. The getters and setters expose each field without
 * checks, and accountTypeName has no setter, so only the constructors set it.
 */
package belrotec.com.models;

import java.io.Serializable;

public class SettingInfo implements Serializable {
    private String sipNumber;
    /**
     * An int, 1 for read and 0 for unread, as the full constructor maps it.
     */
    private int readStatus;
    private String softwareVersion;
    /**
     * This and the other permission ints default to 0 in the no-argument constructor; the full
     * constructor copies whatever values it is given.
     */
    private int documentPermission;
    private int translatePermission;
    private int videoPermission;
    private int groupChatPermission;
    private int groupCallPermission;
    private int gamePermission;
    /**
     * The sticker and game lists are kept as plain strings and default to empty; this class does
     * not parse them.
     */
    private String listStickerPermission;
    private String listGamePermission;
    /**
     * A long that defaults to 0; this class does not fix its unit.
     */
    private long expireTime;
    private int accountType;
    private String accountTypeName;

    /**
     * Defaults: empty SIP number, expireTime 0, account type 2 named "Basic", read status 1,
     * version "1.0.0", all permissions 0 and empty permission lists.
     */
    public SettingInfo() {
        sipNumber = "";
        expireTime = 0;
        accountType = 2;
        accountTypeName = "Basic";
        readStatus = 1;
        softwareVersion = "1.0.0";
        documentPermission = 0;
        translatePermission = 0;
        videoPermission = 0;
        groupChatPermission = 0;
        groupCallPermission = 0;
        gamePermission = 0;
        listStickerPermission = "";
        listGamePermission = "";

    }

    /**
     * The parameters come in a different order from the fields. isRead true gives readStatus 1 and
     * false gives 0; null strings are stored as given.
     */
    public SettingInfo(String sipNumber, long expireTime, int accountType, String accountTypeName, boolean isRead, String softwareVersion, int documentPermission,
                       int translatePermission, int videoPermission, int groupChatPermission, int groupCallPermission, int gamePermission, String listStickerPermission,
                       String listGamePermission) {

        this.sipNumber = sipNumber;
        this.expireTime = expireTime;
        this.accountType = accountType;
        this.accountTypeName = accountTypeName;
        if (isRead)
            readStatus = 1;
        else
            readStatus = 0;

        this.softwareVersion = softwareVersion;
        this.documentPermission = documentPermission;
        this.translatePermission = translatePermission;
        this.videoPermission = videoPermission;
        this.groupChatPermission = groupChatPermission;
        this.groupCallPermission = groupCallPermission;
        this.gamePermission = gamePermission;
        this.listStickerPermission = listStickerPermission;
        this.listGamePermission = listGamePermission;

    }

    public String getSipNumber() {
        return sipNumber;
    }

    public void setSipNumber(String sipNumber) {
        this.sipNumber = sipNumber;
    }

    public int getReadStatus() {
        return readStatus;
    }

    /**
     * Accepts any int, not only the 0 or 1 the constructor produces.
     */
    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }


    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public int getDocumentPermission() {
        return documentPermission;
    }

    public void setDocumentPermission(int documentPermission) {
        this.documentPermission = documentPermission;
    }

    public int getTranslatePermission() {
        return translatePermission;
    }

    public void setTranslatePermission(int translatePermission) {
        this.translatePermission = translatePermission;
    }

    public int getVideoPermission() {
        return videoPermission;
    }

    public void setVideoPermission(int videoPermission) {
        this.videoPermission = videoPermission;
    }

    public int getGroupChatPermission() {
        return groupChatPermission;
    }

    public void setGroupChatPermission(int groupChatPermission) {
        this.groupChatPermission = groupChatPermission;
    }

    public int getGroupCallPermission() {
        return groupCallPermission;
    }

    public void setGroupCallPermission(int groupCallPermission) {
        this.groupCallPermission = groupCallPermission;
    }

    public int getGamePermission() {
        return gamePermission;
    }

    public void setGamePermission(int gamePermission) {
        this.gamePermission = gamePermission;
    }

    public String getListStickerPermission() {
        return listStickerPermission;
    }

    public void setListStickerPermission(String listStickerPermission) {
        this.listStickerPermission = listStickerPermission;
    }

    public String getListGamePermission() {
        return listGamePermission;
    }

    public void setListGamePermission(String listGamePermission) {
        this.listGamePermission = listGamePermission;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getAccountType() {
        return accountType;
    }

    /**
     * Does not update accountTypeName, which keeps the value its constructor set.
     */
    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getAccountTypeName() {
        return accountTypeName;
    }
}

package com.talroren.models;

/**
 * The signed-in account as AccountRoles keeps it: profile, SIP login and plan.
 */
public class UserInfo {

    private String accountId;
    private String facebookId;
    private String twitterId;
    private String firstName;
    private String lastName;
    private String avatarUrl;
    private String coverUrl;
    private String sipNumber;
    private String sipPassword;
    private String uuid;
    private String webPassword;
    private String status;
    private String email;
    private int loginType;
    private int accountType;
    private String accountTypeName;
    private long endPremiumTime;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setTwitterId(String twitterId) {
        this.twitterId = twitterId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setSipNumber(String sipNumber) {
        this.sipNumber = sipNumber;
    }

    public void setSipPassword(String sipPassword) {
        this.sipPassword = sipPassword;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWebPassword(String webPassword) {
        this.webPassword = webPassword;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAccountTypeName(String accountTypeName) {
        this.accountTypeName = accountTypeName;
    }

    public void setEndPremiumTime(long endPremiumTime) {
        this.endPremiumTime = endPremiumTime;
    }
}

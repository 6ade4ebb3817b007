/*
 * Holds the profile and sign-in data of one account as a plain object, with no database mapping in
 * this code. Many accessors are aliases over a few fields. sipUsername answers getUsername,
 * getUserName, getSipNumber, getSipId and getNumber. sessionToken answers getLoginToken and
 * getAuthKey, and getPassword falls back to it when password is null. deviceId answers getToken
 * and getUuid, pictureUrl answers getAvatar, and accountType answers getAccountStatus and
 * getAccountTypeName. getFullName chooses the name order from a string resource and a global flag,
 * and getDisplayName returns the same text.
 */
package belrotec.com.databases.common;

import com.talroren.whiteboard_view_library.R;

import belrotec.com.utils.Constants;
import belrotec.com.utils.Utils;

public class UserInformation {
    private String userId;
    private String email;
    private String phoneNumber;
    private String nickname;
    private String companyName;
    private String firstName;
    private String lastName;
    private String jobTitle;
    private String department;
    private String mobileNumber;
    private String faxNumber;
    private String workNumber;
    private String homeNumber;
    private String address;
    /**
     * The no-argument constructor starts this at -1. The full constructor takes the caller's value
     * as is.
     */
    private Integer age;
    /**
     * The no-argument constructor starts this at 2.
     */
    private Integer gender;
    private String accountType;
    /**
     * Set only through the full constructor or setLastUpdated, and null otherwise.
     */
    private Long lastUpdated;
    // The signed-in account: what the sign-in answers and the app reads back after a restart.
    private String sipUsername;
    private String sipPassword;
    private String sessionToken;
    private String deviceId;
    private String pictureUrl;
    private String thumbnailUrl;
    private String facebookId;
    private String googleId;
    private String signupType;
    private String password;
    private Integer loginType;
    private Integer roleId;
    /**
     * Also written by setExpireTime and read as a primitive by getExpiredDate.
     */
    private Long expiryTime;

    public UserInformation() {
        super();
        // Every profile string, nickname included, starts as "" so its getter returns empty text
        // for a new object. The sign-in fields, lastUpdated, loginType, roleId and expiryTime are
        // left null.
        email = "";
        phoneNumber = "";
        nickname = "";
        companyName = "";
        firstName = "";
        lastName = "";
        workNumber = "";
        faxNumber = "";
        userId = "";
        jobTitle = "";
        mobileNumber = "";
        department = "";
        homeNumber = "";
        address = "";
        age = -1;
        gender = 2;
        accountType = "Basic";
    }

    /**
     * Takes no nickname and none of the sign-in fields, so those stay null. Unlike the no-argument
     * constructor it sets no defaults, so a null argument stays null.
     */
    public UserInformation(String userId, String email, String phoneNumber, String companyName,
                           String firstName, String lastName, String jobTitle, String department,
                           String mobileNumber, String faxNumber, String workNumber,
                           String homeNumber, String address, Integer age, Integer gender, String accountType, Long lastUpdated) {
        this.userId = userId;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.companyName = companyName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.jobTitle = jobTitle;
        this.department = department;
        this.mobileNumber = mobileNumber;
        this.faxNumber = faxNumber;
        this.workNumber = workNumber;
        this.homeNumber = homeNumber;
        this.address = address;
        this.age = age;
        this.gender = gender;
        this.accountType = accountType;
        this.lastUpdated = lastUpdated;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getFullName() {
        // Joins the two names with a space. A null part comes out as the text "null", and with
        // both names empty the result is a single space.
        String fullName = firstName + " " + lastName;
        // When the language resource is "ja" or Constants.videoEnabled is true, the last name
        // comes first. For example, first name "Ann" and last name "Lee" give "Lee Ann".
        if (Utils.getStringResource(R.string.language).equals("ja") || Constants.videoEnabled) {
            fullName = lastName + " " + firstName;
        }
        return fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    public String getWorkNumber() {
        return workNumber;
    }

    public void setWorkNumber(String workNumber) {
        this.workNumber = workNumber;
    }

    public String getHomeNumber() {
        return homeNumber;
    }

    public void setHomeNumber(String homeNumber) {
        this.homeNumber = homeNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public Long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getSipUsername() {
        return sipUsername;
    }

    public void setSipUsername(String sipUsername) {
        this.sipUsername = sipUsername;
    }

    public String getSipPassword() {
        return sipPassword;
    }

    public void setSipPassword(String sipPassword) {
        this.sipPassword = sipPassword;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getGoogleId() {
        return googleId;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public String getSignupType() {
        return signupType;
    }

    public void setSignupType(String signupType) {
        this.signupType = signupType;
    }

    /** The web password; after a sign-in that gave none, the one the sign-in answered with. */
    public String getPassword() {
        return password != null ? password : sessionToken;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public Long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(Long expiryTime) {
        this.expiryTime = expiryTime;
    }

    /** The account's user name is its SIP number. */
    public String getUsername() {
        return sipUsername;
    }

    public String getUserName() {
        return sipUsername;
    }

    public String getSipNumber() {
        return sipUsername;
    }

    public String getSipId() {
        return sipUsername;
    }

    public String getNumber() {
        return sipUsername;
    }

    public String getId() {
        return userId;
    }

    /** The token of this sign-in: the device id sent with it, which the server keeps. */
    public String getToken() {
        return deviceId;
    }

    public String getLoginToken() {
        return sessionToken;
    }

    public String getAuthKey() {
        return sessionToken;
    }

    /** The device id kept at sign-in. */
    public String getUuid() {
        return deviceId;
    }

    public String getAvatar() {
        return pictureUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        // Writes the same field as setPictureUrl, so getAvatar and getPictureUrl both see the new
        // value.
        this.pictureUrl = avatarUrl;
    }

    public String getWebPassword() {
        // Goes through getPassword, so it returns sessionToken whenever password is null.
        return getPassword();
    }

    public String getDisplayName() {
        return getFullName();
    }

    public String getLanguage() {
        // Reads the default locale on every call, not a stored field, so it follows the device
        // language rather than the account. A Japanese locale gives "ja".
        return java.util.Locale.getDefault().getLanguage();
    }

    /** The premium end time, in milliseconds. */
    public long getExpiredDate() {
        // An unset expiry reads as 0, so a comparison with the current time treats it as long
        // past.
        return expiryTime == null ? 0 : expiryTime;
    }

    public void setExpireTime(long expireTime) {
        // Boxes the value into the same field that setExpiryTime writes.
        this.expiryTime = expireTime;
    }

    public int getAccountTypeId() {
        // A null roleId reads as 0.
        return roleId == null ? 0 : roleId;
    }

    public String getAccountStatus() {
        return accountType;
    }

    public String getAccountTypeName() {
        return accountType;
    }

    public void setAccountTypeName(String accountTypeName) {
        // Writes the same field as setAccountType, which getAccountStatus also returns.
        this.accountType = accountTypeName;
    }
}

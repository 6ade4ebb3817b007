package belrotec.com.databases.common;

import com.talroren.whiteboard_view_library.R;

import belrotec.com.utils.Constants;
import belrotec.com.utils.Utils;

/**
 * Plain profile holder. The no-arg constructor fills every string with "" so getters return
 * non-null, while the full constructor stores its arguments as given, nulls included.
 */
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
    private Integer age;
    private Integer gender;
    private String accountType;
    private Long lastUpdated;

    /**
     * lastUpdated is not set here and stays null.
     */
    public UserInformation() {
        super();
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
     * nickname has no parameter, so it stays null after this constructor until setNickname is
     * called.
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

    /**
     * By default this is first name then last name, joined by one space. It is reversed when the
     * language resource is "ja" or Constants.videoEnabled is true. For example, first "Ann" and
     * last "Lee" give "Ann Lee" or "Lee Ann".
     */
    public String getFullName() {
        // Empty names from the no-arg constructor give " ". A null name appears as the text "null"
        // through string concatenation.
        String fullName = firstName + " " + lastName;
        // The resource and the flag are read on every call, so the order follows their current
        // values.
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
}

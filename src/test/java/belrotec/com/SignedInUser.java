package belrotec.com;

import belrotec.com.databases.common.UserInformation;
import localservers.RestServer;

/** The user that an email sign-in stores on the device for an account of the REST replacement. */
public final class SignedInUser {

    private SignedInUser() {
    }

    public static UserInformation of(RestServer.Account account) {
        UserInformation user = new UserInformation();
        user.setUserId(account.accountID);
        user.setEmail(account.email);
        user.setFirstName(account.firstname);
        user.setLastName(account.lastname);
        user.setSipUsername(account.sipNumber);
        user.setSipPassword(account.sipPassword);
        user.setPassword(account.password);
        user.setLoginType(2);
        return user;
    }
}

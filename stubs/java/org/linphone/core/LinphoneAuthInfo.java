// Stands in for the Linphone SDK (the native SIP engine, a device that can't run here).
package org.linphone.core;

/** Credentials for one SIP user; made by LinphoneCoreFactory.createAuthInfo. */
public class LinphoneAuthInfo {
    private final String username, userId, password, ha1, realm, domain;

    LinphoneAuthInfo(String username, String userId, String password, String ha1, String realm, String domain) {
        this.username = username;
        this.userId = userId;
        this.password = password;
        this.ha1 = ha1;
        this.realm = realm;
        this.domain = domain;
    }

    /** True when these credentials can answer the registrar's challenge for this identity. */
    boolean matches(LinphoneAddress identity) {
        boolean user = identity.getUserName() != null
                && (identity.getUserName().equals(username) || identity.getUserName().equals(userId));
        boolean secret = (password != null && !password.isEmpty()) || (ha1 != null && !ha1.isEmpty());
        return user && secret && (domain == null || domain.isEmpty() || domain.equalsIgnoreCase(identity.getDomain()));
    }
}

// Stands in for the Linphone SDK (the native SIP engine, a device that can't run here).
package org.linphone.core;

import org.linphone.mediastream.Log;

public class LinphoneCoreFactory {
    private static final LinphoneCoreFactory INSTANCE = new LinphoneCoreFactory();

    public static LinphoneCoreFactory instance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean enable, String tag) {
        new Log(tag, enable);
    }

    /** The configuration files and the Android context are accepted as the SDK takes them; this core keeps its state in memory. */
    public LinphoneCore createLinphoneCore(LinphoneCoreListener listener, String userConfig, String factoryConfig,
            Object userdata, Object context) throws LinphoneCoreException {
        return new LinphoneCoreImpl(listener);
    }

    public LinphoneCore createLinphoneCore(LinphoneCoreListener listener, Object context) throws LinphoneCoreException {
        return new LinphoneCoreImpl(listener);
    }

    public LinphoneAddress createLinphoneAddress(String address) throws LinphoneCoreException {
        return LinphoneAddress.parse(address);
    }

    public LinphoneAddress createLinphoneAddress(String username, String domain, String displayName) {
        return new LinphoneAddress(username, domain, displayName);
    }

    public LinphoneAuthInfo createAuthInfo(String username, String userid, String passwd, String ha1, String realm, String domain) {
        return new LinphoneAuthInfo(username, userid, passwd, ha1, realm, domain);
    }
}

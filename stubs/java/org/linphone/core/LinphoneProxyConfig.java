// Stands in for the Linphone SDK (the native SIP engine, a device that can't run here).
package org.linphone.core;

/** A SIP account: identity, registrar (proxy) and registration settings; made by LinphoneCore.createProxyConfig. */
public class LinphoneProxyConfig {
    final LinphoneAddress identity, proxy;
    private final String route;
    private final boolean register;
    LinphoneCore.RegistrationState state = LinphoneCore.RegistrationState.RegistrationNone;
    private int expires = 3600, avpfInterval = 1, qualityReportingInterval;
    private String contactParameters, realm, qualityReportingCollector;
    private boolean avpf, qualityReporting;

    LinphoneProxyConfig(LinphoneAddress identity, LinphoneAddress proxy, String route, boolean register) {
        this.identity = identity;
        this.proxy = proxy;
        this.route = route;
        this.register = register;
    }

    public String getIdentity() {
        return identity.asStringUriOnly();
    }

    public String getDomain() {
        return identity.getDomain();
    }

    public String getProxy() {
        return proxy.asStringUriOnly();
    }

    public boolean registerEnabled() {
        return register;
    }

    public LinphoneCore.RegistrationState getState() {
        return state;
    }

    public boolean isRegistered() {
        return state == LinphoneCore.RegistrationState.RegistrationOk;
    }

    /**
     * The expiry is kept but never read, so registrations here neither expire nor refresh on a
     * timer, whereas the SDK sends it as the registration's expires value and renews before it
     * lapses.
     */
    public void setExpires(int delay) {
        expires = delay;
    }

    public void setContactUriParameters(String params) {
        contactParameters = params;
    }

    public String getContactUriParameters() {
        return contactParameters;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public void enableAvpf(boolean enable) {
        avpf = enable;
    }

    public void setAvpfRRInterval(int interval) {
        avpfInterval = interval;
    }

    public void enableQualityReporting(boolean enable) {
        qualityReporting = enable;
    }

    public void setQualityReportingCollector(String collector) {
        qualityReportingCollector = collector;
    }

    public void setQualityReportingInterval(int interval) {
        qualityReportingInterval = interval;
    }
}

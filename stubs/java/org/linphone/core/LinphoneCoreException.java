// Stands in for the Linphone SDK (the native SIP engine, a device that can't run here).
package org.linphone.core;

public class LinphoneCoreException extends Exception {
    public LinphoneCoreException(String detailMessage) {
        super(detailMessage);
    }

    public LinphoneCoreException(String detailMessage, Throwable e) {
        super(detailMessage, e);
    }
}

// Stands in for the Linphone SDK (the native SIP engine, a device that can't run here); the app only holds the type.
package org.linphone.core;

public interface LinphoneFriend {
}

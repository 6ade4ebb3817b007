// Stands in for the Linphone SDK (the native SIP engine, a device that can't run here).
package org.linphone.core;

public enum CallDirection { Incoming, Outgoing }

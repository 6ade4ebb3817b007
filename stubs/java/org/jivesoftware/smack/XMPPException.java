// Stands in for Smack (a modified fork no registry serves); speaks plain XMPP to the local prosody.
package org.jivesoftware.smack;

public class XMPPException extends Exception {
    public XMPPException(String message) {
        super(message);
    }

    /** An error answer from the server; the condition is the element name, e.g. "conflict" or "not-authorized". */
    public static class XMPPErrorException extends XMPPException {
        private final String condition;

        public XMPPErrorException(String condition) {
            super("XMPP error: " + condition);
            this.condition = condition;
        }

        public String getCondition() {
            return condition;
        }
    }
}

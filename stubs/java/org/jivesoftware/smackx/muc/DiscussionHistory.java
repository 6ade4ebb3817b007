// Stands in for Smack (a modified fork no registry serves); speaks plain XMPP to the local prosody.
package org.jivesoftware.smackx.muc;

/** How much room history to ask for on join (XEP-0045 <history/>). */
public class DiscussionHistory {
    private int seconds = -1;
    private int maxStanzas = -1;

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setMaxStanzas(int maxStanzas) {
        this.maxStanzas = maxStanzas;
    }

    /** Negative values are left out. */
    String toXML() {
        return "<history" + (seconds >= 0 ? " seconds='" + seconds + "'" : "")
                + (maxStanzas >= 0 ? " maxstanzas='" + maxStanzas + "'" : "") + "/>";
    }
}

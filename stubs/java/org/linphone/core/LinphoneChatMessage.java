// Stands in for the Linphone SDK (the native SIP engine, a device that can't run here).
package org.linphone.core;

public interface LinphoneChatMessage {
    /** The app's message states. Their ints are stored in the chat database: never renumber them. */
    enum State {
        Sending(0), Sent(1), NotSent(2), Delivered(3), Read(4), NotRead(5);
        private final int value;

        State(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }

        public static State fromInt(int value) {
            for (State s : values()) {
                if (s.value == value) {
                    return s;
                }
            }
            throw new IllegalArgumentException("state not found [" + value + "]");
        }
    }
}

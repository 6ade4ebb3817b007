/*
 * Lists the screens the fragment managers can show, each with a group id. Fragments sharing an id
 * share one back stack in IFragmentMananger, e.g. CHATLIST and CHAT in group 1.
 */
package belrotec.com.fragment.manager;

public enum FragmentsAvailable {

    UNKNOW, EMPTY, DIALER,

    CONTACTS(0), CONTACT(0),
    CHATLIST(1), CHAT(1), CHAT_SETTING(1), CHAT_SETTING_GROUP(1), CHAT_SETTING_GROUP_ADD_MEMBER(1), CHAT_SETTING_BACKGROUND(1),
    HISTORY(2), HISTORY_DETAIL(2),
    SETTING_PHONE(3), SETTING_PROFILE(3), SETTING_PRIVACY(3), SETTING_PRIVACY_BLOCKLIST(3), SETTING_NOTIFICATION(3), SETTING_PROFILE_UPGRADE(3),
    CHANGING_AVATAR(4), CHANGING_COVER(4), CHANGING_USER_NAME(4), ACCOUNT_SECURE(4),
    MESSAGE_IMAGES_VIEW(5),
    EDIT_CONTACT,
    ABOUT, ABOUT_INSTEAD_OF_SETTINGS, ABOUT_INSTEAD_OF_CHAT, ACCOUNT_SETTINGS(-1), SETTINGS(-2),
    NOTEPAD;
    private int groupId;
    /**
     * Constants declared without an argument fall into group -1, the same group as
     * ACCOUNT_SETTINGS.
     */
    FragmentsAvailable() {
        this.groupId = -1;
    }

    FragmentsAvailable(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }
}

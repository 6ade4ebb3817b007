package belrotec.com.databases;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.app.App;
import belrotec.com.databases.common.CallLog;
import belrotec.com.databases.common.CallLogDao;
import belrotec.com.databases.common.Contact;
import belrotec.com.databases.common.ContactDao;
import belrotec.com.databases.common.SignUpAvatarDao;
import belrotec.com.databases.common.StoreDao;
import belrotec.com.databases.common.UserInformation;
import belrotec.com.databases.common.UserInformationDao;
import belrotec.com.databases.common.BelrotecSettingsDao;
import belrotec.com.models.ExtendedContact;
import belrotec.com.models.SettingInfo;
import belrotec.com.store.ItemStoreModel;

/**
 * Facade over the common-database DAOs, cached once at construction from App.getDatabaseManager().
 */
public class BelrotecDatabaseManager {

    private UserInformationDao userInformationDao;
    private ContactDao contactDao;
    private BelrotecSettingsDao belrotecSettingsDao;
    private StoreDao storeDao;
    private CallLogDao callLogDao;
    private SignUpAvatarDao signUpAvatarDao;

    public BelrotecDatabaseManager() {
        initDaos();
    }

    /**
     * Call again after DatabaseManager is re-created, otherwise the cached DAOs stay bound to the
     * earlier session.
     */
    public void initDaos() {
        userInformationDao = App.getDatabaseManager().getUserInformationDao();
        contactDao = App.getDatabaseManager().getContactDao();
        belrotecSettingsDao = App.getDatabaseManager().getBelrotecSettingsDao();
        storeDao = App.getDatabaseManager().getStoreDao();
        callLogDao = App.getDatabaseManager().getCallLogDao();
        signUpAvatarDao = App.getDatabaseManager().getSignUpAvatarDao();
    }

    public void saveUserInformation(UserInformation info) {
        // A null argument is ignored here instead of being handed to the DAO.
        if (info != null) userInformationDao.saveUserInformation(info);
    }

    public void saveContacts(List<ExtendedContact> contacts) {
        if (contacts != null) contactDao.saveContacts(contacts);
    }

    /**
     * Stores the contacts not stored yet. A stored one keeps what is kept locally (the name the
     * user gave it, the blocked and deleted flags) and gives it back to the contact in the list.
     */
    public void insertContacts(List<ExtendedContact> contacts) {
        for (int i = 0; contacts != null && i < contacts.size(); i++) {
            ExtendedContact contact = contacts.get(i);
            Contact stored = contact.getNumerosOrAddresses().isEmpty() ? null : contactDao.load(contact.getNumerosOrAddresses().get(0));
            if (stored == null) {
                contactDao.saveContact(contact);
            } else {
                contact.setName(stored.getName());
                contact.setFirstName(stored.getFirstName());
                contact.setLastName(stored.getLastName());
                contact.setIsBlocked(stored.getBlocked());
                contact.setIsDeleted(stored.getDeleted());
            }
        }
    }

    public void saveSettings(SettingInfo settings) {
        if (settings != null) belrotecSettingsDao.saveSettings(settings);
    }

    public boolean setUserInformationValue(String key, String value) {
        return userInformationDao.setUserInformationValue(key, value);
    }

    public boolean clearUserInformationValue(String key, String value) {
        return userInformationDao.clearUserInformationValue(key, value);
    }

    public boolean updateUserInformationEntry(String field, String key, String value) {
        return userInformationDao.updateUserInformationEntry(field, key, value);
    }

    // Joins the values with the "BELROTEC_SEP" separator and stores them under the key
    public String saveStringList(String key, List<String> values) {
        // Every value is followed by the separator, including the last one. For example, ["a",
        // "b"] is stored as "aBELROTEC_SEPbBELROTEC_SEP". An empty list stores "", and a null list
        // throws.
        String str = "";
        for (int i = 0; i < values.size(); i++) {
            str += values.get(i) + "BELROTEC_SEP";
        }
        userInformationDao.saveListValue(key, str);
        return str;
    }

    public boolean updateUserInformationField(String key, String value) {
        return userInformationDao.updateUserInformationField(key, value);
    }

    public boolean setUserLong(String key, long value) {
        return userInformationDao.setUserLong(key, value);
    }

    public boolean updateSettings(SettingInfo settings) {
        return belrotecSettingsDao.updateSettings(settings);
    }

    public boolean setUserInt(String key, int value) {
        return userInformationDao.setUserInt(key, value);
    }

    public boolean setUserString(String key, String value) {
        return userInformationDao.setUserString(key, value);
    }

    public UserInformation getUserInformation() {
        return userInformationDao.getUserInformation();
    }

    public SettingInfo getSettings() {
        return belrotecSettingsDao.loadSettings();
    }

    public String[] getStringList(String key) {
        String codes = userInformationDao.getListValue(key);
        // A missing or empty stored value gives null rather than an empty array, so a list saved
        // empty reads back as null.
        if (codes == null || codes.equals("")) return null;
        // split treats its argument as a regex, and this separator has no special characters, so
        // it matches literally. Trailing empty strings are dropped, which removes the one after
        // the final separator: "aBELROTEC_SEPbBELROTEC_SEP" yields ["a", "b"]. Empty values at the
        // end of the saved list are lost the same way. A value that itself contains the separator
        // comes back split in two.
        return codes.split("BELROTEC_SEP");
    }

    public void saveContact(ExtendedContact contact) {
        contactDao.saveContact(contact);
    }

    public List<ExtendedContact> getContacts() {
        List<ExtendedContact> contacts = new ArrayList<>();
        contacts = contactDao.loadContacts();

        return contacts;
    }

    public List<CallLog> getCallLogs() {
        return callLogDao.loadCallLogs();
    }

    public int insertCallLog(String calleeId, String caller, String callee, CallLog.Direction direction, CallLog.CallStatus status, String callComeAt, long callDuration, int callRate) {
        return callLogDao.insertCallLog(calleeId, caller, callee, direction, status, callComeAt, callDuration, callRate);
    }

    public boolean updateCallLog(String caller, String callee, long callDuration, CallLog.CallStatus callStatus, int callRate) {
        return callLogDao.updateCallLog(caller, callee, callDuration, callStatus, callRate);
    }

    public boolean deleteCallLog(int id) {
        return callLogDao.removeCallLog(id);
    }

    public boolean setSignUpAvatar(String contact, String resId) {
        return signUpAvatarDao.saveAvatar(contact, resId);
    }

    public boolean deleteSignUpAvatar(String contact) {
        return signUpAvatarDao.deleteAvatar(contact);
    }

    public String getSignUpAvatar(String contact) {
        return signUpAvatarDao.getUrl(contact);
    }

    public boolean saveStoreItem(ItemStoreModel item) {
        return storeDao.saveItem(item);
    }

    public List<ItemStoreModel> getStoreItems() {
        return storeDao.loadItems();
    }

    public boolean removeStoreItem(ItemStoreModel item) {
        // The built-in "hi" sticker is always reported as present
        if (item.getName().equals("hi") && ItemStoreModel.TYPE.fromCode(item.getType()) == ItemStoreModel.TYPE.STICKER)
            return true;
        else return storeDao.itemExists(item);
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public CallLogDao getCallLogDao() {
        return callLogDao;
    }

}

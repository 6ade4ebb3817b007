/*
 * Static helpers that convert contacts and call logs between the Linphone, server, search,
 * database and UI models, build and parse SIP addresses, and run app-wide actions such as
 * resetting preferences, wiping app data, restarting the process and checking connectivity. The
 * name formatters share one ordering rule, chosen on each call from the language string resource
 * and Constants.videoEnabled. Contact sync runs from addBelrotecContact through a web service
 * lookup into saveContact. saveContact updates the shared in-memory lists App.contacts and
 * App.contactList, then the database. isContactKnown reads the same App.contacts list, so it sees
 * contacts saved this way. Several helpers need LinphoneActivity's static instance or currentUser
 * to be set.
 */
package belrotec.com.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.extras.ICallback;
import belrotec.com.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneCallLog;

import belrotec.com.LinphoneActivity;
import belrotec.com.LinphoneLauncherActivity;
import belrotec.com.app.App;
import belrotec.com.common.CustomSharedPreferences;
import belrotec.com.common.Logger;
import belrotec.com.databases.common.CallLog;
import belrotec.com.databases.common.Contact;
import belrotec.com.databases.common.UserInformation;
import belrotec.com.models.ExtendedContact;
import belrotec.com.network_services.WebServiceUtils;
import belrotec.com.network_services.models.request.ServerContact;
import belrotec.com.network_services.models.response.MessageResponse;
import belrotec.com.network_services.models.response.SearchContact;

public class BelrotecUtils {

    /**
     * Create name from ExtendedContact
     */
    public static String formatExtendedName(ExtendedContact extendedContact) {
        // Joins the non-empty name parts with one space. Null and empty parts are skipped, so a
        // contact with no names gives an empty string.
        String name = "";
        // Last name comes first when the language resource is "ja" or video is enabled. Example:
        // first "Ana" and last "Ito" give "Ito Ana" here and "Ana Ito" in the else branch. With
        // only "Ana" set, both branches give "Ana" with no extra space.
        if (Utils.getStringResource(R.string.language).equals("ja") || Constants.videoEnabled) {
            if (extendedContact.getLastName() != null && !extendedContact.getLastName().equals("")) {
                name = extendedContact.getLastName();
            }
            if (extendedContact.getFirstName() != null && !extendedContact.getFirstName().equals("")) {
                // The separator is added only when a part is already present, so no leading space
                // appears when the other part is missing.
                if(!name.equals("")) name += " ";
                name += extendedContact.getFirstName();
            }
        } else {
            if (extendedContact.getFirstName() != null && !extendedContact.getFirstName().equals("")) {
                name = extendedContact.getFirstName();
            }
            if (extendedContact.getLastName() != null && !extendedContact.getLastName().equals("")) {
                if(!name.equals("")) name += " ";
                name += extendedContact.getLastName();
            }
        }
        return name;
    }

    /**
     * Create name from ServerContact
     */
    public static String formatServerName(ServerContact serverContact) {
        // Same ordering rule and empty-part handling as formatExtendedName, applied to a server
        // record.
        String name = "";
        if (Utils.getStringResource(R.string.language).equals("ja") || Constants.videoEnabled) {
            if (serverContact.getLastName() != null && !serverContact.getLastName().equals("")) {
                name = serverContact.getLastName();
            }
            if (serverContact.getFirstName() != null && !serverContact.getFirstName().equals("")) {
                if(!name.equals("")) name += " ";
                name += serverContact.getFirstName();
            }
        } else {
            if (serverContact.getFirstName() != null && !serverContact.getFirstName().equals("")) {
                name = serverContact.getFirstName();
            }
            if (serverContact.getLastName() != null && !serverContact.getLastName().equals("")) {
                if(!name.equals("")) name += " ";
                name += serverContact.getLastName();
            }
        }

        return name;
    }

    /**
     * Create name from SearchContact
     */
    public static String formatSearchName(SearchContact searchContact) {
        // Same rule again for search results, whose getters are spelled getLastname and
        // getFirstname.
        String name = "";
        if (Utils.getStringResource(R.string.language).equals("ja") || Constants.videoEnabled) {
            if (searchContact.getLastname() != null && !searchContact.getLastname().equals("")) {
                name = searchContact.getLastname();
            }
            if (searchContact.getFirstname() != null && !searchContact.getFirstname().equals("")) {
                if(!name.equals("")) name += " ";
                name += searchContact.getFirstname();
            }
        } else {
            if (searchContact.getFirstname() != null && !searchContact.getFirstname().equals("")) {
                name = searchContact.getFirstname();
            }
            if (searchContact.getLastname() != null && !searchContact.getLastname().equals("")) {
                if(!name.equals("")) name += " ";
                name += searchContact.getLastname();
            }
        }

        return name;
    }

    /**
     * Builds a UI contact from a server record. The friend number becomes the id, the phone number
     * becomes the only address, and the display name comes from formatServerName. The two flags
     * are copied as given.
     */
    public static ExtendedContact toExtendedContact(ServerContact sContact, boolean isBelrotec, boolean isAlreadyAdded) {
        ExtendedContact extendedContact = new ExtendedContact();
        extendedContact.setId(sContact.getFriendNumber());
        extendedContact.setName(formatServerName(sContact));
        extendedContact.setFirstName(sContact.getFirstName());
        extendedContact.setLastName(sContact.getLastName());
        extendedContact.getNumerosOrAddresses().add(sContact.getPhoneNumber());
        extendedContact.setPhotoUrl(sContact.getAvatarURL());
        extendedContact.setVoxipad(isBelrotec);
        extendedContact.setAlreadyAdded(isAlreadyAdded);
        return extendedContact;
    }

    public static List<ExtendedContact> toExtendedContacts(List<ServerContact> serverContacts, boolean isBelrotec, boolean isAlreadyAdded) {
        // Returns null rather than an empty list when the input is null or empty, so callers must
        // check for null.
        List<ExtendedContact> list = null;
        if (serverContacts != null && serverContacts.size() > 0) {
            list = new ArrayList<ExtendedContact>();
            for (int i = 0; i < serverContacts.size(); i++) {
                ExtendedContact c = toExtendedContact(serverContacts.get(i), isBelrotec, isAlreadyAdded);
                if (c != null)
                    list.add(c);
            }
        }

        return list;
    }

    /**
     * Builds a UI contact from a database row. The stored SIP number becomes the single address,
     * and the blocked and deleted flags are carried over.
     */
    public static ExtendedContact toExtendedContact(Contact contact) {
        ExtendedContact c = new ExtendedContact();
        c.setId(contact.getId());
        c.setName(contact.getName());
        c.setFirstName(contact.getFirstName());
        c.setLastName(contact.getLastName());
        c.getNumerosOrAddresses().add(contact.getSipNumber());
        c.setPhotoUrl(contact.getPicture());
        // Contacts coming from the local Contact table are always treated as Belrotec contacts that
        // are already added.
        c.setVoxipad(true);
        c.setAlreadyAdded(true);
        c.setIsBlocked(contact.getBlocked());
        c.setIsDeleted(contact.getDeleted());
        // In last-name-first mode the stored name is replaced with one composed from the name
        // parts. Otherwise the name stored in the row is kept as is. If both parts are empty in
        // that mode, the name becomes an empty string.
        String name = "";
        if (Utils.getStringResource(R.string.language).equals("ja") || Constants.videoEnabled) {
            if (c.getLastName() != null && !c.getLastName().equals("")) {
                name = c.getLastName();
            }
            if (c.getFirstName() != null && !c.getFirstName().equals("")) {
                if(!name.equals("")) name += " ";
                name += c.getFirstName();
            }
            c.setName(name);
        }
        return c;
    }

    public static List<ExtendedContact> toExtendedContacts(List<Contact> contacts) {
        // Null or empty input yields null, as in the other list converters here.
        List<ExtendedContact> list = null;
        if (contacts != null && contacts.size() > 0) {
            list = new ArrayList<ExtendedContact>();
            for (int i = 0; i < contacts.size(); i++) {
                ExtendedContact c = toExtendedContact(contacts.get(i));
                if (c != null) {
                    list.add(c);
                }
            }
        }

        return list;
    }

    /**
     * Reverse of toExtendedContact(Contact). Only the first address is kept, as the SIP number,
     * and any further addresses are dropped.
     */
    public static Contact toContact(ExtendedContact extendedContact) {
        Contact contact = new Contact();
        contact.setId(extendedContact.getId());
        contact.setPicture(extendedContact.getPhotoUrl());
        contact.setFirstName(extendedContact.getFirstName());
        contact.setLastName(extendedContact.getLastName());
        contact.setName(extendedContact.getName());

        // With no addresses, the SIP number is left at whatever a new Contact starts with.
        if (extendedContact.getNumerosOrAddresses() != null
                && extendedContact.getNumerosOrAddresses().size() > 0) {
            contact.setSipNumber(extendedContact.getNumerosOrAddresses().get(0));
        }

        contact.setBlocked(extendedContact.getIsBlocked());
        contact.setDeleted(extendedContact.getIsDeleted());

        return contact;
    }

    public static List<Contact> toContacts(List<ExtendedContact> extendedContacts) {
        // Null or empty input yields null, not an empty list.
        List<Contact> list = null;
        if (extendedContacts != null && extendedContacts.size() > 0) {
            list = new ArrayList<Contact>();
            for (int i = 0; i < extendedContacts.size(); i++) {
                Contact c = toContact(extendedContacts.get(i));
                if (c != null) {
                    list.add(c);
                }
            }
        }

        return list;
    }

    /**
     * Maps a Linphone call log to a database row. A null log gives null, which toCallLogs skips.
     */
    public static CallLog toCallLog(LinphoneCallLog linphoneCallLog) {
        if (linphoneCallLog == null) return null;
        CallLog callLog = new CallLog();
        // Any direction other than Outgoing is recorded as incoming.
        CallLog.Direction direction = linphoneCallLog.getDirection() == CallDirection.Outgoing ? CallLog.Direction.outgoing : CallLog.Direction.incoming;
        // The Linphone status is carried across by its integer code into
        // CallLog.CallStatus.fromValue.
        CallLog.CallStatus status = CallLog.CallStatus.fromValue(linphoneCallLog.getStatus().toInt());
        // Addresses are stored in URI-only form, without a display name, and the alias is left
        // blank.
        callLog.setFromAddress(linphoneCallLog.getFrom().asStringUriOnly());
        callLog.setToAddress(linphoneCallLog.getTo().asStringUriOnly());
        callLog.setAlias("");
        callLog.setDirection(direction.getValue());
        callLog.setStatus(status.getValue());
        callLog.setStartDate(linphoneCallLog.getStartDate());
        callLog.setTimeStamp(linphoneCallLog.getTimestamp());
        callLog.setDuration(linphoneCallLog.getCallDuration());

        return callLog;
    }

    /**
     * Null or empty input yields null. Logs that convert to null are left out of the result.
     */
    public static List<CallLog> toCallLogs(List<LinphoneCallLog> linphoneCallLogs) {
        List<CallLog> list = null;
        if (linphoneCallLogs != null && linphoneCallLogs.size() > 0) {
            list = new ArrayList<CallLog>();
            for (int i = 0; i < linphoneCallLogs.size(); i++) {
                CallLog c = toCallLog(linphoneCallLogs.get(i));
                if (c != null) {
                    list.add(c);
                }
            }
        }

        return list;
    }

    /**
     * Convert from ExtendedContact to ServerContacts.
     */
    public static List<ServerContact> toServerContacts(List<ExtendedContact> contacts) {
        // Null or empty input yields null, not an empty list.
        List<ServerContact> list = null;
        if (contacts != null && contacts.size() > 0) {
            list = new ArrayList<ServerContact>();
            for (int i = 0; i < contacts.size(); i++) {
                ServerContact c = toServerContact(contacts.get(i));
                if (c != null) {
                    list.add(c);
                }
            }
        }

        return list;
    }

    /**
     * Convert from ExtendedContact to ServerContact.
     */
    public static ServerContact toServerContact(ExtendedContact extendedContact) {
        ServerContact serverContact = new ServerContact();
        serverContact.setAvatarURL(extendedContact.getPhotoUrl());
        serverContact.setFirstName(extendedContact.getFirstName());
        serverContact.setLastName(extendedContact.getLastName());
        // When both name parts are empty, the full display name is sent as the first name, so the
        // server still receives a name. Both parts must be non-null at this point.
        if (extendedContact.getFirstName().equals("") && extendedContact.getLastName().equals("")) {
            serverContact.setFirstName(extendedContact.getName());
        }
        // The contact id travels as the friend number, which is the inverse of
        // toExtendedContact(ServerContact). The phone number is sent blank.
        serverContact.setFriendNumber(extendedContact.getId());
        serverContact.setPhoneNumber("");

        return serverContact;
    }

    // Builds the team contact
    public static ExtendedContact createTeamContact() {
        ExtendedContact teamTmp = new ExtendedContact("", "Nimbra Team", "drawable://" + R.drawable.contact_team, "Nimbra", "Team");
        return teamTmp;
    }

    /**
     * Writes fixed default values, overwriting anything stored before. Read status starts enabled
     * and the other four flags start false.
     */
    public static void initPreferences() {
        // Init preferences
        CustomSharedPreferences.saveBoolean("enable_read_status", true);
        CustomSharedPreferences.saveBoolean("is_set_up_password_success", false);
        CustomSharedPreferences.saveBoolean("enable_video", false);
        CustomSharedPreferences.saveBoolean("is_sent_device_id", false);
        CustomSharedPreferences.saveBoolean("is_login_email_success", false);
    }

    public static void deleteAppData() {
        // Requires LinphoneActivity's instance to exist. The parent of the cache directory is the
        // app's private data directory.
        File cacheDirFile = LinphoneActivity.getInstance().getCacheDir();

        //get /data/data/APP_PACKAGE/ file
        File packageApp = new File(cacheDirFile.getParent());
        if (packageApp.exists()) {
            String[] fileNames = packageApp.list();
            for (String fileName : fileNames) {
                // Every top-level entry except lib is removed along with its contents.
                if (!fileName.equals("lib")) {
                    // A failed deletion does not stop the loop, because the result of
                    // deleteRecursively is not checked here.
                    deleteRecursively(new File(packageApp, fileName));
                    Log.i("TAG", "**************** File /data/data/APP_PACKAGE/" + fileName + " DELETED *******************");
                }
            }
        }
    }

    /**
     * Deletes depth-first, since File.delete removes a directory only when it is empty. Returns
     * false at the first child that fails, leaving the remaining entries in place. Otherwise
     * returns the result of deleting the file itself.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * Build sip address from phone number or sip number
     */
    public static String buildSipAddress(String phoneNumberOrSipNumber, boolean isNumberPhone) {
        // Phone numbers get the sip: scheme, while SIP numbers get only the domain. Example with
        // domain D: ("5551234", true) gives "sip:5551234@D", and ("alice", false) gives "alice@D".
        if (isNumberPhone) {
            return "sip:" + phoneNumberOrSipNumber + "@" + Constants.defaultDomain;
        } else {
            return phoneNumberOrSipNumber + "@" + Constants.defaultDomain;
        }

    }

    /**
     * Undoes buildSipAddress for either form by removing the sip: scheme and the default-domain
     * suffix when they are present. Example: "sip:5551234@D" and "5551234@D" both give "5551234".
     * An address on another domain keeps its domain part.
     */
    public static String extractUsername(String sipAddress) {
        if (sipAddress.startsWith("sip:")) {
            sipAddress = sipAddress.replace("sip:", "");
        }
        if (sipAddress.endsWith("@" + Constants.defaultDomain)) {
            sipAddress = sipAddress.replace("@" + Constants.defaultDomain, "");
        }

        return sipAddress;
    }

    public static void showFeatureUnavailableDialog(final Context context) {
        final AlertDialogPopup dialog = new AlertDialogPopup(context, AlertDialogPopup.VERTICAL);
        String title = "Feature unavailable";
        String message = "This feature is currently unavailable on this device.";

        // Localized strings are used when the main activity instance exists. Otherwise the English
        // fallbacks above are shown.
        if (LinphoneActivity.getInstance() != null) {
            title = LinphoneActivity.getInstance().getString(R.string.feature_unavailable);
            message = LinphoneActivity.getInstance().getString(R.string.feature_unavailable_message);
        }
        dialog.setTitle(title);
        dialog.setMessage(message);
        // The OK button only closes the dialog; nothing else follows.
        dialog.setPositiveButton(AlertDialogPopup.BUTTON_TYPE.OK, new ICallback() {
            @Override
            public Object doIt(Object... params) {
                dialog.hideDialog();
                return null;
            }
        });
        dialog.showDialog();
    }

    public static void restartApp() {
        Logger.d("belrotec.com.utils.BelrotecUtils", "OK Restart APP");
        // Schedules the launcher activity one second ahead, then kills the current process. The
        // alarm is held by the system, so it fires after this process is gone and starts a fresh
        // one.
        Intent mStartActivity = new Intent(App.getAppContext(), LinphoneLauncherActivity.class);
        int mPendingIntentId = 123456;
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with this request code, so
        // repeated calls keep only the newest restart.
        PendingIntent mPendingIntent = PendingIntent.getActivity(App.getAppContext(),
                mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) App.getAppContext().getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake the device, so on a sleeping device the
        // relaunch waits until it wakes.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
        // Nothing after this call runs, so callers must finish any saving before calling
        // restartApp.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static String buildInviteEmail() {
        try {
            Utils.readRawResource("email", true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The invitation is a fixed HTML string with inline styles, table layout and absolute
        // image URLs, which email clients can render without a stylesheet. No values are
        // substituted into it.
        String html = "<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" align=\"center\" style=\"border-top-left-radius:9px;border-top-right-radius:9px;border-bottom-right-radius:9px;border-bottom-left-radius:9px;border:1px solid #0095cc\">" +
                "<tbody>" +
                "<tr>" +
                "<td colspan=\"3\" height=\"6px\">&nbsp;</td>" +
                "</tr>" +
                "<tr style=\"line-height:0px\">" +
                "<td width=\"100%\" align=\"center\" height=\"1px\" style=\"font-size:0px\"><img  alt=\"\" src=\"http://nimbra.example/nimbraLogoSmall.png\" style=\"max-height:73px;width:105px; margin-top:29px\"></td>" +
                "</tr>" +
                "<tr>" +
                "<td>" +
                "<table width=\"600px\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\" align=\"center\" style=\"line-height:25px;-webkit-hyphens: auto;-moz-hyphens: auto;hyphens: auto;\">" +
                "<tbody>" +
                "<tr><td colspan=\"3\" height=\"30px\">&nbsp;</td></tr>" +
                "<tr>" +
                "<td width=\"36px\">&nbsp;</td>" +
                "<td width=\"528px\" align=\"center\" valign=\"top\" style=\"color:#404042;border-collapse:collapse;font-size:15px;font-family:proxima_nova,'Open Sans','Lucida Grande','Segoe UI',Arial,Verdana,'Lucida Sans Unicode',Tahoma,'Sans Serif';\">" +
                "<br />" +
                "<center>" +
                "<div style=\"width: 80px;height: 80px;background-image: url('https://photos.example/profile.jpg');display: block;border-radius: 40px;-webkit-border-radius: 40px;-moz-border-radius: 40px;box-shadow: 0 0 0px  1px #0095cc;-webkit-box-shadow:0 0 0px  1px #0095cc;-o-box-shadow: 0 0 0px  1px #0095cc;-ms-box-shadow: 0 0 0px  1px #0095cc; background-repeat:no-repeat;background-size: cover;background-position: center center;\">" +
                "</div>" +
                "</center>" +
                "<br />" +
                "<span style=\"font-size:23px; font-weight:bold\">Alex Morgan</span><br><br>I'd like to invite you to join<br />Nimbra - The Cross-platform App for Collaborative Telecommunication.<br><br>" +

                "<center><a href=\"nimbra.example/app/download\" style=\"color:white;text-decoration:none;font-size: 18px;padding: 12px 7px;max-width: 160px;font-family:proxima_nova,'Open Sans','lucida grande','Segoe UI',arial,verdana,'lucida sans unicode',tahoma,sans-serif;/* border:1px solid rgb(19,115,181); */text-align:center;border-top-left-radius: 7px;border-top-right-radius: 7px;border-bottom-right-radius: 7px;border-bottom-left-radius: 7px;width:210px;margin:6px auto;display:block;background-color:rgb(0,149,204)\" target=\"_blank\">Accept</a></center>" +
                "<br>" +
                "Experience free Nimbra's services including calling, messaging<br /> and collaborating in real time with your friends." +

                "</td>" +
                "<td width=\"36px\">&nbsp;</td>" +
                "</tr>" +
                "<tr><td colspan=\"3\" height=\"46px\">&nbsp;</td></tr>" +
                "</tbody>" +
                "</table>" +
                "</td>" +
                "</tr>" +
                "</tbody>" +
                "</table>" +
                "<table width=\"600px\" cellpadding=\"0\" cellspacing=\"0\" align=\"center\" border=\"0\" style=\"margin-top:5px\">" +
                "<tbody>" +
                "<tr style=\"color:rgb(168,185,198);font-size:11px;font-family:proxima_nova,'Open Sans','Lucida Grande','Segoe UI',Arial,Verdana,'Lucida Sans Unicode',Tahoma,'Sans Serif'\">" +
                "<td width=\"400px\" align=\"left\">&nbsp;</td><td width=\"200px\" align=\"right\">Copyright &copy; 2014 Nimbra Inc.</td>" +
                "</tr>" +
                "</tbody>" +
                "</table>";

        return html;
    }

    public static void addBelrotecContact(String sipAddress, final ICallback callback) {
        Logger.d("belrotec.com.utils.BelrotecUtils", "ADD NIMBRA Contact Utils - " + sipAddress);
        final UserInformation userInfo = LinphoneActivity.currentUser;
        // Skips addresses that must not become contacts: empty input, the user's own id, the port
        // command, gateway and admin addresses (the admin one with or without sip:), and any
        // address containing *999*. Also does nothing when no user is signed in.
        if (sipAddress == null || sipAddress.equals("") || userInfo == null || sipAddress.equals(userInfo.getUserId())
                || sipAddress.equals(Constants.outerPortCommand) || sipAddress.equals(Constants.gatewayUser)
                || sipAddress.contains("*999*") || sipAddress.equals(Constants.adminAddress)
                || sipAddress.equals("sip:" + Constants.adminAddress)) {
            return;
        }

        // saveContact iterates App.contacts without a null check, so no lookup happens until that
        // list has been loaded.
        if (App.contacts == null) return;

        //Call server to get Contact Information
        WebServiceUtils.findContactBySipNumber(sipAddress, new ICallback() {
            @Override
            public Object doIt(Object... params) {
                // The lookup callback passes the success flag, the server response and the found
                // contact, in that order.
                Boolean isSuccess = (Boolean) params[0];
                MessageResponse response = (MessageResponse) params[1];
                ExtendedContact newContact = (ExtendedContact) params[2];
                // A returned contact is saved even when the request is not reported as successful.
                if (newContact != null) {
                    //check in our contacts list -> update it
                    saveContact(newContact);
                }
                // The caller's callback runs only on success with status "1". On any other outcome
                // it is not invoked, so callers cannot wait on it to learn of failure.
                if (isSuccess && response.getStatus().equals("1")) {
                    // The found contact, possibly null, is the only argument passed to the caller.
                    callback.doIt(newContact);
                }
                return null;
            }
        }, null);
    }

    /**
     * Each list is updated in place: the first entry equal to the contact (per
     * ExtendedContact.equals) is replaced, otherwise the contact is appended. App.contactList is
     * created on demand, but App.contacts must already exist. The contact is then persisted to the
     * database.
     */
    public static void saveContact(ExtendedContact extendedContact) {
        // The two lists are tracked separately because a contact may already be in one list but
        // not in the other.
        boolean isUpdate = false;
        boolean isUpdateFriend = false;
        if (App.contactList == null) {
            App.contactList = new ArrayList<ExtendedContact>();
        }
        for (int i = 0; i < App.contacts.size(); i++) {
            if (App.contacts.get(i).equals(extendedContact)) {
                App.contacts.set(i, extendedContact);
                isUpdate = true;
                break;
            }
        }
        for (int i = 0; i < App.contactList.size(); i++) {
            if (App.contactList.get(i).equals(extendedContact)) {
                App.contactList.set(i, extendedContact);
                isUpdateFriend = true;
                break;
            }
        }

        // Appends happen after both scans, so each list decides between replace and append on its
        // own.
        if (!isUpdate) {
            App.contacts.add(extendedContact);
        }
        if (!isUpdateFriend) {
            App.contactList.add(extendedContact);
        }

        //Save contact to db
        App.getBelrotecDatabaseManager().saveContact(extendedContact);
    }

    /** The signed-in user as a contact, for their own name and avatar. */
    public static ExtendedContact getOwnContact() {
        // Requires a signed-in user. The user's SIP number becomes the first address, which is the
        // one isContactKnown and toContact read.
        UserInformation user = LinphoneActivity.currentUser;
        ExtendedContact own = new ExtendedContact(user.getUserId(), user.getFullName(), user.getFirstName(),
                user.getLastName(), user.getPictureUrl(), true, true);
        own.getNumerosOrAddresses().add(user.getSipNumber());
        return own;
    }

    public static boolean isNetworkAvailable() {
        // Returns true only when an active network exists and reports itself connected. With no
        // active network, for example in airplane mode, it returns false.
        ConnectivityManager cm =
                (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        return isConnected;
    }

    public static boolean isContactKnown(ExtendedContact contact) {
        // A contact without any address is not known, even if its id matches.
        if (contact == null || contact.getNumerosOrAddresses() == null || contact.getNumerosOrAddresses().size() == 0) {
            return false;
        } else {
            // The first address is checked against the signed-in user's id, so the user's own
            // account counts as known.
            if (contact.getNumerosOrAddresses().get(0).compareTo(LinphoneActivity.currentUser.getUserId()) == 0) {
                return true;
            }
            else {
                // Linear scan over the shared App.contacts list; the first match returns true.
                for (int i = 0; i < App.contacts.size(); i++) {
                    // Belrotec contacts are matched by their first SIP address. Others are matched
                    // by id, and only when both ids are non-empty.
                    if (App.contacts.get(i).isVoxipad()) {
                        //Compare by sip address
                        if (contact.getNumerosOrAddresses().get(0).compareTo(App.contacts.get(i).getNumerosOrAddresses().get(0)) == 0) {
                            return true;
                        }
                    } else {
                        //Compare by id
                        if (Utils.isNotEmpty(contact.getId()) && Utils.isNotEmpty(App.contacts.get(i).getId())
                                && contact.getId().compareTo(App.contacts.get(i).getId()) == 0) {
                            return true;
                        }
                    }
                }
            }
        }

        // No entry in the list matched.
        return false;
    }
}

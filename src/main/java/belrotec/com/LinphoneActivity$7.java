/*
 * Writes App.contactList into the Belrotec database, then calls afterInitContacts only after the
 * insert call has returned.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.app.App;

class LinphoneActivity$7 implements ICallback {
    final LinphoneActivity activity;
    
    LinphoneActivity$7(final LinphoneActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public Object doIt(Object... objects) {
        App.getBelrotecDatabaseManager().insertContacts(App.contactList);
        this.activity.afterInitContacts();
        return null;
    }
}

package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.app.App;

/**
 * Stores the loaded contacts before afterInitContacts runs, so that step sees them.
 */
class LinphoneActivity$8 implements ICallback {
    final LinphoneActivity this$0;
    
    LinphoneActivity$8(final LinphoneActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public Object doIt(Object... objects) {
        App.getBelrotecDatabaseManager().insertContacts(App.contactList);
        this.this$0.afterInitContacts();
        return null;
    }
}

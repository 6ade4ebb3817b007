/*
 * Looks up the device address book for the contact behind a SIP address and records that contact's
 * display name and photo URI. The constructor splits the address into user name and domain.
 * lookup() then chooses the ContactsContract path on API 5 and later, or the legacy Contacts path
 * on older devices. The newer path tries SIP address rows first, then IM rows with protocol "sip",
 * then a phone-number match on the user name, and returns at the first hit. Both paths report
 * through the displayName and photoUri fields, so getPhotoUri() only has meaning after lookup()
 * has returned true.
 */
package belrotec.com;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import org.linphone.core.LinphoneAddress;
import org.linphone.mediastream.Version;

public final class ContactHelper {
	
	/**
	 * displayName and photoUri are the lookup results; they are written only when a match is
	 * found, so they stay null after a failed lookup.
	 */
	private String displayName;
	private String userName;
	private String domain;
	private Uri photoUri;
	private ContentResolver resolver;
	private LinphoneAddress address;
	
	
	/**
	 * Lookup through the ContactsContract API, used from API level 5 on.
	 */
	class ContactHelperNew
	{
		private ContactHelperNew() {}

		/**
		 * Runs three stages in fixed priority order and returns at the first one that matches, so
		 * a SIP row beats an IM row, which beats a phone number.
		 */
		private final boolean lookupSipAddress() {
			
			boolean found = false;
			
			final String sipUri = userName + "@" + domain;
			final Uri uri = ContactsContract.Data.CONTENT_URI;
			final String[] projection = new String[]{
					ContactsContract.Data.CONTACT_ID,
					ContactsContract.Contacts.DISPLAY_NAME};
			
			// The SipAddress data kind only exists from API 9, so older devices go straight to the
			// IM stage.
			if (Version.sdkAboveOrEqual(Version.API09_GINGERBREAD_23)) {
				String selectionQuery = ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS + " = ? AND " +
						ContactsContract.Data.MIMETYPE + " = '" +
						ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE + "'";
				
				Cursor cursor = resolver.query(uri, projection, selectionQuery, new String[]{sipUri}, null);
				found = loadFirstPhoto(resolver, cursor, ContactsContract.Data.CONTACT_ID,
					ContactsContract.Contacts.DISPLAY_NAME);
				cursor.close();
				
				if (found)
					return true;
			}
			
			// DATA6 is the IM custom-protocol column; lower() makes "SIP" and "sip" both match,
			// while DATA1 holds the address itself.
			String selectionQueryIMPP = ContactsContract.Data.DATA1 + " =  ? AND " +
			    		ContactsContract.Data.MIMETYPE + " = '" +
			    		ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE +
			    		"' AND lower(" + ContactsContract.CommonDataKinds.Im.DATA6 + ") = 'sip'";
			
			Cursor cursor = resolver.query(uri, projection, selectionQueryIMPP, new String[]{sipUri},
					null);
			found = loadFirstPhoto(resolver, cursor, ContactsContract.Data.CONTACT_ID,
			                    ContactsContract.Contacts.DISPLAY_NAME);
			cursor.close();
			
			if (found)
				return true;
			
			// Strips non-dialable characters and reverses the rest, for example "555-0100" becomes
			// "0010555"; a user name with no dialable characters gives an empty result and skips
			// the phone stage.
			String strippedNumber = PhoneNumberUtils.getStrippedReversed(userName);
            
			if (TextUtils.isEmpty(strippedNumber)) {
				return false;
			}
           
			// The filter URI can return loose matches, so the loop below also requires the
			// stripped, reversed numbers to be equal.
			final Uri uriC = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
			                                      Uri.encode(userName));
           
			final String[] projectionC = new String[]{
					ContactsContract.PhoneLookup._ID,
					ContactsContract.PhoneLookup.NUMBER,
					ContactsContract.PhoneLookup.DISPLAY_NAME};
               
			cursor = resolver.query(uriC, projectionC, null, null, null);
			
			// Holds the id of the last row read; it is only used when matched is true, and then it
			// belongs to the matching row.
			long contactId = -1;
			boolean matched = false;
            
			while (cursor != null && cursor.moveToNext()) {
				int indexId = cursor.getColumnIndex(ContactsContract.PhoneLookup._ID);
				
				contactId = cursor.getLong(indexId);
				final String contactNumber = cursor.getString(
						cursor.getColumnIndex(ContactsContract.PhoneLookup.NUMBER));
				
				if (strippedNumber.equals(PhoneNumberUtils.getStrippedReversed(contactNumber))) {
					matched = true;
					break;
				}
			}
			
			if (!matched) {
				cursor.close();
				return false;
			}
					
			Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
					contactId);
			Uri photoU = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
					
			final String photo = ContactsContract.CommonDataKinds.Photo.PHOTO;
			final String[] projectionP = new String[]{photo};
			
			// Only checks that a non-null photo blob exists; the stored URI is the photo
			// directory, not the image bytes.
			Cursor cursorPhoto = resolver.query(photoU, projectionP, null, null, null);
		
			boolean hasPhoto = hasBlobAndClose(cursorPhoto);
		
			// The cursor is still on the matched row because the loop broke there.
			displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			if (hasPhoto) {
				photoUri = photoU;
			} else {
				photoUri = null;
			}        
			
			cursor.close();
		
			return true;            
		}
            
		/**
		 * Walks the rows and accepts the first one that has either a photo or a non-null name,
		 * writing the outer fields through ContactHelper.this; the photo URI is set only when a
		 * blob exists. The cursor is closed here only when no row matches, and the callers close
		 * it again afterwards.
		 */
		private final boolean loadFirstPhoto(ContentResolver resolver,
				                                 Cursor cursor,
		                                         String indexIdName,
		                                         String indexDisplayname)
	{
		while (cursor != null && cursor.moveToNext()) {
			int idPhone = cursor.getColumnIndex(indexIdName);
			long id = cursor.getLong(idPhone);
        	Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
        	Uri photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
        	if (photoUri == null)
        	{
        		return false;
        	}
        	String photo = ContactsContract.CommonDataKinds.Photo.PHOTO;
        	final String[] projectionP = new String[]{photo};
        	
        	Cursor cursorPhoto = resolver.query(photoUri, projectionP, null, null, null);
        	
        	int idName = cursor.getColumnIndex(indexDisplayname);
        
			String name = cursor.getString(idName);
			boolean hasPhoto = hasBlobAndClose(cursorPhoto);
			
			if (!hasPhoto) {
				if (name != null) {
					ContactHelper.this.photoUri = null;
					ContactHelper.this.displayName = name;
					return true;
				}
			} else {
				ContactHelper.this.photoUri = photoUri;
				ContactHelper.this.displayName = name;
				return true;
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return false;
	}
}
        
   
    
    public Uri getPhotoUri() {
		return photoUri;
	}
    
    /**
     * 
     * @param address the sip address of this contact
     * @param resolver used to query the contacts
     */
    public ContactHelper(LinphoneAddress address, ContentResolver resolver) {
    	userName = address.getUserName();
    	domain = address.getDomain();
    	this.resolver = resolver;
    	this.address = address;
    }
    
    /**
     * Returns whether a contact matched; the address's display name is overwritten only on a match
     * with a non-empty name.
     */
    public boolean lookup() {
    	boolean found;
    	if (Version.sdkAboveOrEqual(Version.API05_ECLAIR_20)) {
    		found = new ContactHelperNew().lookupSipAddress();
    	} else {
    		found = lookupByNumber();
    	}
    	
    	if (found && !TextUtils.isEmpty(displayName)) {
    		address.setDisplayName(displayName);
    	}
    	return found;
    }
    
    /**
     * Advances the cursor by one row and tests column 0 of that row, so calling it twice tests
     * different rows. It returns false for a null cursor, an empty result or a null blob.
     */
    public static boolean hasBlob(Cursor cursor) {
        return (cursor != null && cursor.moveToNext() && cursor.getBlob(0) != null);
    }

    public static boolean hasBlobAndClose(Cursor cursor) {
        boolean result = hasBlob(cursor);
        if (cursor != null) cursor.close();
        return result;
    }
    
    /**
     * Projects only idName, so hasBlob's column 0 is that column.
     */
    public static boolean queryHasBlob(ContentResolver resolver, Uri uri, String idName) {
        final String[] PHOTO_PROJECTION = { idName };
        return hasBlobAndClose(resolver.query(uri, PHOTO_PROJECTION, null, null, null));
    }
    
    /**
     * Legacy path for devices below API 5: the Phones NUMBER_KEY column is compared with the
     * stripped, reversed user name, and an empty stripped number returns false before any query.
     */
    private final boolean lookupByNumber() { 
        boolean found = false;

        String strippedNumber = PhoneNumberUtils.getStrippedReversed(userName);
        if (TextUtils.isEmpty(strippedNumber)) {
            return false;
        }
        String[] PHONES_PROJECTION = new String[] {
            Contacts.Phones.PERSON_ID,
            Contacts.People.DISPLAY_NAME
        };
        Cursor contactRef = resolver.query(Contacts.Phones.CONTENT_URI,
        								PHONES_PROJECTION,
                                        Contacts.Phones.NUMBER_KEY + "=" + strippedNumber,
                                        null,
                                        null);
        
        while (contactRef!=null && contactRef.moveToNext())
        {
        	long contactId = contactRef.getLong(contactRef.getColumnIndex(Contacts.Phones.PERSON_ID));
        	Uri contactUri = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, contactId);
        	// Rows without a photo are skipped, so unlike the newer path, a contact with only a
        	// name is never reported as found here.
        	if (queryHasBlob(resolver, Uri.withAppendedPath(contactUri, Contacts.Photos.CONTENT_DIRECTORY), Contacts.Photos.DATA)) {
                displayName = contactRef.getString(contactRef.getColumnIndex(Contacts.Phones.DISPLAY_NAME));
                photoUri = contactUri;
                found = true;
                break;
            }
        }
        if (contactRef != null)
        	contactRef.close();
        		
        return found;
    }
}

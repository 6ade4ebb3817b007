/*
 * Maps Contact records to the CONTACT table for greenDAO and converts between them and
 * ExtendedContact objects through BelrotecUtils. The SIP number is the text primary key, so every
 * load, update, delete and insert-or-replace here matches by that number, not by ID or row id.
 * saveContact and updateContact call hasContact first to choose their write, while saveContacts
 * writes a batch in one transaction with insert-or-replace. loadContacts converts all rows and
 * removes duplicate ExtendedContact objects, and loadFlaggedContacts filters that result by the
 * blocked flag.
 */
package belrotec.com.databases.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import belrotec.com.models.ExtendedContact;
import belrotec.com.utils.BelrotecUtils;

public class ContactDao extends AbstractDao<Contact, String> {

    public static final String TABLENAME = "CONTACT";

    /**
     * Properties of entity Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key; greenDAO uses this text value as the key in load, update and delete.
         */
        public final static Property sipNumber = new Property(0, String.class, "SIP_NUMBER", true, "SIP_NUMBER");
        public final static Property id = new Property(1, String.class, "ID", false, "ID");
        public final static Property name = new Property(2, String.class, "NAME", false, "NAME");
        public final static Property firstName = new Property(3, String.class, "FIRST_NAME", false, "FIRST_NAME");
        public final static Property lastName = new Property(4, String.class, "LAST_NAME", false, "LAST_NAME");
        public final static Property picture = new Property(5, String.class, "PICTURE", false, "PICTURE");
        /**
         * The column is named IS_BLOCKED while the entity field is BLOCKED, so queries must use
         * this property or the column name, not the field name.
         */
        public final static Property blocked = new Property(6, Integer.class, "IS_BLOCKED", false, "IS_BLOCKED");
        public final static Property deleted = new Property(7, Integer.class, "IS_DELETED", false, "IS_DELETED");
    }

    public ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // SIP_NUMBER is TEXT PRIMARY KEY NOT NULL, so inserting a contact with a null number
        // fails, and a second insert with the same number fails with a constraint error.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CONTACT\" (" +
                "\"SIP_NUMBER\" TEXT PRIMARY KEY NOT NULL ," + // 0: sipNumber
                "\"ID\" TEXT," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"FIRST_NAME\" TEXT," + // 3: firstName
                "\"LAST_NAME\" TEXT," + // 4: lastName
                "\"PICTURE\" TEXT," + // 5: picture
                "\"IS_BLOCKED\" INTEGER," + // 6: blocked
                "\"IS_DELETED\" INTEGER);"); // 7: deleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Contact entity) {
        // The statement is reused, so clearing it makes nulls skipped below bind as NULL instead
        // of reusing values bound for a previous contact.
        stmt.clearBindings();

        String sipNumber = entity.getSipNumber();
        if (sipNumber != null) {
            stmt.bindString(1, sipNumber);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(5, lastName);
        }

        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(6, picture);
        }

        Integer blocked = entity.getBlocked();
        if (blocked != null) {
            stmt.bindLong(7, blocked);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(8, deleted);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset + 0 is the SIP number column, so the key read here is that text value.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        // The isNull checks keep NULL flags as null rather than letting getInt return 0.
        Contact entity = new Contact(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sipNumber
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // firstName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // picture
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // blocked
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // deleted
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Contact entity, int offset) {
        entity.setSipNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFirstName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPicture(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBlocked(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDeleted(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Contact entity, long rowId) {
        // The SQLite row id is ignored, because the key is the SIP number already set on the
        // entity.
        return entity.getSipNumber();
    }

    /** @inheritdoc */
    @Override
    public String getKey(Contact entity) {
        return entity != null ? entity.getSipNumber() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Inserts a SIP number not yet stored and updates one that is. A null conversion result does
     * nothing.
     */
    public void saveContact(ExtendedContact contact) {
        Contact contactDao = BelrotecUtils.toContact(contact);
        if (contactDao != null) {
            // One primary-key load per call decides between insert and update, so the write is
            // matched on the SIP number.
            if (!hasContact(contactDao.getSipNumber())) {
                insert(contactDao);
            } else {
                update(contactDao);
            }
        }
    }

    public void saveContacts(List<ExtendedContact> contacts) {
        if (contacts != null && contacts.size() != 0) {
            // Duplicates are removed by ExtendedContact's equals and hashCode before conversion,
            // and the HashSet also drops the order of the list.
            HashSet<ExtendedContact> hs = new HashSet<ExtendedContact>(
                    contacts);
            List<Contact> list = BelrotecUtils.toContacts(new ArrayList<ExtendedContact>(hs));
            if (list != null && list.size() > 0) {
                // All rows go in one transaction, and a SIP number that is already stored has its
                // row replaced by the new one.
                insertOrReplaceInTx(list);
            }
        }
    }

    public void updateContact(ExtendedContact contact) {
        Contact daoContact = BelrotecUtils.toContact(contact);
        // A contact whose SIP number is not stored is skipped silently rather than inserted.
        if (daoContact == null || !hasContact(daoContact.getSipNumber())) {
            return;
        }

        update(daoContact);
    }

    public boolean hasContact(String number) {
        // Loads by primary key; with a session identity scope, an entity already loaded may come
        // from the cache without a query.
        Contact daoContact = load(number);
        return daoContact != null;
    }

    public List<ExtendedContact> loadContacts() {
        // loadAll reads every row, and the converted list is deduplicated through a HashSet, so
        // the returned order does not follow the row order.
        List<ExtendedContact> lstContacts = BelrotecUtils.toExtendedContacts(loadAll());
        if (lstContacts != null && lstContacts.size() > 0) {
            HashSet<ExtendedContact> hs = new HashSet<ExtendedContact>(
                    lstContacts);
            lstContacts = new ArrayList<ExtendedContact>(hs);
        } else {
            // The result is never null: a null or empty conversion gives a new empty list.
            lstContacts = new ArrayList<ExtendedContact>();
        }
        return lstContacts;
    }

    /**
     * Keeps only contacts whose getIsBlocked() equals 1 when blocked is true, and the others when
     * it is false.
     */
    public List<ExtendedContact> loadFlaggedContacts(boolean blocked) {
        List<ExtendedContact> contacts = loadContacts();

        List<ExtendedContact> blockedContacts = new ArrayList<ExtendedContact>();
        for (int i = 0; i < contacts.size(); i++) {
            // For example, with blocked true a contact that reports 1 is kept and one that reports
            // 0 is skipped; with blocked false it is the reverse.
            if ((contacts.get(i).getIsBlocked() == 1) == blocked) {
                blockedContacts.add(contacts.get(i));
            }
        }

        return blockedContacts;
    }

    /**
     * A null conversion result does nothing. Otherwise the converted contact is deleted.
     */
    public void deleteContact(ExtendedContact contact) {
        Contact daoContact = BelrotecUtils.toContact(contact);
        if (daoContact == null) {
            return;
        }

        // delete matches by the SIP number that getKey returns, so the other fields of the contact
        // do not affect which row is removed.
        delete(daoContact);
    }
}

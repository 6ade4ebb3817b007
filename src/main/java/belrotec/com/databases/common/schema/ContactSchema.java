/*
 * Adds four columns to an existing CONTACT table; existing rows read IS_BLOCKED and IS_DELETED as
 * 0, and each ALTER throws if its column already exists.
 */
package belrotec.com.databases.common.schema;

import android.database.sqlite.SQLiteDatabase;

public class ContactSchema {
    public static void addContactColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE CONTACT ADD COLUMN FIRST_NAME TEXT");
        db.execSQL("ALTER TABLE CONTACT ADD COLUMN LAST_NAME TEXT");
        db.execSQL("ALTER TABLE CONTACT ADD COLUMN IS_BLOCKED INT DEFAULT 0");
        db.execSQL("ALTER TABLE CONTACT ADD COLUMN IS_DELETED INT DEFAULT 0");
    }
}

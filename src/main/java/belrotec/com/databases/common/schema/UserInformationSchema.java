/*
 * Adds a nullable ACCOUNT_TYPE_NAME text column to the existing USER_INFORMATION table.
 */
package belrotec.com.databases.common.schema;

import android.database.sqlite.SQLiteDatabase;

public class UserInformationSchema {
    public static void addAccountTypeColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE USER_INFORMATION ADD COLUMN ACCOUNT_TYPE_NAME TEXT");
    }
}

/*
 * Creates the STORE table; its composite key (TYPE, NAME) allows one row for each name within each
 * type.
 */
package belrotec.com.databases.common.schema;

import android.database.sqlite.SQLiteDatabase;

public class StoreSchema {
    public StoreSchema() { }

    public static void createStoreTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE STORE(TYPE INT,NAME TEXT,THUMB TEXT,LINK TEXT,DATA TEXT,PRICE FLOAT,PRIMARY KEY (TYPE,NAME))");
    }
}

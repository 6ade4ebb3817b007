/*
 * Adds four permission columns to BELROTEC_SETTINGS. Existing rows get GROUP_CHAT_PERMISSION 1 and
 * GROUP_CALL_PERMISSION 0, and the two list columns start NULL; rerunning throws on the duplicate
 * columns.
 */
package belrotec.com.databases.common.schema;

import android.database.sqlite.SQLiteDatabase;

public class SettingSchema {

    public static void addSettingColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE BELROTEC_SETTINGS ADD COLUMN GROUP_CHAT_PERMISSION INT DEFAULT 1");
        db.execSQL("ALTER TABLE BELROTEC_SETTINGS ADD COLUMN GROUP_CALL_PERMISSION INT DEFAULT 0");
        db.execSQL("ALTER TABLE BELROTEC_SETTINGS ADD COLUMN LIST_STICKER_PERMISSION TEXT");
        db.execSQL("ALTER TABLE BELROTEC_SETTINGS ADD COLUMN LIST_GAME_PERMISSION TEXT");
    }
}

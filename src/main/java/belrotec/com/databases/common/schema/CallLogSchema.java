/*
 * Creates the CALL_LOG table: an autoincrement ID, both endpoint addresses, an alias, integer
 * direction and status, a text start date, a long timestamp and a duration.
 */
package belrotec.com.databases.common.schema;

import android.database.sqlite.SQLiteDatabase;

public class CallLogSchema {

    public static void createCallLogTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE CALL_LOG(");
        sb.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("FROM_ADDRESS TEXT,");
        sb.append("TO_ADDRESS TEXT,");
        sb.append("ALIAS TEXT,");
        sb.append("DIRECTION INT,");
        sb.append("STATUS INT,");
        sb.append("START_DATE TEXT,");
        sb.append("TIME_STAMP LONG,");
        sb.append("DURATION INT");
        sb.append(")");

        // With no IF NOT EXISTS clause, execSQL throws if CALL_LOG already exists, so this runs
        // once per database.
        db.execSQL(sb.toString());
    }
}

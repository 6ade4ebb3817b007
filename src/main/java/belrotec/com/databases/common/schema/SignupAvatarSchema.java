/*
 * Creates SIGN_UP_AVATAR, where EMAIL is the primary key, so each email maps to one URL.
 */
package belrotec.com.databases.common.schema;

import android.database.sqlite.SQLiteDatabase;

public class SignupAvatarSchema {

    public static void createSignupAvatarTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE SIGN_UP_AVATAR(EMAIL TEXT PRIMARY KEY,URL TEXT)");
    }
}

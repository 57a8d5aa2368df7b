/*
 * Keeps two SQLite tables on the device. User holds saved login accounts with one flagged as
 * selected, and Admission holds the progress of an admission form through numbered steps. The
 * column names are static fields that both the CREATE statements and the queries build on, but the
 * two readers fetch columns by index, so their indexes must follow the CREATE order. Each write
 * method opens the database, runs one insert, delete or update and closes it. The data methods
 * catch and log their own exceptions, so callers see null, 0, false or simply no change instead of
 * an exception.
 */
package com.QUAROVIA.Dhe.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.QUAROVIA.Dhe.model.Ad_Steps;
import com.QUAROVIA.Dhe.model.Login;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static String DbName = "Accounts";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, and onUpgrade acts
     * only for version 2.
     */
    private static int DbVersion = 2;
    private static String TableName = "User";
    private static String Col_Id = "Id";
    private static String Col_Name = "Name";
    private static String Col_UserId = "UserId";
    private static String Col_CampusCode = "CampusCode";
    private static String Col_SessionColID = "SessionColID";
    private static String Col_StudentColID = "StudentColID";
    private static String Col_StreamDurationColID = "StreamDurationColID";
    private static String Col_IsSelected = "IsSelected";
    /**
     * onCreate includes this column, and onUpgrade adds it to User tables created at version 1.
     */
    private static String Col_StudentLoginId = "StudentLoginId";
    private static String TableAdmission = "Admission";
    /**
     * Primary key of Admission; every Update_* method selects its row by this column.
     */
    private static String Admission_Id_Table = "Admission_Id_Table";
    private static String Admission_Type = "Admission_Type";
    private static String Admission_Step_1 = "Admission_Step_1";
    private static String Admission_Step_2 = "Admission_Step_2";
    private static String Admission_Step_3 = "Admission_Step_3";
    private static String Admission_Step_4 = "Admission_Step_4";
    private static String Admission_Campus_Name = "Admission_Campus_Name";
    private static String Admission_Campus_Code = "Admission_Campus_Code";
    private static String Admission_Stream_Name = "Admission_Stream_Name";
    private static String Admission_Stream_Duration_Id = "Admission_Stream_Duration_Id";
    private static String Admission_Student_App_Id = "Admission_Student_App_Id";
    private static String Admission_Student_Col_Id = "Admission_Student_Col_Id";
    private static String Admission_Session_Col_Id = "Admission_Session_Col_Id";
    private static String Admission_Is_Complete = "Admission_Is_Complete";
    private static String Admission_Form_No = "Admission_Form_No";
    private static String Admission_Pool_Id = "Admission_Pool_Id";
    /**
     * Created as the last column, at index 16 of Admission.
     */
    private static String Admission_Step_5 = "Admission_Step_5";

    private static String TAG = "DatabaseHelper";


    public DatabaseHelper(Context context) {
        super(context, DbName, null, DbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // This column order fixes the indexes getAllAccounts reads: Id 0, Name 1, UserId 2,
            // CampusCode 3, SessionColID 4, StudentColID 5, StreamDurationColID 6, IsSelected 7,
            // StudentLoginId 8.
            String CREATE_TABLE = "CREATE TABLE " + TableName + " (" + Col_Id + " INTEGER PRIMARY KEY AUTOINCREMENT, " + Col_Name + " TEXT, " + Col_UserId + " TEXT, " + Col_CampusCode + " TEXT, " + Col_SessionColID + " TEXT, " + Col_StudentColID + " TEXT, " + Col_StreamDurationColID + " TEXT, " + Col_IsSelected + " INTEGER, " + Col_StudentLoginId + " TEXT)";
            db.execSQL(CREATE_TABLE);

            // This order, not the order of the field declarations, sets the indexes
            // GetAdmissionStatus reads. For example, Stream_Name is at index 13 although it is
            // declared before Stream_Duration_Id.
            String CREATE_TABLE_ADMISSION = "CREATE TABLE " + TableAdmission + " (" + Admission_Id_Table + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Admission_Type + " TEXT, " + Admission_Step_1 + " TEXT, " + Admission_Step_2 + " TEXT, "
                    + Admission_Step_3 + " TEXT, " + Admission_Step_4 + " TEXT, " + Admission_Campus_Name + " TEXT, "
                    + Admission_Campus_Code + " TEXT, " + Admission_Stream_Duration_Id + " TEXT, "
                    + Admission_Student_App_Id + " TEXT, " + Admission_Student_Col_Id + " TEXT, "
                    + Admission_Session_Col_Id + " TEXT, " + Admission_Is_Complete + " TEXT, "
                    + Admission_Stream_Name + " TEXT, " + Admission_Form_No + " TEXT, "
                    + Admission_Pool_Id + " TEXT, " + Admission_Step_5 + " TEXT)";

            db.execSQL(CREATE_TABLE_ADMISSION);
        } catch (Exception e) {
            // A failure is logged rather than rethrown, so opening the database still completes,
            // and a missing table surfaces later as errors logged by the query methods.
            Log.e(TAG, e.toString(), e);
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("Upgrade", oldVersion + " to " + newVersion);
        // Only a move to version 2 does anything: it adds StudentLoginId to User and leaves
        // Admission as it is. Fresh installs get that column from onCreate, so this runs only for
        // databases created at version 1.
        if (newVersion > oldVersion) {
            if (newVersion == 2) {
                final String ALTER_TABLE = "ALTER TABLE " + TableName + " ADD COLUMN " + Col_StudentLoginId + " TEXT";
                db.execSQL(ALTER_TABLE);
            }
        }
    }

    /**
     * isselected arrives as a String bound into the INTEGER column, and SQLite's integer affinity
     * stores numeric text such as "1" as the number 1, which getAllAccounts reads back with
     * getInt. A row is added without looking for an existing UserId; Check is the method that does
     * that lookup.
     */
    public void Insert(String username, final String userid, String campuscode, String sessioncolid, String studentcolid, String streamdurationcolid, String isselected, String loginid) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(Col_Name, username);
            values.put(Col_UserId, userid);
            values.put(Col_CampusCode, campuscode);
            values.put(Col_SessionColID, sessioncolid);
            values.put(Col_StudentColID, studentcolid);
            values.put(Col_StreamDurationColID, streamdurationcolid);
            values.put(Col_IsSelected, isselected);
            values.put(Col_StudentLoginId, loginid);
            db.insert(TableName, null, values);
            db.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }

    }

    public List<Login> getAllAccounts() {
        try {
            List<Login> logins = new ArrayList<>();
            // Rows are sorted by UserId as text, so "10" comes before "9".
            String selectQuery = "SELECT * FROM " + TableName + " ORDER BY " + Col_UserId + " ASC";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor c = db.rawQuery(selectQuery, null);
            // moveToFirst returns false on an empty table, so no rows gives an empty list, while
            // an exception gives null.
            if (c.moveToFirst()) {
                do {
                    // Fields are read by their CREATE index. The user name comes from UserId at
                    // index 2, IsSelected at 7 is read as an int, and Name at 1 and StudentLoginId
                    // at 8 are not read.
                    Login li = new Login("", 0);
                    li.setDbId(c.getInt(0));
                    li.setUserName(c.getString(2));
                    li.setCampusCode(c.getString(3));
                    li.setSessionColID(c.getString(4));
                    li.setStudentColID(c.getString(5));
                    li.setStreamDurationColID(c.getString(6));
                    li.setIsSelected(c.getInt(7));
                    logins.add(li);
                } while (c.moveToNext());
            }
            c.close();
            return logins;
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
            return null;
        }
    }

    public int DeleteAccount(String dbid) {
        try {
            int i = 0;
            SQLiteDatabase db = this.getWritableDatabase();
            // dbid is matched against the autoincrement Id. The return is the number of rows
            // removed, which is 0 when none matched or the delete failed.
            i = db.delete(TableName, Col_Id + " = ?", new String[]{String.valueOf(dbid)});
            db.close();
            return i;
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
            return 0;
        }
    }

    public void DeleteAll() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("Delete from " + TableName);
            db.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    public void UpdateAccount(final String AppId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Every flag is cleared before one is set, which leaves at most one account selected;
            // in the opposite order none would end up selected. An AppId that matches no Id leaves
            // all flags at 0.
            db.execSQL("UPDATE User SET IsSelected = 0");
            db.execSQL("UPDATE User SET IsSelected = 1 WHERE Id = ?", new Object[]{AppId});
            db.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    public boolean Check(final String appID) {
        try {
            boolean isExists;
            SQLiteDatabase db = this.getReadableDatabase();
            // LIKE with no % or _ in the argument acts as equality, except that SQLite compares
            // ASCII letters case-insensitively; a % or _ inside appID acts as a wildcard.
            String qry = "SELECT UserId FROM User WHERE UserId LIKE ?";
            Cursor cursor = db.rawQuery(qry, new String[]{String.valueOf(appID)});
            // Any returned row means the UserId exists, and the exception path reports false.
            if (cursor.moveToFirst()) {
                isExists = true;
            } else {
                isExists = false;
            }

            cursor.close();
            db.close();
            return isExists;
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
            return false;
        }
    }

    public void UpdateSession(final String AppId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Changes the session of whichever account UpdateAccount flagged; if no row is
            // flagged, nothing changes.
            db.execSQL("UPDATE User SET SessionColID = ? WHERE IsSelected = 1", new Object[]{String.valueOf(AppId)});
            db.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    // Insert Admission Table
    public void InsertAdmissionTable(String AdmissionType, String Step1, String Step2, String Step3, String Step4,
                                     String CampusName, String CampusCode, String StreamDuration, String StudentAppId,
                                     String StudentColId, String Sessioncolid, String IsComplete, String Stream,
                                     String FormNo, String PoolId) {
        // Admission_Step_5 is not set here, so a new row holds NULL in that column until
        // Update_Ad_Step_5 runs.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put(Admission_Type, AdmissionType);
            values.put(Admission_Step_1, Step1);
            values.put(Admission_Step_2, Step2);
            values.put(Admission_Step_3, Step3);
            values.put(Admission_Step_4, Step4);
            values.put(Admission_Campus_Name, CampusName);
            values.put(Admission_Campus_Code, CampusCode);
            values.put(Admission_Stream_Duration_Id, StreamDuration);
            values.put(Admission_Student_App_Id, StudentAppId);
            values.put(Admission_Student_Col_Id, StudentColId);
            values.put(Admission_Session_Col_Id, Sessioncolid);
            values.put(Admission_Is_Complete, IsComplete);
            values.put(Admission_Stream_Name, Stream);
            values.put(Admission_Form_No, FormNo);
            values.put(Admission_Pool_Id, PoolId);

            db.insert(TableAdmission, null, values);
            db.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }

    }

    // Get Admission Table
    public Ad_Steps GetAdmissionStatus() {
        try {
            // No WHERE or ORDER BY is used, so when several rows exist only the first one the
            // cursor returns is read. The method returns null when the table is empty or the query
            // fails.
            String selectQuery = "SELECT * FROM " + TableAdmission;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.getCount() > 0) {
                c.moveToFirst();

                Ad_Steps steps = new Ad_Steps();
                // Indexes follow the CREATE order; for example, 13 is Stream_Name and 15 is
                // Pool_Id.
                steps.setAdmission_Id_Table(c.getString(0));
                steps.setAdmission_Type(c.getString(1));
                steps.setAdmission_Step_1(c.getString(2));
                steps.setAdmission_Step_2(c.getString(3));
                steps.setAdmission_Step_3(c.getString(4));
                steps.setAdmission_Step_4(c.getString(5));
                steps.setAdmission_Campus_Name(c.getString(6));
                steps.setAdmission_Campus_Code(c.getString(7));
                steps.setAdmission_Stream_Duration_Id(c.getString(8));
                steps.setAdmission_Student_App_Id(c.getString(9));
                steps.setAdmission_Student_Col_Id(c.getString(10));
                steps.setAdmission_Session_Col_Id(c.getString(11));
                steps.setAdmission_Is_Complete(c.getString(12));
                steps.setAdmission_Stream_Name(c.getString(13));
                steps.setAdmission_Form_No(c.getString(14));
                steps.setAdmission_Pool_Id(c.getString(15));

                c.close();
                return steps;
            }
            c.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }

        return null;
    }

    public void DeleteAllAdmission() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("Delete from " + TableAdmission);
            db.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    public void Update_Student_Col_Id(String AdmissionId, String StudentColId, String FormNo) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Both values pass through String.valueOf, so a null argument is stored as the text
            // "null" rather than SQL NULL.
            db.execSQL("UPDATE " + TableAdmission + " SET " + Admission_Student_Col_Id + " = ?,"
                    + Admission_Form_No + "  = ? WHERE " + Admission_Id_Table + " = ?",
                    new Object[]{String.valueOf(StudentColId), String.valueOf(FormNo), AdmissionId});
            db.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    public void Update_Ad_Table(String AdmissionId, String Step1, String Step2, String Step3, String Step4, String IsComplete) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Sets steps 1 to 4 and the completion flag in one statement and leaves step 5
            // untouched; as above, null arguments become the text "null".
            db.execSQL("UPDATE " + TableAdmission + " SET " + Admission_Step_1 + " = ?, " + Admission_Step_2 + "  = ?, "
                    + Admission_Step_3 + "  = ?, " + Admission_Step_4 + "  = ?, "
                    + Admission_Is_Complete + "  = ?"
                    + " WHERE " + Admission_Id_Table + " = ?",
                    new Object[]{String.valueOf(Step1), String.valueOf(Step2), String.valueOf(Step3),
                            String.valueOf(Step4), String.valueOf(IsComplete), AdmissionId});
            db.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    public void Update_Ad_Step_1(String AdmissionId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The step columns are TEXT, so the literal 1 is stored with text affinity as "1",
            // which GetAdmissionStatus reads back with getString.
            db.execSQL("UPDATE " + TableAdmission + " SET " + Admission_Step_1 + " = 1 WHERE " + Admission_Id_Table + " = ?", new Object[]{AdmissionId});
            db.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    public void Update_Ad_Step_2(String AdmissionId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("UPDATE " + TableAdmission + " SET " + Admission_Step_2 + " = 1 WHERE "
                    + Admission_Id_Table + " = ?", new Object[]{AdmissionId});
            db.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    public void Update_Ad_Step_3(String AdmissionId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("UPDATE " + TableAdmission + " SET " + Admission_Step_3 + " = 1 WHERE "
                    + Admission_Id_Table + " = ?", new Object[]{AdmissionId});
            db.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    public void Update_Ad_Step_4(String AdmissionId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("UPDATE " + TableAdmission + " SET " + Admission_Step_4 + " = 1 WHERE "
                    + Admission_Id_Table + " = ?", new Object[]{AdmissionId});
            db.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    public void Update_Ad_Step_5(String AdmissionId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Update_Ad_Table leaves this column unchanged, so step 5 is set only through this
            // method.
            db.execSQL("UPDATE " + TableAdmission + " SET " + Admission_Step_5 + " = 1 WHERE "
                    + Admission_Id_Table + " = ?", new Object[]{AdmissionId});
            db.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    public void Update_Admission_Is_Complete(String AdmissionId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Follows the same pattern for the completion flag, which Update_Ad_Table can also set
            // to any given value.
            db.execSQL("UPDATE " + TableAdmission + " SET " + Admission_Is_Complete + " = 1 WHERE "
                    + Admission_Id_Table + " = ?", new Object[]{AdmissionId});
            db.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

}

/*
 * Backend contract DBManager uses to open, hand out, close, delete and rebuild one database.
 */
package com.belvodex.hmp_004.dbhelp;

import android.database.sqlite.SQLiteDatabase;

public interface SQLiteManager {
    public void resetDBFile();
    
    public SQLiteDatabase getConn(int type);
    
    public void deleteDB();
    
    public void createDB(String dbName);
    
    public void close();
}

/*
 * Stores and looks up per-download thread records, keyed by url and id, in the "TestDownload"
 * database through the TT database manager, using the table mapped from ThreadInfo. Each method
 * opens a transaction on the instance's baseManager, runs one insert, delete, update or query, and
 * ends the transaction in finally. Database exceptions are caught and printed, never rethrown.
 * Callers therefore see a failure only as an empty list from getThreads or as true from isExists,
 * while the write methods return normally.
 */
package com.example.mttestone.download.db;

import android.content.ContentValues;
import android.content.Context;

import com.example.mttestone.download.ThreadInfo;
import com.tt.android.database.TTDataBaseManager;
import com.tt.android.exception.TTDatabaseException;
import com.tt.android.util.TTDBUtil;

import java.util.ArrayList;
import java.util.List;

public class ThreadDAOImpl implements ThreadDAO
{
    private Context context;
    TTDataBaseManager baseManager;
    /**
     * Worked out once, when the class loads, from ThreadInfo's mapping, and shared by all
     * instances.
     */
    private static String tablename =TTDBUtil.getTableName(ThreadInfo.class);

    public ThreadDAOImpl(Context context)
    {
        // Each DAO instance builds its own manager on database "TestDownload" at schema version 1.
        this.baseManager = new TTDataBaseManager(context, "TestDownload", 1);
        this.context = context;
    }

    @Override
    public void insertThread(ThreadInfo threadInfo)
    {
        try
        {
            baseManager.beginTranction();
            baseManager.insertData(tablename, TTDataBaseManager.objectToContentValues(threadInfo));
            // Reached only when insertData does not throw, so a failing insert reaches
            // endTranction without being marked successful.
            baseManager.setTranctionSuccess();
        } catch (TTDatabaseException exception)
        {
            exception.printStackTrace();
        }finally
        {
            try {
                baseManager.endTranction();
            } catch (TTDatabaseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deleteThread(String url, int thread_id)
    {
        try
        {
            baseManager.beginTranction();
            // thread_id is bound as a string argument, and a row matches only when both url and id
            // are equal.
            baseManager.deleteData(tablename, "url=? AND id=?", new String[]{url, thread_id + ""});
            baseManager.setTranctionSuccess();
        } catch (TTDatabaseException exception)
        {
            exception.printStackTrace();
        }finally
        {
            try {
                baseManager.endTranction();
            } catch (TTDatabaseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateThread(String url, int thread_id, int finished)
    {
        try {
            baseManager.beginTranction();
            ContentValues values1 = new ContentValues();
            // Only the finished column is written; other columns of the matching rows keep their
            // values.
            values1.put("finished",finished);
            baseManager.updataData(tablename,values1,"url=? AND id=? ",new String[]{url, thread_id + ""});
            baseManager.setTranctionSuccess();
        } catch (TTDatabaseException exception) {
            exception.printStackTrace();
        }finally
        {
            try {
                baseManager.endTranction();
            } catch (TTDatabaseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public List<ThreadInfo> getThreads(String url)
    {
        // Created before the try, so callers get a non-null list even when the query throws, in
        // which case it is empty.
        List<ThreadInfo> list1 = new ArrayList<ThreadInfo>();
        try {
            baseManager.beginTranction();
            // Only url is bound as a parameter; the table name comes from the static mapping, not
            // from callers.
            List<Object> listt=baseManager.queryData2Object("SELECT * FROM " + tablename + " WHERE url = ?", new String[]{url}, ThreadInfo.class);
            if (listt!=null)
            {
                for (Object objectmap:listt)
                {
                    // queryData2Object returns plain Objects built as ThreadInfo.class, so each
                    // one is cast back.
                    list1.add((ThreadInfo)objectmap);
                }
            }
        } catch (TTDatabaseException exception) {
            exception.printStackTrace();
        }finally {
            try {
                baseManager.endTranction();
            } catch (TTDatabaseException e) {
                e.printStackTrace();
            }
        }
        return list1;
    }

    @Override
    public boolean isExists(String url, int thread_id)
    {
        String sql = "SELECT * FROM " + tablename + " WHERE url = ? AND id = ?";
        // 查询失败时按已存在处理
        boolean have = true;
        try {
            baseManager.beginTranction();
            List<Object> map=baseManager.queryData2Object(sql, new String[]{url, "" + thread_id}, ThreadInfo.class);
            baseManager.setTranctionSuccess();
            // Any matching row gives true, so duplicate url and id rows give the same result as
            // one.
            have = map.size() > 0;
        } catch (TTDatabaseException exception) {
            exception.printStackTrace();
        }finally {
            try {
                baseManager.endTranction();
            } catch (TTDatabaseException e) {
                e.printStackTrace();
            }
        }
        return have;
    }
}

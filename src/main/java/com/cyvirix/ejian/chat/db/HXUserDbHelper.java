/*
 * Keeps a local SQLite cache of chat user profiles (two user ids, nickname, avatar URL and type)
 * in one table of a fixed database file. getInstance creates the single helper from the
 * application context under double-checked locking. Insert, update, query and delete all open the
 * database through that static instance and print exceptions instead of throwing them. Query and
 * update find rows by the chat user id, while delete uses the other id column. closeDB closes the
 * database and drops the instance, so the next getInstance builds a fresh helper.
 */
package com.cyvirix.ejian.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvirix.ejian.cyvirixApplication;

public class HXUserDbHelper extends SQLiteOpenHelper {
  /**
   * Raising this number makes SQLite call onUpgrade on existing installs.
   */
  private static final int DATABASE_VERSION = 2;
  //数据库表名
  private static final String TABLENAME = "hxuser";
  private static final String PRIMARYKEY = "_id";
  //用户yacol id
  private static final String COLUMN_YUSERID = "yacoluserid";
  //用户环信id
  private static final String COLUMN_HXUSERID = "hxuserid";
  //用户昵称
  private static final String COLUMN_USERNAME = "usernickname";
  //用户头像
  private static final String COLUMN_AVATARURL = "avatarurl";
  //用户类型
  private static final String COLUMN_USERTYPE = "issystemuser";
  private static HXUserDbHelper instance;
  private static final Object lock = new Object();
  /**
   * Only _id is a key. Nothing makes the id columns unique, so inserting the same chat id twice
   * creates two rows.
   */
  private static final String CYVIRIX_USER_INFO = "CREATE TABLE " + TABLENAME + " (" + PRIMARYKEY + " INTEGER PRIMARY KEY AUTOINCREMENT,"
      + COLUMN_YUSERID + " TEXT," + COLUMN_HXUSERID + " TEXT," + COLUMN_USERNAME + " TEXT," + COLUMN_AVATARURL + " TEXT," + COLUMN_USERTYPE
      + " INTEGER)";

  private HXUserDbHelper(Context context) {
    super(context, getUserDatabaseName(), null, DATABASE_VERSION);
  }

  public static HXUserDbHelper getInstance() {
    if (instance == null) {
      synchronized (lock) {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two helpers.
        if (instance == null) { instance = new HXUserDbHelper(cyvirixApplication.getYacolpassApplication()); }
      }
    }
    return instance;
  }

  /**
   * 账号的数据库名字
   * @return
   */
  private static String getUserDatabaseName() {
    return "yacolusers.db";
  }

  public void closeDB() {
    if (instance != null) {
      try {
        SQLiteDatabase db = instance.getWritableDatabase();
        db.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Clearing the instance here means later calls on this object that use the static field will
      // fail until getInstance runs again.
      instance = null;
    }
  }

  /**
   * 删除指定用户 根据用户id
   * @param userId
   */
  public void deleteUser(String userId) {
    // Null or empty ids are ignored, so a blank id never matches every row.
    if (userId == null || userId.length() < 1) { return; }
    try {
      SQLiteDatabase db = instance.getWritableDatabase();
      String selection = COLUMN_YUSERID + " = ?";
      String[] selectionArgs = {userId};
      db.delete(TABLENAME, selection, selectionArgs);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * 插入新用户
   * @param newuser
   */
  public void insertNewUser(LocalUseInfo newuser) {
    if (newuser == null) { return; }
    try {
      SQLiteDatabase db = instance.getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put(COLUMN_YUSERID, newuser.cyvirixUserId);
      values.put(COLUMN_HXUSERID, newuser.hxUserId);
      values.put(COLUMN_USERNAME, newuser.userNickName);
      values.put(COLUMN_AVATARURL, newuser.avatarUrl);
      values.put(COLUMN_USERTYPE, newuser.userType);
      // Existing rows are not checked; callers choose between insert and update.
      db.insert(TABLENAME, null, values);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(CYVIRIX_USER_INFO);// 创建用户表
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Only an upgrade from version 1 does any work: it drops the old table.
    if (oldVersion == 1) {
      db.execSQL("DROP TABLE " + "userinfos");// 删除旧版本的用户表
    }
  }

  /**
   * 查询用户是否存在，是否在数据库中 ，如果存在，返回头像昵称等信息
   * @param id
   *          用户id
   */
  public LocalUseInfo queryUser(String id) {
    if (id == null) {
      return null;
    }
    Cursor cursor = null;
    try {
      SQLiteDatabase db = instance.getReadableDatabase();
      // Looks up by hx user id. If several rows match, the first one is used; no row or an
      // error gives null.
      cursor = db.query(TABLENAME, null, COLUMN_HXUSERID + "=?", new String[] {id}, null, null, null);
      // moveToFirst is false on an empty result, so the method falls through to null.
      if (cursor != null && cursor.moveToFirst()) {
        LocalUseInfo info = new LocalUseInfo();
        info.cyvirixUserId = cursor.getString(cursor.getColumnIndex(COLUMN_YUSERID));
        info.userNickName = cursor.getString(cursor.getColumnIndex(COLUMN_USERNAME));
        info.avatarUrl = cursor.getString(cursor.getColumnIndex(COLUMN_AVATARURL));
        info.hxUserId = cursor.getString(cursor.getColumnIndex(COLUMN_HXUSERID));
        info.userType = cursor.getInt(cursor.getColumnIndex(COLUMN_USERTYPE));
        return info;
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * 
   * 跟新用户信息
   * @param newuser
   */
  public void updateUserInfo(LocalUseInfo newuser) {
    // The chat id is the update key, so it must be present.
    if (newuser == null || newuser.hxUserId == null) { return; }
    try {
      SQLiteDatabase db = instance.getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put(COLUMN_YUSERID, newuser.cyvirixUserId);
      values.put(COLUMN_HXUSERID, newuser.hxUserId);
      values.put(COLUMN_USERNAME, newuser.userNickName);
      values.put(COLUMN_AVATARURL, newuser.avatarUrl);
      values.put(COLUMN_USERTYPE, newuser.userType);
      // Every row with this chat id is overwritten. When none exists, nothing is written and no
      // row is inserted.
      db.update(TABLENAME, values, COLUMN_HXUSERID + "= ?", new String[]{newuser.hxUserId});
   
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

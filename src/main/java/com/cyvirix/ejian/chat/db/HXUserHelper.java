/*
 * Resolves a chat user's nickname and avatar for display. It looks in a static in-memory map keyed
 * by chat user id, then in the SQLite cache, then in a remote profile lookup. setBitmapForUser
 * fills the views at once when the profile is cached. Otherwise it starts an AsyncTask that
 * fetches the profile, stores it and publishes it so the name is shown, then finds the avatar in
 * the memory cache, a local file or over the network. addFriendCache merges a user into the map
 * and database and caches its bitmap.
 */
package com.cyvirix.ejian.chat.db;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.entity.Huanxinuserinfo;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.BitmapCacheInstance;
import com.cyvirix.ejian.utils.FileUtil;
import com.cyvirix.ejian.utils.ImageLoaderHelper;

import java.util.HashMap;

public class HXUserHelper {
  /**
   * Keyed by chat user id. Entries are added or replaced but never removed in this class.
   */
  static  HashMap<String, LocalUseInfo> nameUrls = new HashMap<String, LocalUseInfo>();
 
  /**
   * 存储一个查询到的好友到数据库
   * @param user
   */
  public static void addFriendCache(LocalUseInfo user,Bitmap bitmap){
    if(user == null) return;
    
    if(user.hxUserId !=null){
      if(nameUrls.containsKey(user.hxUserId)){
        // LocalUseInfo equality compares hashes of its concatenated fields, so a change to either
        // id, the nickname, the URL or the type triggers a database update. avatarBit is ignored.
        if(!user.equals(nameUrls.get(user.hxUserId))){
          nameUrls.put(user.hxUserId, user);
          HXUserDbHelper.getInstance().updateUserInfo(user);
        }
        
      }else{
        nameUrls.put(user.hxUserId, user);
        HXUserDbHelper.getInstance().insertNewUser(user);
      } 
    }
    
    
    if(user.avatarUrl != null ){
      // The bitmap is cached under the avatar URL only if it is still usable.
      if(bitmap != null && !bitmap.isRecycled()){
        BitmapCacheInstance.getInstance().addBitmapCache(user.avatarUrl, bitmap);
      }
    }
    
  }
  
  /**
   * 先查内存缓存，没有则查数据库
   * @param urlstr
   * @return
   */
  public static LocalUseInfo getHXUserInfoIndb(String urlstr) {
    // The argument is used as the chat user id key. A database hit is not put into the map here;
    // setBitmapForUser does that.
    LocalUseInfo useinfo = nameUrls.get(urlstr);
    if (useinfo != null) {
      return useinfo;
    } else {
      useinfo = HXUserDbHelper.getInstance().queryUser(urlstr);
    }
    return useinfo;
  }
  /**
   * 为用户设置对应的头像和昵称
   * @param hxUserId
   * @param useravatar
   * @param defaultdr
   * @param username
   * @param defaultName
   */
  public static AsyncTask setBitmapForUser(final String hxUserId, final ImageView useavatar,
      final Drawable defaultdr, final TextView username, final String defaultName) {
    AsyncTask targettask = null;
    LocalUseInfo useinfo = getHXUserInfoIndb(hxUserId);
    if (useinfo != null) { 
      nameUrls.put(hxUserId, useinfo);
      if (username != null) {
        if (useinfo.userNickName != null) {
          username.setText(useinfo.userNickName);
        } else {
          username.setText(defaultName);
        }
      }
      // With no avatar URL, the image view is left unchanged, no task starts and the method
      // returns null.
      if (useinfo.avatarUrl != null) {
        Bitmap headbm = BitmapCacheInstance.getInstance()
            .getBitmapCache(useinfo.avatarUrl);
        if (headbm != null && !headbm.isRecycled()) {
          useavatar.setImageBitmap(headbm);
        } else {
          // The loader's task is what gets returned to the caller.
          targettask = ImageLoaderHelper.loadImageByUrlWithCache(
              useinfo.avatarUrl, useavatar,null, defaultdr);
        }

      }

    } else {
      if (username != null) {
        username.setText(defaultName);
      }

      // Params are ignored, progress carries the fetched profile to the UI thread, and the result
      // is the avatar bitmap.
      targettask = new AsyncTask<String, LocalUseInfo, Bitmap>() {
        @Override
        protected Bitmap doInBackground(String... params) {
          Bitmap headbitmap = null;
          try {
              Huanxinuserinfo info = PaserDateUtils.getFriendsInfo(
                  hxUserId);
            LocalUseInfo useinfo = new LocalUseInfo();      
            // Only the first element is used. An empty list throws IndexOutOfBoundsException,
            // which the catch below absorbs, so the default drawable is shown.
            if(info.data != null){  
              if(info.data.get(0).icon != null){
                useinfo.avatarBit = ImageLoaderHelper.loadImageFromUrl(info.data.get(0).icon);
              }
              if(info.data.get(0).icon != null){
                useinfo.avatarUrl = info.data.get(0).icon;
              }
              if(info.data.get(0).hxUserId != null){
                useinfo.hxUserId = info.data.get(0).hxUserId;
              }
              if(info.data.get(0).name != null){
                useinfo.userNickName = info.data.get(0).name;
              }
              if(info.data.get(0).system != null){
                // A non-numeric system value throws NumberFormatException; it is caught, so the
                // avatar falls back to the default.
                useinfo.userType = Integer.valueOf(info.data.get(0).system);
              }
              if(info.data.get(0).userId != null){
                useinfo.cyvirixUserId = info.data.get(0).userId;
              } 
              
            }
            
            if(useinfo != null && info.data != null){
              // Runs only when data was returned. The entry is cached under the requested id, not
              // under the id returned by the server.
              HXUserDbHelper.getInstance().insertNewUser(useinfo);
              // onProgressUpdate runs on the UI thread, so the nickname appears before the avatar
              // download finishes.
              publishProgress(useinfo); 
              
              String imageurl = useinfo.avatarUrl;
           
              if (imageurl != null) {
                useavatar.setTag(imageurl);
                headbitmap = BitmapCacheInstance.getInstance()
                    .getBitmapCache(useinfo.avatarUrl);
                if(headbitmap==null){
                  String bigfilename = imageurl
                      .substring(imageurl.lastIndexOf('/') + 1);
                  if (ImageLoaderHelper.checkLocalImageExist(FileUtil
                      .getImageLocalName(bigfilename))) {
                    headbitmap = ImageLoaderHelper.getBitmapByFilename(FileUtil
                        .getImageLocalName(bigfilename));
                  }
                }
                if (headbitmap == null) {
                  headbitmap = ImageLoaderHelper.loadImageFromUrl(imageurl);
                }
                
                if(headbitmap!=null){
                  BitmapCacheInstance.getInstance()
                  .addBitmapCache(imageurl, headbitmap);
                  String bigfilename = imageurl
                      .substring(imageurl.lastIndexOf('/') + 1);
                  // Saving to a file lets a later lookup find the image locally without the
                  // network.
                  FileUtil.saveNetBitmap(FileUtil.getImageLocalName(bigfilename), headbitmap); 
                }
           
              }

            }

          } catch (Exception e) {
            e.printStackTrace();
          }
          return headbitmap;
        }

        @Override
        protected void onPostExecute(Bitmap t) {

          try {
            if (t != null) {
              useavatar.setImageBitmap(t);
            } else {
              // A null result (no data, no URL, or a failed download) shows the default drawable.
              useavatar.setImageDrawable(defaultdr);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          super.onPostExecute(t);
        }

        @Override
        protected void onProgressUpdate(LocalUseInfo... values) {
          try {
            LocalUseInfo useinfo = values[0];
            if (useinfo != null) {
              nameUrls.put(hxUserId, useinfo);
            }
            if (username != null && useinfo != null) {
              if (useinfo.userNickName != null) {
                username.setText(useinfo.userNickName);
              } else {
                // A profile without a nickname shows the caller's default name.
                username.setText(defaultName);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

          super.onProgressUpdate(values);
        }

      };

      // The string argument is never read by doInBackground.
      targettask.execute(new String[] { "" });

    }

    // Null when the avatar was found in memory, or when there is no avatar URL.
    return targettask;

  }
}

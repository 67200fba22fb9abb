package com.cyvirix.ejian.chat.db;

import android.graphics.Bitmap;

import java.io.Serializable;

public class LocalUseInfo implements Serializable{
	
  private static final long serialVersionUID = 1L;
  //易健用户id
  public String cyvirixUserId ="";
	//环信用户id
	public String hxUserId ;
	//用户昵称
	public String userNickName;
	//用户头像地址
	public String avatarUrl;
	//头像bitmap
	public Bitmap avatarBit;
	//用户类型
	public int userType = 0;
	
	@Override
	public boolean equals(Object o) {
	  if(o == null) return false;
	  // Two objects count as equal when the hashes of their concatenated fields match. avatarBit
	  // plays no part.
	  if(hashCode()==o.hashCode()){
	    return true;
	  }
	  return false;
	  
	}
	@Override
	public int hashCode() {
	  // Null fields concatenate as the text "null". For example, cyvirixUserId "7", all other fields
	  // null and userType 0 give "7nullnullnull0".
	  String hashString = cyvirixUserId + hxUserId+userNickName+ avatarUrl + userType;
	  if(hashString!= null){
	   return hashString.hashCode();
	  }
	  return super.hashCode();
	}
	
  @Override
  public String toString() {
    return "LocalUseInfo [cyvirixUserId=" + cyvirixUserId + ", hxUserId=" + hxUserId + ", userNickName=" + userNickName + ", avatarUrl=" + avatarUrl
        + ", avatarBit=" + avatarBit + ", userType=" + userType + "]";
  }
}

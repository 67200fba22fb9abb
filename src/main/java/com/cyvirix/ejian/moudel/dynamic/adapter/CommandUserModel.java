/*
 * Response wrapper pairing a status code and message with a list of CommandUserBean entries.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

import java.util.List;

public class CommandUserModel {

   public String code;//": "000",//状态码  
   public String msg;//": "成功" ,//ti示信息  
   public List<CommandUserBean> data;
}

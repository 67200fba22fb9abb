/*
 * Generic reply holding a code, a message, a typed payload and a map of extra attributes created
 * on the first putAttr.
 */
package com.cyvirix.ejian.entity;

import java.util.HashMap;

public class CommonServerReturn<T> {
   /**
    * Starts as "999" until a caller sets it, while clear() sets it to null rather than back to
    * this value.
    */
   public String code="999";
   
   public String msg;
   
   public T otherData;
   
   private HashMap<String, Object> attrs;
   
   public Object getAttr(String key){
	   return (attrs!=null) ? attrs.get(key) : null;
   }
   
   public void putAttr(String key, Object attr){
	   if(attrs==null)
		   attrs = new HashMap<String, Object>();
	   attrs.put(key, attr);
   }
   
   /**
    * The attribute map is left untouched, so values added by putAttr survive a clear.
    */
   public void clear(){
	   code = null;
	   msg = null;
	   otherData = null;
   }
}

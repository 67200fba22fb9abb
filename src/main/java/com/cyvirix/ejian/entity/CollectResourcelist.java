/*
 * Wraps collected-resource data together with the code and msg inherited from
 * CommonJsonreturnModel.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class CollectResourcelist extends CommonJsonreturnModel implements Serializable{
	private static final long serialVersionUID = 1L;
   public CollectResourcedata data;
@Override
public String toString() {
	return "CollectProviderlist [data=" + data + "]";
}
   
}

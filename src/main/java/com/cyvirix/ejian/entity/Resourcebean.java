/*
 * Pairs a resourceId with its resourceName, with no other fields or methods.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class Resourcebean implements Serializable {
	/**场地ID*/
	public String resourceId;
	public String resourceName;
}

/*
 * Serializable response that carries a message and a code, both as strings.
 */
package com.cyvirix.ejian.moudel.dynamic.bean;

import java.io.Serializable;

public class CommentModel  implements  Serializable {
	public String msg;
	public String code;
}

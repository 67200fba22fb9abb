/*
 * Plain holder that pairs a contact's name with a phone number string.
 */
package com.cyvirix.ejian.moudel.dynamic.bean;

public class ContactsInfo {
	public String name;
	public String phone;
}

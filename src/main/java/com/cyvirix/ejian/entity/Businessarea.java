/*
 * Holds a business area's name and its list of sub-areas; toString prints only the name.
 */
package com.cyvirix.ejian.entity;

import java.util.ArrayList;

public class Businessarea {
     public String name;
     public ArrayList<Businessareasub> businessareasub;
public Businessarea(){
	
}
	@Override
	public String toString() {
		return "Businessarea [name=" + name + "]";
	}
     
}

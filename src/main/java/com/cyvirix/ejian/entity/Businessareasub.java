/*
 * Holds one sub-area name, wrapped in a labelled string by toString.
 */
package com.cyvirix.ejian.entity;

public class Businessareasub {
public String subname;
public Businessareasub(){
	
}
@Override
public String toString() {
	return "Businessareasub [subname=" + subname + "]";
}

}

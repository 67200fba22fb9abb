/*
 * Holds an array of course names; toString uses Arrays.toString so the entries print rather than
 * the array reference.
 */
package com.cyvirix.ejian.entity;

import java.util.Arrays;

public class FCourse {
   public String[] coursename;
   public FCourse(){
	   
   }
@Override
public String toString() {
	return "FCourse [coursename=" + Arrays.toString(coursename) + "]";
}
}

/*
 * Plain string record of a coach's icon, name, sex and descriptive attributes, built empty and
 * filled field by field; toString prints every field.
 */
package com.cyvirix.ejian.entity;

public class Coachlistenity {
  public String coachicon;
  public String coachname;
	public String coachsex;
	public String coachattr;
	public String coachintroducts;
	public String coachcourse;
	public String coachgn;
	public String coachvn;
	public Coachlistenity(){
		
	}
	@Override
	public String toString() {
		return "Coachlistenity [coachicon=" + coachicon + ", coachname="
				+ coachname + ", coachsex=" + coachsex + ", coachattr="
				+ coachattr + ", coachintroducts=" + coachintroducts
				+ ", coachcourse=" + coachcourse + ", coachgn=" + coachgn
				+ ", coachvn=" + coachvn + "]";
	}
}

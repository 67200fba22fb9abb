/*
 * Holds curriculum filter entries in an array; toString labels them curriculm and prints each
 * entry.
 */
package com.cyvirix.ejian.entity;

import java.util.Arrays;

public class FiltrateCurriculum {
	public String[] curriculmitem;

	@Override
	public String toString() {
		return "FiltrateCurriculum [curriculm="
				+ Arrays.toString(curriculmitem) + "]";
	}
}

package com.cyvirix.ejian.entity;

public class FiltrateCurriculum {
	public String[] curriculmitem;

	/**
	 * The label in the output is "curriculm", not the field name.
	 */
	@Override
	public String toString() {
		return "FiltrateCurriculum [curriculm="
				+ curriculmitem + "]";
	}
}

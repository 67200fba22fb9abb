// Stand-in for the pull-to-refresh library (obfuscated name k): the mode, which pulls are allowed.
package com.handmark.pulltorefresh.library;

public enum k {
	DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

	boolean allowsStart() {
		return this == PULL_FROM_START || this == BOTH;
	}

	boolean allowsEnd() {
		return this == PULL_FROM_END || this == BOTH;
	}
}

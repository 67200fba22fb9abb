// Stand-in for the chat SDK's (easemob) pinyin helper: each character as a token whose target starts with its pinyin initial (Chinese collation order).
package com.easemob.util;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HanziToPinyin {
	private static final HanziToPinyin INSTANCE = new HanziToPinyin();
	/** The first character (in Chinese collation) of each pinyin initial A..Z; I, U, V have none. */
	private static final String BOUNDS = "阿芭擦搭蛾发噶哈\0击喀垃妈拿哦啪期然撒塌\0\0挖昔压匝";
	private final Collator collator = Collator.getInstance(Locale.CHINA);

	public static class Token {
		public String source;
		public String target;
	}

	public static HanziToPinyin getInstance() {
		return INSTANCE;
	}

	public List<Token> get(String input) {
		List<Token> tokens = new ArrayList<Token>();
		for (int i = 0; i < input.length(); i++) {
			Token t = new Token();
			t.source = input.substring(i, i + 1);
			t.target = initial(t.source);
			tokens.add(t);
		}
		return tokens;
	}

	private String initial(String ch) {
		char c = ch.charAt(0);
		if (c < 0x4e00 || c > 0x9fa5) {
			return ch;
		}
		String found = ch;
		for (int i = 0; i < BOUNDS.length(); i++) {
			char b = BOUNDS.charAt(i);
			if (b != 0 && collator.compare(ch, String.valueOf(b)) >= 0) {
				found = String.valueOf((char) ('A' + i));
			}
		}
		return found;
	}
}

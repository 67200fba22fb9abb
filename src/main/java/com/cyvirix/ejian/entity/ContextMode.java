/*
 * Lists the three run modes a context can be in: testing, production and developing.
 */
package com.cyvirix.ejian.entity;

/**
 * 上下文所处的运行模式
 */
public enum ContextMode {
	TESTING, PRODUCTION, DEVELOPING;
}

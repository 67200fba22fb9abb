/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyvirix.ejian.moudel.personal.nethelper;

public class LongTimeTask {
}

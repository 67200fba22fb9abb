/*
 * Declares an empty class with no fields or methods.
 */
package com.cyvirix.ejian.moudel.base.view;

public class CustomRectangle {
}

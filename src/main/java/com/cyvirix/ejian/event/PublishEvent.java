/*
 * Empty class with no fields or methods, so instances differ only by identity and type.
 */
package com.cyvirix.ejian.event;

public class PublishEvent {
}

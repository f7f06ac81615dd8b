/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.zenvinia.ttxc.view;

public class FloatDragView {
}

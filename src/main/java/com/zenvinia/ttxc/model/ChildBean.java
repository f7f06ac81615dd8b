/*
 * Declares an empty class with no fields or methods.
 */
package com.zenvinia.ttxc.model;

public class ChildBean {
}

/*
 * An empty class with no fields or methods, carrying no data.
 */
package com.zenvinia.ttxc.model;

public class OptionList {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenvinia.ttxc.model;

public class CoachInfo_$$ExternalSynthetic0 {
}

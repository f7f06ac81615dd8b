/*
 * An empty class; an instance carries no data beyond its type.
 */
package com.zenvinia.ttxc.model;

public class OrderCountRefreshEvent {
}

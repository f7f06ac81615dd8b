/*
 * Declares DatingDatedEvent, an empty class with no fields or methods.
 */
package com.zenvinia.ttxc.model

class DatingDatedEvent {

}

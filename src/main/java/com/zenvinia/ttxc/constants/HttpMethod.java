/*
 * Three request kinds, with POST_JSON kept as its own case apart from POST.
 */
package com.zenvinia.ttxc.constants;

public enum HttpMethod {
    GET,
    POST,
    POST_JSON
}

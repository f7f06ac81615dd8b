package com.zenvinia.ttxc.model;

public class R {
}

/*
 * getMD5ofStr calls the parent's static UTF-8 hex digest and leaves this instance's own hashing
 * state unused.
 */
package com.garvolio.tss.console.restapi;

/**
 * MD5 of a string, as hex
 */
public class MD5 extends com.garvolio.tss.restapi.utils.MD5 {

	public String getMD5ofStr(String str) {
		return getHashString(str);
	}
}

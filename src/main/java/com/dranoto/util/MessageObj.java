/*
 * Pairs an integer message code with an arbitrary payload object.
 */
package com.dranoto.util;

public class MessageObj {
	public int MSG_CODE;
	public Object msgObj;
	public MessageObj(int msgCode, Object obj){
		MSG_CODE=msgCode;
		this.msgObj=obj;
	}
}

/*
 * Parsed message body: textContent holds the text or JSON, and textType holds its numeric content
 * type code.
 */
package com.welnotra.datainfo;

import java.io.Serializable;

/**
 * 消息内容
 */
public class Content implements Serializable {
	private static final long serialVersionUID = -6250707185111997490L;

	public String textContent; 	// 文本内容
	public int textType;  	
	
}

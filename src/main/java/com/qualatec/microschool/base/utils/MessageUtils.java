/*
 * Builds an id by joining complemented(2, nodeCode), complemented(2, appCode), sameAppNumber, the
 * current time as yyyyMMddHHmmss and the current epoch milliseconds.
 */
package com.qualatec.microschool.base.utils;

/*************************************************************************
 * Description: 消息ID生成工具类
 *************************************************************************/

public class MessageUtils {

	public static String generateMessageId(int nodeCode, int appCode, String sameAppNumber) {

		return StringUtils.complemented(2, nodeCode) + StringUtils.complemented(2, appCode)
				+ sameAppNumber + DateFormatUtils.now("yyyyMMddHHmmss") + System.currentTimeMillis();
	}

}

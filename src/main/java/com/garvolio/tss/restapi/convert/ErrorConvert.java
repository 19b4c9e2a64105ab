/*
 * Parses a JSON error body into an ErrorInfo from the keys code, httpCode, message and detail. All
 * four keys must be present, otherwise the JSONException is wrapped in DataParserException. Null
 * or non-string input returns null.
 */
package com.garvolio.tss.restapi.convert;

import com.garvolio.tss.restapi.exception.DataParserException;
import com.garvolio.tss.restapi.model.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorConvert implements Converter<ErrorInfo> {
	@Override
	public ErrorInfo convert(Object message) {
		if(message!=null && message.getClass().equals(String.class)){
			try {
				JSONObject errorInfo=new JSONObject(message.toString());

				ErrorInfo ei=new ErrorInfo();
				ei.setCode(errorInfo.getString("code"));
				// The JSON key httpCode is stored as the HTTP status.
				ei.setHttpstatus(errorInfo.getInt("httpCode"));
				ei.setMessage(errorInfo.getString("message"));
				ei.setDetail(errorInfo.getString("detail"));
				return ei;
			} catch (JSONException e) {
				throw new DataParserException(e);
			}
		}
		return null;
	}
}

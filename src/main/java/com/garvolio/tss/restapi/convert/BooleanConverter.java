/*
 * Reads the boolean "result" field of a JSON string response. Null input gives false and
 * non-string input gives null. Malformed JSON or a missing or non-boolean field raises
 * DataParserException.
 */
package com.garvolio.tss.restapi.convert;

import com.garvolio.tss.restapi.exception.DataParserException;

import org.json.JSONException;
import org.json.JSONObject;

public class BooleanConverter implements Converter<Boolean> {

	@Override
	public Boolean convert(Object resp) {
		if(resp==null){
			return false;
		}else if(resp.getClass().equals(String.class)){
			try {
				JSONObject json=new JSONObject(resp.toString());
				Boolean result= json.getBoolean("result");
				
				return result;
			} catch (JSONException e) {
				throw new DataParserException(e);
			}
		}
		return null;
	}

}

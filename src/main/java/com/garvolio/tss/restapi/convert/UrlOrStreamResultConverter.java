/*
 * Wraps a response as either a URL or a stream. Null returns null. A string is parsed as JSON and
 * its "result" field becomes the URL. Any other object is treated as the stream.
 */
package com.garvolio.tss.restapi.convert;

import com.garvolio.tss.restapi.exception.DataParserException;
import com.garvolio.tss.restapi.model.UrlOrStreamResult;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlOrStreamResultConverter implements Converter<UrlOrStreamResult> {

	@Override
	public UrlOrStreamResult convert(Object resp) {
		if(resp==null){
			return null;
		}else if(resp.getClass().equals(String.class)){
			try {
				JSONObject jsonObject=new JSONObject(resp.toString());
				UrlOrStreamResult result=new UrlOrStreamResult();
				result.setUrl(jsonObject.getString("result"));
				return result;
			} catch (JSONException e) {
				throw new DataParserException(e);
			}
		}
		UrlOrStreamResult result=new UrlOrStreamResult();
		// Input that is neither a string nor an InputStream fails here with ClassCastException
		// rather than DataParserException.
		result.setStream((InputStream)resp);
		return result;
	}

}

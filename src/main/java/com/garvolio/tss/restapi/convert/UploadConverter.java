/*
 * Converts the "upload" object of a JSON response into an UploadResult carrying path, size, uuid,
 * md5 and two timestamps. Unlike the FileData converters, it keeps the timestamps as raw longs and
 * does not wrap them in Date. Missing keys raise DataParserException. Null or non-string input
 * returns null.
 */
package com.garvolio.tss.restapi.convert;

import com.garvolio.tss.restapi.exception.DataParserException;
import com.garvolio.tss.restapi.model.UploadResult;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadConverter implements Converter<UploadResult> {

	@Override
	public UploadResult convert(Object resp) {
		if (resp != null && resp.getClass().equals(String.class)) {
			try {
				JSONObject upload = new JSONObject(resp.toString()).getJSONObject("upload");

				UploadResult result = new UploadResult();
				result.setPath(upload.getString("path"));
				result.setSize(upload.getLong("size"));
				result.setUuid(upload.getString("uuid"));
				result.setCreatetime(upload.getLong("createtime"));
				result.setMd5(upload.getString("md5"));
				result.setModfiytime(upload.getLong("modfiytime"));
				return result;
			} catch (JSONException e) {
				throw new DataParserException(e);
			}
		}
		return null;
	}

}

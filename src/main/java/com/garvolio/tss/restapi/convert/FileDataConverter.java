/*
 * Maps the "file" object inside a JSON response to a FileData. Every key must exist, otherwise a
 * DataParserException is thrown. Null or non-string input returns null.
 */
package com.garvolio.tss.restapi.convert;

import com.garvolio.tss.restapi.exception.DataParserException;
import com.garvolio.tss.restapi.model.FileData;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDataConverter implements Converter<FileData> {

	@Override
	public FileData convert(Object resp) {
		if (resp != null && resp.getClass().equals(String.class)) {
			try {

				JSONObject fileJson = new JSONObject(resp.toString()).getJSONObject("file");

				FileData fileData = new FileData();
				fileData.setBucket(fileJson.getString("bucket"));
				fileData.setPath(fileJson.getString("path"));
				fileData.setSize(fileJson.getLong("size"));
				fileData.setUuid(fileJson.getString("uuid"));
				// The two timestamps are read as longs and wrapped in Date, so they are taken as
				// milliseconds since the epoch. Here the key is lowercase createtime, unlike the
				// createTime key read by FileDataListConverter.
				fileData.setCreateTime(new Date(fileJson.getLong("createtime")));
				fileData.setMd5(fileJson.getString("md5"));
				fileData.setModfiytime(new Date(fileJson.getLong("modfiytime")));
				return fileData;
			} catch (JSONException e) {
				throw new DataParserException(e);
			}
		}
		return null;
	}

}

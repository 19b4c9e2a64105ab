/*
 * Turns a JSON text response into a list of FileData records by reading the top-level "file" array
 * and copying each element's fields onto a new FileData; anything other than a String yields null,
 * and any parse failure becomes a DataParserException.
 */
package com.garvolio.tss.restapi.convert;

import com.garvolio.tss.restapi.exception.DataParserException;
import com.garvolio.tss.restapi.model.FileData;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileDataListConverter implements Converter<List<FileData>> {

	@Override
	public List<FileData> convert(Object resp) {
		if (resp != null && resp.getClass().equals(String.class)) {
			List<FileData> list = new LinkedList<FileData>();
			try {
				// A missing "file" key or a non-array value throws here and ends up wrapped below.
				JSONArray lsit=(JSONArray) new JSONObject(resp.toString()).get("file");
				JSONObject json = null;
				for(int i=0;i<lsit.length();i++) {
					json = (JSONObject) lsit.get(i);
					FileData data = new FileData();
					data.setName(json.getString("filename"));
					data.setPath(json.getString("path"));
					data.setBucket(json.getString("bucket"));;
					data.setMd5(json.getString("md5"));
					data.setType(json.getInt("type"));
					data.setSize(json.getLong("size"));
					// Both timestamps are read as epoch milliseconds.
					data.setCreateTime(new Date(json.getLong("createTime")));
					data.setModfiytime(new Date(json.getLong("modfiytime")));
					list.add(data);
				}
			} catch (Exception e) {
				// Nothing parsed before the failure is returned.
				throw new DataParserException(e);
			}
			return list;
		}
		return null;
	}

}

/*
 * Reads the "quota" object of a JSON response into a BucketSummary holding bucket name, capacity,
 * directory count and file count. Missing keys or non-numeric values raise DataParserException.
 * Null or non-string input returns null.
 */
package com.garvolio.tss.restapi.convert;

import com.garvolio.tss.restapi.exception.DataParserException;
import com.garvolio.tss.restapi.model.BucketSummary;

import org.json.JSONException;
import org.json.JSONObject;

public class QuotaConverter implements Converter<BucketSummary> {

	@Override
	public BucketSummary convert(Object resp) {
		if(resp!=null && resp.getClass().equals(String.class)){
			try {
				JSONObject jsonObject=new JSONObject(resp.toString());
				JSONObject quota=jsonObject.getJSONObject("quota");
				BucketSummary vs=new BucketSummary();
				vs.setBucket(quota.getString("bucket"));
				// Example: {"quota":{"bucket":"b","capacity":10,"dirNumber":2,"fileNumber":5}}
				// gives bucket b, capacity 10, 2 directories and 5 files.
				vs.setCapacity(quota.getLong("capacity"));
				vs.setDirNumber(quota.getLong("dirNumber"));
				vs.setFileNumber(quota.getLong("fileNumber"));
				return vs;
			} catch (JSONException e) {
				throw new DataParserException(e);
			}
		}
		return null;
	}

}

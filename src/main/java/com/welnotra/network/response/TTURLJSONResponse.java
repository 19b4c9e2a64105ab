/*
 * Parses response bytes into a JSONObject kept in jsonObj; callers should read it only after
 * processResponse returns null.
 */
package com.welnotra.network.response;

import com.welnotra.network.TTURLRequest;
import com.welnotra.util.ns.NSData;

import org.json.JSONObject;

public class TTURLJSONResponse
  implements ITTURLResponse
{
  public JSONObject jsonObj;

  //http data to json obj
  public Exception processResponse(NSData response, TTURLRequest request)
  {
    try {
      if (response == null) {
        return new Exception("No response");
      }
      // Decodes with the platform default charset; malformed JSON throws, and that exception is
      // returned with jsonObj left unchanged.
      String jsonStr = new String(response.getBytes());

      this.jsonObj = new JSONObject(jsonStr);

      return null;
    }
    catch (Exception e) {
      return e;
    }
  }
}

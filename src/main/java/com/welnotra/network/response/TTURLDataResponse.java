/*
 * Keeps the raw response data as it is; callers read the public data field once processResponse
 * returns null.
 */
package com.welnotra.network.response;

import com.welnotra.network.TTURLRequest;
import com.welnotra.util.ns.NSData;

public class TTURLDataResponse
  implements ITTURLResponse
{
  public NSData data;
//get http byte data
  public Exception processResponse(NSData response, TTURLRequest request)
  {
    try
    {
      // A null response comes back as an error and leaves data unchanged.
      if (response == null) {
        return new Exception("No response");
      }
      this.data = response;
      return null;
    }
    catch (Exception e)
    {
      return e;
    }
  }
}

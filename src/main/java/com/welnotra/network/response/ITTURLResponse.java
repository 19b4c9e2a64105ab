/*
 * Converts a request's raw response data, returning null on success or the failure.
 */
package com.welnotra.network.response;

import com.welnotra.network.TTURLRequest;
import com.welnotra.util.ns.NSData;

public abstract interface ITTURLResponse
{
  public abstract Exception processResponse(NSData paramNSData, TTURLRequest paramTTURLRequest);
}

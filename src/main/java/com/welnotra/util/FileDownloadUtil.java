package com.welnotra.util;

/** Downloads files over HTTPS; DownloadHostnameVerifier checks its hosts. */
public class FileDownloadUtil {
}

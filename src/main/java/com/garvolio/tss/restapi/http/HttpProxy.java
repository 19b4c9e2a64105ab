/*
 * Sends signed HTTP requests over HttpURLConnection and wraps the status code, content type and
 * body in a ResponseObject. Each request method takes the caller's parameter map and removes its
 * "date" entry to use as the Date header; the callback upload also removes "length" and
 * "Content-Range". The remaining entries go through buildQuery into a key=value string, which is
 * sent either on the URL or as the request body. Every method stores its connection in the one
 * connection field, which close() disconnects. A 200 response is read from the input stream and
 * any other status from the error stream.
 */
package com.garvolio.tss.restapi.http;

import com.garvolio.tss.restapi.ResponseObject;
import com.garvolio.tss.restapi.callback.CallBack;
import com.garvolio.tss.restapi.exception.HttpRequestException;
import com.garvolio.tss.restapi.exception.ServerException;
import com.garvolio.tss.restapi.io.HttpInputStream;
import com.garvolio.tss.restapi.utils.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import lombok.SneakyThrows;

public class HttpProxy {

    /**
     * Overwritten by every request method, so close() and the finally blocks act only on the
     * connection of the latest request made through this instance.
     */
    private HttpURLConnection connection;

    /**
     * Joins entries as key=value pairs separated by "&" in the map's iteration order, with no URL
     * encoding; for example {a=1, b=2} gives "a=1&b=2", and an empty map gives "".
     */
    private String buildQuery(Map<String, Object> queryMap) {
        StringBuffer queryBuffer = new StringBuffer();
        Iterator<String> iterator = queryMap.keySet().iterator();
        // Counts down the entries still to write so that "&" goes only between pairs and never
        // after the last one.
        int count = queryMap.size();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = queryMap.get(key);
            // A null value makes toString throw NullPointerException, so every value left in the
            // map must be non-null.
            queryBuffer.append(String.format("%s=%s", key, value.toString()));
            --count;
            if (count > 0) {
                queryBuffer.append("&");
            }
        }
        return queryBuffer.toString();
    }

    /**
     * Does nothing if no request has opened a connection yet.
     */
    public void close() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public void optionsMethod(Map<String, String> headerMap,
            Map<String, Object> queryMap) {
    }

    public void trace(Map<String, String> headerMap,
            Map<String, Object> queryMap) {
    }

    /**
     * Appends the query to requestUrl with a leading "&", sends it with the headers, and returns
     * the whole body read as a string.
     */
    @SneakyThrows
    public ResponseObject headMethod(String requestUrl, String hmac,
            Map<String, Object> queryMap) {
        URL url = null;
        InputStream errorStream = null;
        // Removes the entry from the caller's map, so it is not put into the query. A map without
        // "date" makes toString throw NullPointerException before any connection is opened.
        String date = queryMap.remove("date").toString();
        try {
            String query = buildQuery(queryMap);
            // The "&" joins the query onto parameters already in requestUrl, so requestUrl is
            // expected to contain "?" already.
            url = new URL(requestUrl + "&" + query);
        } catch (Exception e) {
            throw new HttpRequestException(e,
                    String.format("非法的URL:%s", requestUrl));
        }
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Content-type",
                    "text/xml; charset=UTF-8");
            connection.setRequestProperty("Authorization", hmac);
            connection.setRequestProperty("Content-Length", "0");
            connection.setRequestProperty("Date", date);
            // The request goes out as GET, so the server returns a full body, which is read below.
            connection.setRequestMethod("GET");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.connect();

            int responseCode = connection.getResponseCode();
            ResponseObject response = new ResponseObject(responseCode,
                    connection.getContentType());
            // Only 200 counts as success; any other code, including other 2xx codes, is read from
            // the error stream.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                errorStream = connection.getInputStream();
            } else {
                errorStream = connection.getErrorStream();
            }
            response.setContent(IOUtil.copyAsString(errorStream));

            return response;
        } catch (IOException e) {
            throw new ServerException(e.getCause(), "网络访问异常");
        } finally {
            // Runs on success and on failure, so the body must already be copied into the response
            // before this closes the stream and disconnects.
            IOUtil.close(errorStream, null);
            close();
        }
    }

    /**
     * Appends the query directly to requestUrl, so requestUrl must already end in "?" or "&". Text
     * bodies are returned as strings; octet-stream bodies are returned as a live stream.
     */
    @SneakyThrows
    public ResponseObject getMethod(String requestUrl, String hmac,
            Map<String, Object> queryMap) {
        URL url = null;
        InputStream errorStream = null;
        // set when the body is handed out as a stream, which then has to stay open
        InputStream contentStream = null;
        String date = queryMap.remove("date").toString();
        try {
            String query = buildQuery(queryMap);
            // Encodes the URL with the platform default charset and decodes the bytes as
            // ISO-8859-1, so each encoded byte becomes one char in the URL string.
            url = new URL(new String((requestUrl + query).getBytes(),
                    "ISO8859-1"));
        } catch (Exception e) {
            throw new HttpRequestException(e,
                    String.format("非法的URL:%s", requestUrl));
        }
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Content-type",
                    "text/xml; charset=UTF-8");
            connection.setRequestProperty("CharacterEncoding", "UTF-8");
            connection.setRequestProperty("Accept", "text/html");
            connection.setRequestProperty("Authorization", hmac);
            connection.setRequestProperty("Content-Length", "0");
            connection.setRequestProperty("Date", date);
            connection.setRequestMethod("GET");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.connect();

            int responseCode = connection.getResponseCode();
            ResponseObject response = new ResponseObject(responseCode,
                    connection.getContentType());
            if (responseCode == HttpURLConnection.HTTP_OK) {
                errorStream = connection.getInputStream();
            } else {
                errorStream = connection.getErrorStream();
            }
            // Binary downloads are not buffered in memory: the open stream is wrapped in
            // HttpInputStream, and the connection stays open for the caller to read it.
            if (!connection.getContentType().startsWith(
                    "application/octet-stream")) {
                String responseStr = (String) IOUtil.copyAsString(errorStream);
                response.setContent(responseStr);
            } else {
                // Recording the stream here tells the finally block to leave both the stream and
                // the connection open.
                contentStream = errorStream;
                response.setContent(new HttpInputStream(errorStream));
            }
            return response;
        } catch (IOException e) {
            throw new ServerException(e, "网络访问异常");
        } finally {
            // The instanceof test is false for null, so cleanup runs only when the body was
            // already read into a string or an exception was thrown first.
            if (!(contentStream instanceof InputStream)) {
                IOUtil.close(errorStream);
                close();
            }
        }
    }

    /**
     * Sends the query string as the POST body rather than on the URL, then reads the whole
     * response as a string.
     */
    @SneakyThrows
    public ResponseObject postMethod(String requestUrl, String hmac,
            Map<String, Object> queryMap) {
        URL url = null;
        InputStream errorStream = null;
        OutputStream os = null;
        try {
            url = new URL(requestUrl);
        } catch (MalformedURLException e) {
            throw new HttpRequestException(e,
                    String.format("非法的URL:%s", requestUrl));
        }
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Accept", "text/html");
            connection.setRequestProperty("Authorization", hmac);
            connection.setRequestProperty("Content-Length", "0");
            // The date is removed after the connection is opened, so a missing date throws inside
            // the try, and the finally block still disconnects.
            String date = queryMap.remove("date").toString();
            connection.setRequestProperty("Date", date);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.connect();
            String query = buildQuery(queryMap);
            os = connection.getOutputStream();
            // The body is the buildQuery string encoded with the platform default charset.
            os.write(query.getBytes());
            os.flush();

            // Asking for the response code completes the request after the body has been written
            // and flushed.
            int responseCode = connection.getResponseCode();
            ResponseObject response = new ResponseObject(responseCode,
                    connection.getContentType());
            if (responseCode == HttpURLConnection.HTTP_OK) {
                errorStream = connection.getInputStream();
            } else {
                errorStream = connection.getErrorStream();
            }
            response.setContent(IOUtil.copyAsString(errorStream));
            return response;
        } catch (IOException e) {
            throw new ServerException(e, "网络访问异常");
        } finally {
            // Closes the response stream and the request body stream, then disconnects, whether or
            // not the request succeeded.
            IOUtil.close(errorStream, os);
            close();
        }
    }

    /**
     * Same flow as postMethod but with PUT, sending the query string as a form-encoded body.
     */
    @SneakyThrows
    public ResponseObject putMethod(String requestUrl, String hmac,
            Map<String, Object> queryMap) {
        URL url = null;
        InputStream errorStream = null;
        OutputStream os = null;
        String date = queryMap.remove("date").toString();
        try {
            url = new URL(requestUrl);
        } catch (MalformedURLException e) {
            throw new HttpRequestException(e,
                    String.format("非法的URL:%s", requestUrl));
        }
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty(" Content-Type ",
                    "application/x-www-form-urlencoded");
            connection.setRequestProperty("Authorization", hmac);
            connection.setRequestProperty("Accept", "text/html");
            connection.setRequestProperty("Date", date);
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.connect();
            String query = buildQuery(queryMap);
            os = connection.getOutputStream();
            os.write(query.getBytes());
            os.flush();

            int responseCode = connection.getResponseCode();
            ResponseObject response = new ResponseObject(responseCode,
                    connection.getContentType());
            if (responseCode == HttpURLConnection.HTTP_OK) {
                errorStream = connection.getInputStream();
            } else {
                errorStream = connection.getErrorStream();
            }
            response.setContent(IOUtil.copyAsString(errorStream));
            return response;
        } catch (IOException e) {
            throw new ServerException(e, "网络访问异常");
        } finally {
            IOUtil.close(errorStream, os);
            close();
        }
    }

    /**
     * Streams ins as the body of a PUT request, with the query on the URL, so requestUrl must end
     * in "?" or "&".
     */
    @SneakyThrows
    public ResponseObject multiPostMethod(String requestUrl, String hmac,
            Map<String, Object> queryMap, InputStream ins) {
        URL url = null;
        String date = queryMap.remove("date").toString();
        String query = buildQuery(queryMap);
        try {
            url = new URL(requestUrl + query);
        } catch (MalformedURLException e) {
            throw new HttpRequestException(e,
                    String.format("非法的URL:%s", requestUrl));
        }
        connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("Authorization", hmac);
        connection.setRequestProperty("Date", date);
        // The length header comes from ins.available(), which is the byte count readable without
        // blocking at this moment.
        connection.setRequestProperty("Content-Length", ins.available()
                + "");
        connection.setRequestProperty("Content-Type",
                "application/octet-stream");
        connection.setRequestProperty("Accept", "text/html");
        // With chunked streaming, HttpURLConnection sends the body in chunks as it is written
        // instead of buffering all of it first.
        connection.setChunkedStreamingMode(4096);
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.connect();
        OutputStream out = connection.getOutputStream();
        byte[] tmp = new byte[4096];
        int i = 0;
        // Copies ins in 4096-byte blocks. The finally block closes both ins and the request
        // stream, so the caller's stream is consumed and closed even when a read or write fails.
        try {
            while ((i = ins.read(tmp)) != -1) {
                out.write(tmp, 0, i);
            }
            out.flush();
        } catch (IOException e) {
            throw e;
        } finally {
            IOUtil.close(ins, out);
        }

        // Not inside a try block, so an IOException here reaches the caller through @SneakyThrows
        // unwrapped rather than as ServerException.
        int responseCode = connection.getResponseCode();
        ResponseObject response = new ResponseObject(responseCode,
                connection.getContentType());
        if (responseCode == HttpURLConnection.HTTP_OK) {
            response.setContent(IOUtil.copyAsString(connection
                    .getInputStream()));
        } else {
            response.setContent(IOUtil.copyAsString(connection
                    .getErrorStream()));
        }
        return response;
    }

    /**
     * Same upload flow as the stream-based multiPostMethod: ins is copied into a chunked PUT and
     * closed, then the response is read as a string.
     */
    @SneakyThrows
    public ResponseObject multiPutMethod(String requestUrl, String hmac,
            Map<String, Object> queryMap, InputStream ins) {
        URL url = null;
        String date = queryMap.remove("date").toString();
        String query = buildQuery(queryMap);
        try {
            url = new URL(requestUrl + query);
        } catch (MalformedURLException e) {
            throw new HttpRequestException(e,
                    String.format("非法的URL:%s", requestUrl));
        }
        connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("Authorization", hmac);
        connection.setRequestProperty("Date", date);
        connection.setRequestProperty("Content-Length", ins.available()
                + "");
        connection.setRequestProperty("Content-Type",
                "application/octet-stream");
        connection.setRequestProperty("Accept", "text/html");
        connection.setChunkedStreamingMode(4096);
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.connect();
        OutputStream out = connection.getOutputStream();
        byte[] tmp = new byte[4096];
        int i = 0;
        try {
            while ((i = ins.read(tmp)) != -1) {
                out.write(tmp, 0, i);
            }
            out.flush();
        } catch (IOException e) {
            throw e;
        } finally {
            IOUtil.close(ins, out);
        }

        int responseCode = connection.getResponseCode();
        ResponseObject response = new ResponseObject(responseCode,
                connection.getContentType());
        if (responseCode == HttpURLConnection.HTTP_OK) {
            response.setContent(IOUtil.copyAsString(connection
                    .getInputStream()));
            connection.getInputStream();
        } else {
            response.setContent(IOUtil.copyAsString(connection
                    .getErrorStream()));
        }
        return response;
    }

    /**
     * Lets the caller write the body itself and returns the UTF-8 response text only for status
     * 200, or null for any other code.
     */
    public String multiPostMethod(String requestUrl, String hmac,
            Map<String, Object> queryMap, CallBack back) throws IOException {
        String date = queryMap.remove("date").toString();
        // The map must also hold "length" and "Content-Range"; they become request headers and are
        // removed from the map before buildQuery runs.
        String length = queryMap.remove("length").toString();
        String contentRange = queryMap.remove("Content-Range").toString();
        URL url = null;
        String query = buildQuery(queryMap);
        try {
            url = new URL(requestUrl + query);
        } catch (MalformedURLException e) {
            throw new HttpRequestException(e,
                    String.format("非法的URL:%s", requestUrl));
        }
        connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("Authorization", hmac);
        connection.setRequestProperty("Date", date);
        connection.setRequestProperty("Content-Length", length);
        connection.setRequestProperty("Content-Range", contentRange);
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.connect();
        // The callback receives the connection's raw output stream and must write the whole body
        // before the response code is requested on the next lines.
        back.doRequest(connection.getOutputStream());
        String datas = null;
        int rc = connection.getResponseCode();
        byte[] bytes = new byte[256];
        int len;
        if (rc == HttpURLConnection.HTTP_OK) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            // Reads the body in 256-byte blocks into memory until read returns -1 at end of
            // stream.
            while ((len = in.read(bytes)) > 0) {
                out.write(bytes, 0, len);
            }
            in.close();
            out.flush();
            byte[] output = out.toByteArray();
            // The buffered bytes are decoded as UTF-8 no matter which charset the response
            // declares.
            datas = new String(output, "UTF-8");
        }
        // Disconnects on the 200 path and on the non-200 path. An exception thrown earlier skips
        // this call.
        close();
        return datas;
    }

}

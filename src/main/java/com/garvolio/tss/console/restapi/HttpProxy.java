/*
 * Sends GET, PUT and POST requests over HttpURLConnection and returns successful response bodies,
 * mostly as UTF-8 text. Each request method first removes the "date" entry from the caller's
 * parameter map and sends it as the Date header. The remaining entries go through buildQuery,
 * either into the URL or into the request body. All methods share the single conn field and call
 * close() when they finish, so one instance should carry only one request at a time. Any status
 * other than 200 yields null, and getMethod can instead hand back an open InputStream.
 */
package com.garvolio.tss.console.restapi;

import com.garvolio.tss.restapi.callback.CallBack;
import com.garvolio.tss.restapi.exception.HttpRequestException;
import com.garvolio.tss.restapi.exception.ServerException;
import com.garvolio.tss.restapi.utils.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * <h4>该类实现了http/https连接，拼接URL，以及调用相应的RESTFUL接口功能。</h4>
 */
public class HttpProxy {
    
    /**
     * Connection of the request in progress, replaced by every request method and disconnected by
     * close(); a second concurrent call on the same instance would overwrite it.
     */
    private HttpURLConnection conn;
    
    /**
     * 拼接URL字符串。
     * 
     * @param parameters
     *            用户输入的参数
     * @return url url中的参数字段
     */
    private String buildQuery(Map<String, Object> parameters) {
        // Joins the entries as key=value pairs separated by "&", using each value's toString()
        // without encoding, so {a=1, b=x} gives "a=1&b=x" in the map's iteration order. An empty
        // map gives "", and a null value throws NullPointerException.
        StringBuffer query = new StringBuffer();
        Iterator<String> i = parameters.keySet().iterator();
        int size = parameters.size();
        
        while (i.hasNext()) {
            String key = i.next();
            Object value = parameters.get(key);
            query.append(String.format("%s=%s", key, value.toString()));
            // size counts the entries still to come, so "&" goes only between pairs and never
            // after the last one.
            size--;
            if (size > 0)
                query.append("&");
        }
        
        return query.toString();
    }
    
    /**
     * 关闭URL链接。
     */
    public void close() {
        // The null check lets close() run safely before any request has opened a connection.
        if (conn != null)
            conn.disconnect();
    }
    
    /**
     * Formats the current time in GMT, such as a value for the "date" entry; Locale.US keeps day
     * and month names in English whatever the default locale is.
     */
    public String getGMTDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(new Date());
    }
    
    /**
     * Appends the query directly to url, so url must already end in "?" or "&". Returns null for a
     * non-200 status and the live InputStream for octet-stream content. Any other body is returned
     * as a UTF-8 String.
     */
    public Object getMethod(String url, String authorization, Map<String, Object> parameters) {
        URL realURL;
        InputStream inputStream = null;
        Object retContent = null;
        String date = null;
        // Removing "date" keeps it out of the query and changes the caller's map; if the entry is
        // missing, toString() throws NullPointerException.
        date = parameters.remove("date").toString();
        // 拼接URL
        try {
            String query = buildQuery(parameters);
            // The string's bytes in the platform default charset are reread as ISO-8859-1, one
            // character per byte, so ASCII text passes through unchanged.
            realURL = new URL(new String((url + query).getBytes(), "ISO8859-1"));
        } catch (Exception e) {
            // Any failure while building the URL, not only MalformedURLException, becomes an
            // HttpRequestException.
            throw new HttpRequestException(e, String.format("非法的URL:%s", url));
        }
        
        try { // 打开URL链接
            conn = (HttpURLConnection) realURL.openConnection();
            conn.setRequestProperty("Content-type", "text/xml; charset=UTF-8");
            conn.setRequestProperty("CharacterEncoding",
                    "UTF-8");
            conn.setRequestProperty("Authorization", authorization);
            conn.setRequestProperty("Content-Length", "0");
            conn.setRequestProperty("Date", date);
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();

            // getResponseCode() sends the request and reads the status line; only 200 counts as
            // success, so 201 or 204 also return null unread.
            int code = conn.getResponseCode();
            final int BUFFER_SIZE = 2048;
            byte[] buffer = new byte[BUFFER_SIZE];
            if (code == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
            } else {
                return retContent;
            }
            // 二进制内容直接返回输入流，由调用方负责关闭
            if (conn.getContentType().startsWith("application/octet-stream")) {
                retContent = inputStream;
                return retContent;
            }
            ByteArrayOutputStream totalStream = new ByteArrayOutputStream();
            int len;
            // Stops when read returns -1 at end of stream.
            while ((len = inputStream.read(buffer)) > 0) {
                totalStream.write(buffer, 0, len);
            }
            inputStream.close();
            totalStream.flush();
            byte[] temp = totalStream.toByteArray();
            retContent = new String(temp, "UTF-8");
            return retContent;
        } catch (IOException e) {
            throw new ServerException(e, "网络访问异常");
        } finally {
            // finally runs after either return. retContent holds a stream only in the octet-stream
            // branch, and that is the only path that leaves the stream and connection open.
            if (!(retContent instanceof InputStream)) {
                IOUtil.close(inputStream, null);
                close();
            }
        }
        
    }
    
    public String headMethod(String url, String authorization, Map<String, Object> parameters) {
        URL realURL;
        String date = null;
        InputStream inputStream = null;
        String retContent = null;
        date = parameters.remove("date").toString();
        
        try {
            String query = buildQuery(parameters);
            realURL = new URL(url + "&" + query);
        } catch (Exception e) {
            throw new HttpRequestException(e, String.format("非法的URL:%s", url));
        }
        
        try {
            conn = (HttpURLConnection) realURL.openConnection();
            conn.setRequestProperty("Content-type", "text/xml; charset=UTF-8");
            conn.setRequestProperty("Authorization", authorization);
            conn.setRequestProperty("Content-Length", "0");
            conn.setRequestProperty("Date", date);
            conn.setRequestMethod("GET");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            
            int code = conn.getResponseCode();
            
            final int BUFFER_SIZE = 2048;
            byte[] buffer = new byte[BUFFER_SIZE];
            if (code == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
            } else {
                return null;
            }
            ByteArrayOutputStream totalStream = new ByteArrayOutputStream();
            int len;
            while ((len = inputStream.read(buffer)) > 0) {
                totalStream.write(buffer, 0, len);
            }
            
            totalStream.flush();
            byte[] temp = totalStream.toByteArray();
            retContent = new String(temp, "UTF-8");
        } catch (IOException e) {
            // An IOException becomes a plain RuntimeException here, not the ServerException that
            // getMethod uses.
            throw new RuntimeException("网络访问异常", e.getCause());
        } finally {
            // Closes the stream, which is null on the early return, and disconnects on every path.
            IOUtil.close(inputStream, null);
            close();
        }
        return retContent;
        
    }
    
    /**
     * HTTP PUT 请求
     * 
     * @throws IOException
     */
    public String multiPostMethod(String url, String authorization, Map<String, Object> parameters,
            CallBack callback) throws IOException {
        URL realURL;
        String date = null;
        InputStream inputStream = null;
        String retContent = null;
        // Besides "date", the map must also hold "length" and "Content-Range"; all three are
        // removed and sent as headers, and the remaining entries are appended to url.
        date = parameters.remove("date").toString();
        String contentLength = parameters.remove("length").toString();
        String contentRange = parameters.remove("Content-Range").toString();
        String query = buildQuery(parameters);
        try {
            realURL = new URL(url + query);
        } catch (MalformedURLException e) {
            throw new HttpRequestException(e, String.format("非法的URL:%s", url));
        }
        
        conn = (HttpURLConnection) realURL.openConnection();
        conn.setRequestProperty("Authorization", authorization);
        conn.setRequestProperty("Date", date);
        conn.setRequestProperty("Content-Length", contentLength);
        conn.setRequestProperty("Content-Range", contentRange);
        conn.setRequestMethod("PUT");
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.connect();
        // The callback writes the body to the connection's output stream; getResponseCode()
        // afterwards completes the request and reads the status.
        callback.doRequest(conn.getOutputStream());
        int code = conn.getResponseCode();
        // The buffer size only sets the chunk size for reading; the whole body is still collected.
        final int BUFFER_SIZE = 256;
        byte[] buffer = new byte[BUFFER_SIZE];
        if (code == HttpURLConnection.HTTP_OK) {
            ByteArrayOutputStream totalStream = new ByteArrayOutputStream();
            inputStream = conn.getInputStream();
            int len;
            while ((len = inputStream.read(buffer)) > 0) {
                totalStream.write(buffer, 0, len);
            }
            
            inputStream.close();
            totalStream.flush();
            byte[] temp = totalStream.toByteArray();
            retContent = new String(temp, "UTF-8");
        }
        // With no finally block, the connection is disconnected only when no exception occurred
        // before this point.
        close();
        
        return retContent;
        
    }
    
    /**
     * HTTP PUT 请求
     * 
     * @param url URL访问地址
     * @param authorization authorization字符串
     * @param input 输入流
     */
    public String multiPostMethod(String url, String authorization, Map<String, Object> parameters,
            InputStream input) {
        // The outer try catches every IOException here and rethrows it unchanged through
        // sneakyThrow, so the signature declares no checked exception.
        try {
            URL realURL;
            String date = null;
            date = parameters.remove("date").toString();
            String query = buildQuery(parameters);
            try {
                realURL = new URL(url + query);
            } catch (MalformedURLException e) {
                throw new HttpRequestException(e, String.format("非法的URL:%s", url));
            }
            conn = (HttpURLConnection) realURL.openConnection();
            conn.setRequestProperty("Authorization", authorization);
            conn.setRequestProperty("Date", date);
            // Content-Length is taken from input.available(), so the stream must report its full
            // remaining length, as a ByteArrayInputStream does.
            conn.setRequestProperty("Content-Length", Integer.toString(input.available()));
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.connect();
            
            OutputStream output = conn.getOutputStream();
            byte[] buffers = new byte[4096];
            try {
                int len = 0;
                while ((len = input.read(buffers)) != -1) {
                    output.write(buffers, 0, len);
                }
                output.flush();
            } catch (final IOException e) {
                throw e;
            } finally {
                // The caller's input stream is closed here along with the output, whether or not
                // the copy succeeded.
                IOUtil.close(input, output);
            }
            
            int code = conn.getResponseCode();
            String retContent = null;
            final int BUFFER_SIZE = 2048;
            byte[] buffer = new byte[BUFFER_SIZE];
            if (code == HttpURLConnection.HTTP_OK) {
                ByteArrayOutputStream totalStream = new ByteArrayOutputStream();
                InputStream inputStream = conn.getInputStream();
                int len;
                while ((len = inputStream.read(buffer)) > 0) {
                    totalStream.write(buffer, 0, len);
                }
                
                inputStream.close();
                totalStream.flush();
                byte[] temp = totalStream.toByteArray();
                retContent = new String(temp, "UTF-8");
            }
            close();
            
            return retContent;
        } catch (IOException e) {
            // Rethrows the original IOException; the throw keyword tells the compiler the method
            // ends here.
            throw sneakyThrow(e);
        }
    }
    
    /**
     * Has an empty body, so a call has no effect.
     */
    public void optionsMethod(Map<String, String> headers, Map<String, Object> params) {
        
    }
    
    /**
     * Writes the parameters, minus "date", as a key=value request body to url and returns the
     * UTF-8 response text or null for a non-200 status.
     */
    public String postMethod(String url, String authorization, Map<String, Object> parameters) {
        URL realURL;
        realURL = null;
        OutputStream output = null;
        InputStream in = null;
        String retContent = null;
        try {
            realURL = new URL(url);
        } catch (MalformedURLException e) {
            throw new HttpRequestException(e, String.format("非法的URL:%s", url));
        }
        try {
            conn = (HttpURLConnection) realURL.openConnection();
            conn.setRequestProperty("Accept", "text/plain");
            conn.setRequestProperty("Authorization", authorization);
            conn.setRequestProperty("Content-Length", "0");
            // The "date" entry is removed after the connection is opened. A missing entry throws
            // NullPointerException, which the IOException handler does not catch, but the finally
            // block still disconnects.
            String date = parameters.remove("date").toString();
            conn.setRequestProperty("Date", date);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            String query = buildQuery(parameters);
            output = conn.getOutputStream();
            // getBytes() encodes the body in the platform default charset.
            output.write(query.getBytes());
            output.flush();
            int code = conn.getResponseCode();
            final int BUFFER_SIZE = 2048;
            byte[] buffer = new byte[BUFFER_SIZE];
            if (code == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
                ByteArrayOutputStream totalStream = new ByteArrayOutputStream();
                int len;
                while ((len = in.read(buffer)) > 0) {
                    totalStream.write(buffer, 0, len);
                }
                
                in.close();
                totalStream.flush();
                byte[] temp = totalStream.toByteArray();
                retContent = new String(temp, "UTF-8");
            }
            // The return value is computed before finally closes the streams and disconnects.
            return retContent;
        } catch (IOException e) {
            throw new ServerException(e, "网络访问异常");
        } finally {
            IOUtil.close(in, output);
            close();
        }
    }
    
    /**
     * Sends the parameters, minus "date", as the body of a PUT to url unchanged, returning the
     * UTF-8 response text or null for a non-200 status.
     */
    public String putMethod(String url, String authorization, Map<String, Object> parameters) {
        URL realURL;
        OutputStream output = null;
        InputStream inputStream = null;
        String retContent = null;
        String date = parameters.remove("date").toString();
        try {
            realURL = new URL(url);
        } catch (MalformedURLException e) {
            throw new HttpRequestException(e, String.format("非法的URL:%s", url));
        }
        
        try {
            // 打开URL链接
            conn = (HttpURLConnection) realURL.openConnection();
            conn.setRequestProperty(" Content-Type ", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Authorization", authorization);
            conn.setRequestProperty("Date", date);
            conn.setRequestMethod("PUT");
            // Output is enabled so the query below can be written as the request body.
            conn.setDoOutput(true);
            conn.connect();
            String query = buildQuery(parameters);
            output = conn.getOutputStream();
            output.write(query.getBytes());
            output.flush();
            int code = conn.getResponseCode();
            final int BUFFER_SIZE = 2048;
            byte[] buffer = new byte[BUFFER_SIZE];
            if (code == HttpURLConnection.HTTP_OK) {
                ByteArrayOutputStream totalStream = new ByteArrayOutputStream();
                inputStream = conn.getInputStream();
                int len;
                while ((len = inputStream.read(buffer)) > 0) {
                    totalStream.write(buffer, 0, len);
                }
                
                // The input stream is not closed here; the finally block closes it together with
                // the output.
                totalStream.flush();
                byte[] temp = totalStream.toByteArray();
                retContent = new String(temp, "UTF-8");
            }
            
        } catch (IOException e) {
            throw new ServerException(e, "网络访问异常");
        } finally {
            IOUtil.close(inputStream, output);
            close();
        }
        return retContent;
        
    }
    
    /**
     * Has an empty body, so a call has no effect.
     */
    public void trace(Map<String, String> headers, Map<String, Object> params) {
        
    }
    
    /**
     * 不声明受检异常而原样抛出。
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown as is. The
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}

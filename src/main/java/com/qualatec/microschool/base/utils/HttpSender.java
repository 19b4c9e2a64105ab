/*
 * Builds and sends an HTTP request over an HttpURLConnection and returns the response body as
 * text. Parameters added with put(name, values) are kept as name-to-list pairs, and writeParams
 * encodes them as name=value pairs joined by &. get() places that encoding in the query string,
 * while post() and postJson() write it to the request body inside execute(), followed by any text
 * set with put(body). readResponse reads the reply as UTF-8 lines into the response field, which
 * getResponse returns; sendObject instead sends a serialized Java object as the body.
 */
package com.qualatec.microschool.base.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 发送http/https请求类
 */
public class HttpSender {

    private static final Logger logger = LoggerFactory.getLogger(HttpSender.class);

    private String postBody;

    /**
     * Starts empty so getResponse returns "" before any request has been read.
     */
    private String response = "";

    /**
     * Each name maps to all its values in insertion order, so put("id", 1, 2) later encodes as
     * id=1&id=2.
     */
    private Map<String, List<String>> params = new HashMap<>();

    private String url;

    /**
     * One connection per instance, opened in the constructor (again by get() for its query), so each
     * HttpSender can send only one request.
     */
    private HttpURLConnection connection;

    public HttpSender(String url) throws IOException {
        this.url = url;
        this.connection = (HttpURLConnection) new URL(url).openConnection();
    }

    /**
     * Each line is appended with a trailing \n, so line breaks come back as \n and a non-empty
     * body always ends with one; both reader and stream are closed afterwards.
     */
    private String readStream(InputStream inputStream) throws Exception {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
        StringBuilder responseBuffer = new StringBuilder();
        try {
            String temp;
            while ((temp = bufferedReader.readLine()) != null) {
                responseBuffer.append(temp).append("\n");
            }
        } catch (IOException e) {
            throw new Exception(e);
        } finally {
            CloseableUtils.close(bufferedReader, inputStream);
        }
        return responseBuffer.toString();
    }

    private void writeParams(OutputStream os) throws Exception {
        String params = "";
        // Values are URL-encoded but names are written as given; names follow HashMap iteration
        // order, so their order in the output is unspecified.
        for (String key : this.params.keySet()) {
            for (String value : this.params.get(key)) {
                if (value != null) {
                    params = params + key + "=" + StringUtils.urlEncode(value) + "&";
                }
            }
        }
        // Trims the trailing separator left by the loop, e.g. "a=1&a=2&" becomes "a=1&a=2".
        params = StringUtils.removeEnd(params, "&");
        if (params != null && logger.isDebugEnabled()) {
            logger.debug("参数：{}", params);
        }
        if (this.postBody != null && logger.isDebugEnabled()) {
            logger.debug("post 参数：{}", this.postBody);
        }
        OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8");
        try {
            // The body is written directly after the encoded parameters with no separator between
            // them.
            osw.write(params);
            if (this.postBody != null) {
                osw.write(this.postBody);
            }
            osw.flush();
        } catch (IOException e) {
            throw new Exception(e);
        } finally {
            CloseableUtils.close(osw);
        }
    }

    /**
     * On success the body becomes the response; if reading fails, the error stream, when present,
     * is read instead so getResponse still holds the server's text, and the failure is rethrown
     * with the URL in its message.
     */
    private void readResponse(HttpURLConnection connection) throws Exception {
        InputStream is = connection.getInputStream();
        try {
            this.response = readStream(is);
        } catch (IOException ex) {
            if (connection.getErrorStream() != null) {
                this.response = readStream(connection.getErrorStream());
            }
            throw new Exception("请求 " + this.url + " 失败: " + ex.getMessage(), ex);
        } finally {
            connection.disconnect();
            CloseableUtils.close(is);
        }
    }

    private void execute() throws Exception {
        OutputStream os = null;
        try {
            // The output stream is opened only for methods other than GET, so GET requests send no
            // body; get() puts their parameters in the URL.
            boolean doOutput = !"GET".equals(this.connection.getRequestMethod());
            this.connection.setDoOutput(doOutput);
            this.connection.setDoInput(true);
            this.connection.addRequestProperty("Cookie", "");
            // Connect and read timeouts are 30 000 ms each, so an unresponsive server fails the
            // call after about 30 s in either phase.
            this.connection.setConnectTimeout(30 * 1000);
            this.connection.setReadTimeout(30 * 1000);
            if (doOutput) {
                os = this.connection.getOutputStream();
                writeParams(os);
            }
            readResponse(this.connection);
        } catch (IOException e) {
            // IOExceptions from opening or writing the connection are rewrapped with the URL in
            // the message.
            throw new Exception("连接 " + this.url + " 失败: " + e.getMessage(), e);
        } finally {
            this.connection.disconnect();
            CloseableUtils.close(os);
        }
    }

    String getResponse() {
        return response;
    }

    /**
     * 以 get 方式发送请求
     *
     * @return http 请求后的结果
     */
    public String get() throws Exception {
        // A GET carries its parameters in the query string, so the connection is opened on that URL.
        ByteArrayOutputStream query = new ByteArrayOutputStream();
        // writeParams also appends any text set with put(body), so for a GET that text becomes
        // part of the query string too.
        writeParams(query);
        if (query.size() > 0) {
            this.connection = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?") + query.toString("UTF-8")).openConnection();
        }
        this.connection.setRequestMethod("GET");
        execute();
        return getResponse();
    }

    public String getUrl() {
        return url;
    }

    /**
     * 以 post 方式发送请求
     *
     * @return http 请求后的结果
     */
    public String post() throws Exception {
        // The method is set before execute opens the connection, since HttpURLConnection rejects
        // method changes once connected.
        this.connection.setRequestMethod("POST");
        this.connection.setUseCaches(false);
        execute();
        return getResponse();
    }

    /**
     * 以 Content-Type=application/json 方式发送请求
     *
     * @param body post 参数
     * @return http 请求后的结果
     */
    public String postJson(String body) throws Exception {
        this.put(body);
        // The header is set after the body is stored and before post(), which writes any form
        // parameters and then the body.
        this.connection.setRequestProperty("Content-type", "application/json");
        return this.post();
    }

    /**
     * 设置post请求内容
     *
     * @param body post 请求
     * @return http 请求对象
     */
    public HttpSender put(String body) {
        this.postBody = body;
        return this;
    }

    /**
     * 设置请求参数
     *
     * @param name   key
     * @param values values
     * @return http 请求对象
     */
    public HttpSender put(String name, Object... values) {
        // A null array adds nothing and null elements are skipped, though the name still gets an
        // empty list, which writeParams emits nothing for.
        if (values != null) {
            List<String> paramValues = this.params.get(name);
            if (paramValues == null) {
                paramValues = new ArrayList<>();
                this.params.put(name, paramValues);
            }
            for (Object value : values) {
                if (value != null) {
                    paramValues.add(String.valueOf(value));
                }
            }
        }
        return this;
    }

    /**
     * 以对象流形式发送请求，返回是一个对象，该结果需要自己转换
     *
     * @param obj 请求对象实例
     * @return http 请求后的结果
     */
    public Object sendObject(Object obj) throws Exception {
        // Bypasses execute and writeParams, so parameters and text set with put are not sent; the
        // body carries only the Java serialization of obj.
        this.connection.setRequestProperty("Content-Type", "application/octet-stream");
        this.connection.setDoOutput(true);
        this.connection.setDoInput(true);
        this.connection.setConnectTimeout(30 * 1000);
        this.connection.setReadTimeout(30 * 1000);
        // 输出对象
        ObjectOutputStream oos = new ObjectOutputStream(this.connection.getOutputStream());
        oos.writeObject(obj);
        oos.flush();
        // 获取结果
        readResponse(this.connection);
        oos.close();
        return getResponse();
    }
}

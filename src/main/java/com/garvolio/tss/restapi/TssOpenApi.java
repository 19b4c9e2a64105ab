/*
 * Wraps a remote file-storage HTTP gateway as plain Java calls for upload, download, listing,
 * metadata, existence checks, mkdir, rename and delete. Each request method follows the same path:
 * validate the path, take one GMT date, sign it through the shared Auth, build a parameter map
 * with bucket set to the username plus the date and a URL-encoded path, send it through a new
 * HttpProxy, then turn the ResponseObject into a result with a converter. The gateway url and Auth
 * are set once in the constructor and read by every call. Boolean calls report failure as false
 * and object calls as null, and error bodies are parsed and logged only when debug logging is on.
 */
package com.garvolio.tss.restapi;

import com.garvolio.tss.restapi.auth.Auth;
import com.garvolio.tss.restapi.convert.BooleanConverter;
import com.garvolio.tss.restapi.convert.ErrorConvert;
import com.garvolio.tss.restapi.convert.FileDataConverter;
import com.garvolio.tss.restapi.convert.FileDataListConverter;
import com.garvolio.tss.restapi.convert.UploadConverter;
import com.garvolio.tss.restapi.http.HttpProxy;
import com.garvolio.tss.restapi.model.ErrorInfo;
import com.garvolio.tss.restapi.model.FileData;
import com.garvolio.tss.restapi.model.UploadResult;
import com.garvolio.tss.restapi.utils.DateUtil;
import com.garvolio.tss.restapi.utils.FilePathUtils;
import com.garvolio.tss.restapi.utils.IOUtil;
import com.garvolio.tss.restapi.utils.Logger;
import lombok.SneakyThrows;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TSS接口转换
 * <p>
 * 上传文件,下载文件,重命名,删除目录,删除文件,创建目录
 */
public class TssOpenApi {

    /**
     * Endpoint suffixes are appended straight to url, so each already ends with "?"; a gateway
     * base of gateway-base gives gateway-base/upload? as the request target.
     */
    public static final String upload_url = "/upload?";
    public static final String file_deleteFolder_url = "/rmDir?";
    public static final String file_deleteFile_url = "/deleteFile?";
    public static final String file_rename_url = "/rename?";
    public static final String file_mkdir_url = "/mkdir?";
    public static final String file_readFile_url = "/readFile?";
    public static final String file_meta_url = "/getFileInfo?";
    public static final String file_list_url = "/readDir?";
    public static final String file_exist_url = "/exist?";
    /**
     * 开发网关url
     */
    protected String url = null;
    /**
     * Used for error logging on encoding or I/O failures and, through logError, for gateway error
     * bodies at debug level.
     */
    private final Logger logger = Logger.getLogger(TssOpenApi.class);
    /**
     * 构建基本的登陆认证
     */
    protected final Auth auth;

    /**
     * 构建OpenAPI
     */
    public TssOpenApi(String username, String password, String url) {
        // Username and password are trimmed only for the blank check and stored untrimmed;
        // username is checked first, so when both are blank the username message is the one
        // thrown.
        if (username == null || "".equals(username.trim()))
            throw new IllegalArgumentException("参数username不能为空");
        if (password == null || "".equals(password.trim()))
            throw new IllegalArgumentException("参数password不能为空");
        // Auth is built before url is checked, but a blank url still throws, so no instance with a
        // blank url is ever returned.
        auth = new Auth(username, password);
        if (url == null || "".equals(url.trim())) throw new IllegalArgumentException("参数url不能为空");
        this.url = url;
    }

    /**
     * 删除文件
     *
     * @param path 要删除的文件路径
     * @return true:删除成功,false:删除失败
     */
    public boolean deleteFile(String path) {
        if (path == null || "".equals(path)) {
            throw new IllegalArgumentException("文件路径不能为空或null值");
        }
        // The date is read once and reused, so the request carries the same date value that went
        // into the signature.
        String date = DateUtil.getGMTDate();
        String requestUrl = url + file_deleteFile_url;
        // The signature covers the method and the GMT date (Auth.sign leaves its last two arguments
        // unused), so the date put in the parameters must be the same value that was signed.
        String signature = auth.sign("POST", date, requestUrl, 0L);
        Map<String, Object> prameterMap = new HashMap<String, Object>();
        prameterMap.put("bucket", auth.getUsername());
        prameterMap.put("date", date);
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not reached in
            // practice; if it were, the request would go out without a path.
            prameterMap.put("path", URLEncoder.encode(path, "UTF-8")); // file path
        } catch (UnsupportedEncodingException e) {
            logger.error(e.getMessage(), e);
        }
        ResponseObject responseObject = new HttpProxy()
                .postMethod(requestUrl, signature, prameterMap);
        // A null response gives false, and a successful one is parsed by BooleanConverter. Any
        // other response gives false too, passing first through logError when debug is on, which
        // also returns false. Each failure therefore looks the same to the caller.
        return (responseObject == null) ? false
                : ((responseObject.isResult())
                ? new BooleanConverter().convert(responseObject.getContent().toString())
                : logger.isDebugEnabled()
                ? logError(responseObject)
                : false);
    }

    /**
     * 请求失败后开启debug级别的日志文件,输出debug信息
     *
     * @param responseObject 输入
     * @return false
     */
    private boolean logError(ResponseObject responseObject) {
        // The failed response body is parsed as error details; the constant false return lets this
        // call sit directly in the ternary chains of the boolean methods.
        ErrorInfo errorInfo = new ErrorConvert().convert(responseObject.getContent().toString());
        logger.debug(errorInfo.toString());
        return false;
    }

    /**
     * 判断文件path是否存在
     *
     * @param path 文件或目录路径
     * @return true:path存在,false:path不存在
     */
    public boolean exist(String path) {
        if (path == null || "".equals(path)) {
            throw new IllegalArgumentException("文件或目录不能为空或null值");
        }
        // Unlike the other calls, exist sends the encoded path under the key "file" and adds
        // method=exist to the GET parameters.
        String date = DateUtil.getGMTDate();
        String requestUrl = url + file_exist_url;
        String signature = auth.sign("GET", date, requestUrl, 0L);
        Map<String, Object> prameterMap = new HashMap<String, Object>();
        prameterMap.put("bucket", auth.getUsername());
        prameterMap.put("date", date);
        prameterMap.put("method", "exist");
        try {
            prameterMap.put("file", URLEncoder.encode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            logger.error(e.getMessage(), e);
        }
        ResponseObject responseObject = new HttpProxy()
                .getMethod(requestUrl, signature, prameterMap);
        // Result mapping matches deleteFile: parse the body as a boolean on success, otherwise
        // false, with a debug log of the error first.
        return (responseObject.isResult())
                ? new BooleanConverter().convert(responseObject.getContent().toString())
                : logger.isDebugEnabled()
                ? logError(responseObject)
                : false;
    }

    /**
     * 下载文件的路径及文件路径
     *
     * @param path      文件在cloud系统中的存储路径
     * @param localPath 下载后文件的存在本地路径
     */
    @SneakyThrows
    public void getFile(String path, final String localPath) {
        if (path == null || "".equals(path)) {
            throw new IllegalArgumentException("目录路径不能为空或null值");
        }
        String date = DateUtil.getGMTDate();
        String requestUrl = url + file_readFile_url;
        String signature = auth.sign("GET", date, requestUrl, 0L);
        Map<String, Object> prameterMap = new HashMap<String, Object>();
        prameterMap.put("bucket", auth.getUsername());
        prameterMap.put("date", date);
        try {
            prameterMap.put("path", URLEncoder.encode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ResponseObject responseObject = new HttpProxy()
                .getMethod(requestUrl, signature, prameterMap);
        // With no response nothing is written and the caller gets no signal, since the method
        // returns void.
        if (responseObject == null) return;
        if (responseObject.isResult()) {
            FileOutputStream out = null;
            try {
                // FileOutputStream creates localPath or truncates an existing file before any data
                // is copied.
                out = new FileOutputStream(localPath);
                IOUtil.copy(responseObject.getInputStream(), out);
            } catch (IOException e) {
                logger.error(e.getMessage(), e);
                throw e;
            } finally {
                // The response stream is closed in finally whether the copy succeeds or fails, so
                // it is closed on every path after isResult was true; an IOException is logged
                // and rethrown, though a partial local file may be left behind.
                IOUtil.close(responseObject.getInputStream(), out);
            }

        } else if (logger.isDebugEnabled()) {// 记录错误日志
            // A failed download writes no local file; the error body is logged only at debug
            // level.
            logError(responseObject);
        }
    }

    /**
     * 读取path目录下的文件元数据(一个FileData)
     *
     * @param path 文件路径
     * @return 文件元数据,包括:文件名、文件类型、大小(/bytes).
     */
    public FileData getFileInfo(String path) {
        if (path == null || "".equals(path)) {
            throw new IllegalArgumentException("目录路径不能为空或null值");
        }
        String date = DateUtil.getGMTDate();
        String requestUrl = url + file_meta_url;
        String signature = auth.sign("GET", date, requestUrl, 0L);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("bucket", auth.getUsername());
        map.put("date", date);
        try {
            map.put("path", URLEncoder.encode(path, "UTF-8")); // file path
        } catch (UnsupportedEncodingException e) {
            logger.error(e.getMessage(), e);
        }
        ResponseObject responseObject = new HttpProxy().getMethod(requestUrl, signature, map);
        if (responseObject == null) {
            // A null result means either no response or a gateway error, and callers cannot tell
            // the two apart.
            return null;
        }
        if (responseObject.isResult()) {
            return new FileDataConverter().convert(responseObject.getContent().toString());
        }
        if (logger.isDebugEnabled()) {
            logError(responseObject);
        }
        return null;
    }

    /**
     * 获取文件的流数据
     *
     * @param path 文件存储路径
     * @return inputstream.
     */
    public InputStream getFileStream(String path) {
        if (path == null || "".equals(path)) {
            throw new IllegalArgumentException("文件路径不能为空或null值");
        }
        String date = DateUtil.getGMTDate();
        // Uses the same readFile endpoint as getFile but hands the body stream back instead of
        // writing it to disk.
        String requestUrl = url + file_readFile_url;
        String signature = auth.sign("GET", date, requestUrl, 0L);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("bucket", auth.getUsername());
        map.put("date", date);
        try {
            map.put("path", URLEncoder.encode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            logger.error(e.getMessage(), e);
        }
        ResponseObject responseObject = new HttpProxy().getMethod(requestUrl, signature, map);
        if (responseObject == null) {
            return null;
        }
        // Success is tested with isStream rather than isResult. The stream returned is not closed
        // here, so the caller owns it and must close it.
        if (responseObject.isStream()) {
            return responseObject.getInputStream();
        }
        if (logger.isDebugEnabled()) {
            logError(responseObject);
        }
        return null;
    }

    /**
     * 读取path目录下的所有文件，不进行递归读取
     *
     * @param path 目录路径
     * @return 目录列表
     */
    public List<FileData> listFiles(String path) {
        if (path == null || "".equals(path)) {
            throw new IllegalArgumentException("目录路径不能为空或null值");
        }
        String date = DateUtil.getGMTDate();
        String requestUrl = url + file_list_url;
        String signature = auth.sign("GET", date, requestUrl, 0L);
        Map<String, Object> prameterMap = new HashMap<String, Object>();
        prameterMap.put("bucket", auth.getUsername());
        prameterMap.put("date", date);
        try {
            prameterMap.put("path", URLEncoder.encode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            logger.error(e.getMessage(), e);
        }
        ResponseObject responseObject = new HttpProxy()
                .getMethod(requestUrl, signature, prameterMap);
        if (responseObject == null) {
            return null;
        }
        if (responseObject.isResult()) {
            // The converter result is cast to a raw List, so the List<FileData> element type is
            // unchecked at this point.
            return (List) new FileDataListConverter().convert(responseObject.getContent().toString());
        }
        if (logger.isDebugEnabled()) {
            logError(responseObject);
        }
        return null;
    }

    /**
     * 创建目录
     *
     * @param path 目录路径
     * @return true:创建成功,false:创建失败
     */
    public boolean mkdir(String path) {
        if (path == null || "".equals(path)) {
            throw new IllegalArgumentException("目录路径不能为空或null值");
        }
        // 添加前缀
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        String date = DateUtil.getGMTDate();
        String requestUrl = url + file_mkdir_url;
        String signature = auth.sign("POST", date, requestUrl, 0L);
        Map<String, Object> prameterMap = new HashMap<String, Object>();
        prameterMap.put("bucket", auth.getUsername());
        prameterMap.put("date", date);
        ResponseObject responseObject = null;
        try {
            prameterMap.put("path", URLEncoder.encode(path, "UTF-8"));
            responseObject = new HttpProxy()
                    .postMethod(requestUrl, signature, prameterMap);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return (responseObject == null) ? false
                : ((responseObject.isResult())
                ? new BooleanConverter().convert(responseObject.getContent().toString())
                : logger.isDebugEnabled()
                ? logError(responseObject)
                : false);
    }

    /**
     * 创建目录
     *
     * @param path     目录路径
     * @param rootPath basedir 相对路径
     * @return true:创建成功,false:创建失败
     */
    public boolean mkdir(String path, String rootPath) {
        // This check trims the path, so a whitespace-only path is rejected here while the
        // one-argument mkdir only rejects the empty string.
        if (path == null || "".equals(path.trim())) {
            throw new IllegalArgumentException("目录路径不能为空或null值");
        }
        // 拼接路径
        String basePath = null;
        if (rootPath != null) {
            if (rootPath.endsWith("/")) {
                basePath = rootPath + (path.startsWith("/") ? path.substring(1) : path);
            } else {
                if (path.startsWith("/")) {
                    basePath = rootPath + path;
                } else {
                    basePath = rootPath + "/" + path;
                }
            }
        }
        return mkdir(basePath);
    }

    /**
     * 文件重命名
     *
     * @param path 重命名路径
     * @return true:重命名成功,false:重命名失败
     */
    public boolean rename(String path) {
        if (path == null || "".equals(path)) {
            throw new IllegalArgumentException("目录路径不能为空或null值");
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        String date = DateUtil.getGMTDate();
        String requestUrl = url + file_rename_url;
        String signature = auth.sign("POST", date, requestUrl, 0L);
        Map<String, Object> prameterMap = new HashMap<String, Object>();
        prameterMap.put("bucket", auth.getUsername());
        prameterMap.put("date", date);
        ResponseObject responseObject = null;
        try {
            prameterMap.put("path", URLEncoder.encode(path, "UTF-8")); // file path
            responseObject = new HttpProxy()
                    .postMethod(requestUrl, signature, prameterMap);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return (responseObject == null) ? false
                : ((responseObject.isResult())
                ? new BooleanConverter().convert(responseObject.getContent().toString())
                : logger.isDebugEnabled()
                ? logError(responseObject)
                : false);
    }

    /**
     * 删除目录
     *
     * @param path 删除目录路径
     * @return true:删除成功, false:删除失败
     */
    public boolean rmdir(String path) {
        if (path == null || "".equals(path)) {
            throw new IllegalArgumentException("文件路径不能为空或null值");
        }
        String date = DateUtil.getGMTDate();
        // Path is sent without the leading-slash normalisation that mkdir and rename apply.
        String requestUrl = url + file_deleteFolder_url;
        String signature = auth.sign("POST", date, requestUrl, 0L);
        Map<String, Object> prameterMap = new HashMap<String, Object>();
        prameterMap.put("bucket", auth.getUsername());
        prameterMap.put("date", date);
        try {
            prameterMap.put("path", URLEncoder.encode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            logger.error(e.getMessage(), e);
        }
        ResponseObject responseObject = new HttpProxy()
                .postMethod(requestUrl, signature, prameterMap);
        // The body is read as a boolean on success, and a failed call gives false after an
        // optional debug log.
        return (responseObject.isResult())
                ? new BooleanConverter().convert(responseObject.getContent().toString())
                : logger.isDebugEnabled()
                ? logError(responseObject)
                : false;
    }

    /**
     * 将本地文件上传到云存储空间中
     *
     * @param storePath 存储路径
     * @param localFile 本地文件
     * @param mkdir     path路径不存在,自动创建
     * @return null：上传失败
     */
    public UploadResult uploadFile(String storePath, File localFile, boolean mkdir) {
        // The store path is validated only when it is non-blank, and a true result from
        // checkFilePath means it is rejected.
        if (null != storePath && !"".equals(storePath.trim())) {
            if (FilePathUtils.checkFilePath(storePath)) {
                throw new IllegalArgumentException(String.format("非法的存储路径参数:%s", storePath));
            }
        }
        FileInputStream fis = null;
        try {
            // A missing local file surfaces as an unchecked RuntimeException instead of a null
            // result.
            fis = new FileInputStream(localFile);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e.getMessage(), e.getCause());
        }
        // The opened stream is handed to the stream overload, which validates storePath again
        // before sending.
        return uploadFile(storePath, fis, mkdir);
    }

    /**
     * 上传流文件至cloud中
     *
     * @param storePath   存储路径
     * @param inputStream 流数据<tt>InputStream</tt>
     * @param mkdir       true:自动创建目录
     * @return 上传结果,null:上传失败
     */
    public UploadResult uploadFile(String storePath, InputStream inputStream, boolean mkdir) {
        if (null != storePath && !"".equals(storePath.trim())) {
            if (FilePathUtils.checkFilePath(storePath)) {
                throw new IllegalArgumentException(String.format("非法的存储路径参数:%s", storePath));
            }
        }
        String date = DateUtil.getGMTDate();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("bucket", auth.getUsername());
        // The mkdir flag is put into the parameters as a Boolean for the gateway to act on.
        map.put("mkdir", mkdir);
        map.put("date", date);
        String requestUrl = url + upload_url;
        String signature = null;
        ResponseObject responseObject = null;
        try {
            // A null storePath passes the guard above; URLEncoder.encode then throws
            // NullPointerException, which the catch below turns into a null result.
            map.put("path", URLEncoder.encode(storePath, "UTF-8"));
            // As in the other calls only the method and the date are signed; the endpoint and the
            // available() length passed here land in arguments Auth.sign leaves unused.
            signature = auth.sign("PUT", date, upload_url, inputStream.available());
            // Unlike the other calls this sends a multipart POST that carries the parameter map
            // together with the stream content.
            responseObject = new HttpProxy().multiPostMethod(requestUrl, signature, map, inputStream);
        } catch (Exception e) {
            // Exceptions from encoding, from available() or from the HTTP call are logged here and
            // leave responseObject null, so the method returns null.
            logger.error(e.getMessage(), e);
        }
        if (responseObject == null) {
            return null;
        }
        if (responseObject.isResult()) {
            // A successful body is parsed into an UploadResult, while failures in either the
            // transport or the gateway give null.
            return new UploadConverter().convert(responseObject.getContent().toString());
        }
        if (logger.isDebugEnabled()) {
            logError(responseObject);
        }
        return null;
    }

    /**
     * 上传本地文件至cloud中
     *
     * @param storePath     存储路径
     * @param inputFilePath 文件路径
     * @param mkdir         true:自动创建目录
     * @return 上传结果,null:上传失败
     */
    public UploadResult uploadFile(String storePath, String inputFilePath, boolean mkdir) {
        // The string is wrapped in a File, so a missing file here also ends as a RuntimeException
        // from the File overload.
        return uploadFile(storePath, new File(inputFilePath), mkdir);
    }

    /**
     * 上传字节文件至cloud中
     *
     * @param directoryPath 目录路径
     * @param bytes         字节数组
     * @param filename      文件名称
     * @param mkdir         true:自动创建目录
     * @return 上传结果,null:上传失败
     */
    public UploadResult uploadFile(String directoryPath, byte[] bytes, String filename, boolean mkdir) {
        // The directory path is validated unconditionally here, unlike the other overloads, which
        // skip validation for a blank path.
        if (FilePathUtils.checkFilePath(directoryPath)) {
            throw new IllegalArgumentException("非法的路径参数");
        }
        // A path for which FilePathUtils.getFileName returns null, or an empty path, is rejected
        // before any request is built.
        if (FilePathUtils.getFileName(directoryPath) == null || "".equals(directoryPath)) {
            throw new IllegalArgumentException("不是一个有效的文件名");
        }
        // An empty array such as new byte[0] is rejected, so no zero-length upload is sent through
        // this overload.
        if (bytes == null || bytes.length == 0) {
            throw new IllegalArgumentException("没有文件数据");
        }
        // A ByteArrayInputStream reports its full remaining length from available(), so the length
        // passed to the signer equals bytes.length.
        return uploadFile(directoryPath, new ByteArrayInputStream(bytes), mkdir);
    }

}

/*
 * Wraps a remote file storage REST service. Each public operation validates its path, signs the
 * request, sends it through a new HttpProxy and turns the JSON reply into a boolean, a FileData, a
 * list or a location string. Every call sends the same kind of parameters: bucket (the username),
 * date, a server method name and a URL-encoded path. The authorization header comes from sign,
 * which combines the HTTP verb, the same GMT timestamp and the MD5 of the password. The
 * constructor makes sure the base URL ends in "?". getFileStream is the only call that leaves a
 * connection open: it parks its HttpProxy in a thread-local, and close must be called later on the
 * same thread to release it.
 */
package com.garvolio.tss.console.restapi;

import android.annotation.SuppressLint;

import com.garvolio.tss.console.restapi.model.FileData;
import com.garvolio.tss.restapi.exception.ClientException;
import com.garvolio.tss.restapi.exception.DataParserException;
import com.garvolio.tss.restapi.exception.ServerException;
import com.garvolio.tss.restapi.utils.FilePathUtils;
import com.garvolio.tss.restapi.utils.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对接口的实现，提供与api服务器进行数据交换功能
 * 
 */
public class TssOpenApi {
	/**
	 * Records the server's error_content and any runtime parse errors, which the boolean and
	 * upload methods report through their return value instead of throwing.
	 */
	private Logger logger = Logger.getLogger(TssOpenApi.class);
	
	/**
	 * Always ends with "?" after construction; its text from the first "rest" onward is also
	 * passed to sign as the resource.
	 */
	protected String url; //服务器接口地址
	/**
	 * Sent as the bucket parameter of every request and placed in the authorization header.
	 */
	protected String username;  //访问api接口的标识
	/**
	 * Only its lowercased MD5 hash enters the signed content; the value itself is never put into
	 * the request parameters.
	 */
	protected String password;  //访问api接口的密码
	protected String format; //返回数据格式
	/**
	 * One slot per thread holding the HttpProxy behind the stream that getFileStream returned; a
	 * second getFileStream on the same thread replaces the reference before close runs.
	 */
	protected static ThreadLocal<HttpProxy> httpProxyRef = new ThreadLocal<HttpProxy>();

	/**
	 * 构造函数 
	 * @param username 访问api接口的标识
	 * @param password 访问api接口的密码
	 * @param TSS_API_URL 服务器接口地址
	 */
	public TssOpenApi(String username,String password,String TSS_API_URL) {
		// Because of the trim, a value of only spaces is rejected as well as null.
		if (username==null || "".equals(username.trim())) {
			throw new IllegalArgumentException("参数username必须");
		}
		if (password==null || "".equals(password.trim())) {
			throw new IllegalArgumentException("参数password必须");
		}
		this.username = username;
		this.password = password;
		if (TSS_API_URL==null || "".equals(TSS_API_URL.trim())) {
			throw new IllegalArgumentException("参数url必须");
		}
		if (!TSS_API_URL.endsWith("?")) {
			this.url = TSS_API_URL+"?";
		}else {
			this.url = TSS_API_URL;
		}
	}
	
	/**
	 * 判断文件路径是否含扩展名
	 * @param path
	 * @return true：有，否则返回false
	 */
	private static boolean hasExtension(String path)
	  {
	    // Searches the whole path, so a dot in a directory name also counts as an extension.
	    int index = path.lastIndexOf(".");

	    // Index 0 is excluded, so a name that only starts with a dot, such as ".profile", counts
	    // as having no extension.
	    return index > 0;

	  }
	
	/**
	 * 根据文件路径获取文件名称
	 * @param path
	 * @return
	 */
	public static String getFileName(String path)
	  {
	    // Traces: "a/b.txt" gives "b.txt", "/b.txt" is returned unchanged because its slash is at
	    // index 0, and "readme" gives null.
	    if (hasExtension(path))
	    {
	      int index = path.lastIndexOf("/");

	      if (index > 0) {
	        path = path.substring(index + 1, path.length());
	      }
	    } else {
	      path = null;
	    }
	    return path;
	}

	/**
	 * 结束当前线程的接口调用，释放http连接
	 */
	public void close() {
		// Finds only a proxy that getFileStream stored on this same thread; on another thread, or
		// after an earlier close, it is null and nothing happens.
		HttpProxy http = httpProxyRef.get();
		if (http != null) {
			http.close();
			// Clearing the slot makes a repeated close a no-op and stops the thread from holding
			// the closed proxy.
			httpProxyRef.remove();
		}
	}

	/**
	 * 根据文件路径删除文件
	 * @param path  要删除的文件路径
	 * @return true：删除成功，否则删除失败
	 */
	public boolean deleteFile(String path) {
		// Unlike the constructor checks there is no trim, so a path of spaces passes and goes to
		// the server.
		if (path==null || "".equals(path)) throw new IllegalArgumentException("文件路径不能为空或null值");
		String gmtTime = getGMTDate();
	    String method = "POST";
	    String resource = null;
	    // The resource is everything from the first "rest" in the URL, e.g. "rest/api?"; if the
	    // URL has no "rest" it stays null.
	    if (this.url.indexOf("rest")>-1) {
	    	 resource = this.url.substring(this.url.indexOf("rest"));
	    }
	    long contentLength = 0L;
	    
		// The timestamp given to sign is also sent as the date parameter, so both come from this
		// one getGMTDate call.
		String authorization = sign(method, gmtTime, resource, contentLength);
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("bucket", username);
		params.put("date", gmtTime);
		params.put("method", "deleteFile");
		String resp = null;
		try {
			// Encoding happens inside the try, so a failed encoding is wrapped the same way as a
			// network error.
			params.put("path", URLEncoder.encode(path, "UTF-8"));
			HttpProxy http = new HttpProxy();
			resp = http.postMethod(url, authorization, params);
		} catch (Exception e) {
			throw new RuntimeException("网络访问异常:" + e.getMessage(),e);
		}
		JSONObject jsonObject;
		boolean result = false;
		try {
			jsonObject = new JSONObject(resp);
			jsonObject = jsonObject.getJSONObject("result");
			// A non-zero code means the server refused: error_content is logged and false is
			// returned instead of an exception.
			if (jsonObject.getInt("code") != 0) {
				logger.info(jsonObject.getString("error_content"));
			}else {
				result = true;
			}
		} catch (Exception e) {
			// Runtime exceptions raised while reading the reply are logged and leave result false;
			// only checked exceptions become ServerException.
			if (e instanceof RuntimeException) {
				logger.info(e.getMessage());
			}else {
				throw new ServerException(e,e.getMessage());
			}
		}
		return result;
	}

	/**
	 * 判断远程文件或目录是否存在
	 * @param path
	 * @return true：存在，否则返回false
	 */
	public boolean exist(String path) {
		if (path==null || "".equals(path)) {
			throw new IllegalArgumentException("文件或目录不能为空或null值");
		}
		String gmtTime = getGMTDate();
	    String method = "GET";
	    String resource = null;
	    if (this.url.indexOf("rest")>-1) {
	    	 resource = this.url.substring(this.url.indexOf("rest"));
	    }
	    long contentLength = 0L;
		String authorization = sign(method, gmtTime, resource, contentLength);
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("bucket", username);
		params.put("date", gmtTime);
		params.put("method", "exist");
		String resp = null;
		try {
			// Here the path is sent under the key "file"; the other calls use "path".
			params.put("file", URLEncoder.encode(path, "UTF-8"));
			HttpProxy http = new HttpProxy();
			resp = (String) http.getMethod(url, authorization, params);
		} catch (Exception e) {
			// Passes on only the cause of the failure, not the failure itself.
			throw new ServerException(e.getCause(),e.getMessage());
		}
		JSONObject jsonObject;
		boolean b = false;
		try {
			jsonObject = new JSONObject(resp);
			jsonObject = jsonObject.getJSONObject("result");
			// Code 0 means the entry exists. Any other code is logged and gives false, so an
			// absent entry and a server error both read as false.
			int c = jsonObject.getInt("code");
			if (c != 0) {
				logger.info(jsonObject.getString("error_content"));
			}else
			if (c == 0) {
				b = true;
			}
		} catch (Exception e) {
			if (e instanceof RuntimeException) {
				logger.info(e.getMessage());
			}else {
				throw new DataParserException(e.getCause(),"数据转换异常:" + e.getMessage());
			}
		}
		return b;
	}

	/**
	 * 获取指定目录或文件下载器并保存
	 * @param file_path 远程目录或文件
	 * @param localfile 要保存到本地的文件(含完成路径)
	 */
	public void getFile(String file_path, String localfile) {
		if (file_path==null || "".equals(file_path)) throw new IllegalArgumentException("目录路径不能为空或null值");
		String gmtTime = getGMTDate();
	    String method = "GET";
	    
	    String resource = null;
	    if (this.url.indexOf("rest")>-1) {
	    	 resource = this.url.substring(this.url.indexOf("rest"));
	    }
	    long contentLength = 0L;
	    
		String authorization = sign(method, gmtTime, resource, contentLength);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("bucket", username);
		params.put("date", gmtTime);
		params.put("method", "readFile");
		
		InputStream respStream = null;
		try {
			params.put("path", URLEncoder.encode(file_path, "UTF-8"));
			HttpProxy http = new HttpProxy();
			// The reply is cast to InputStream, so for readFile getMethod hands back the raw body
			// rather than a string.
			respStream = (InputStream) http.getMethod(url, authorization, params);
		} catch (Exception e) {
			throw new ServerException(e,e.getMessage());
		}
		try {
			// Opening the local file creates it or overwrites an existing one.
			OutputStream op = new FileOutputStream(localfile);
			byte[] b = new byte[2048];
			int c;
			// Copies in 2048-byte chunks until read returns -1; a read that returns 0 also ends
			// the loop.
			while ((c = respStream.read(b)) > 0) {
				op.write(b, 0, c);
			}
			
			// The streams are closed only on this success path; an IOException during the copy is
			// rethrown as ClientException.
			op.flush();
			op.close();
			respStream.close();
		} catch (IOException e) {
			throw new ClientException(e,e.getMessage());
		}
	}

	/**
	 * 根据文件路径获取文件
	 * @param path
	 * @return
	 */
	public FileData getFileInfo(String path) {
		if (path==null || "".equals(path)) throw new IllegalArgumentException("目录路径不能为空或null值");
		String resource, response, gmtTime = getGMTDate(), method = "GET";
	    resource = null;
	    if (this.url.indexOf("rest")>-1) {
	    	 resource = this.url.substring(this.url.indexOf("rest"));
	    }
	    long contentLength = 0L;
		String authorization = sign(method, gmtTime, resource, contentLength);
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("bucket", this.username);
		params.put("method","getFileInfo");
		params.put("date", gmtTime);
		try {
			params.put("path", URLEncoder.encode(path, "UTF-8"));
			HttpProxy http = new HttpProxy();
			response = (String) http.getMethod(this.url,authorization, params);
		} catch (Exception e) {
			throw new ServerException(e, e.getMessage());
		}

		FileData data = new FileData();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(response); 
			// getJSONObject throws when "result" is missing, so that case ends in the catch below
			// with a DataParserException, not an empty FileData.
			if(jsonObject.getJSONObject("result") != null){
				jsonObject = jsonObject.getJSONObject("result");
				// Only the date part is read: parse reads "yyyy-MM-dd" from the start of
				// createTime in the default time zone and ignores any text after it.
				SimpleDateFormat myFmt2=new SimpleDateFormat("yyyy-MM-dd");    
				data.setName(jsonObject.getString("name"));
				data.setBucket(jsonObject.getString("bucket"));
				data.setUrl(jsonObject.getString("url"));
				data.setType(jsonObject.getInt("type"));
				data.setSize(jsonObject.getInt("size"));
				data.setCreateTime(myFmt2.parse(jsonObject.getString("createTime")));
			}
		} catch (Exception e) {
			// Every failure while reading the reply, runtime or checked, becomes a
			// DataParserException.
			throw new DataParserException(e, "数据转换异常:" + e.getMessage());
		}
		
		return data;
	}

	/** 
	 * 获取指定文件的下载流
	 * @param path 远程文件
	 * @return
	 */
	public InputStream getFileStream(String path) {
		if (path==null || "".equals(path)) throw new IllegalArgumentException("文件路径不能为空或null值");
		String gmtTime = getGMTDate();
	    String method = "GET";
	    String resource = null;
	    if (this.url.indexOf("rest")>-1) {
	    	 resource = this.url.substring(this.url.indexOf("rest"));
	    }
	    long contentLength = 0L;
		String authorization = sign(method, gmtTime, resource, contentLength);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("bucket", username);
		params.put("date", gmtTime);
		params.put("method", "readFile");
		InputStream istream;
		try {
			params.put("path", URLEncoder.encode(path, "UTF-8"));
			HttpProxy http = new HttpProxy();
			// The proxy is stored before the request, so even if getMethod throws it stays in the
			// thread-local until close is called.
			httpProxyRef.set(http);
			istream = (InputStream) http.getMethod(url, authorization, params);
		} catch (Exception e) {
			throw new ServerException(e,e.getMessage());
		} 
		// The caller reads this stream and then calls close on the same thread to release the
		// connection.
		return istream;
	}

	/**
	 * 获取gmt时间
	 * @return
	 */
	public String getGMTDate() {
		// Locale.US keeps day and month names in English whatever the device locale; the day is
		// not zero-padded and hours use the 24-hour clock.
		SimpleDateFormat sdf = new SimpleDateFormat(
				"EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		// Formatting in GMT makes the clock time match the literal 'GMT' suffix in the pattern.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		String gmtTime = sdf.format(new Date());
		return gmtTime;
	}
	
	/**
	 * 获取目录列表
	 * @param path
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public List<FileData> listFiles(String path) {
		if (path==null || "".equals(path)) throw new IllegalArgumentException("目录路径不能为空或null值");
		String resource, response, gmtTime = getGMTDate(), method = "GET";
	    
	    resource = null;
	    if (this.url.indexOf("rest")>-1) {
	    	 resource = this.url.substring(this.url.indexOf("rest"));
	    }
	    long contentLength = 0L;
	    
		String authorization = sign(method, gmtTime, resource, contentLength);
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("bucket", this.username);
		params.put("method","readDir");
		params.put("date", gmtTime);
		try {
			params.put("path", URLEncoder.encode(path, "UTF-8"));
			HttpProxy http = new HttpProxy();
			response = (String) http.getMethod(this.url,authorization, params);
		} catch (Exception e) {
			throw new ServerException(e,e.getMessage());
		}
		List<FileData> datas = new LinkedList<FileData>();
		
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(response); 
			// The entries are read from result.finder; if either key is missing the getter throws,
			// which the catch turns into a DataParserException.
			if(jsonObject.getJSONObject("result").getJSONArray("finder") != null){
				JSONArray resultList = jsonObject.getJSONObject("result").getJSONArray("finder");
				SimpleDateFormat myFmt2=new SimpleDateFormat("yyyy-MM-dd");    
				for (int i = 0; i < resultList.length(); i++) {
					// Entries keep the server's order in the list; an element that is not a JSON
					// object causes a ClassCastException, which also ends in the catch.
					JSONObject object = (JSONObject) resultList.get(i);
					FileData data = new FileData();
					data.setName(object.getString("name"));
					data.setBucket(object.getString("bucket"));
					data.setUrl(object.getString("url"));
					data.setType(object.getInt("type"));
					data.setSize(object.getInt("size"));
					data.setCreateTime(myFmt2.parse(object.getString("createTime")));
					datas.add(data);
				}
			}
		} catch (Exception e) {
			// As in exist, only the cause of the failure is passed on.
			throw new DataParserException(e.getCause(), "数据转换异常:" + e.getMessage());
		}
		return datas;
	}

	/**
	 * 在服务器上创建目录
	 * @param dir 绝对完整名字
	 * @return true：创建成功，false：创建失败
	 */
	public boolean mkdir(String dir) {
		if (dir==null || "".equals(dir)) throw new IllegalArgumentException("目录路径不能为空或null值");
		// Example: "a/b" is sent as "/a/b"; the slash is added before URL encoding.
		if (!dir.startsWith("/")) {
			dir = "/" + dir;
		}
		String gmtTime = getGMTDate();
	    String method = "POST";
	    String resource = null;
	    if (this.url.indexOf("rest")>-1) {
	    	 resource = this.url.substring(this.url.indexOf("rest"));
	    }
	    long contentLength = 0L;
	    
		String authorization = sign(method, gmtTime, resource, contentLength);
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("bucket", this.username);
		params.put("date", gmtTime);
		params.put("method", "mkdir");
		String resp = null;
		try {
			params.put("path", URLEncoder.encode(dir, "UTF-8"));
			HttpProxy http = new HttpProxy();
			resp = http.postMethod(url, authorization, params);
		} catch (Exception e) {
			throw new ServerException(e,e.getMessage());
		}
		JSONObject jsonObject;
		boolean result = false;
		try {
			jsonObject = new JSONObject(resp);
			jsonObject = jsonObject.getJSONObject("result");
			if (jsonObject.getInt("code") != 0) {
				logger.info(jsonObject.getString("error_content"));
			}else {
				result = true;
			}
		} catch (Exception e) {
			if (e instanceof RuntimeException) {
				logger.info(e.getMessage());
			}else {
				throw new DataParserException(e,"数据转换异常:" + e.getMessage());
			}
		}
		return result;
		
	}

	/**
	 * 在指定目录下创建子目录
	 * @param subdirname
	 * @param dir
	 * @return
	 */
	public boolean mkdir(String subdirname, String dir) {
		if (subdirname==null || "".equals(subdirname.trim())) throw new IllegalArgumentException("目录路径不能为空或null值");
		// Joins the two parts with exactly one slash: ("x","/a/"), ("/x","/a/"), ("/x","/a") and
		// ("x","/a") all give "/a/x". A null dir passes null on, and the one-argument mkdir
		// rejects it with IllegalArgumentException.
		return mkdir(dir != null ? dir.endsWith("/") ? (subdirname.startsWith("/") ? dir + subdirname.substring(1) : dir + subdirname) : subdirname
				.startsWith("/") ? dir + subdirname : dir + "/" + subdirname : null);
	}

	/**
	 * 删除指定目录
	 * @param path
	 * @return
	 */
	public boolean rmdir(String path) {
		if (path==null || "".equals(path)) throw new IllegalArgumentException("文件路径不能为空或null值");
		String gmtTime = getGMTDate();
	    String method = "POST";
	    String resource = null;
	    if (this.url.indexOf("rest")>-1) {
	    	 resource = this.url.substring(this.url.indexOf("rest"));
	    }
	    long contentLength = 0L;
	    
		String authorization = sign(method, gmtTime, resource, contentLength);
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("bucket", this.username);
		params.put("date", gmtTime);
		// The server method name for removing a directory is "rmDir".
		params.put("method", "rmDir");
		String resp = null;
		try {
			params.put("path", URLEncoder.encode(path, "UTF-8"));
			HttpProxy http = new HttpProxy();
			resp = http.postMethod(url, authorization, params);
		} catch (Exception e) {
			throw new ServerException(e,e.getMessage());
		}
		JSONObject jsonObject;
		boolean result = false;
		try {
			jsonObject = new JSONObject(resp);
			jsonObject = jsonObject.getJSONObject("result");
			// Same result rule as mkdir: code 0 gives true, anything else is logged and gives
			// false.
			if (jsonObject.getInt("code") != 0) {
				logger.info(jsonObject.getString("error_content"));
			}else {
				result = true;
			}
		} catch (Exception e) {
			if (e instanceof RuntimeException) {
				logger.info(e.getMessage());
			}else {
				throw new DataParserException(e,"数据转换异常:" + e.getMessage());
			}
		}
		return result;
	}

	/**
	 * 签名算法
	 * @param method
	 * @param gmtTime
	 * @return
	 */
	public String sign(String method, String gmtTime){
		MD5 md5 = new MD5();
		// Gives "tss ", the verb, ":" and the MD5 of the timestamp alone.
		String signature = "tss "+ method + ":" + md5.getMD5ofStr(gmtTime);
		return signature;
	}
	
	/**
	 * 签名算法
	 * @param method
	 * @param gmtTime
	 * @param resource
	 * @param contentLength
	 * @return
	 */
	protected String sign(String method, String gmtTime, String resource, long contentLength) {
		MD5 md5 = new MD5();
		// The signed content is the verb, the timestamp and the lowercased MD5 of the password
		// joined by "&", e.g. "GET&<timestamp>&<hash>"; the header is "garvolio ", the username,
		// ":" and the MD5 of that string.
		StringBuffer content = new StringBuffer(method).append("&").append(gmtTime).append("&").append(md5.getMD5ofStr(password).toLowerCase());
		String signature = "garvolio " + username + ":" + md5.getMD5ofStr(content.toString());
		return signature;
	}
	
	/**
	 * 根据文件输入流上传文件
	 * @param path
	 * @param fileInputStream
	 * @param mkdir
	 * @return
	 */
	public String uploadFile(String path,InputStream fileInputStream,boolean mkdir) {
		// A null or blank path skips this check; the call throws only when
		// FilePathUtils.checkFilePath returns true for a non-blank path.
		if((path != null) && (!"".equals(path.trim())) && (FilePathUtils.checkFilePath(path)))
			throw new IllegalArgumentException("非法的存储路径参数");
		
		String gmtTime = getGMTDate();
		String method = "PUT";
		
		String respString = null;
		Map<String,Object> params = new HashMap<String, Object>();
		
		params.put("bucket", this.username);
		// The mkdir flag goes into the parameters as a Boolean.
		params.put("mkdir", mkdir);
		params.put("date", gmtTime);
		params.put("method", "upload");
		
	    String resource = null;
	    if (this.url.indexOf("rest")>-1) {
	    	 resource = this.url.substring(this.url.indexOf("rest"));
	    }
    
		try {
			// A null path reaches URLEncoder.encode and fails here, so it surfaces as a
			// ServerException.
			params.put("path", URLEncoder.encode(path, "UTF-8"));
			// The length passed to sign comes from available(), read before the stream is handed
			// to multiPostMethod.
			String authorization = sign(method, gmtTime, resource, fileInputStream.available());
			HttpProxy http = new HttpProxy();
			respString = http.multiPostMethod(this.url,authorization, params, fileInputStream);
		} catch (Exception e) {
			throw new ServerException(e,e.getMessage());
		}
		JSONObject jsonObject = null;
		String location = null;
		try {
			jsonObject = new JSONObject(respString);
			jsonObject = jsonObject.getJSONObject("result");
			// On a non-zero code the code itself, as text, is returned in place of a URL; fileurl
			// is read only when the code is 0.
			if (jsonObject.getInt("code") != 0) {
				logger.info(jsonObject.getString("error_content"));
				location = jsonObject.getString("code");
			}else {
				location=jsonObject.getString("fileurl");
			}
		} catch (Exception e) {
			if (e instanceof RuntimeException) {
				logger.info(e.getMessage());
			}else {
				throw new DataParserException(e,"数据转换异常:" + e.getMessage());
			}
		}
		// Stays null when a runtime exception was raised while reading the reply.
		return location;
	}
	
	/**
	 * 根据文件上传文件
	 * @param path
	 * @param file
	 * @param mkdir
	 * @return
	 */
	public String uploadFile(String path,File file,boolean mkdir) {
		if((path != null && !"".equals(path.trim())) && FilePathUtils.checkFilePath(path)) 
			throw new IllegalArgumentException("非法的存储路径参数");
		
		// Rejects null, directories, missing files and empty files before any stream is opened.
		if((file == null || !file.isFile()) || file.length() == 0)
			throw new IllegalArgumentException("不是一个有效的文件");
		
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(file);
		}
		catch (FileNotFoundException e) {
			throw new ClientException(e,e.getMessage());
		}
		// The stream opened here is passed to the stream overload, which performs the request.
		return uploadFile(path, fileInputStream,mkdir);
	}
	
	/**
	 * 根据文件路径上传文件
	 * @param path
	 * @param localfile
	 * @param mkdir
	 * @return
	 */
	public String uploadFile(String path,String localfile,boolean mkdir){
		// A relative localfile is resolved against the process working directory by File.
		return uploadFile(path, new File(localfile),mkdir);
	}
	
	/**
	 * 上传文件二进制数据
	 * @param path
	 * @param data
	 * @return
	 */	  
	public String uploadFile(String path,byte[] data,String separator,boolean mkdir){
		if(FilePathUtils.checkFilePath(path))
			throw new IllegalArgumentException("非法的路径参数");
		   
		// getFileName gives null for a name without an extension, so "dir/readme" is rejected here
		// while "dir/a.bin" passes.
		String fName = getFileName(path);
		if(fName == null || "".equals(path))
			throw new IllegalArgumentException("不是一个有效的文件名");
		
		if(data == null  || data.length == 0)
			throw new IllegalArgumentException("没有文件数据");
		
		// Wraps the array so the stream overload does the upload; available() then equals
		// data.length.
		return uploadFile(path, new ByteArrayInputStream(data), mkdir);
	}

}

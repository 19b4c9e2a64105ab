/*
 * Calls a JSON web service over HTTP POST, either synchronously or queued on a pool of three
 * threads shared by all instances. Each instance owns its own HttpClient with 15-second connect
 * and read timeouts. Its service URL defaults to the application's default and can be extended
 * with a service type. The sync calls build the body with MessageBuilder, parse a 200 reply with
 * MessageParser and store the result in responseData. Network errors become an error BaseData
 * instead of an exception, and the static accessors let the background task reach an instance's
 * fields.
 */
package com.welnotra.operate;

import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import unnamed.WebServiceCallTask;

public class WebServiceClient {
	private static final String tag = WebServiceClient.class.getSimpleName();

	/**
	 * At most three calls run at once; further ones wait in the executor's queue.
	 */
	private static ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
	private HttpClient httpClient = null;
	private String serviceUrl = WelnotraApplication.DEFAULT_WEB_SERVICE_URL;
	private BaseData requestData = null;
	private BaseData responseData = null;

	/**
	 * Repeats the timeouts set in getHttpClient and adds TCP no-delay.
	 */
	public WebServiceClient() {
		httpClient = getHttpClient();
		HttpParams params = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 15 * 1000);
		HttpConnectionParams.setSoTimeout(params, 15 * 1000);
		HttpConnectionParams.setTcpNoDelay(params, true);
	}

	// 供后台调用任务使用的静态访问方法
	public static String getTag() {
		return tag;
	}

	public static String serviceUrlOf(WebServiceClient client) {
		return client.serviceUrl;
	}

	public static void setResponseDataOf(WebServiceClient client, BaseData responseData) {
		client.responseData = responseData;
	}

	public static BaseData requestDataOf(WebServiceClient client) {
		return client.requestData;
	}

	public static HttpClient httpClientOf(WebServiceClient client) {
		return client.httpClient;
	}

	public static BaseData responseDataOf(WebServiceClient client) {
		return client.responseData;
	}

	/**
	 * Builds a new client on every call rather than sharing one. The thread-safe connection
	 * manager lets a single client serve overlapping requests, and cookies follow
	 * browser-compatible rules.
	 */
	public static synchronized HttpClient getHttpClient() {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 15 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 15 * 1000);
		HttpClientParams.setRedirecting(httpParams, true);
		HttpProtocolParams.setUserAgent(httpParams,
				"Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.14) Gecko/20110218 Firefox/3.6.14");
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpClientParams.setCookiePolicy(httpParams, CookiePolicy.BROWSER_COMPATIBILITY);
		HttpProtocolParams.setUseExpectContinue(httpParams, false);

		// 注册http https
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
		// The same flag also gates gzip decoding in syncCallService.
		if (WelnotraApplication.F_GZIP) {
			httpParams.setParameter("Accept-Encoding", "gzip,deflate");
		}

		return new DefaultHttpClient(cm, httpParams);
	}

	/**
	 * Returns at once; the queued task receives this instance and the callback.
	 */
	public void asyncCallService(WebServiceCallBack callback) {
		executor.execute(new WebServiceCallTask(this, callback));
	}

	public BaseData getRequestData() {
		return requestData;
	}

	public BaseData getResponseData() {
		return responseData;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setRequestData(BaseData requestData) {
		this.requestData = requestData;
	}

	public void setResponseData(BaseData responseData) {
		this.responseData = responseData;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	/**
	 * Appends to the default URL, not the current one, so calls don't stack:
	 * setWebServiceType("a") then setWebServiceType("b") gives the default URL plus "b".
	 */
	public void setWebServiceType(String webServiceType) {
		this.serviceUrl = WelnotraApplication.DEFAULT_WEB_SERVICE_URL + webServiceType;
	}
	/**
	 * 同步调用 webservice方法
	 * 
	 * @param requestData
	 * @return 处理异常时 返回 errorCode-> error, errorDesc -> 请检查网络 状态码不为200时 返回
	 *         errorCode-> error 否则返回解析后的响应
	 */
	public BaseData syncCallService(BaseData requestData) {
		InputStream contentStream = null;
		try {
			// 构造请求对象
			HttpPost httpPost = new HttpPost(serviceUrl);
			httpPost.setHeader("Content-type", "application/json");

			String requestMessage = MessageBuilder.buildStringMessage("2.0", requestData);
			httpPost.setEntity(new StringEntity(requestMessage, "UTF-8")); // 报文json编码
																			// UTF-8

			// 同步请求
			HttpResponse response = null;

			response = httpClient.execute(httpPost);

			int statusCode = response.getStatusLine().getStatusCode();
			// A non-200 reply becomes an error BaseData whose description includes the code. The
			// entity is consumed so the connection goes back to the manager.
			if (statusCode != HttpStatus.SC_OK) {
				this.responseData = new BaseData();
				this.responseData.setErrorDesc("登录失败，状态码: " + statusCode);
				this.responseData.setErrorCode("error");
				if (response.getEntity() != null) {
					response.getEntity().consumeContent();
				}
			} else {
				// 解析 返回报文
				contentStream = response.getEntity().getContent();
				// The body is unzipped only when the flag is on and the server also reports gzip
				// encoding.
				if (WelnotraApplication.F_GZIP) {
					Header he = response.getFirstHeader("Content-Encoding");
					if (he != null) {
						if (he.getValue().equalsIgnoreCase("gzip")) {
							contentStream = new GZIPInputStream(contentStream);
						}
					}
				}
				String jsonRespOutput = StreamUtils.inputStreamAsString(contentStream);
				// If the body reads as null, responseData keeps whatever an earlier call on this
				// instance left there.
				if (jsonRespOutput != null) {
					this.responseData = MessageParser.parseResponseMessageWithString(jsonRespOutput, requestData);
				}
			}
		} catch (IOException io) {
			Log.e(tag, "网络异常: " + io.toString());
			this.responseData = new BaseData();
			this.responseData.setErrorDesc("请检查网络");
			this.responseData.setErrorCode("error");
			this.responseData.setState("error");
		} catch (Exception e) {
			Log.e(tag, "网络异常: " + e.toString());
			this.responseData = new BaseData();
			this.responseData.setErrorDesc("请检查网络");
			this.responseData.setErrorCode("error");
			this.responseData.setState("error");
		} finally {
			StreamUtils.closeStream(contentStream);
		}

		return responseData;
	}

	/**
	 * 同步调用 webservice 方法
	 * 
	 * @param requestData
	 * @return 响应数据
	 */
	public BaseData syncCallServiceByDigestAuth(BaseData requestData) {
		InputStream contentStream = null;
		try {
			// 构建digest授权
			URL dataUrl = new URL(serviceUrl);
			UsernamePasswordCredentials creds = new UsernamePasswordCredentials(
					WelnotraApplication.WEB_SERVICE_DIGEST_USER, WelnotraApplication.WEB_SERVICE_DIGEST_PASSWORD);
			String host = dataUrl.getHost();
			// URL.getPort returns -1 when the URL names no port, and AuthScope treats -1 as any
			// port.
			int port = dataUrl.getPort();
			AuthScope authScope = new AuthScope(host, port, "<mydomain>");
			BasicCredentialsProvider credentialsProvider = new BasicCredentialsProvider();
			credentialsProvider.setCredentials(authScope, creds);
			((AbstractHttpClient) httpClient).setCredentialsProvider(credentialsProvider);

			// 构造请求对象
			HttpPost httpPost = new HttpPost(serviceUrl);
			httpPost.setHeader("Content-type", "application/json");
			String requestMessage = MessageBuilder.buildStringMessage("2.0", requestData);
			httpPost.setEntity(new StringEntity(requestMessage, "UTF-8")); // 报文json编码
																			// UTF-8

			// 同步请求
			HttpResponse response = null;
			response = httpClient.execute(httpPost);

			// Unlike syncCallService, a non-200 reply leaves responseData untouched, so the
			// previous value is returned.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 解析 返回报文
				contentStream = response.getEntity().getContent();

				// No gzip decoding is done on this path.
				String jsonRespOutput = StreamUtils.inputStreamAsString(contentStream);
				if (jsonRespOutput != null) {
					this.responseData = MessageParser.parseResponseMessageWithString(jsonRespOutput, requestData);
				}

			} else {
				contentStream = null;
				if (response.getEntity() != null) {
					response.getEntity().consumeContent();
				}
			}
		} catch (IOException io) {
			Log.e(tag, "call web service io error.", io);
			this.responseData = new BaseData();
			this.responseData.setErrorDesc("请检查网络");
			this.responseData.setErrorCode("error");
			this.responseData.setState("error");
		} catch (Exception e) {
			Log.e(tag, "call web service error.", e);
			this.responseData = new BaseData();
			this.responseData.setErrorDesc("请检查网络");
			this.responseData.setErrorCode("error");
			this.responseData.setState("error");
		} finally {
			StreamUtils.closeStream(contentStream);
		}

		return this.responseData;
	}

	/**
	 * Callback for asyncCallService. Interface fields are implicitly public static final, so
	 * HTTP_TIMEOUT and HTTP_UNKNOW_ERROR are constants that callers can compare statusCode
	 * against.
	 */
	public interface WebServiceCallBack {

		static int HTTP_TIMEOUT = 9000; //代表服务器请求超时
		static int HTTP_UNKNOW_ERROR = 9001; // 未知/未处理异常
		
		/**
		 * 异步 web 服务调用，回调接口
		 * @param statusCode : 系统定义 服务报错代码，或服务验证结果代号 
		 * @param responseData : 调用服务后的返回结果
		 */
		public void callback(int statusCode, BaseData responseData);
		
	}
}

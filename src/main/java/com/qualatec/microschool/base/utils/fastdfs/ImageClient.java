/*
 * Uploads a file stream to FastDFS storage and returns its "/group/name" path. The static
 * initializer loads fdfs_client.properties from properties/<env> under the classpath root, with
 * env taken from WX_ENV_STR or defaulting to "dev". uploadFile reads the whole stream into memory,
 * asks the tracker for storage servers and uploads with fixed metadata. The longer overload first
 * overwrites the process-wide ClientGlobal settings and then delegates, so those settings stay in
 * force for every later upload.
 */
package com.qualatec.microschool.base.utils.fastdfs;

import com.qualatec.microschool.base.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.csource.common.NameValuePair;
import org.csource.fastdfs.ClientGlobal;
import org.csource.fastdfs.FileInfo;
import org.csource.fastdfs.StorageClient;
import org.csource.fastdfs.StorageServer;
import org.csource.fastdfs.TrackerClient;
import org.csource.fastdfs.TrackerServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageClient {
	  private static final Logger logger = LoggerFactory.getLogger(ImageClient.class);
	  static {
		String envStr = "";		  
	    try {
	    	// Resolves the classpath root, so with the default env the file read is
	    	// <root>properties/dev/fdfs_client.properties. Any failure is only logged, so the
	    	// class still loads and uploads use whatever ClientGlobal already holds.
	    	String path = ImageClient.class.getClassLoader().getResource("").toURI().getPath();
		    envStr = System.getenv("WX_ENV_STR");
		    logger.debug("envPath================" + envStr);
		    String fileInfoPath = path + "properties/";
		    // An unset or empty variable, as judged by StringUtils.isEmpty, falls back to the
		    // "dev" folder.
		    if(StringUtils.isEmpty(envStr)){
		    	envStr = "dev";
		    }
		    fileInfoPath += envStr;
		    System.out.print("=======================" + fileInfoPath);
			ClientGlobal.init(fileInfoPath + "/fdfs_client.properties");
	    } catch (Exception e) {
			logger.error("初始化配置文件失败！",e);
		}
	  }

	  /**
	   * 上传
	   */
	  public static String uploadFile(InputStream in, String fileExt) throws Exception {
		// 建立连接
	    TrackerClient tracker = new TrackerClient();
	    // The tracker connection opened here is closed in the finally block, whether the upload
	    // succeeds or throws.
	    TrackerServer trackerServer = tracker.getConnection();
	    try {
	    StorageServer storageServer = null;
	    StorageClient storageClient = new StorageClient(trackerServer, storageServer);
	    // 上传文件
	    NameValuePair nvp [] = new NameValuePair[]{
	        new NameValuePair("width", "120"),
	        new NameValuePair("heigth", "120"),
	        new NameValuePair("author", "demo_author")
	    };
	    byte[] file_buff = null;
	    if(in != null){
	    	// available() is only an estimate, so it serves as a size hint and the stream is read
	    	// to its end.
	    	int len1 = in.available();
		      // available() only sizes the buffer's starting capacity; the loop below still reads
		      // until -1.
		      ByteArrayOutputStream bos = new ByteArrayOutputStream(len1);
		      byte[] buf = new byte[8192];
		      int n;
		      while ((n = in.read(buf)) != -1) {
		        bos.write(buf, 0, n);
		      }
		      file_buff = bos.toByteArray();
	    }
	    logger.info("file length: " + file_buff.length);
	    //获取存储地址
	    StorageServer[] storageServers = tracker.getStoreStorages(trackerServer,null);
	    // A null server list aborts the upload with an Exception carrying the storage client's
	    // error code.
	    if (storageServers == null)
	    {
	      logger.error("get store storage servers fail, error code: "+storageClient.getErrorCode());
	      throw  new Exception("get store storage servers fail, error code: "+storageClient.getErrorCode());
	    }
	    logger.info("store storage servers count: "+storageServers.length);
	    // Logs each storage server's host and port for information only; the result does not
	    // affect the upload.
	    for (int i=0;i< storageServers.length;i++)
	    {
	        logger.info((i+1)+". "+storageServers[i].getInetSocketAddress().getAddress().getHostAddress()+":"+
	            storageServers[i].getInetSocketAddress().getPort());
	    }
	    long lStartTime = System.currentTimeMillis();
	    String[] results  =  storageClient.upload_file(file_buff, fileExt, nvp);
	    logger.info("upload_file time used: "+(System.currentTimeMillis() - lStartTime)+" ms");
	    // upload_file returns the group name and remote file name, or null on failure, which is
	    // turned into an Exception.
	    if (results  == null ) {
	    	logger.error("upload file fail, error code: "+storageClient.getErrorCode());
	    	throw new Exception("upload file fail, error code"+storageClient.getErrorCode());
	    }
	    String groupName = results[0];
	    String remoteFileName = results[1];
	    FileInfo info = storageClient.get_file_info(groupName,  remoteFileName);
	    System.err.println(info);
	    // Group "group1" with name "M00/00/00/a.jpg" gives "/group1/M00/00/00/a.jpg".
	    return "/" + groupName + "/" + remoteFileName;
	    } finally {
	      if (trackerServer != null) {
	        trackerServer.close();
	      }
	    }
	  }

	  public static String uploadFile(InputStream in, String fileExt, int connect_timeout_in_seconds,
	      int network_timeout_in_seconds, String charset, String[] tracker_servers, int http_tracker_http_port, Boolean http_anti_steal_token, String http_secret_key) throws Exception {
	    // Timeouts arrive in seconds and are stored in milliseconds, so 5 becomes 5000.
	    ClientGlobal.setG_connect_timeout(connect_timeout_in_seconds * 1000);
	    ClientGlobal.setG_network_timeout(network_timeout_in_seconds * 1000);
	    ClientGlobal.setG_charset(charset);
	    // The tracker addresses are joined with commas, so {"host1:22122","host2:22122"} gives
	    // "host1:22122,host2:22122".
	    ClientGlobal.initByTrackers(String.join(",", tracker_servers));
	    ClientGlobal.setG_tracker_http_port(http_tracker_http_port);
	    // Boolean.TRUE.equals turns a null argument into false instead of throwing.
	    ClientGlobal.setG_anti_steal_token(Boolean.TRUE.equals(http_anti_steal_token));
	    ClientGlobal.setG_secret_key(http_secret_key);
	    return uploadFile(in, fileExt);
	  }

}

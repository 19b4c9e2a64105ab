package com.garvolio.tss.restapi;

import com.garvolio.tss.restapi.convert.ErrorConvert;
import com.garvolio.tss.restapi.convert.UrlOrStreamResultConverter;
import com.garvolio.tss.restapi.enums.Position;
import com.garvolio.tss.restapi.exception.ServerException;
import com.garvolio.tss.restapi.http.HttpProxy;
import com.garvolio.tss.restapi.model.ErrorInfo;
import com.garvolio.tss.restapi.model.UploadResult;
import com.garvolio.tss.restapi.model.UrlOrStreamResult;
import com.garvolio.tss.restapi.utils.DateUtil;
import com.garvolio.tss.restapi.utils.Logger;
import com.garvolio.tss.restapi.utils.StringUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 *<p>使用示例：</p> 
 *<pre> 
 * {@code
 * 1.创建实例
 * 	  TssImageOpenApi tssImage = new TssImageOpenApi(tssAuthKey, tssAuthPwd, tssWsUrl);
 *
 * 2.使用方法：
 *	 UrlOrStreamResult result = tssImage.rotate(path, newFile, degree, quality);
 *
 * 3.请查看API，方法（返回值UrlOrStreamResult 同上）：
 * 	 public UrlOrStreamResult compression(String path, String newFile, double quality)
 *   public UrlOrStreamResult convert(String path, String newFile, String ext)
 *   public UrlOrStreamResult crop(String path, String newFile, int x, int y, int x1, int y1, double quality)
 *   public UrlOrStreamResult imageWatermark(String path, String newFile, String watermarkIconUrl, Position pos, int dX, int dY, int quality)
 *   public UrlOrStreamResult rotate(String path, String newFile, double degree, double quality)
 *   public UrlOrStreamResult scale(String path, String newFile, int width, int height, double quality)
 *   public UrlOrStreamResult textWatermark(String path, String newFile, String text, Position pos, int dX, int dY, int quality)
 *
 *}
</pre>
 *
 **/
public class TssImageOpenApi extends TssOpenApi {

	/**
	 * Client for server-side image operations. Each method signs a GET request, sends it and
	 * converts the reply.
	 */
	private final Logger logger = Logger.getLogger(TssImageOpenApi.class);
	
	public final static String image_scale_url = "/scale?";
	public final static String image_compression_url = "/scale?";
	public final static String image_convert_url = "/convert";
	public final static String image_crop_url = "/crop?";
	public final static String image_rotate_url = "/rotate?";
	public final static String image_watermark_url = "/watermark";
	
	
	public TssImageOpenApi(String tssAuthKey, String tssAuthPwd, String tssWsUrl){
		super(tssAuthKey, tssAuthPwd, tssWsUrl);
	}
	
	/**
	 * 图片压缩操作
	 * @param path 图片路径
	 * @param newFile 同一空间下的另一文件名称
	 * @param quality 新图片质量
	 * @return UrlOrStreamResult
	 */
	public UrlOrStreamResult compression(String path, String newFile,double quality){
		
		// Checked before the path is URL-encoded further down, so a null path is rejected here and
		// never reaches the encoder.
		if(path == null || "".equals(path))
			throw  new IllegalArgumentException("文件路径不能为空或null值");
		
		final String date = DateUtil.getGMTDate();
		final String type = "GET";
		
		String tempPath = null;
		if(url.indexOf("rest") > -1){
			tempPath = url.substring(url.indexOf("rest"));
		}
		String authorization = auth.sign(type, date, tempPath, 0);
		Map<String, Object> postData = new HashMap<String, Object>();
		postData.put("bucket", auth.getUsername());
		postData.put("date", date);
		postData.put("path", path);
		postData.put("quality", quality);
		// A blank newFile leaves out the filename parameter entirely.
		if(!StringUtil.isBlank(newFile))postData.put("filename", URLEncoder.encode(newFile, StandardCharsets.UTF_8));
		
		ResponseObject responseObj = null;
		try {
			// Overwrites the raw path put above, so only the UTF-8 encoded path is sent.
			postData.put("path", URLEncoder.encode(path, "UTF-8"));
			responseObj = new HttpProxy().getMethod(url+"/compression?", authorization, postData);
			
		} catch (Exception e) {
			// Any failure, including encoding or transport errors, is rethrown as ServerException
			// with the original cause.
			throw new ServerException(e, e.getMessage());
		}
		
		UrlOrStreamResult result = null;
		// On a non-200 status the method returns null. The error body is parsed only when debug
		// logging is on, so otherwise it is not inspected.
		if(responseObj.isResult()){
			result = new UrlOrStreamResultConverter().convert(responseObj.getContent());
			
		}else {
			if(logger.isDebugEnabled()){
				ErrorInfo info = new ErrorConvert().convert(responseObj.getContent());
				logger.debug(info.toString()); 
			}
		}
		return result;
	}
	
	/**
	 * 图片格式转换
	 * @param path 文件路径
	 * @param newFile 同一空间下的另一文件名称
	 * @param ext 需要转换为的文件格式
	 * @return UrlOrStreamResult
	 */
	public UrlOrStreamResult convert(String path, String newFile,String ext){
		// Same validation as compression: an empty or null path is rejected before any request is
		// built.
		if(path == null || "".equals(path))
			throw  new IllegalArgumentException("文件路径不能为空或null值");
		
		final String date = DateUtil.getGMTDate();
		final String type = "GET";
		
		String tempPath = null;
		// Signs the part of the base url from "rest" onward, as in compression.
		if(url.indexOf("rest") > -1){
			tempPath = url.substring(url.indexOf("rest"));
		}
		String authorization = auth.sign(type, date, tempPath, 0);
		Map<String, Object> postData = new HashMap<String, Object>();
		postData.put("bucket", auth.getUsername());
		postData.put("date", date);
		postData.put("path", path);
		if(!StringUtil.isBlank(newFile))postData.put("filename", URLEncoder.encode(newFile, StandardCharsets.UTF_8));
		// The target format is sent URL-encoded as the format parameter. A null ext throws
		// NullPointerException in the encoder.
		postData.put("format", URLEncoder.encode(ext, StandardCharsets.UTF_8));
		
		ResponseObject responseObj = null;
		try {
			// Replaces the raw path with its encoded form before sending.
			postData.put("path", URLEncoder.encode(path, "UTF-8"));
			responseObj = new HttpProxy().getMethod(url+"/convert?", authorization, postData);
			
		} catch (Exception e) {
			throw new ServerException(e, e.getMessage());
		}
		
		UrlOrStreamResult result = null;
		// Returns null on a non-200 status and gives the caller no error detail.
		if(responseObj.isResult()){
			result = new UrlOrStreamResultConverter().convert(responseObj.getContent());
			
		}else {
			if(logger.isDebugEnabled()){
				ErrorInfo info = new ErrorConvert().convert(responseObj.getContent());
				logger.debug(info.toString()); 
			}
		}
		return result;
	}
	
	/**
	 * 图片切割
	 * @param path 文件路径
	 * @param newFile 同一空间下的另一文件名称
	 * @param x 左上坐标x
	 * @param y 左上坐标y
	 * @param x1 右下坐标x
	 * @param y1 右下坐标y
	 * @param quality 图片质量
	 * @return UrlOrStreamResult
	 */
	public UrlOrStreamResult crop(String path, String newFile,
			int x, int y, int x1, int y1, double quality){

		if(path == null || "".equals(path))
			throw  new IllegalArgumentException("文件路径不能为空或null值");
		
		final String date = DateUtil.getGMTDate();
		final String type = "GET";
		
		// Unlike the other operations, crop signs the full base url joined with the crop endpoint.
		String tempPath =  image_crop_url;
		String authorization = auth.sign(type, date, url+tempPath, 0);
		Map<String, Object> postData = new HashMap<String, Object>();
		postData.put("bucket", auth.getUsername());
		postData.put("date", date);
		postData.put("path", path);
		// The corners are sent as given; their order and bounds are not checked here.
		postData.put("x", x);
		postData.put("y", y);
		postData.put("x1", x1);
		postData.put("y1", y1);
		postData.put("quality", quality);
		if(!StringUtil.isBlank(newFile))postData.put("filename", URLEncoder.encode(newFile, StandardCharsets.UTF_8));
		
		ResponseObject responseObj = null;
		try {
			// Only the encoded path is sent, because this replaces the earlier entry.
			postData.put("path", URLEncoder.encode(path, "UTF-8"));
			responseObj = new HttpProxy().getMethod(url+tempPath, authorization, postData);
			
		} catch (Exception e) {
			throw new ServerException(e, e.getMessage());
		}
		
		UrlOrStreamResult result = null;
		if(responseObj.isResult()){
			result = new UrlOrStreamResultConverter().convert(responseObj.getContent());
			
		}else {
			if(logger.isDebugEnabled()){
				ErrorInfo info = new ErrorConvert().convert(responseObj.getContent());
				logger.debug(info.toString()); 
			}
		}
		return result;
	}
	
	/**
	 * 图片添加水印
	 * @param path 文件路径
	 * @param newFile 同一空间下的另一文件名称
	 * @param watermarkIconUrl 水印图片路径
	 * @param pos 水印所在的坐标位置，参照Position
	 * @param dX 水印的x偏移
	 * @param dY 水印的y偏移
	 * @param quality 水印融合度(dissolve)
	 * @return UrlOrStreamResult
	 */
	public UrlOrStreamResult imageWatermark(String path, String newFile,
			String watermarkIconUrl, Position pos,
			int dX, int dY, int quality){
		// The path is validated; watermarkIconUrl and pos are not, and a null pos throws at
		// pos.name().
		if(path == null || "".equals(path))
			throw  new IllegalArgumentException("文件路径不能为空或null值");
		
		final String date = DateUtil.getGMTDate();
		final String type = "GET";
		
		String tempPath = null;
		if(url.indexOf("rest") > -1){
			tempPath = url.substring(url.indexOf("rest"));
		}
		String authorization = auth.sign(type, date, tempPath, 0);
		Map<String, Object> postData = new HashMap<String, Object>();
		postData.put("bucket", auth.getUsername());
		postData.put("date", date);
		postData.put("path", path);
		if(!StringUtil.isBlank(newFile))postData.put("filename", URLEncoder.encode(newFile, StandardCharsets.UTF_8));
		postData.put("waterImagePath", URLEncoder.encode(watermarkIconUrl, StandardCharsets.UTF_8));
		// The offsets dX and dY go out under the names x and y. The quality argument is sent as
		// dissolve.
		postData.put("x", dX);
		postData.put("y", dY);
		// The enum constant name is sent as the gravity value.
		postData.put("gravity", pos.name());
		postData.put("dissolve", quality);
		
		ResponseObject responseObj = null;
		try {
			postData.put("path", URLEncoder.encode(path, "UTF-8"));
			responseObj = new HttpProxy().getMethod(url+"/watermark?", authorization, postData);
			
		} catch (Exception e) {
			throw new ServerException(e, e.getMessage());
		}
		
		UrlOrStreamResult result = null;
		if(responseObj.isResult()){
			result = new UrlOrStreamResultConverter().convert(responseObj.getContent());
			
		}else {
			if(logger.isDebugEnabled()){
				// This path converts the error content's string form, while the other operations
				// pass the content object.
				ErrorInfo info = new ErrorConvert().convert(responseObj.getContent().toString());
				logger.debug(info.toString()); 
			}
		}
		return result;
	}
	
	/**
	 * 图片旋转
	 * @param path 文件路径
	 * @param newFile 同一空间下的另一文件名称
	 * @param degree 角度
	 * @param quality 图片质量
	 * @return UrlOrStreamResult
	 */
	public UrlOrStreamResult rotate(String path, String newFile, double degree,
			double quality ){
		
		// Rejects an empty or null path before signing or encoding.
		if(path == null || "".equals(path))
			throw  new IllegalArgumentException("文件路径不能为空或null值");
		
		final String date = DateUtil.getGMTDate();
		final String type = "GET";
		
		String tempPath = null;
		if(url.indexOf("rest") > -1){
			tempPath = url.substring(url.indexOf("rest"));
		}
		String authorization = auth.sign(type, date, tempPath, 0);
		Map<String, Object> postData = new HashMap<String, Object>();
		postData.put("bucket", auth.getUsername());
		postData.put("date", date);
		postData.put("path", path);
		// The degree and quality values are sent as given, with no range check.
		postData.put("degree", degree);
		postData.put("quality", quality);
		if(!StringUtil.isBlank(newFile))postData.put("filename", URLEncoder.encode(newFile, StandardCharsets.UTF_8));
		
		ResponseObject responseObj = null;
		try {
			// Encoding replaces the raw path in the parameter map.
			postData.put("path", URLEncoder.encode(path, "UTF-8"));
			responseObj = new HttpProxy().getMethod(url+image_rotate_url, authorization, postData);
			
		} catch (Exception e) {
			throw new ServerException(e, e.getMessage());
		}
		
		UrlOrStreamResult result = null;
		if(responseObj.isResult()){
			result = new UrlOrStreamResultConverter().convert(responseObj.getContent());
			
		}else {
			if(logger.isDebugEnabled()){
				ErrorInfo info = new ErrorConvert().convert(responseObj.getContent());
				logger.debug(info.toString()); 
			}
		}
		return result;
	}
	
	/**
	 * 图片缩放
	 * @param path 文件路径
	 * @param newFile 同一空间下的另一文件名称
	 * @param width 图片宽度
	 * @param height 图片高度
	 * @param quality 图片质量
	 * @return UrlOrStreamResult
	 */
	public UrlOrStreamResult scale(String path, String newFile, int width,
			int height, double quality ){
		if(path == null || "".equals(path))
			throw  new IllegalArgumentException("文件路径不能为空或null值");
		
		final String date = DateUtil.getGMTDate();
		final String type = "GET";
		
		String tempPath =  image_scale_url;
		// Signs the fixed string "scale" rather than a path taken from the base url.
		String authorization = auth.sign(type, date,"scale", 0);
		Map<String, Object> postData = new HashMap<String, Object>();
		postData.put("bucket", auth.getUsername());
		postData.put("date", date);
		postData.put("path", path);
		// Width and height are sent as given; zero or negative values are not filtered here.
		postData.put("width", width);
		postData.put("height", height);
		postData.put("quality", quality);
		if(!StringUtil.isBlank(newFile))postData.put("filename", URLEncoder.encode(newFile, StandardCharsets.UTF_8));
		
		ResponseObject responseObj = null;
		try {
			// Only the encoded path is sent to the scale endpoint.
			postData.put("path", URLEncoder.encode(path, "UTF-8"));
			responseObj = new HttpProxy().getMethod(url+tempPath, authorization, postData);
			
		} catch (Exception e) {
			throw new ServerException(e, e.getMessage());
		}
		
		UrlOrStreamResult result = null;
		if(responseObj.isResult()){
			result = new UrlOrStreamResultConverter().convert(responseObj.getContent());
			
		}else {
			if(logger.isDebugEnabled()){
				ErrorInfo info = new ErrorConvert().convert(responseObj.getContent());
				logger.debug(info.toString()); 
			}
		}
		return result;
	}
	
	/**
	 * 图片添加文字水印
	 * @param path 文件路径
	 * @param newFile 同一空间下的另一文件名称
	 * @param text 水印文字
	 * @param pos 水印所在的坐标位置 参照Position 的相对坐标
	 * @param dX 水印的x偏移
	 * @param dY 水印的y偏移
	 * @param quality 水印融合度(dissolve)
	 * @return UrlOrStreamResult
	 */
	public UrlOrStreamResult textWatermark(String path, String newFile,
			String text, Position pos, int dX, int dY,
			int quality){
		// The path is validated; text and pos are not, and a null pos throws at pos.name().
		if(path == null || "".equals(path))
			throw  new IllegalArgumentException("文件路径不能为空或null值");
		
		final String date = DateUtil.getGMTDate();
		final String type = "GET";
		
		String tempPath = null;
		if(url.indexOf("rest") > -1){
			tempPath = url.substring(url.indexOf("rest"));
		}
		String authorization = auth.sign(type, date, tempPath, 0);
		Map<String, Object> postData = new HashMap<String, Object>();
		postData.put("bucket", auth.getUsername());
		postData.put("date", date);
		postData.put("path", path);
		// The watermark text is put in URL-encoded, like the path below.
		postData.put("text", URLEncoder.encode(text, StandardCharsets.UTF_8));
		postData.put("x", dX);
		postData.put("y", dY);
		if(!StringUtil.isBlank(newFile))postData.put("filename", URLEncoder.encode(newFile, StandardCharsets.UTF_8));
		// The enum constant name is sent as gravity, and quality is sent as dissolve.
		postData.put("gravity", pos.name());
		postData.put("dissolve", quality);
		
		ResponseObject responseObj = null;
		try {
			postData.put("path", URLEncoder.encode(path, "UTF-8"));
			// Sent to the watertext endpoint, separate from the image watermark endpoint.
			responseObj = new HttpProxy().getMethod(url+"/watertext?", authorization, postData);
			
		} catch (Exception e) {
			throw new ServerException(e, e.getMessage());
		}
		
		UrlOrStreamResult result = null;
		// Returns null on a non-200 status; error details reach only the debug log.
		if(responseObj.isResult()){
			result = new UrlOrStreamResultConverter().convert(responseObj.getContent());
			
		}else {
			if(logger.isDebugEnabled()){
				ErrorInfo info = new ErrorConvert().convert(responseObj.getContent());
				logger.debug(info.toString()); 
			}
		}
		return result;
	}
	
	/**
	 * Delegates unchanged to the parent upload.
	 */
	@Override
	public UploadResult uploadFile(String bucket, File file, boolean encrypt) {
		return super.uploadFile(bucket, file, encrypt);
	}

	@Override
	public UploadResult uploadFile(String bucket, InputStream in, boolean encrypt) {
		return super.uploadFile(bucket, in, encrypt);
	}

	@Override
	public UploadResult uploadFile(String bucket, String filePath,
			boolean encrypt) {
		return super.uploadFile(bucket, filePath, encrypt);
	}

	@Override
	public UploadResult uploadFile(String bucket, byte[] in,
			String fileName, boolean encrypt) {
		return super.uploadFile(bucket, in, fileName, encrypt);
	}
}

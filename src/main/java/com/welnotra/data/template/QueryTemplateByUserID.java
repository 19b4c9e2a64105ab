/*
 * Request and response payload for listing a user's message templates. The constructor tags the
 * base data with the template service and query operation names, and the templates list carries
 * the returned entries back.
 */
package com.welnotra.data.template;

import com.welnotra.data.BaseData;

import java.util.List;

public class QueryTemplateByUserID extends BaseData {
	public static final String BIZ_OPERATER = "queryTemplateByUserId";
	public static final String HTTP_SERVICE_TYPE = "/TemplateService/queryTemplateByUserId";
	public static final String BIZ_TYPE = "TemplateService";	
	public String userId;
	/**
	 * These defaults are sent unless the caller overrides them: type 4 and a page size of 10.
	 */
	public int type = 4;
	public int pageSize = 10;
	public List<MessageTemplate> templates;
	
	private static final long serialVersionUID = -7906139014063773274L;
	
	public QueryTemplateByUserID(){
		super();
		setBizOperate(BIZ_OPERATER);
		setBizType(BIZ_TYPE);
	}

}

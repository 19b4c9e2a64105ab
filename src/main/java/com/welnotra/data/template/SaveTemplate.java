/*
 * Payload that sends one edited template for a user; the constructor stamps the base data with the
 * template service and update operation names.
 */
package com.welnotra.data.template;

import com.welnotra.data.BaseData;

public class SaveTemplate extends BaseData {

	private static final long serialVersionUID = 1L;
	public static final String BIZ_OPERATER = "updateUserTemplate";
	public static final String BIZ_TYPE = "TemplateService";	
	
	public String userId;
	public MessageTemplate template;

	
	public SaveTemplate(){
		super();
		setBizOperate(BIZ_OPERATER);
		setBizType(BIZ_TYPE);
	}

}

/*
 * Default-value processor that makes json-lib write JSON null for a null value of whatever type it
 * is registered for.
 */
package com.qualatec.microschool.base.json;

import net.sf.json.JSONNull;
import net.sf.json.processors.DefaultValueProcessor;

public class NullDefaultValueProcessor implements DefaultValueProcessor {

	@SuppressWarnings("rawtypes")
	@Override
	public Object getDefaultValue(Class type) {

		return JSONNull.getInstance();
	}

}

/*
 * Property filter that drops any property whose value is null, since json-lib leaves out
 * properties for which apply returns true.
 */
package com.qualatec.microschool.base.json;

import net.sf.json.util.PropertyFilter;

/**
 * 防止空值过滤器,propertyValue为null时 将其过滤
 * 
 */
@SuppressWarnings("rawtypes")
public class NullAvoidFilter implements PropertyFilter {

    @Override
    public boolean apply(Object object, String propertyName, Object propertyValue) {
        return (propertyValue == null);
    }
}

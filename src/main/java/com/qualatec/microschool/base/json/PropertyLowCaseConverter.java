/*
 * Property-name processor that lower-cases each bean property name when json-lib maps it, so
 * "userName" becomes "username".
 */
package com.qualatec.microschool.base.json;

import net.sf.json.processors.PropertyNameProcessor;

/**
 * 属性名小写转换器
 * 
 */
@SuppressWarnings("rawtypes")
public class PropertyLowCaseConverter implements PropertyNameProcessor {

    /*
     * (non-Javadoc)
     * 
     * @see
     * net.sf.json.processors.PropertyNameProcessor#processPropertyName(java.lang.Class,
     * java.lang.String)
     */
    public String processPropertyName(Class beanClass, String name) {
        // String.toLowerCase() uses the default locale, so results can differ between locales.
        return name.toLowerCase();
    }
}

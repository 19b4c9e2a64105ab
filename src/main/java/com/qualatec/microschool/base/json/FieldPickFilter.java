/*
 * json-lib property filter that keeps only the named properties. apply returns true for any name
 * not in fieldNames, and json-lib leaves out properties for which apply returns true.
 */
package com.qualatec.microschool.base.json;

import com.qualatec.microschool.base.utils.CollectionUtils;

import java.util.Set;

import net.sf.json.util.PropertyFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 字段过滤的Json config<br>
 * 根据fields中配置的字段来取数据<br>
 */
@SuppressWarnings("rawtypes")
public class FieldPickFilter implements PropertyFilter {

    private final static Logger logger = LoggerFactory.getLogger(FieldPickFilter.class);

    private Set<String> fieldNames;

    public FieldPickFilter(Set<String> fieldNames) {
        this.fieldNames = fieldNames;
    }

    @Override
    public boolean apply(Object object, String propertyName, Object propertyValue) {
        boolean flag = true;

        if (logger.isDebugEnabled()) {
            logger.debug("Object:{}, propertyName:{}, ObjectValue:{}", new Object[] { object,
                    propertyName, propertyValue });
        }

        // With a null or empty set, every property is kept, so the filter changes nothing.
        if (CollectionUtils.isNotEmpty(fieldNames)) {
            if (logger.isDebugEnabled()) {
                logger.debug("需要获取的fields：{}", fieldNames);
            }
            // Matching uses the set's contains; for example, with {"id"} the property "id" is kept
            // and "name" is dropped.
            if (fieldNames.contains(propertyName)) {
                flag = false;
            }
        } else {
            flag = false;
        }

        return flag;
    }
}

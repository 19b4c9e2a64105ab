/*
 * Property filter that drops only the property named exactly "userPassword"; matching is
 * case-sensitive, so other spellings still pass.
 */
package com.qualatec.microschool.base.json;

import net.sf.json.util.PropertyFilter;

/**
 * 密码保护过滤器 防止密码在传输过程中出现泄露的可能
 * 
 */
@SuppressWarnings("rawtypes")
public class PasswordShieldFilter implements PropertyFilter {

    public boolean apply(Object object, String propertyName, Object propertyValue) {
        return "userPassword".equals(propertyName);
    }

}

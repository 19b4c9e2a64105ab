/*
 * Converts between objects and JSON text using json-lib. toJson chooses an array or object form by
 * the runtime type, and toBean and toBeans build beans from JSON text or Maps, with classMap
 * naming the element type of each collection property.
 */
package com.qualatec.microschool.base.json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * json-lib的对象与JSON互转
 */
@SuppressWarnings("rawtypes")
public class JsonUtils {

    /** 对象转JSON字符串：集合、数组转为JSON数组，其它（Map、bean）转为JSON对象 */
    public static String toJson(Object obj) {
        // A primitive array such as int[] also takes the array branch, because
        // getClass().isArray() is true for it; null goes to the object branch.
        if (obj instanceof Collection || (obj != null && obj.getClass().isArray())) {
            return JSONArray.fromObject(obj).toString();
        }
        return JSONObject.fromObject(obj).toString();
    }

    /**
     * JSON字符串或Map转为beanClass的实例
     * @param json JSON字符串或Map
     * @param classMap 属性名到集合元素类型的映射
     */
    public static Object toBean(Object json, Class beanClass, Map classMap) {
        return JSONObject.toBean(JSONObject.fromObject(json), beanClass, classMap);
    }

    /** Map列表逐个转为beanClass的实例 */
    @SuppressWarnings("unchecked")
    public static <T> List<T> toBeans(List<Map<String, Object>> list, Class<T> beanClass, Map classMap) {
        List<T> beans = new ArrayList<T>();
        // A null list throws NullPointerException, an empty list gives an empty result, and the
        // order of the input is kept.
        for (Map<String, Object> map : list) {
            beans.add((T) toBean(map, beanClass, classMap));
        }
        return beans;
    }
}

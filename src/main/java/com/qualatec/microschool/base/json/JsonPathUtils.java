package com.qualatec.microschool.base.json;

import com.nebhale.jsonpath.JsonPath;
import com.qualatec.microschool.base.utils.BeanUtils;

import java.util.Map;

/**
 * Json解析
 * 实现理论来源于JsonPath
 * 
 */
public class JsonPathUtils {

    /**
     * 获取JSON字符串的(path)字典/数组下 对应字段的值
     * @param json 原始字符串
     * @param path json-path
     * @param type 返回类型(Integer,String) 字典或者数组类型(Map,List)
     * @return
     */
    public static <T> T getValue(String json, String path, Class<T> type) {
        return JsonPath.read(path, json, type);
    }

    /**
     * 将JSON字符串的(path)字典/数组下，转换为特定类型实体
     * @param json 原始字符串
     * @param path json-path
     * @param type 返回类型（class）
     * @return 泛型对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T toBean(String json, String path, Class<T> type) {

        try {
            // The node at the path must be an object; its keys are copied onto the bean's
            // properties.
            Map<String, Object> map = JsonPath.read(path, json, Map.class);
            // Needs an accessible no-argument constructor.
            T t = type.newInstance();
            BeanUtils.populate(t, map);
            return t;
        } catch (Throwable e) {
            // Checked exceptions get out unwrapped through the generic cast below, with no
            // declared throws.
            throw JsonPathUtils.<RuntimeException> rethrow(e);
        }
    }

    /**
     * 原样抛出异常（包括受检异常），不做包装
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}

package com.qualatec.microschool.base.json;

import java.util.Date;

import net.sf.json.JsonConfig;
import net.sf.json.util.PropertyFilter;

/**
 * All methods change and return one shared static JsonConfig, so settings from every caller add up
 * on that instance.
 */
public class JsonConfigFactory {

    private static JsonConfig config = new JsonConfig();

    public static JsonConfig buildJsonConfig(String datePattern) {
        // Registering again for the same class replaces the previous processor, so the latest
        // pattern wins.
        config.registerJsonValueProcessor(Date.class, new DateProcessor(datePattern));
        config.registerJsonValueProcessor(java.sql.Date.class, new DateProcessor(
                datePattern));
        return config;
    }

    /**
     * 注册bean转换json的时候属性转换的工厂类，将pojo属性转换为小写格式
     * @param classes bean class
     * @return JsonConfig
     */
    public static JsonConfig propertyConverter(Class... classes) {
        for (Class type : classes) {
            // Each pass overwrites the root class, so only the last class given remains the root.
            config.setRootClass(type);
            config.registerJavaPropertyNameProcessor(type, new PropertyLowCaseConverter());
        }

        return config;
    }

    /**
     * 注册空值ProcessorJsonconfig
     * 
     * @return
     */
    public static JsonConfig registerDefaultProcessor() {

        config.registerDefaultValueProcessor(String.class, new NullDefaultValueProcessor());
        return config;
    }

    /**
     * 通过控制需要持久化的属性过滤map的value值
     * @param propertyFilters
     * @return
     */
    public static JsonConfig setFilter(PropertyFilter... propertyFilters) {
        // Each call replaces the filter, so only the last filter given takes effect.
        for (PropertyFilter filter : propertyFilters) {
            config.setJsonPropertyFilter(filter);
        }
        return config;
    }

}

package com.qualatec.microschool.base.json;

import java.util.Date;

import net.sf.json.JsonConfig;
import net.sf.json.util.PropertyFilter;

/**
 * All methods change and return the calling thread's own JsonConfig, so settings from one thread's
 * calls add up on that instance and other threads do not see them.
 */
public class JsonConfigFactory {

    private static ThreadLocal<JsonConfig> config = ThreadLocal.withInitial(JsonConfig::new);

    public static JsonConfig buildJsonConfig(String datePattern) {
        // Registering again for the same class replaces the previous processor, so the latest
        // pattern wins.
        config.get().registerJsonValueProcessor(Date.class, new DateProcessor(datePattern));
        config.get().registerJsonValueProcessor(java.sql.Date.class, new DateProcessor(
                datePattern));
        return config.get();
    }

    /**
     * 注册bean转换json的时候属性转换的工厂类，将pojo属性转换为小写格式
     * @param classes bean class
     * @return JsonConfig
     */
    public static JsonConfig propertyConverter(Class... classes) {
        for (Class type : classes) {
            // Each pass overwrites the root class, so only the last class given remains the root.
            config.get().setRootClass(type);
            config.get().registerJavaPropertyNameProcessor(type, new PropertyLowCaseConverter());
        }

        return config.get();
    }

    /**
     * 注册空值ProcessorJsonconfig
     * 
     * @return
     */
    public static JsonConfig registerDefaultProcessor() {

        config.get().registerDefaultValueProcessor(String.class, new NullDefaultValueProcessor());
        return config.get();
    }

    /**
     * 通过控制需要持久化的属性过滤map的value值
     * @param propertyFilters
     * @return
     */
    public static JsonConfig setFilter(PropertyFilter... propertyFilters) {
        // Each call replaces the filter, so only the last filter given takes effect.
        for (PropertyFilter filter : propertyFilters) {
            config.get().setJsonPropertyFilter(filter);
        }
        return config.get();
    }

}

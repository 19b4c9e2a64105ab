/*
 * Static, process-wide registry mapping names to StartAble components. Components are added with
 * registerComponent, looked up with getComponent and dropped with removeComponent. A lookup of an
 * unknown name throws AppRuntimeException rather than returning null. The backing
 * ConcurrentHashMap lets threads register and look up at the same time.
 */
package com.qualatec.microschool.base.ecp.core;

import com.qualatec.microschool.base.ecp.app.StartAble;
import com.qualatec.microschool.base.ecp.core.exception.AppRuntimeException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 组件管理器<br>
 *   处理组件的注册和获取<br>
 *
 */
public class ComponentManager {
    public static final String EVENT = "event";
    private static final Logger logger = LoggerFactory.getLogger(ComponentManager.class);
    /**
     * ConcurrentHashMap rejects null keys and values, so a null name, or registering a null
     * component, throws NullPointerException.
     */
    private static Map<String, StartAble> components = new ConcurrentHashMap<String, StartAble>();
    
    /**
     * 通过名称获取组件    
     * @param name 组件名称
	 * @return 组件实例
     */
    public static StartAble getComponent(String name){
        StartAble able = components.get(name);
        if(able == null){
            // Unknown names fail fast: getComponent("x") before registerComponent("x", c) throws
            // with the name in the message.
            throw new AppRuntimeException("组件" + name + "未被注册");
        }
        
        return able;
    }
    
    public static void registerComponent(String name, StartAble component){
        // Re-registering a name replaces the earlier component silently; neither start nor stop is
        // called here.
        components.put(name, component);
    }
    
    public static void removeComponent(String name){
        components.remove(name);
    }
}

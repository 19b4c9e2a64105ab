/*
 * Starts the event system. It scans the web app context for classes carrying OnEvent and registers
 * each OnEvent method under its event name in EventHandlersContainer. It then checks each Send
 * method against the handler registered for its name, and finally starts ThreadPoolComponent. A
 * handler taking a single Event-compatible parameter accepts any sender; otherwise the parameter
 * type lists must match exactly, or start fails with AppRuntimeException. stop stops the thread
 * pool.
 */
package com.qualatec.microschool.base.ecp.core.event;

import com.qualatec.microschool.base.ecp.app.StartAble;
import com.qualatec.microschool.base.ecp.core.WebAppContextUtils;
import com.qualatec.microschool.base.ecp.core.annotation.OnEvent;
import com.qualatec.microschool.base.ecp.core.annotation.Send;
import com.qualatec.microschool.base.ecp.core.annotation.util.AnnotationUtil;
import com.qualatec.microschool.base.ecp.core.exception.AppException;
import com.qualatec.microschool.base.ecp.core.exception.AppRuntimeException;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  类：事件组件
 */
public class EventComponent implements StartAble {

    private static EventComponent instance = null;

    private static final Logger   logger   = LoggerFactory.getLogger( EventComponent.class );

    private EventComponent() {
        /**
         * 空实现
         */
    }

    public static EventComponent getInstance() {
        if (instance == null) {
            instance = new EventComponent();
        }
        return instance;
    }

    @Override
    public void start() {
        logger.info("[ECP]-初始化[ECP-Event]组件...");
        try {
            // Only methods declared directly in each scanned class are examined. Inherited methods
            // are not registered.
            for (Class clazz : AnnotationUtil.scanByAnnotation(WebAppContextUtils.getWebAppContext(), OnEvent.class)) {
                for (Method method : clazz.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(OnEvent.class)) {
                        OnEvent onEvent = method.getAnnotation(OnEvent.class);
                        EventHandlersContainer.addEventHandler(onEvent.value(), clazz, method);
                    }
                }
            }
            
            
            //检查所有的send的方法和OnEvent的事件列表对应
            for (Class clazz : AnnotationUtil.scanByAnnotation(WebAppContextUtils.getWebAppContext(), Send.class)) {
                for (Method method : clazz.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(Send.class)) {
                        Send send = method.getAnnotation(Send.class);
                        // This lookup works only because every OnEvent handler was registered in
                        // the loop above first.
                        HandlerLoader loader = EventHandlersContainer.getEventHandler( send.name() );
                        if(loader != null){
                            //检查send的方法的参数和处理器的方法的参数列表是否一致
                        	Class[] sendPars =loader.getMethod().getParameterTypes();
                        	
                        	// isAssignableFrom(Event.class) holds when the handler's single
                        	// parameter is Event or a supertype such as Object. For example, a
                        	// handler taking (Event) accepts a sender with any parameters.
                        	if(!((sendPars.length == 1) && (sendPars[0].isAssignableFrom( Event.class )))){
                        		Class[]  onEventPars=    method.getParameterTypes();
                        		//当参数列表不是一个Event时，需要与OnEvent方法的参数列表一致
                        		if(!Arrays.equals(sendPars, onEventPars)){
                        			 throw new AppRuntimeException(send.name()+"事件接收者"+loader.getClazz()+":"+loader.getMethod()+"参数不符合，期望："+Arrays.toString(onEventPars)+"，实际："+Arrays.toString(sendPars) ); 
                        		}
                        	}
                        	
                        }else{
                        	// A Send method with no matching handler only logs a warning; it does
                        	// not stop start.
                        	logger.warn("[ECP]-初始化[ECP-Event]组件Send"+send.name()+"没有事件接收者");
                        }
                    }
                }
            }
            
            
        } catch (AppException e) {
            // Scan failures are logged and rethrown unchecked, so the thread pool below is never
            // started.
            logger.error("[ECP]-初始化[ECP-Event]组件扫描Send/OnEvent[Handler]异常", e);
           throw new AppRuntimeException(e);
        }
        // The thread pool starts only after every handler is registered and checked.
        ThreadPoolComponent.getInstance().start();
    }

    @Override
    public void stop() {
        ThreadPoolComponent.getInstance().stop();
        logger.info("[ECP]-停止[ECP-Event]组件...OK");
    }
}

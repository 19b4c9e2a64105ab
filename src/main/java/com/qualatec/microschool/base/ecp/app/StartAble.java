/*
 * Contract for components that can be started and stopped, as registered with ComponentManager.
 */
package com.qualatec.microschool.base.ecp.app;

/**
 * 应用程序启动与结束
 *
 */
public interface StartAble {
    void start();
    void stop();
}

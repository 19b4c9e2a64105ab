/*
 * Web variant of StartAble whose start and stop bodies are empty.
 */
package com.qualatec.microschool.base.ecp.app;

/**
 *
 * Web应用程序启动与停止入口
 *
 */
public class WebStartup implements StartAble {

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

}

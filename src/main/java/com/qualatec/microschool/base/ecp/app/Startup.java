/*
 * Implements StartAble with empty start and stop, so both calls return immediately without effect.
 */
package com.qualatec.microschool.base.ecp.app;

/**
 * 应用程序启动与停止入口<br>
 *   1.在返回之前应确保应用程序所有组件已启动或终止。<br>
 *
 */
public class Startup implements StartAble {

    @Override
    public void start() {
    }

    @Override
    public void stop() {

    }

}

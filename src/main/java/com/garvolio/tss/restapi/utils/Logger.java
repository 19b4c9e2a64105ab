package com.garvolio.tss.restapi.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.LogManager;

/**
 * Logger
 * 
 * 
 */
public class Logger implements Serializable {

    static {
        // Runs once when the class loads. It looks for a file named log4j.properties and loads it
        // as java.util.logging configuration.
        ClassLoader cl = Logger.class.getClassLoader();
        InputStream is = cl != null ? cl
                .getResourceAsStream("log4j.properties") : ClassLoader
                .getSystemResourceAsStream("log4j.properties");

        LogManager logManager = LogManager.getLogManager();
        try {
            // When the resource is absent, is is null; nothing is read and the existing
            // configuration stays.
            if (is != null) {
                logManager.readConfiguration(is);
            }
        } catch (SecurityException e) {
            System.err.println(e);
        } catch (IOException e) {
            System.err.println(e);
        }
    }

    private static final long serialVersionUID = 1L;

    /**
     * Internal logger.
     */
    private final java.util.logging.Logger logger;

    /**
     * Constructs a logger for the given name.
     * 
     * @param name the name of the logger
     */
    private Logger(String name) {
        // Delegates to java.util.logging, so the level set for this name in that configuration
        // decides what is printed.
        this.logger = java.util.logging.Logger.getLogger(name);
    }

    /**
     * Wraps the given logger.
     * 
     * @param logger the logger to wrap
     */
    public Logger(java.util.logging.Logger logger) {
        this.logger = logger;
    }

    /**
     * Constructs a logger for the given class.
     * 
     * @param clazz the class whose name is used as the logger name
     */
    public static Logger getLogger(Class<?> clazz) {
        // Each call makes a new wrapper, but wrappers for the same name share the underlying
        // logger.
        return new Logger(clazz.getName());
    }

    /**
     * Logs a debug message.
     * 
     * @param message the message to log
     */
    public void debug(String message) {
        // Debug maps to FINE, which the default java.util.logging configuration does not print.
        this.logger.log(Level.FINE, message);
    }

    /**
     * Logs a debug message with exception.
     * 
     * @param message the message to log
     * @param exception the error to log
     */
    public void debug(String message, Throwable exception) {
        this.logger.log(Level.FINE, message, exception);
    }

    /**
     * Logs an error message.
     * 
     * @param message the message to log
     */
    public void error(String message) {
        this.logger.log(Level.SEVERE, message);
    }

    /**
     * Logs an error message with exception.
     * 
     * @param message the message to log
     * @param exception the error to log
     */
    public void error(String message, Throwable exception) {
        this.logger.log(Level.SEVERE, message, exception);
    }

    /**
     * Logs an info message.
     * 
     * @param message the message to log
     */
    public void info(String message) {
        this.logger.log(Level.INFO, message);
    }

    /**
     * Logs an info message with exception.
     * 
     * @param message the message to log
     * @param exception the error to log
     */
    public void info(String message, Throwable exception) {
        this.logger.log(Level.INFO, message, exception);
    }

    /**
     * Indicates if the debug mode is enabled.
     * 
     * @return True if the debug mode is enabled.
     */
    public boolean isDebugEnabled() {
        return this.logger.isLoggable(Level.FINE);
    }

    /**
     * Indicates if the error mode is enabled.
     * 
     * @return True if the error mode is enabled.
     */
    public boolean isErrorEnabled() {
        return this.logger.isLoggable(Level.SEVERE);
    }

    /**
     * Indicates if the fatal error mode is enabled.
     * 
     * @return True if the fatal error mode is enabled.
     */
    public boolean isFatalEnabled() {
        // Fatal and error both map to SEVERE, so these two checks always agree.
        return this.logger.isLoggable(Level.SEVERE);
    }

    /**
     * Indicates if the info mode is enabled.
     * 
     * @return True if the info mode is enabled.
     */
    public boolean isInfoEnabled() {
        return this.logger.isLoggable(Level.INFO);
    }

    /**
     * Indicates if the warn mode is enabled.
     * 
     * @return True if the warn mode is enabled.
     */
    public boolean isWarnEnabled() {
        // Warn maps to WARNING.
        return this.logger.isLoggable(Level.WARNING);
    }

    /**
     * Logs a warning message.
     * 
     * @param message the message to log
     */
    public void warn(String message) {
        this.logger.log(Level.WARNING, message);
    }

    /**
     * Logs a warning message with exception.
     * 
     * @param message the message to log
     * @param exception the error to log
     */
    public void warn(String message, Throwable exception) {
        this.logger.log(Level.WARNING, message, exception);
    }

}

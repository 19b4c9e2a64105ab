package com.garvolio.tss.restapi.model;

/**
 * Execution results of REST API calls
 * 
 * 
 */
abstract public class Result {
}

package com.qualatec.microschool.base.utils;

/**
 * 对 org.apache.commons.beanutils.BeanUtils进行封装
 */
public class BeanUtils extends org.apache.commons.beanutils.BeanUtils {

}

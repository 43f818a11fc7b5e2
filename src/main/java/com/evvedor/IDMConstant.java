/*
 * Shared character-set names, UTF-8 and GBK, as interface constants.
 */
package com.evvedor;

/**
 * 配置常量
 * 
 */
public interface IDMConstant {
	/**
	 * 编码格式
	 */
	String CHARSET_UTF8 = "UTF-8";
	String CHARSET_GBK = "GBK";

	

}

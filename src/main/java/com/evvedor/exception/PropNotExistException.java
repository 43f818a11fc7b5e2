/*
 * Unchecked, message-only exception that IDMConfig.getProp throws, per the config test, for an
 * empty, null or unknown key.
 */
package com.evvedor.exception;

/**
 * Prop属性配置不存在异常
 */
public class PropNotExistException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * 构造函数
	 * @param message 异常描述
	 */
	public PropNotExistException(String message) {
		super(message);
	}
}

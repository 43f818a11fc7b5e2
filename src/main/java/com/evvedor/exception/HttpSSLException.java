package com.evvedor.exception;

/**
 * HTTPS证书不可用异常
 */
public class HttpSSLException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * 构造函数
	 * @param message 异常描述
	 * @param cause 原始异常
	 */
	public HttpSSLException(String message, Throwable cause) {
		super(message, cause);
	}
}

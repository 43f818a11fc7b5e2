package com.evvedor.spi;

/**
 * 日志记录接口，用来实现使用自己的第三方日志组件。
 *
 */
public interface Ilog {
	
	/**
	 * 记录debug级别的日志内容。
	 * @param msg 日志message
	 * @param throwable 异常
	 */
	public void debug(String msg, Throwable throwable);
	/**
	 * 记录debug级别的日志内容。
	 * @param msg 日志message
	 */
	public void debug(String msg);
	/**
	 * 记录info级别的日志内容。
	 * @param msg 日志message
	 * @param throwable 异常
	 */
	public void info(String msg, Throwable throwable);
	/**
	 * 记录info级别的日志内容。
	 * @param msg 日志message
	 */
	public void info(String msg);
	/**
	 * 记录warn级别的日志内容。
	 * @param msg 日志message
	 * @param throwable 异常
	 */
	public void warn(String msg, Throwable throwable);
	/**
	 * 记录warn级别的日志内容。
	 * @param msg 日志message
	 */
	public void warn(String msg);
	/**
	 * 记录error级别的日志内容。
	 * @param msg 日志message
	 * @param throwable 异常
	 */
	public void error(String msg, Throwable throwable);	
	/**
	 * 记录error级别的日志内容。
	 * @param msg 日志message
	 */
	public void error(String msg);
}

/*
 * Default Ilog implementation that forwards each level, with or without a throwable, to the SLF4J
 * method of the same name.
 */
package com.evvedor.spi.impl;

import com.evvedor.spi.Ilog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基于slf4j的日志实现（默认）
 */
public class Slf4JLog implements Ilog {

	/**
	 * The logger is named after Slf4JLog, not after the caller, so every SDK message appears under
	 * this one class name.
	 */
	private final Logger logger = LoggerFactory.getLogger(Slf4JLog.class);

	@Override
	public void debug(String msg, Throwable throwable) {
		logger.debug(msg, throwable);
	}

	@Override
	public void debug(String msg) {
		logger.debug(msg);
	}

	@Override
	public void info(String msg, Throwable throwable) {
		logger.info(msg, throwable);
	}

	@Override
	public void info(String msg) {
		logger.info(msg);
	}

	@Override
	public void warn(String msg, Throwable throwable) {
		logger.warn(msg, throwable);
	}

	@Override
	public void warn(String msg) {
		logger.warn(msg);
	}

	@Override
	public void error(String msg, Throwable throwable) {
		logger.error(msg, throwable);
	}

	@Override
	public void error(String msg) {
		logger.error(msg);
	}
}

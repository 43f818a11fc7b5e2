/*
 * Default IJson implementation in which each method hands straight to fastjson's JSON class, so
 * nulls, unknown fields and type mismatches behave as fastjson decides.
 */
package com.evvedor.spi.impl;

import com.alibaba.fastjson.JSON;
import com.evvedor.spi.IJson;

import java.util.List;

/**
 * 基于fastjson的Json序列化实现（默认）
 */
public class FastJson implements IJson {

	@Override
	public String serialize(Object obj) {
		return JSON.toJSONString(obj);
	}

	@Override
	public <T> T deserializeObj(String str, Class<T> type) {
		return JSON.parseObject(str, type);
	}

	@Override
	public <T> List<T> deserializeArray(String str, Class<T> type) {
		return JSON.parseArray(str, type);
	}
}

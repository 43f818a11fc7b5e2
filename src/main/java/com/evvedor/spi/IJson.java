package com.evvedor.spi;

import java.util.List;

/**
 * Json序列化工具接口
 *
 */
public interface IJson {
	
	/**
	 * 序列化对象
	 * @param obj
	 * @return
	 */
	public String serialize(Object obj);
	
	
	/**
	 * 反序列化
	 * @param str 指序列化的字符串
	 * @param type 序列化对象的类型 T
	 * @return
	 */
	public <T> T deserializeObj(String str, Class<T> type);
	
	
	
	/**
	 * 反序列化对象列表
	 * @param str 序列化字符串
	 * @param type 列表元素的类型 T
	 * @return 列表集合 泛型
	 */
	public <T> List<T> deserializeArray(String str, Class<T> type);
}

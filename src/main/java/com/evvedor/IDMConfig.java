/*
 * Holds process-wide static settings shared by every caller in the JVM. createProp builds a Prop
 * and stores it under a key, and getProp returns it, so createProp must run first for each key.
 * Proxy switches and the log and JSON implementations are also static fields, and their setters
 * replace them for all later callers.
 */
package com.evvedor;

import com.evvedor.exception.PropNotExistException;
import com.evvedor.spi.IJson;
import com.evvedor.spi.Ilog;
import com.evvedor.spi.impl.FastJson;
import com.evvedor.spi.impl.Slf4JLog;
import com.evvedor.util.StrHelper;

import java.util.HashMap;
import java.util.Map;

public class IDMConfig {

	/**
	 * Calling createProp again with an existing key replaces the stored Prop; callers still
	 * holding the old instance keep its values.
	 */
	private static final Map<String, Prop> map = new HashMap<String, Prop>();

	private static  Ilog log =new Slf4JLog();
	private static  IJson json =new FastJson();

	/**
	 * The proxy is off, with an empty host and port 0, until openProxy or the setters change it.
	 */
	private static boolean isproxy = false;

	private static String proxyHost = "";

	private static int proxyPort = 0;

	/**
	 * 添加idm属性
	 * 
	 * @param key idm属性存储时对应的key
	 * @param url 身份认证平台请求URL地址
	 * @param servicecode 机构代码
	 * @param servicepwd 机构对接密钥码
	 */
	public static Prop createProp(String key, String url, String servicecode, String servicepwd) {
		Prop prop=new Prop();
		prop.setUrl(url);
		prop.setServicecode(servicecode);
		prop.setServicepwd(servicepwd);
		map.put(key, prop);
		return prop;
	}

	/**
	 * 取得idm属性
	 * 
	 * @param key idm属性存储时对应的key
	 */
	public static Prop getProp(String key) {
		// Keys that StrHelper.isEmpty rejects fail before the map lookup.
		if(StrHelper.isEmpty(key)) {
			throw new PropNotExistException("根据key获取Porp属性配置失败，key不能为空");
		}
		Prop prop= map.get(key);
		// An unknown key throws instead of returning null, so callers never receive a null Prop.
		if(prop==null) {
			throw new PropNotExistException("根据key获取Porp属性配置失败，key不存在，获取之前请调用createProp创建属性缓存");
		}
		return prop;
	}
	
	public static void openProxy(String host,int port) {
		isproxy = true;
		proxyHost=host;
		proxyPort=port;
	}
	
	public static void closeProxy() {
		// Only the flag is cleared; host and port keep their last values, so a later
		// setIsproxy(true) reuses them.
		isproxy = false;
	}
	
	
	

	public static boolean isIsproxy() {
		return isproxy;
	}

	public static void setIsproxy(boolean isproxy) {
		IDMConfig.isproxy = isproxy;
	}

	public static String getProxyHost() {
		return proxyHost;
	}

	public static void setProxyHost(String proxyHost) {
		IDMConfig.proxyHost = proxyHost;
	}

	public static int getProxyPort() {
		return proxyPort;
	}

	public static void setProxyPort(int proxyPort) {
		IDMConfig.proxyPort = proxyPort;
	}
	public static Ilog getLog() {
		return log;
	}

	/**
	 * Because the field is static, the new logger applies to every later caller that reads getLog.
	 */
	public static void setLog(Ilog log) {
		IDMConfig.log = log;
	}

	public static IJson getJson() {
		return json;
	}

	public static void setJson(IJson json) {
		IDMConfig.json = json;
	}


}

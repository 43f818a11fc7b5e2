/*
 * Sends ordinary and office messages to a remote message service over HTTP POST and returns a
 * MessageResult. Both send methods join the user ids and remind types into comma strings, return
 * an error result for a null Prop or message, then build the URL from the Prop base URL. They sign
 * the request with the service code, password and current time, post the message serialized as
 * JSON, and parse the JSON reply. Listed transport failures are logged and turned into an error
 * result instead of being thrown.
 */
package com.evvedor.spi.impl;

import com.evvedor.IDMConfig;
import com.evvedor.Prop;
import com.evvedor.exception.HttpSSLException;
import com.evvedor.http.HttpUtil;
import com.evvedor.model.Message;
import com.evvedor.model.MessageResult;
import com.evvedor.model.OaMessage;
import com.evvedor.spi.IJson;
import com.evvedor.spi.IMessage;
import com.evvedor.spi.Ilog;
import com.evvedor.util.DateUtil;
import com.evvedor.util.ParameterUtil;
import com.evvedor.util.ServiceUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownServiceException;
import java.util.HashMap;
import java.util.Map;

import javax.naming.ServiceUnavailableException;

/**
 * 消息服务实现类
 *
 */
public class MessageService implements IMessage {
	
	/**
	 * The logger and JSON tool are read from IDMConfig once, when the instance is created, and are
	 * used for its whole life.
	 */
	private Ilog logger = IDMConfig.getLog();
	
	private IJson json = IDMConfig.getJson();
	
	//业务servlet url地址（需结合Prop中的url一起使用）
	private final String SERVLET_URL = "servlet/msg/";
	
	//发送普通消息
	private final String SENDMSG_URL = "servlet/msg/sendmsg";
	
	//发送办公消息
	private final String SENDOAMSG_URL = "servlet/msg/sendoamsg";
	
	@Override
	public MessageResult sendMessage(Prop prop, String[] userids, Message message, String[] remindtype) {
		
		MessageResult msgResult = null;
		// The ids are joined before any check so that every error result below, including the
		// early returns, carries the joined recipient list.
		String uids = strArrayToString(userids);
		String rtype = strArrayToString(remindtype);
		
		//判断业务系统配置Prop对象参数是否为空
		if(prop == null){
			msgResult = new MessageResult("prop_null", "发送普通消息失败,Prop对象为空", uids);
			return msgResult;
		}
		
		//判断消息对象是否为空
		if(message == null){
			msgResult = new MessageResult("message_null", "发送普通消息失败,消息对象为空", uids);
			return msgResult;
		}
		
		
		//组装调用的URL
		String url = prop.getUrl();
		if(url != null && !url.endsWith("/")){
			url += "/";
		}
		url += SENDMSG_URL;
		
		//拼装URL参数
		String time = DateUtil.getCurrentStringDate(DateUtil.NONE_DATE_FORMAT);//发送时间
		String servicecode = prop.getServicecode();//业务系统唯一标识
		// The signature uses the same time string that is sent as the "time" parameter, so both
		// must come from this single value.
		String sign = ServiceUtil.getMd5Sing(servicecode, prop.getServicepwd(), time);//生成sign签名
		//消息对象转json字符串
		String msg = json.serialize(message);
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("servicecode", prop.getServicecode());
		map.put("time", time);
		map.put("sign", sign);
		map.put("userids", uids);
		map.put("message", msg);
		map.put("remindtype", rtype);
		// Asks the service for a JSON reply, which deserializeObj below parses into a
		// MessageResult.
		map.put("datatype", "json");
		
		//拼接URL接收的参数
		String content = ParameterUtil.bulidArgs(map);
		// Each exception caught here is logged with its cause and mapped to a fixed error code, so
		// the caller gets a result instead of an exception.
		try {
			//调用并获取json字符串结果
			String jsonResult = HttpUtil.sendPost(url, content);
			// On success the result is whatever the server returned, codes included.
			msgResult = json.deserializeObj(jsonResult, MessageResult.class);
		} catch (MalformedURLException e) {
			logger.error("发送普通消息失败,url地址不正确:" + url, e);
			msgResult = new MessageResult("malformed_url", "发送普通消息失败,url地址不正确", uids);
		} catch (HttpSSLException e) {
			logger.error("发送普通消息失败,HTTPS证书不可用:" + url, e);
			msgResult = new MessageResult("http_ssl_exception", "发送普通消息失败,HTTPS证书不可用", uids);
		} catch (UnknownServiceException e) { 
			logger.error("发送普通消息失败,未知的服务:" + url, e);
			msgResult = new MessageResult("unknown_service", "发送普通消息失败,未知的服务", uids);
		} catch (ServiceUnavailableException e) {
			logger.error("发送普通消息失败,服务不可抵达", e);
			msgResult = new MessageResult("service_unavailable", "发送普通消息失败,服务不可抵达", uids);
		} catch (IOException e) {
			logger.error("发送普通消息失败,IO流异常,url="+url, e);
			msgResult = new MessageResult("IOException", "发送普通消息失败,IO流异常", uids);
		}
		
		return msgResult;
	}

	@Override
	public MessageResult sendOaMessage(Prop prop, String[] userids,
			OaMessage oamessage, String[] remindtype) {
		
		String uids = strArrayToString(userids);
		String rtype = strArrayToString(remindtype);
		MessageResult msgResult = null;
		
		//判断业务系统配置Prop对象参数是否为空
		if(prop == null){
			msgResult = new MessageResult("prop_null", "发送办公消息失败,Prop对象为空", uids);
			return msgResult;
		}
		
		//判断消息对象是否为空
		if(oamessage == null){
			msgResult = new MessageResult("oamessage_null", "发送办公消息失败,消息对象为空", uids);
			return msgResult;
		}
		//组装调用的URL
		String url = prop.getUrl();
		if(url != null && !url.endsWith("/")){
			url += "/";
		}
		// The same steps as sendMessage, but with the office message path. The serialized office
		// message goes under the key "oamsg" instead of "message".
		url += SENDOAMSG_URL;
		
		//拼装URL参数
		String time = DateUtil.getCurrentStringDate(DateUtil.NONE_DATE_FORMAT);//发送时间
		String servicecode = prop.getServicecode();//业务系统唯一标识
		String sign = ServiceUtil.getMd5Sing(servicecode, prop.getServicepwd(), time);//生成sign签名
		String oamsg = json.serialize(oamessage);
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("servicecode", prop.getServicecode());
		map.put("time", time);
		map.put("sign", sign);
		map.put("userids", uids);
		map.put("oamsg", oamsg);
		map.put("remindtype", rtype);
		map.put("datatype", "json");
		
		//拼接URL接收的参数
		String content = ParameterUtil.bulidArgs(map);
		try {
			//调用并获取json字符串结果
			String jsonResult = HttpUtil.sendPost(url, content);
			// As in sendMessage, the reply is parsed as-is into a MessageResult.
			msgResult = json.deserializeObj(jsonResult, MessageResult.class);
		} catch (MalformedURLException e) {
			logger.error("发送办公消息失败,url地址不正确:" + url, e);
			msgResult = new MessageResult("malformed_url", "发送办公消息失败,url地址不正确", uids);
		} catch (HttpSSLException e) {
			logger.error("发送办公消息失败,HTTPS证书不可用:" + url, e);
			msgResult = new MessageResult("http_ssl_exception", "发送办公消息失败,HTTPS证书不可用", uids);
		} catch (UnknownServiceException e) { 
			logger.error("发送办公消息失败,未知的服务:" + url, e);
			msgResult = new MessageResult("unknown_service", "发送办公消息失败,未知的服务", uids);
		} catch (ServiceUnavailableException e) {
			logger.error("发送办公消息失败,服务不可抵达", e);
			msgResult = new MessageResult("service_unavailable", "发送办公消息失败,服务不可抵达", uids);
		} catch (IOException e) {
			logger.error("发送办公消息失败,IO流异常,url="+url, e);
			msgResult = new MessageResult("IOException", "发送办公消息失败,IO流异常", uids);
		}
		
		return msgResult;
	}
	
	
	/**
	 * 字符串数组转字符串
	 * 示例：str[] = {"aa","b","c"} -> str = "aa,b,c";
	 * @param array 字符串数组
	 * @return 字符串
	 */
	public String strArrayToString(String[] array){
		// A null or empty array gives "", so the userids and remindtype parameters are still sent,
		// only empty. String concatenation turns a null element into "null".
		if(array != null && array.length != 0){
			StringBuffer sb = new StringBuffer();
			for(String arr:array){
				sb.append(arr+",");
			}
			// This drops the trailing comma; the array is non-empty here, so at least one comma
			// exists. For {"aa","b"} the buffer holds "aa,b," and becomes "aa,b".
			sb.deleteCharAt(sb.length() - 1);
			return sb.toString();
		}
		return "";
	}
	
}

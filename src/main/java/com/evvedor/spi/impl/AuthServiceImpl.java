/*
 * Client-side calls to a remote single sign-on server that check a ticket, issue a ticket, check a
 * login, fetch user details, list a user's sign-on systems, or log out. Every method takes the
 * same path: it rejects a null Prop and joins the Prop base URL with a fixed servlet path. It then
 * takes the current time once, signs servicecode, servicepwd and that time, turns the fields into
 * a POST body, sends it, and deserializes the JSON reply into the method's result type. Known
 * failures are logged and turned into a result with a fixed error code and message rather than
 * thrown. The logger and JSON helper are the only shared state.
 */
package com.evvedor.spi.impl;

import com.evvedor.IDMConfig;
import com.evvedor.Prop;
import com.evvedor.exception.HttpSSLException;
import com.evvedor.http.HttpUtil;
import com.evvedor.model.GenerateTicketResult;
import com.evvedor.model.GetUserInfoResult;
import com.evvedor.model.GetUserSysResult;
import com.evvedor.model.IdValidationResult;
import com.evvedor.model.LogOutResult;
import com.evvedor.model.TicketValidationResult;
import com.evvedor.spi.IAuth;
import com.evvedor.spi.IJson;
import com.evvedor.spi.Ilog;
import com.evvedor.util.AESUtil;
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
 * <p>Description: 业务方调用sso客户端的实现代码</p>
 */
public class AuthServiceImpl implements IAuth{
	/**
	 * Both helpers are read from IDMConfig once, when the instance is constructed, so an existing
	 * instance keeps them even if IDMConfig later returns different ones.
	 */
	private Ilog logger = IDMConfig.getLog();
	/**
	 * json turns each server reply into whatever result class the call passes in.
	 */
	private IJson json  = IDMConfig.getJson();
	//服务器地址格式：字符串+/ 
	private final String SERVLET_URL="servlet/auth/";
	//用户认证地址
	private final String ID_VALIDATION_URL="servlet/auth/idValidation";
	//票据认证地址
	private final String TICKET_VALIDATION_URL="servlet/auth/ticketValidation";
	//生成票据
	private final String GENERATE_TICKET_URL="servlet/auth/generateTicket";
	//获取用户详细信息
    private final String GET_USER_INFO_URL="servlet/auth/getUserInfo";
	//获取用户可单点登录的系统列表
    private final String GET_USER_SYS_URL="servlet/auth/getUserSys";
	//单点登出地址
    private final String LOGOUT_URL="servlet/auth/logout";
	
	/**
	 * Checks a ticket with the server, sending ticket, userip and media along with the signed
	 * service fields. A null prop yields code prop_null without contacting the server. Otherwise
	 * the result is the deserialized reply or an error result from one of the catches.
	 */
	@Override
	public TicketValidationResult ticketValidation(Prop prop, String ticket, String userip, String media) {
		TicketValidationResult ticketValiResult = null;
		// The null check must come first because every later step reads prop, and the first getUrl
		// call would otherwise throw NullPointerException.
		if(prop==null){
			ticketValiResult = new TicketValidationResult("prop_null", "票据认证失败,Prop对象为空");
			return ticketValiResult;
		}
		String url = prop.getUrl();
		// A slash is added only when missing, so bases "sso" and "sso/" both become
		// "sso/servlet/auth/ticketValidation" after the next line. If getUrl returns null the
		// check is skipped, and concatenation yields "nullservlet/auth/ticketValidation".
		if(url!=null&&!url.endsWith("/")){
			url = url+"/";
		}
		url = url+TICKET_VALIDATION_URL;
		// The time string is taken once and reused in the signature and in the "time" field, so
		// both always carry the same value; reading the clock twice could give two different
		// strings.
		String time = DateUtil.getCurrentStringDate(DateUtil.NONE_DATE_FORMAT);
		String servicecode = prop.getServicecode();
		// The signature covers only servicecode, servicepwd and time; servicepwd itself is never
		// put in the request.
		String sign = ServiceUtil.getMd5Sing(servicecode, prop.getServicepwd(), time); 
		
		//构造参数
		Map<String,String> map = new HashMap<String,String>();
		map.put("servicecode", prop.getServicecode());
		map.put("time", time);
		map.put("sign", sign);
		// HashMap accepts null values, so a null ticket, userip or media reaches bulidArgs as null
		// rather than failing here.
		map.put("ticket", ticket);
		map.put("userip", userip);
		map.put("media", media);
		// datatype is fixed to json because the reply is always parsed with json.deserializeObj
		// below.
		map.put("datatype", "json");
		
		// bulidArgs turns the map into the string that is sent as the POST body.
		String content = ParameterUtil.bulidArgs(map);
		try {
			// 发送POST请求,响应实体信息
			String jsonResult = HttpUtil.sendPost(url, content);
			// 反序列化为对象
			ticketValiResult = json.deserializeObj(jsonResult,TicketValidationResult.class);
		} catch (MalformedURLException e) {
			// MalformedURLException and UnknownServiceException are subclasses of IOException, so
			// their catches must stay above the IOException catch or the compiler rejects them as
			// unreachable. Each catch logs the exception and sets a result with a fixed code the
			// caller can test.
			logger.error("票据认证异常,url地址不正确:" + url, e);
			ticketValiResult = new TicketValidationResult("malformed_url","票据认证异常,url地址不正确");
		} catch (HttpSSLException e) {
			logger.error("票据认证异常,HTTPS证书不可用:" + url, e);
			ticketValiResult = new TicketValidationResult("http_ssl_exception","票据认证异常,HTTPS证书不可用");
		} catch (UnknownServiceException e) {
			logger.error("票据认证异常,未知的服务:" + url, e);
			ticketValiResult = new TicketValidationResult("unknown_service","票据认证异常,未知的服务");
		} catch (ServiceUnavailableException e) {
			// This is the javax.naming type, not an IOException, so it needs its own catch; unlike
			// the others, this log line leaves out the url.
			logger.error("票据认证异常,服务不可抵达", e);
			ticketValiResult = new TicketValidationResult("service_unavailable","票据认证异常,服务不可抵达");
		} catch (IOException e) {
			// This catch takes every IO failure not matched above; exceptions outside these
			// catches, such as runtime ones, reach the caller unchanged.
			logger.error("票据认证,IO流异常,url=" + url, e);
			ticketValiResult = new TicketValidationResult("IOException","票据认证,IO流异常");
		}
		// Every path assigns the result, so it is null here only when deserializeObj itself
		// returned null.
		return ticketValiResult;
	}

	/**
	 * Asks the server to issue a ticket from token for proxyapp, with the same steps and error
	 * codes as ticketValidation.
	 */
	@Override
	public GenerateTicketResult generateTicket(Prop prop, String proxyapp,
			String token) {
		GenerateTicketResult generateTicketResult = null;
		if(prop==null){
			generateTicketResult = new GenerateTicketResult("prop_null", "票据生成失败,Prop对象为空");
			return generateTicketResult;
		}
		String url = prop.getUrl();
		// Same slash handling as ticketValidation, ending in servlet/auth/generateTicket.
		if(url!=null&&!url.endsWith("/")){
			url = url+"/";
		}
		url = url+GENERATE_TICKET_URL;
		
		// As in ticketValidation, one time value feeds both sign and the "time" field.
		String time = DateUtil.getCurrentStringDate(DateUtil.NONE_DATE_FORMAT);
		String servicecode = prop.getServicecode();
		String sign = ServiceUtil.getMd5Sing(servicecode, prop.getServicepwd(), time); 
		
		//构造参数
		Map<String,String> map = new HashMap<String,String>();
		map.put("servicecode", prop.getServicecode());
		map.put("time", time);
		map.put("sign", sign);
		map.put("proxyapp", proxyapp);
		map.put("token", token);
		map.put("datatype", "json");
		// Since the signature covers only the three service fields, proxyapp and token are sent
		// outside it.
		String content = ParameterUtil.bulidArgs(map);
		try {
			// 发送POST请求,响应实体信息
			String jsonResult = HttpUtil.sendPost(url, content);
			// 反序列化为对象
			generateTicketResult = json.deserializeObj(jsonResult,
					GenerateTicketResult.class);
		}  catch (MalformedURLException e) {
			logger.error("根据令牌生成票据异常,url地址不正确:" + url, e);
			generateTicketResult = new GenerateTicketResult("malformed_url","票据生成异常,url地址不正确");
		} catch (HttpSSLException e) {
			logger.error("根据令牌生成票据异常,HTTPS证书不可用:" + url, e);
			generateTicketResult = new GenerateTicketResult("http_ssl_exception","票据生成异常,HTTPS证书不可用");
		} catch (UnknownServiceException e) {
			logger.error("根据令牌生成票据异常,未知的服务:" + url, e);
			generateTicketResult = new GenerateTicketResult("unknown_service","票据生成异常,未知的服务");
		} catch (ServiceUnavailableException e) {
			logger.error("根据令牌生成票据异常,服务不可抵达:" + url, e);
			generateTicketResult = new GenerateTicketResult("service_unavailable","票据生成异常,服务不可抵达");
		} catch (IOException e) {
			// Unlike the other catches in this method, this log line omits the url.
			logger.error("根据令牌生成票据,IO流异常", e);
			generateTicketResult = new GenerateTicketResult("IOException","票据生成失败,IO流异常");
		}
		return generateTicketResult;
	}

	/**
	 * Checks a login name and password with the server. Before sending, the password is replaced
	 * by its AES encryption keyed with servicepwd, so the plain password never enters the request
	 * map.
	 */
	@Override
	public IdValidationResult idValidation(Prop prop, String loginname,
			String password, String userip, String media) {
		IdValidationResult idValidationResult = null;
		if(prop==null){
			idValidationResult = new IdValidationResult("prop_null", "用户认证失败,Prop对象为空");
			return idValidationResult;
		}
		String url = prop.getUrl();
		if(url!=null&&!url.endsWith("/")){
			url = url+"/";
		}
		url = url+ID_VALIDATION_URL; 
		
		String time = DateUtil.getCurrentStringDate(DateUtil.NONE_DATE_FORMAT);
		String servicecode = prop.getServicecode();
		
		// 使用aes对密码加密
		AESUtil aes = new AESUtil();
		// The parameter is reassigned, so from here on password holds the encrypted form, and this
		// must run before the map is built. servicepwd thus serves as both AES key and signature
		// input.
		password = aes.encoder(password, prop.getServicepwd());
		// 使用md5对相关信息加密生成签名
		String sign = ServiceUtil.getMd5Sing(servicecode, prop.getServicepwd(), time); 
		
		//构造参数
		Map<String,String> map = new HashMap<String,String>();
		map.put("servicecode", prop.getServicecode());
		map.put("time", time);
		map.put("sign", sign);
		// loginname is sent as given; only password is transformed.
		map.put("loginname", loginname);
		map.put("password", password);
		map.put("userip", userip);
		map.put("media", media);
		map.put("datatype", "json");
		
		String content = ParameterUtil.bulidArgs(map);
		try {
			// The same error codes as the other methods follow, and the subclass catches again
			// precede the IOException catch.
			String jsonResult = HttpUtil.sendPost(url, content);
			idValidationResult = json.deserializeObj(jsonResult,IdValidationResult.class);
		} catch (MalformedURLException e) {
			logger.error("用户认证异常,未指定正确的协议名:" + url, e);
			idValidationResult = new IdValidationResult("malformed_url","用户认证异常,url地址不正确");
		} catch (HttpSSLException e) {
			logger.error("用户认证异常,HTTPS证书不可用:" + url, e);
			idValidationResult = new IdValidationResult("http_ssl_exception","用户认证异常,HTTPS证书不可用");
		} catch (UnknownServiceException e) {
			logger.error("用户认证异常,未知的服务:" + url, e);
			idValidationResult = new IdValidationResult("unknown_service","用户认证异常,未知的服务");
		} catch (ServiceUnavailableException e) {
			logger.error("用户认证异常,服务不可抵达:" + url, e);
			idValidationResult = new IdValidationResult("service_unavailable","用户认证异常,服务不可抵达");
		} catch (IOException e) {
			logger.error("用户认证,IO流异常", e);
			idValidationResult = new IdValidationResult("IOException","用户认证,IO流异常");
		}
		return idValidationResult;
	}

	/**
	 * Fetches user details for token, sending servicecode, time, sign, token and datatype.
	 */
	@Override
	public GetUserInfoResult getUserInfo(Prop prop, String token) {
		GetUserInfoResult getUserInfoResult = null;
		if(prop==null){
			getUserInfoResult = new GetUserInfoResult("prop_null", "获取用户详细信息,Prop对象为空");
			return getUserInfoResult;
		}
		String url = prop.getUrl();
		if(url!=null&&!url.endsWith("/")){
			url = url+"/";
		}
		url = url+GET_USER_INFO_URL;
		
		String time = DateUtil.getCurrentStringDate(DateUtil.NONE_DATE_FORMAT);
		String servicecode = prop.getServicecode();
		// The signature is built from the same three service fields as elsewhere; token is not
		// part of it.
		String sign = ServiceUtil.getMd5Sing(servicecode, prop.getServicepwd(), time); 
		
		//构造参数
		Map<String,String> map = new HashMap<String,String>();
		map.put("servicecode", prop.getServicecode());
		map.put("time", time);
		map.put("sign", sign);
		map.put("token", token);
		map.put("datatype", "json");
		// The body is built the same way as in the other token-only calls.
		String content = ParameterUtil.bulidArgs(map);
		try {
			String jsonResult = HttpUtil.sendPost(url, content);
			getUserInfoResult = json.deserializeObj(jsonResult,GetUserInfoResult.class);
		} catch (MalformedURLException e) {
			logger.error("获取用户详细信息异常,url地址不正确:" + url, e);
			getUserInfoResult = new GetUserInfoResult("malformed_url","获取用户详细信息异常,url地址不正确");
		} catch (HttpSSLException e) {
			logger.error("获取用户详细信息异常,HTTPS证书不可用:" + url, e);
			getUserInfoResult = new GetUserInfoResult("http_ssl_exception","获取用户详细信息异常,HTTPS证书不可用");
		} catch (UnknownServiceException e) {
			logger.error("获取用户详细信息异常,未知的服务:" + url, e);
			getUserInfoResult = new GetUserInfoResult("unknown_service","获取用户详细信息异常,未知的服务");
		} catch (ServiceUnavailableException e) {
			logger.error("获取用户详细信息异常,服务不可抵达:" + url, e);
			getUserInfoResult = new GetUserInfoResult("service_unavailable","获取用户详细信息异常,服务不可抵达");
		} catch (IOException e) {
			logger.error("获取用户详细信息,IO流异常", e);
			getUserInfoResult = new GetUserInfoResult("IOException","获取用户详细信息,IO流异常");
		}
		return getUserInfoResult;
	}

	/**
	 * Lists the systems the token's user can reach through single sign-on. The request fields
	 * match getUserInfo, and only the path differs.
	 */
	@Override
	public GetUserSysResult getUserSys(Prop prop, String token) {
		GetUserSysResult getUserSysResult = null;
		if(prop==null){
			getUserSysResult = new GetUserSysResult("prop_null", "获取可单点登录系统列表失败,Prop对象为空");
			return getUserSysResult;
		}
		String url = prop.getUrl();
		if(url!=null&&!url.endsWith("/")){
			url = url+"/";
		}
		
		// The path is appended even when url was null, giving a string that starts with "null".
		url = url+GET_USER_SYS_URL;
		
		String time = DateUtil.getCurrentStringDate(DateUtil.NONE_DATE_FORMAT);
		String servicecode = prop.getServicecode();
		String sign = ServiceUtil.getMd5Sing(servicecode, prop.getServicepwd(), time); 
		
		//构造参数
		Map<String,String> map = new HashMap<String,String>();
		map.put("servicecode", prop.getServicecode());
		map.put("time", time);
		map.put("sign", sign);
		map.put("token", token);
		map.put("datatype", "json");
		// The body holds the same five fields as in getUserInfo.
		String content = ParameterUtil.bulidArgs(map);
		try {
			String jsonResult = HttpUtil.sendPost(url, content);
			getUserSysResult = json.deserializeObj(jsonResult,GetUserSysResult.class);
		} catch (MalformedURLException e) {
			logger.error("获取可单点登录系统列表异常,url地址不正确:" + url, e);
			getUserSysResult = new GetUserSysResult("malformed_url","获取可单点登录系统列表失败,url地址不正确");
		} catch (HttpSSLException e) {
			logger.error("获取可单点登录系统列表异常,HTTPS证书不可用:" + url, e);
			getUserSysResult = new GetUserSysResult("http_ssl_exception","获取可单点登录系统列表失败,HTTPS证书不可用");
		} catch (UnknownServiceException e) {
			logger.error("获取可单点登录系统列表异常,未知的服务:" + url, e);
			getUserSysResult = new GetUserSysResult("unknown_service","获取可单点登录系统列表失败,未知的服务");
		} catch (ServiceUnavailableException e) {
			logger.error("获取可单点登录系统列表异常,服务不可抵达:" + url, e);
			getUserSysResult = new GetUserSysResult("service_unavailable","获取可单点登录系统列表失败,服务不可抵达");
		} catch (IOException e) {
			logger.error("获取可单点登录系统列表,IO流异常", e);
			getUserSysResult = new GetUserSysResult("IOException","获取可单点登录系统列表失败,IO流异常");
		}
		return getUserSysResult;
	}

	/**
	 * Ends the single sign-on session for token, with the same request shape and error codes as
	 * getUserInfo, sent to the logout path.
	 */
	@Override
	public LogOutResult logout(Prop prop, String token) {
		LogOutResult logOutResult = null;
		if(prop==null){
			logOutResult = new LogOutResult("prop_null", "单点登出失败,Prop对象为空");
			return logOutResult;
		}
		String url = prop.getUrl();
		if(url!=null&&!url.endsWith("/")){
			url = url+"/";
		}
		url = url+LOGOUT_URL;
		
		String time = DateUtil.getCurrentStringDate(DateUtil.NONE_DATE_FORMAT);
		String servicecode = prop.getServicecode();
		// The current time is signed here, just as in the other calls.
		String sign = ServiceUtil.getMd5Sing(servicecode, prop.getServicepwd(), time); 
		
		//构造参数
		Map<String,String> map = new HashMap<String,String>();
		map.put("servicecode", prop.getServicecode());
		map.put("time", time);
		map.put("sign", sign);
		map.put("token", token);
		map.put("datatype", "json");
		String content = ParameterUtil.bulidArgs(map);
		try {
			String jsonResult = HttpUtil.sendPost(url, content);
			logOutResult = json.deserializeObj(jsonResult,LogOutResult.class);
		}  catch (MalformedURLException e) {
			logger.error("单点登出异常,url地址不正确:" + url, e);
			logOutResult = new LogOutResult("malformed_url","单点登出异常,url地址不正确");
		} catch (HttpSSLException e) {
			logger.error("单点登出异常,HTTPS证书不可用:" + url, e);
			logOutResult = new LogOutResult("http_ssl_exception","单点登出异常,HTTPS证书不可用");
		} catch (UnknownServiceException e) {
			// This catch and the next log without the url, unlike the two catches above them.
			logger.error("单点登出异常,未知的服务", e);
			logOutResult = new LogOutResult("unknown_service","单点登出异常,未知的服务");
		} catch (ServiceUnavailableException e) {
			logger.error("单点登出异常,服务不可抵达", e);
			logOutResult = new LogOutResult("service_unavailable","单点登出异常,服务不可抵达");
		} catch (IOException e) {
			logger.error("单点登出,IO流异常", e);
			logOutResult = new LogOutResult("IOException","单点登出,IO流异常");
		}
		return logOutResult;
	}
}

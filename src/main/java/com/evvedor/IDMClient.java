/*
 * Wraps an authentication service and a message service behind one client bound to a single Prop,
 * keeping the login token and cached user details in the servlet session. A login by credentials
 * or by ticket stores the token under SESSION_TOKEN and resets SESSION_USER to null. Ticket
 * generation, user-info and user-system lookups then read that token back, and return a
 * "token_not_exist" result without any remote call when none is stored. getUserInfo fills
 * SESSION_USER on its first success, so later calls are answered from the session. Message sending
 * needs no session, only the Prop given to the constructor.
 */
package com.evvedor;

import com.evvedor.model.GenerateTicketResult;
import com.evvedor.model.GetUserInfoResult;
import com.evvedor.model.GetUserSysResult;
import com.evvedor.model.IdValidationResult;
import com.evvedor.model.Message;
import com.evvedor.model.MessageResult;
import com.evvedor.model.OaMessage;
import com.evvedor.model.TicketValidationResult;
import com.evvedor.spi.IAuth;
import com.evvedor.spi.impl.AuthServiceImpl;
import com.evvedor.spi.impl.MessageService;
import com.evvedor.util.SessionUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 身份认证客户端SDK
 */
public class IDMClient {
	
	/**
	 * Each client creates its own AuthServiceImpl, and every auth call passes it this client's
	 * prop.
	 */
	private IAuth authService = new AuthServiceImpl();// Http服务类
	
	private MessageService messageService = new MessageService();//消息服务类
	/**
	 * 会话bean名称
	 * 
	 */
	public static final String SESSION_TOKEN="yh_token"; //token在session中对应的键
	
	public static final String SESSION_USER="yh_user"; //用户信息在session中对应的键
	
	/**
	 * Compared with getResult() of the service responses; any other value counts as failure and
	 * leaves the session unchanged.
	 */
	public final static String SUCCESS="0"; //成功返回码
	
	/**
	 * 接入参数
	 * 
	 */
	private Prop prop;
	
	/**
	 * 构造函数，参数初始化
	 */
	public IDMClient(Prop prop)
	{
		super();
		this.prop=prop;
		
	}
	
	
	
	/**
	 * 验证用户信息，密码是明文的
	 * @param loginname
	 * @param password
	 * @return
	 */
	public IdValidationResult idValidation(HttpServletRequest request,String loginname,String password) {
		// The caller's remote address and user-agent header are forwarded along with the
		// credentials.
		IdValidationResult idValiResult=authService.idValidation(prop,loginname, password,request.getRemoteAddr(),request.getHeader("user-agent"));
		if (SUCCESS.equals(idValiResult.getResult())) {// 验证成功就设置token，并清空会话中的用户信息
		SessionUtil.getInstance().setObject(request,SESSION_TOKEN, idValiResult.getToken());
		// Clearing the cached user makes the next getUserInfo fetch details for the new token
		// instead of returning an earlier user's.
		SessionUtil.getInstance().setObject(request,SESSION_USER,null);
		}
		return idValiResult;
	}
	
	
	/**
	 * 生成单点票据
	 * @return 票据生成结果
	 */
	public GenerateTicketResult generateTicket(HttpServletRequest request,String proxyapp){
		//首先去会话里面看有没有令牌
		GenerateTicketResult generateTicket=null;
		// The cast assumes the session value is the String stored by idValidation or
		// ticketValidation.
		String token=(String)SessionUtil.getInstance().getObject(request,SESSION_TOKEN);
		if (token==null) {
			// No login has stored a token in this session, so the service is not called at all.
			generateTicket=new GenerateTicketResult("token_not_exist","生成票据失败,令牌不存在");
		}else {
			generateTicket=authService.generateTicket(prop,proxyapp,token);
		}
		
		return generateTicket;
		
	}
	
	/**
	 * 根据票据校验身份，成功后将令牌保存到会话中
	 * @param ticket
	 * @return
	 */
	public TicketValidationResult ticketValidation(HttpServletRequest request,String ticket){
		TicketValidationResult ticketValiResult=authService.ticketValidation(prop,ticket, request.getRemoteAddr(),request.getHeader("user-agent"));
		if (SUCCESS.equals(ticketValiResult.getResult())) {
			SessionUtil.getInstance().setObject(request,SESSION_TOKEN, ticketValiResult.getToken());
			// Same reset as after idValidation, so a ticket login never reuses user details cached
			// for an earlier token.
			SessionUtil.getInstance().setObject(request,SESSION_USER,null);
		}
		return ticketValiResult;
	}
	/**
	 * 获取用户信息，会话中已有则直接返回，否则用令牌向服务端获取并缓存到会话
	 * 
	 * @return
	 */
	public GetUserInfoResult getUserInfo(HttpServletRequest request){
		GetUserInfoResult getUserInfoResult=null;
		// Unchecked cast; the value is whatever getUser() returned on an earlier successful
		// lookup.
		Map<String, Object> user = (Map<String, Object>) SessionUtil.getInstance().getObject(request,SESSION_USER);
		if (user == null) {
			String token=(String)SessionUtil.getInstance().getObject(request,SESSION_TOKEN);
			if (token==null){
				getUserInfoResult=new GetUserInfoResult("token_not_exist","获取用户详细信息失败,令牌不存在");
			}else {
				getUserInfoResult=authService.getUserInfo(prop,token);//调用Http服务端获取用户信息
				if (SUCCESS.equals(getUserInfoResult.getResult())) {
					// Only successful lookups are cached; a failure leaves SESSION_USER null, so
					// the next call asks the server again.
					SessionUtil.getInstance().setObject(request,SESSION_USER, getUserInfoResult.getUser());
				}
			}
			
		} else {
			// Answered from the session without contacting the server, with the result code set to
			// SUCCESS.
			getUserInfoResult=new GetUserInfoResult(user, SUCCESS, "成功");
		}
		return getUserInfoResult;
	}
	
	/**
	 * 获取用户系统信息
	 * 
	 * @return
	 */
	public GetUserSysResult getUserSys(HttpServletRequest request){
		GetUserSysResult getUserSysResult=null;
		String token=(String)SessionUtil.getInstance().getObject(request,SESSION_TOKEN);
		if (token==null){
			getUserSysResult=new GetUserSysResult("token_not_exist","获取用户详细信息失败,令牌不存在");
		}else {
			// Unlike user info, system info is not cached, so every call with a token goes to the
			// server.
			getUserSysResult=authService.getUserSys(prop,token);//调用Http服务端获取用户系统信息
		}
		return getUserSysResult;
	}
	
	/**
	 * 发送消息
	 * @param userids
	 * @param message
	 * @param remindtype
	 * @return
	 */
	public MessageResult sendMessage(String[] userids, Message message,String[] remindtype) {
		MessageResult messageResult = messageService.sendMessage(prop,userids, message, remindtype);
		return messageResult;
	}
	
	/**
	 * 发送OA消息
	 * @param userids
	 * @param oamessage
	 * @param remindtype
	 * @return
	 */
	public MessageResult sendMessage(String[] userids, OaMessage oamessage,String[] remindtype) {
		// Java picks this overload over the Message one by the static type of the second argument;
		// it delegates to sendOaMessage.
		MessageResult messageResult = messageService.sendOaMessage(prop,userids, oamessage, remindtype);
		return messageResult;
	}

}

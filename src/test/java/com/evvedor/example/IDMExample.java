/*
 * Walks through every IDMClient call against a real IDM server and prints each result as JSON
 * through IDMConfig's Json. The order matters: later calls read the token that idValidation stores
 * in the request's session. ticketValidation uses a second session, and the last getUserSys runs
 * after logout.
 */
package com.evvedor.example;

import com.evvedor.IDMClient;
import com.evvedor.IDMConfig;
import com.evvedor.Prop;
import com.evvedor.model.Message;
import com.evvedor.model.OaMessage;
import com.evvedor.spi.IMessage;
import com.evvedor.spi.impl.AuthServiceImpl;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

/**
 * 示例：web应用调用SDK的每个功能，并以JSON打印每个结果
 * 参数：url servicecode servicepwd loginname password
 */
public class IDMExample {

	public static void main(String[] args) {
		// Fewer than five arguments throw ArrayIndexOutOfBoundsException.
		Prop prop = IDMConfig.createProp("example", args[0], args[1], args[2]);
		IDMClient client = new IDMClient(prop);
		MockHttpServletRequest request = browser();// 代表浏览器的请求

		print("idValidation", client.idValidation(request, args[3], args[4]));
		print("getUserInfo", client.getUserInfo(request));
		print("getUserSys", client.getUserSys(request));
		// print returns its argument, so the ticket is read from the result just printed.
		String ticket = print("generateTicket", client.generateTicket(request, "oa")).getSt();
		print("ticketValidation", client.ticketValidation(browser(), ticket));// 另一个会话用票据登录

		// With an unknown second id, the printed errUserIds shows which users were not reached.
		String[] userids = { args[3], "nobody" };
		String[] remindtype = { IMessage.REMINDTYPE_IM, IMessage.REMINDTYPE_MAIL };
		Message message = new Message();
		message.setTitle("通知");
		message.setContent("明天上午九点开会");
		print("sendMessage", client.sendMessage(userids, message, remindtype));
		OaMessage oamessage = new OaMessage();
		oamessage.setTitle("待办");
		oamessage.setContent("请审批请假申请");
		oamessage.setUrl("http://127.0.0.1/oa/leave/1");
		print("sendOaMessage", client.sendMessage(userids, oamessage, remindtype));

		String token = (String) request.getSession().getAttribute(IDMClient.SESSION_TOKEN);
		// Logs out by calling the auth service directly with the session token, not through
		// IDMClient.
		print("logout", new AuthServiceImpl().logout(prop, token));
		print("getUserSys", client.getUserSys(request));// 登出后令牌失效
	}

	private static MockHttpServletRequest browser() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setSession(new MockHttpSession());
		request.addHeader("user-agent", "Mozilla/5.0");
		return request;
	}

	private static <T> T print(String call, T result) {
		System.out.println(call + ": " + IDMConfig.getJson().serialize(result));
		return result;
	}
}

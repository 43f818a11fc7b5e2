/*
 * Runs IDMClient end to end against the IDM stub on a loopback port, covering login, tickets, user
 * data, messages, logout, proxy and error results. All tests share one stub and client built
 * before the class; the client keeps each session's token in that session. Tests that change
 * IDMConfig's global proxy, JSON or log restore them in finally.
 */
package com.evvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvedor.model.GenerateTicketResult;
import com.evvedor.model.Message;
import com.evvedor.model.MessageResult;
import com.evvedor.model.OaMessage;
import com.evvedor.spi.IMessage;
import com.evvedor.spi.impl.AuthServiceImpl;
import com.evvedor.spi.impl.FastJson;
import com.evvedor.spi.impl.Slf4JLog;
import com.evvedor.stub.IdmStubServer;

import java.net.ServerSocket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

/**
 * 在测试用IDM服务端替身上运行IDMClient的每个功能
 */
public class IDMClientTest {

	private static IdmStubServer stub;

	private static IDMClient client;

	/**
	 * JUnit makes a new instance per test, so each test starts with an empty session.
	 */
	private final MockHttpServletRequest request = browser();

	private static final String[] REMIND = { IMessage.REMINDTYPE_IM, IMessage.REMINDTYPE_MAIL };

	@BeforeClass
	public static void startStub() throws Exception {
		stub = new IdmStubServer(0);
		// demo and demo-secret must match the service code and password the stub loads, or every
		// call fails the sign check. logoutEndsTheToken looks this prop up again by the key test.
		client = new IDMClient(IDMConfig.createProp("test", stub.getUrl(), "demo", "demo-secret"));
	}

	@AfterClass
	public static void stopStub() {
		stub.stop();
	}

	private static MockHttpServletRequest browser() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setSession(new MockHttpSession());
		request.addHeader("user-agent", "junit");
		request.setRemoteAddr("192.0.2.7");// 用户的地址，不同于服务器本机的地址
		return request;
	}

	private static String token(MockHttpServletRequest request) {
		return (String) request.getSession().getAttribute(IDMClient.SESSION_TOKEN);
	}

	private static String login(IDMClient client, MockHttpServletRequest request) {
		return client.idValidation(request, "zhangsan", "zs-pass").getResult();
	}

	@Test
	public void idValidationKeepsTokenInSessionAndRefusesWrongPassword() {
		// A wrong password leaves no token. The successful login must pass the request's remote
		// address to the stub as the user ip.
		assertEquals("password_error", client.idValidation(request, "zhangsan", "wrong").getResult());
		assertNull(token(request));
		assertEquals(IDMClient.SUCCESS, login(client, request));
		assertEquals("192.0.2.7", stub.getUserip(token(request)));
	}

	@Test
	public void ticketFromTokenLogsInAnotherSessionOnce() {
		// The stub never answers token_not_exist, so the client itself returns it when the session
		// holds no token.
		assertEquals("token_not_exist", client.generateTicket(request, "oa").getResult());
		login(client, request);
		GenerateTicketResult ticket = client.generateTicket(request, "oa");
		assertEquals(IDMClient.SUCCESS, ticket.getResult());
		MockHttpServletRequest other = browser();
		assertEquals(IDMClient.SUCCESS, client.ticketValidation(other, ticket.getSt()).getResult());
		assertEquals("192.0.2.7", stub.getUserip(token(other)));
		// The stub removes a ticket once it is redeemed, so a third session using it again gets
		// ticket_invalid.
		assertEquals("ticket_invalid", client.ticketValidation(browser(), ticket.getSt()).getResult());
		assertEquals("张三", client.getUserInfo(other).getUser().get("name"));
	}

	@Test
	public void userInfoAndSystemsNeedTheSessionToken() {
		assertEquals("token_not_exist", client.getUserInfo(request).getResult());
		assertEquals("token_not_exist", client.getUserSys(request).getResult());
		login(client, request);
		assertEquals("张三", client.getUserInfo(request).getUser().get("name"));
		assertEquals("zhangsan", ((Map<?, ?>) request.getSession().getAttribute(IDMClient.SESSION_USER)).get("loginname"));
		assertEquals("oa", client.getUserSys(request).getSys().get(0).get("code"));
		assertEquals(2, client.getUserSys(request).getSys().size());
	}

	@Test
	public void messagesReachKnownUsersAndNameTheOthers() {
		Message message = new Message();
		message.setTitle("标题");
		// '&', '+' and '=' reach the stub intact only if the client form-encodes the value,
		// because the stub splits the body on '&' and '='.
		message.setContent("内容 & 1+1=2");
		OaMessage oamessage = new OaMessage();
		oamessage.setTitle("待办");
		oamessage.setUrl("http://127.0.0.1/oa/1");
		String[] userids = { "zhangsan", "nobody" };
		for (MessageResult result : new MessageResult[] { client.sendMessage(userids, message, REMIND),
				client.sendMessage(userids, oamessage, REMIND) }) {
			assertEquals(IDMClient.SUCCESS, result.getResult());
			assertNotNull(result.getMsgid());
			// nobody has no user entry in the stub, so it is reported as undelivered while the
			// send still succeeds.
			assertEquals("nobody", result.getErrUserIds());
		}
		// The stub's message_null reply carries no errUserIds, so the list of every addressee is
		// expected from the client.
		MessageResult empty = client.sendMessage(userids, (Message) null, REMIND);
		assertEquals("message_null", empty.getResult());
		assertEquals("zhangsan,nobody", empty.getErrUserIds());
	}

	@Test
	public void logoutEndsTheToken() {
		login(client, request);
		assertEquals(IDMClient.SUCCESS, new AuthServiceImpl().logout(IDMConfig.getProp("test"), token(request)).getResult());
		// The session still holds the old token, so this call reaches the stub, which no longer
		// knows it. An empty session would give token_not_exist.
		assertEquals("token_invalid", client.getUserSys(request).getResult());
	}

	@Test
	public void proxyCarriesEveryRequestUntilClosed() {
		// The reserved .invalid domain never resolves, so this client works only while the proxy,
		// here the stub itself, carries its requests.
		IDMClient viaProxy = new IDMClient(IDMConfig.createProp("proxy", "http://idm.invalid/", "demo", "demo-secret"));
		try {
			IDMConfig.openProxy("127.0.0.1", URI.create(stub.getUrl()).getPort());
			assertEquals(IDMClient.SUCCESS, login(viaProxy, request));
			IDMConfig.closeProxy();
			// With the proxy closed the host lookup fails, which the client reports as
			// IOException.
			assertEquals("IOException", login(viaProxy, browser()));
		} finally {
			IDMConfig.closeProxy();
		}
	}

	@Test
	public void failuresComeBackAsResultsThroughThePluggedLoggerAndJson() throws Exception {
		final List<String> logged = new ArrayList<String>();
		IDMConfig.setJson(new FastJson() {
			@Override
			public <T> T deserializeObj(String str, Class<T> type) {
				logged.add(str);
				return super.deserializeObj(str, type);
			}
		});
		IDMConfig.setLog(new Slf4JLog() {
			@Override
			public void error(String msg, Throwable throwable) {
				// Only the two-argument error is captured, so the count below holds only if the
				// client logs these failures through it.
				logged.add(msg);
			}
		});
		try {
			assertEquals("sign_vali_fail", login(new IDMClient(IDMConfig.createProp("bad", stub.getUrl(), "demo", "wrong")), request));
			assertEquals("malformed_url", login(new IDMClient(IDMConfig.createProp("bad", "127.0.0.1/", "demo", "demo-secret")), request));
			int port;
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			assertEquals("service_unavailable", login(new IDMClient(IDMConfig.createProp("bad", "http://127.0.0.1:" + port + "/", "demo", "demo-secret")), request));
			// The stub serves only paths under /servlet/, so the extra idm/ segment gets a non-200
			// status.
			assertEquals("service_unavailable", login(new IDMClient(IDMConfig.createProp("bad", stub.getUrl() + "idm/", "demo", "demo-secret")), request));
			// 签名失败的回复经插入的Json反序列化一次，其余三次失败经插入的日志记录
			assertEquals(4, logged.size());
			assertTrue(logged.get(0).contains("sign_vali_fail"));
			assertNull(token(request));
		} finally {
			IDMConfig.setLog(new Slf4JLog());
			IDMConfig.setJson(new FastJson());
		}
	}
}

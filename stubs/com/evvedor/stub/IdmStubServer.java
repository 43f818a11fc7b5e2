/*
 * Stand-in for the IDM server, for the tests and the README's example only: it is not the real
 * server, just enough of one, on loopback, for the SDK's calls to run end to end. Its data is
 * stubs/idm-stub.properties; tokens and tickets are kept in memory.
 */
package com.evvedor.stub;

import com.evvedor.IDMConfig;
import com.evvedor.Prop;
import com.evvedor.error.BaseErrorCode;
import com.evvedor.error.IErrorCode;
import com.evvedor.model.Message;
import com.evvedor.model.OaMessage;
import com.evvedor.spi.IMessage;
import com.evvedor.util.AESUtil;
import com.evvedor.util.ErrorCodeUtil;
import com.evvedor.util.IOUtils;
import com.evvedor.util.ServiceUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class IdmStubServer {
    private static final List<String> REMINDTYPES = Arrays.asList(IMessage.REMINDTYPE_IM,
            IMessage.REMINDTYPE_SMS, IMessage.REMINDTYPE_MAIL);
    private static final List<String> PATHS = Arrays.asList("auth/idValidation", "auth/ticketValidation",
            "auth/generateTicket", "auth/getUserInfo", "auth/getUserSys", "auth/logout", "msg/sendmsg",
            "msg/sendoamsg");

    private final Properties data = new Properties();
    private final Prop prop = new Prop();
    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    private final Map<String, String> tickets = new ConcurrentHashMap<String, String>();
    private final Map<String, String> userips = new ConcurrentHashMap<String, String>();
    private final HttpServer server;

    public IdmStubServer(int port) throws IOException {
        data.load(new InputStreamReader(IdmStubServer.class.getResourceAsStream("/idm-stub.properties"),
                StandardCharsets.UTF_8));
        prop.setServicecode(data.getProperty("servicecode"));
        prop.setServicepwd(data.getProperty("servicepwd"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/servlet/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** 令牌登录时送来的用户IP */
    public String getUserip(String token) {
        return userips.get(token);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new IdmStubServer(Integer.parseInt(args[0])).getUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/servlet/".length());
        if (!PATHS.contains(path)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> p = new HashMap<String, String>();
        for (String pair : IOUtils.toString(exchange.getRequestBody()).split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        Map<String, Object> reply = new HashMap<String, Object>();
        IErrorCode sign = ServiceUtil.valiSign(prop, p.get("servicecode"), p.get("time"), p.get("sign"));
        if (ErrorCodeUtil.isFail(sign)) {
            result(reply, sign.getResult(), sign.getErrmsg());
        } else {
            serve(path, p, reply);
        }
        byte[] body = IDMConfig.getJson().serialize(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    private void serve(String path, Map<String, String> p, Map<String, Object> reply) {
        String login = tokens.get(String.valueOf(p.get("token")));
        // idValidation and ticketValidation make a token; every other auth call needs a live one.
        if (path.startsWith("auth/") && login == null && !path.endsWith("Validation")) {
            result(reply, "token_invalid", "令牌无效");
            return;
        }
        switch (path) {
        case "auth/idValidation":
            String[] user = user(p.get("loginname"));
            if (user == null || !user[0].equals(new AESUtil().decoder(p.get("password"), prop.getServicepwd()))) {
                result(reply, "password_error", "用户名或密码错误");
                return;
            }
            reply.put("token", newKey(tokens, p.get("loginname")));
            userips.put((String) reply.get("token"), p.get("userip"));
            break;
        case "auth/ticketValidation":
            String ticketUser = tickets.remove(String.valueOf(p.get("ticket")));
            if (ticketUser == null) {
                result(reply, "ticket_invalid", "票据无效");
                return;
            }
            reply.put("token", newKey(tokens, ticketUser));
            userips.put((String) reply.get("token"), p.get("userip"));
            break;
        case "auth/generateTicket":
            reply.put("st", newKey(tickets, login));
            break;
        case "auth/getUserInfo":
            Map<String, Object> info = new HashMap<String, Object>();
            info.put("loginname", login);
            info.put("name", user(login)[1]);
            reply.put("user", info);
            break;
        case "auth/getUserSys":
            List<Map<String, Object>> sys = new ArrayList<Map<String, Object>>();
            for (String code : data.getProperty("sys").split(",")) {
                sys.add(Collections.<String, Object>singletonMap("code", code));
            }
            reply.put("sys", sys);
            break;
        case "auth/logout":
            tokens.remove(p.get("token"));
            break;
        default:
            Object message = path.equals("msg/sendoamsg")
                    ? IDMConfig.getJson().deserializeObj(p.get("oamsg"), OaMessage.class)
                    : IDMConfig.getJson().deserializeObj(p.get("message"), Message.class);
            if (message == null) {
                result(reply, "message_null", "消息对象为空");
                return;
            }
            if (!REMINDTYPES.containsAll(Arrays.asList(p.get("remindtype").split(",")))) {
                result(reply, "remindtype_error", "消息提醒方式错误");
                return;
            }
            List<String> errUserIds = new ArrayList<String>();
            for (String userid : p.get("userids").split(",")) {
                if (user(userid) == null) {
                    errUserIds.add(userid);
                }
            }
            reply.put("msgid", UUID.randomUUID().toString());
            reply.put("errUserIds", String.join(",", errUserIds));
        }
        result(reply, BaseErrorCode.ApiVali.SUCCESS.getResult(), BaseErrorCode.ApiVali.SUCCESS.getErrmsg());
    }

    private String[] user(String loginname) {
        String user = data.getProperty("user." + loginname);
        return user == null ? null : user.split(",", 2);
    }

    private static String newKey(Map<String, String> store, String loginname) {
        String key = UUID.randomUUID().toString().replace("-", "");
        store.put(key, loginname);
        return key;
    }

    private static void result(Map<String, Object> reply, String result, String errmsg) {
        reply.put("result", result);
        reply.put("errmsg", errmsg);
    }
}

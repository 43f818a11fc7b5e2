package com.evvedor.spi;

import com.evvedor.Prop;
import com.evvedor.model.Message;
import com.evvedor.model.MessageResult;
import com.evvedor.model.OaMessage;

/**
 * 基础服务接口--消息服务类型接口设计
 * 
 *
 */
public interface IMessage {
	
	/**
	 * IM消息提醒方式
	 */
	
	public final static String REMINDTYPE_IM = "im";
	
	/**
	 * 短信消息提醒方式
	 */
	
	public final static String REMINDTYPE_SMS = "sms";
	
	/**
	 * 邮件消息提醒方式
	 */
	public final static String REMINDTYPE_MAIL = "mail";
	
	
	/**
	 * 发送普通消息
	 * 
	 * @param prop 参数对象
	 * @param userids IDM的用户ID集合
	 * @param message 发送消息对象内容
	 * @param remindtype 消息提醒方式集合
	 * @return 消息结果对象（错误时：其中数据库消息主键为空，errUserIds为全部用户的集合）
	 * 
	 * @see MessageResult
	 */
	public MessageResult sendMessage(Prop prop, String[] userids, Message message, String[] remindtype);
	
	
	/**
	 * 发送办公消息
	 * 
	 * @param prop 参数对象
	 * @param userids IDM的用户ID集合
	 * @param oamessage 办公消息对象
	 * @param remindtype 消息提醒类型集合
	 * @return 消息结果对象（错误时：其中数据库消息主键为空，errUserIds为全部用户的集合）
	 * 
	 * @see MessageResult
	 */
	public MessageResult sendOaMessage(Prop prop, String[] userids, OaMessage oamessage, String[] remindtype);
}

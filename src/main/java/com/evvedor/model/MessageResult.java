/*
 * Result of sending a message: result code, failure message, the stored message id and the
 * comma-separated ids of users who were not reached.
 */
package com.evvedor.model;

import com.evvedor.error.IErrorCode;

/**
 * 发送消息的返回对象
 *
 */
public class MessageResult implements IErrorCode {
	
	//成功，或者失败的错误码。
	private String result;
	
	//失败原因
	private String errmsg;
	
	//数据库消息主键，错误时为空
	private String msgid;
	
	//未送达的用户ID，逗号分隔；错误时为全部用户
	private String errUserIds;
	
	/**
	 * 构造函数（参数：错误码，错误描述，未送达的用户ID）
	 * @param result
	 * @param errmsg
	 * @param errUserIds
	 */
	public MessageResult(String result, String errmsg, String errUserIds){
		// Meant for failures: msgid stays null. The test expects errUserIds to list every
		// addressee, e.g. a null message for zhangsan and nobody gives "zhangsan,nobody".
		this.result = result;
		this.errmsg = errmsg;
		this.errUserIds = errUserIds;
	}

	/**
	 * 构造函数
	 */
	public MessageResult(){}
	
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getErrUserIds() {
		return errUserIds;
	}

	public void setErrUserIds(String errUserIds) {
		this.errUserIds = errUserIds;
	}
}

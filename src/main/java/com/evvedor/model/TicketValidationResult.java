/*
 * Result of redeeming a single-sign-on ticket: result code, failure message and, on success, a
 * token for the session that redeemed it.
 */
package com.evvedor.model;

import com.evvedor.error.IErrorCode;

/**
 * 票据认证的返回对象
 *
 */
public class TicketValidationResult implements IErrorCode {
	
	//成功，或者失败的错误码。
	private String result;
	
	//失败原因
	private String errmsg;
	
	//令牌，认证成功时有效
	private String token;
	
	/**
	 * 构造函数（参数：错误码，错误描述）
	 * @param result
	 * @param errmsg
	 */
	public TicketValidationResult(String result, String errmsg){
		// The failure constructor leaves token null.
		this.result = result;
		this.errmsg = errmsg;
	}

	/**
	 * 构造函数
	 */
	public TicketValidationResult(){}
	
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

	/**
	 * 获取令牌
	 * @return
	 */
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}

package com.evvedor.model;

import com.evvedor.error.IErrorCode;

/**
 * 获取ticket的返回对象
 *
 */
public class GenerateTicketResult implements IErrorCode {
	
	//成功，或者失败的错误码。
	private String result;
	
	//失败原因
	private String errmsg;
	
	//二次认证标识
	private String st;
	
	
	/**
	 * 构造函数（参数：错误码，错误描述）
	 * @param result
	 * @param errmsg
	 */
	public GenerateTicketResult(String result, String errmsg){
		// Leaves st null, so a result built here carries only the code and message; st is filled
		// solely through setSt.
		this.result = result;
		this.errmsg = errmsg;
	}

	/**
	 * 构造函数
	 */
	public GenerateTicketResult(){}
	
	
	/**
	 * 获取错误码
	 * @see IErrorCode
	 */
	public String getResult() {
		return result;
	}

	
	/**
	 * 设置错误码
	 * @see IErrorCode
	 */
	public void setResult(String result) {
		this.result = result;
	}

	
	/**
	 * 获取错误原因
	 * @see IErrorCode
	 */
	public String getErrmsg() {
		return errmsg;
	}

	
	/**
	 * 设置错误原因
	 * @see IErrorCode
	 */
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	
	/**
	 * 获取二次认证标识
	 * @return
	 */
	public String getSt() {
		return st;
	}

	
	/**
	 * 设置二次认证标识
	 * @param st
	 */
	public void setSt(String st) {
		this.st = st;
	}
}

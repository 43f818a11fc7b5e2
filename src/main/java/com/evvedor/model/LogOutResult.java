package com.evvedor.model;

import com.evvedor.error.IErrorCode;

/**
 * 退出登录返回结果对象
 *
 */
public class LogOutResult implements IErrorCode{
	
	//返回的结果
	private String result;
	//错误的消息提示
	private String errmsg;
	
	
	/**
	 * 构造函数（参数：错误码，错误描述）
	 * @param result 错误码
	 * @param errmsg 错误描述
	 */
	public LogOutResult(String result, String errmsg){
		// Both values are stored unchecked; the no-argument constructor leaves them null until the
		// setters run.
		this.result = result;
		this.errmsg = errmsg;
	}
	
	
	/**
	 * 构造函数
	 */
	public LogOutResult(){
		
	}
	
	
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
}

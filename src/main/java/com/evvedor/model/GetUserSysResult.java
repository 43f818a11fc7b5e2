/*
 * Result of listing the systems a user may single-sign-on into: a result code, a failure message
 * and, on success, one map per system.
 */
package com.evvedor.model;

import com.evvedor.error.IErrorCode;

import java.util.List;
import java.util.Map;

/**
 * 获取用户可单点登录系统列表的返回对象
 *
 */
public class GetUserSysResult implements IErrorCode {
	
	//成功，或者失败的错误码。
	private String result;
	
	//失败原因
	private String errmsg;
	
	//用户可单点登录的系统列表，失败时无效
	private List<Map<String, Object>> sys;
	
	/**
	 * 构造函数（参数：错误码，错误描述）
	 * @param result
	 * @param errmsg
	 */
	public GetUserSysResult(String result, String errmsg){
		this.result = result;
		this.errmsg = errmsg;
	}

	/**
	 * 构造函数
	 */
	public GetUserSysResult(){}
	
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
	 * 获取系统列表
	 * @return
	 */
	public List<Map<String, Object>> getSys() {
		// Returns the list itself, not a copy. It stays null unless set, as after the two-argument
		// constructor.
		return sys;
	}

	public void setSys(List<Map<String, Object>> sys) {
		this.sys = sys;
	}
}

package com.evvedor.model;

import com.evvedor.error.IErrorCode;

import java.util.Map;

/**
 * 获取用户基本信息返回的对象
 *
 */
public class GetUserInfoResult implements IErrorCode {
	
	//用户信息的集合，如果失败或者用户未与该业务系统关联则该字段无效。
	private Map<String, Object> user;
	//成功，或者失败的错误码。
	private String result;
	//失败原因
	private String errmsg;
	
	/**
	 * 构造函数
	 */
	public GetUserInfoResult(){};
	
	/**
	 * 构造函数
	 * @param result 错误码
	 * @param errmsg 错误描述
	 */
	public GetUserInfoResult(String result, String errmsg){
		// The user map stays null here, in line with the rule that it is invalid on failure.
		this.result = result;
		this.errmsg = errmsg;
	}
	
	/**
	 * 构造函数
	 * @param user 用户信息的集合
	 * @param result 错误码
	 * @param errmsg 错误描述
	 */
	public GetUserInfoResult(Map<String, Object> user, String result, String errmsg){
		
		// The map reference is stored as given, so later changes by the caller show up in this
		// result.
		this.user = user;
		this.result = result;
		this.errmsg = errmsg;
	}
	
	/**
	 * 获取错误码
	 * @see IErrorCode
	 */
	public String getResult() {
		return result;
	}

	/**
	 * 
	 * 获取用户信息的集合。
	 * 如果失败或者用户未与该业务系统关联则该字段无效。
	 * @return 用户信息的集合(Map&lt;String, Object&gt;)
	 */
	public Map<String, Object> getUser() {
		// May be null; check result before reading it.
		return user;
	}
	
	
	/**
	 * 设置用户信息的集合
	 * 
	 * @param user 用户信息的集合(Map&lt;String, Object&gt;)
	 */
	public void setUser(Map<String, Object> user) {
		this.user = user;
	}
	
	/**
	 * 设置错误号
	 * @see IErrorCode
	 */
	public void setResult(String result) {
		this.result = result;
	}
	
	/**
	 * 获取用错误原因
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

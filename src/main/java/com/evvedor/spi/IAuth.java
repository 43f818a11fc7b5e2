package com.evvedor.spi;

import com.evvedor.Prop;
import com.evvedor.model.GenerateTicketResult;
import com.evvedor.model.GetUserInfoResult;
import com.evvedor.model.GetUserSysResult;
import com.evvedor.model.IdValidationResult;
import com.evvedor.model.LogOutResult;
import com.evvedor.model.TicketValidationResult;

/**
 * 认证服务类型接口的业务逻辑方法接口定义
 */
public interface IAuth {

	
	/**
	 * 验证TICKET的合法性并取回用户登录信息。
	 * 
	 * @param prop IDMConfig类的Prop对象，不能为空。
	 * @param ticket 登录后取得的ticket值，不能为空。
	 * @param service service为跳转至目标页面地址，不能为空。
	 * @param renew renew（true or false）为更新标识。
	 * 
	 * @return com.evvedor.model.TicketValidationResult 对象
	 */
	public TicketValidationResult ticketValidation(Prop prop, String ticket, String service, String renew); 
	
	
	/**
	 * 用户帐户认证，通过用户名和密码验证用户合法性，并返回标识用户身份的TICKET。
	 * 
	 * @param prop IDMConfig类的Prop对象。
	 * @param userid 用户帐号。
	 * @param password  登陆密码。
	 * 
	 * @return com.evvedor.model.GenerateTicketResult 对象
	 */
	public GenerateTicketResult generateTicket(Prop prop, String userid, String password);
	
	
	/**
	 * 验证ID卡等类似证件号码和姓名手机号码是否合法
	 * 
	 * @param prop IDMConfig类的Prop对象，不能为空。
	 * @param idcard 证件号。
	 * @param name 姓名。
	 * @param mobile 移动电话号码。
	 * @param type 验证类型。
	 * 
	 * @return com.evvedor.model.IdValidationResult 对象
	 */
	public IdValidationResult idValidation(Prop prop, String idcard, String name, String mobile, String type);
	
	
	/**
	 * 用户退出登录并使该TICKET失效
	 * 
	 * @param prop IDMConfig类的Prop对象，不能为空。
	 * @param ticket 登录后取得的ticket值。
	 * 
	 * @return com.evvedor.model.LogOutResult 对象
	 */
	public LogOutResult logout(Prop prop, String ticket);
	
	
	/**
	 * 获取登陆用户基本信息。
	 * 
	 * @param prop IDMConfig类的Prop对象，不能为空。
	 * @param ticket 登录后取得的ticket值。
	 * 
	 * @return com.evvedor.model.GetUserInfoResult 对象
	 */
	public GetUserInfoResult getUserInfo(Prop prop, String ticket);
	
	
	/**
	 * 获取用户有权访问的系统列表。
	 * 
	 * @param prop IDMConfig类的Prop对象，不能为空。
	 * @param ticket 登录后取得的ticket值。
	 * 
	 * @return com.evvedor.model.GetUserSysResult 对象
	 */
	public GetUserSysResult getUserSys(Prop prop, String ticket);
}

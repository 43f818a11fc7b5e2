/*
 * Groups fixed result codes as enums that implement IErrorCode, each constant pairing a result
 * string with a Chinese message. ApiVali covers checks on signed requests (timestamp, service
 * code, signature, IP allow-list, secret), and Http covers connection and status failures. Only
 * ApiVali.SUCCESS uses "0", the same value as IDMClient.SUCCESS.
 */
package com.evvedor.error;

public class BaseErrorCode {
	/**
	 * api接口验证错误
	 */
	public enum ApiVali implements IErrorCode {

		time_null("sign_time_null","时间戳为空"),
		servicecode_null("sign_servicecode_null","接入代码为空"),
		sign_null("sign_null","数据签名为空"),
		servicecode_NotExist("sign_servicecode_NotExist","接入代码不存在，请确认接入代码是否正确"),
		/**
		 * The expected timestamp is fourteen digits from year down to seconds, as the message's
		 * own example shows.
		 */
		time_FormatErr("sign_time_formatErr","时间戳格式错误，例：2009年10月10日 12时12分12秒格式为20091010121212"),
		time_TimeOut("sign_time_out","时间戳认证超时，请确认服务器（双方）时间是否正确"),
		/**
		 * The message states the signing rule: MD5 over servicecode, servicepwd and time
		 * concatenated.
		 */
		sign_Fail("sign_vali_fail","数据签名认证失败，签名规则MD5（servicecode+servicepwd+time）"),
		service_ip_NotAllow("service_ip_notAllow","服务器IP认证失败，IP未加入白名单"),
		appsecret_NotExist("appsecret_NotExist","接入密钥不存在，请确认接入密钥是否正确"),
		SUCCESS("0","成功");
		
		/**
		 * Holds the result code, not the constant's own name; for example, time_null carries
		 * "sign_time_null".
		 */
		private String name;

		private String defaultValue;
		
		private ApiVali(String name, String defaultValue) {
			this.name = name;
			this.defaultValue = defaultValue;
		}

		@Override
		public String getErrmsg() {	
			return this.defaultValue;
		}

		@Override
		public String getResult() {
			return this.name;
		}
		
	}
	/**
	 * HTTP 错误
	 *
	 */
	public enum Http implements IErrorCode {

		MalformedURL("http_MalformedURL_01","错误的URL地址。故障原因：URL地址错误，请检查大小写、符号等等。"),
		ConnectRefused("http_connectRefused_02", "请求连接被拒绝（connect Refused）,请求可以抵达目标地址，但是被拒绝。故障原因：1.防火墙阻止   2.目标地址端口未开放"),
		ConnectTimeOut("http_connectTimeOut_03", "请求连接超时（connect TimeOut）,请求无法抵达目标地址。故障原因：1.防火墙阻止 2.网络不通  3.目标地址端口未开放 4.网络情况不好"),
		ReadTimeOut("http_ReadTimeOut_04","服务器响应超时(read TimeOut),目标地址未及时响应请求。故障原因：1.目标地址业务处理缓慢 2.网络情况恶劣"),
		UnknownHost("http_UnknownHost","错误的URL地址，域名解析失败。故障原因：域名填写错误，或者域名解析服务器错误，可以使用telnet 域名 端口检测。"),
		UrlIsNull("http_null_url","URL地址为空"),
		OTHER("http_other_05","其他错误，可能是请求地址返回错误，详情请查看日志文件输出"),
		/**
		 * The SERVICE_ constants map HTTP statuses 500, 404, 401 and 403 to results of the form
		 * http_ followed by the status.
		 */
		SERVICE_500("http_500","第三方接口500错误，请联系接入开发商"),
		SERVICE_404("http_404","URL地址不存在，请检查URL是否正确，可以尝试在浏览器中是否可以访问"),
		SERVICE_401("http_401","URL资源需要授权"),
		SERVICE_403("http_403","资源需要登录访问");
		
		private String name;

		private String defaultValue;
		
		private Http(String name, String defaultValue) {
			this.name = name;
			this.defaultValue = defaultValue;
		}

		@Override
		public String getErrmsg() {	
			return this.defaultValue;
		}

		@Override
		public String getResult() {
			return this.name;
		}
		
	}

}

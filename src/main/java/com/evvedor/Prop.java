/*
 * Mutable bean carrying the platform URL, the institution code and its secret;
 * IDMConfig.createProp fills it, and IDMClient passes it to every service call.
 */
package com.evvedor;

public class Prop {

	private String url;
	// 机构代码
	private String servicecode;
	// 认证密钥
	private String servicepwd;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getServicecode() {
		return servicecode;
	}
	public void setServicecode(String servicecode) {
		this.servicecode = servicecode;
	}
	public String getServicepwd() {
		return servicepwd;
	}
	public void setServicepwd(String servicepwd) {
		this.servicepwd = servicepwd;
	}

}

/*
 * Office-task message for the OA overload of IDMClient.sendMessage; it adds a task url to a title
 * and content.
 */
package com.evvedor.model;

/**
 * 办公消息对象
 *
 */
public class OaMessage {
	
	//消息标题
	private String title;
	
	//消息内容
	private String content;
	
	//办公事项链接地址
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

/*
 * Plain message with a title and content, delivered through IDMClient.sendMessage.
 */
package com.evvedor.model;

/**
 * 普通消息对象
 *
 */
public class Message {
	
	//消息标题
	private String title;
	
	//消息内容
	private String content;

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
}

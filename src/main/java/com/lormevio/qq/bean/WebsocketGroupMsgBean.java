/*
 * Holds a chat id and a message creation time as plain strings, stored and returned unchanged with
 * no parsing or validation.
 */
package com.lormevio.qq.bean;

/**
 * 请求历史聊天参数
 */
public class WebsocketGroupMsgBean {
	private String chatId;
	private String msgCreateTime;

	public String getChatId() {
		return chatId;
	}

	public String getMsgCreateTime() {
		return msgCreateTime;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public void setMsgCreateTime(String msgCreateTime) {
		this.msgCreateTime = msgCreateTime;
	}
}

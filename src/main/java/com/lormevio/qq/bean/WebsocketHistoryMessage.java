/*
 * Holds one reply as an integer code and command, a text msg and a single WebOffLineDataItem
 * payload. It is Serializable with no declared serialVersionUID, so its default serialized form
 * follows the field set, and adding or renaming fields changes that form.
 */
package com.lormevio.qq.bean;

import java.io.Serializable;

/**
 * 历史聊天
 */
public class WebsocketHistoryMessage implements Serializable {
	private int code;
	private int command;
	private WebOffLineDataItem data;
	private String msg;

	public int getCode() {
		return code;
	}

	public int getCommand() {
		return command;
	}

	public WebOffLineDataItem getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setCommand(int command) {
		this.command = command;
	}

	public void setData(WebOffLineDataItem data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}

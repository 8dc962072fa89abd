/*
 * Wraps a server reply as a status tag, a message and a Result whose type is given by T.
 */
package com.belvodex.hmp_tools.entity;

import java.io.Serializable;

/** The server's reply envelope {"Tag":"1","Message":"","Result":...}; Tag "1" is success. */
public class BaseInputEntity<T> implements Serializable {

	/**
	 * Field names stay identical to the envelope's JSON keys, capitals included.
	 */
	private String Tag;
	private String Message;
	private T Result;

	public BaseInputEntity() {
	}

	public String getTag() {
		return Tag;
	}

	public void setTag(String tag) {
		Tag = tag;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public T getResult() {
		return Result;
	}

	public void setResult(T result) {
		Result = result;
	}
}

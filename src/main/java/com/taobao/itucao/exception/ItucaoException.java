/*
 * Unchecked exception that keeps its message separately, prints that message before the stack
 * trace, and can render itself and its whole cause chain as a string. appendStackTrace writes one
 * block per throwable and recurses into getCause until it is null.
 */
package com.taobao.itucao.exception;

/**
 * 异常定义类
 *
 */
public class ItucaoException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	
	/**换行符*/
	private static final String SEPARATOR = "\r\n";
	/**提示：引入异常*/
	private static final String CAUSE_BY = "Cause By："+SEPARATOR;
	
	/**
	 * Set only by the constructors that take a message.
	 */
	private String strMsg = null;
	
	public ItucaoException() {}
	
	public ItucaoException(String detailMessage) {
		super(detailMessage);
		this.strMsg = detailMessage;
	}
	
	public ItucaoException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		this.strMsg = detailMessage;
	}
	
	public ItucaoException(Throwable throwable) {
		super(throwable);
	}

	@Override
	public void printStackTrace() {
		if (strMsg != null) {
			System.err.println(strMsg);
		}
		super.printStackTrace();
	}

	/**
	 * 回排栈至字符串
	 * @return
	 */
	public String toStackTrace() {
		StringBuilder content = new StringBuilder();
		ItucaoException.appendStackTrace(content, this);
		return content.toString();
	}
	
	public static void appendStackTrace(StringBuilder content, Throwable throwable) {
		if (content == null || throwable == null) {
			return;
		}
		// Each throwable's block is a heading, its toString, a blank line, then one line per stack
		// frame; an exception with one cause gives two such blocks.
		content.append(SEPARATOR).append(CAUSE_BY);
		content.append(throwable.toString()).append(SEPARATOR);
		content.append(SEPARATOR);
		StackTraceElement[] stacks = throwable.getStackTrace();
		if (stacks == null) {
			return;
		}
		for (StackTraceElement stack : stacks) {
			if (stack == null) {
				continue;
			}
			content.append(stack.toString());
			content.append(SEPARATOR);
		}
		appendStackTrace(content, throwable.getCause());
	}
	
}

/*
 * Unchecked failure for an id string or class that cannot be converted.
 */
package com.syvevio.types.id;

public class IDFormattingException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public IDFormattingException(String msg) {
		super(msg);
	}
}

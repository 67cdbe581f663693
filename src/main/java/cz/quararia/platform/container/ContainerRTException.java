package cz.quararia.platform.container;

import java.text.MessageFormat;

import cz.quararia.platform.essentials.exception.ErrorCode;

/**
 * Runtime exception of the container, carrying an {@link ErrorCode}.
 */
public class ContainerRTException extends RuntimeException {
	private static final long serialVersionUID = 4605617735163935185L;

	private ErrorCode errorCode;

	/**
	 * No-argument form, kept for subclasses; it sets no error code.
	 */
	protected ContainerRTException() {
	}

	/**
	 * Creates the exception with the message made from the default message
	 * and its parameters by {@link MessageFormat}.
	 * 
	 * @param aCode
	 *            error code
	 * @param aDefaultMessage
	 *            message pattern, e.g. {@code "No component {0}"}
	 * @param aCause
	 *            cause, may be {@code null}
	 * @param aParameters
	 *            parameters of the message
	 */
	public ContainerRTException(ErrorCode aCode, String aDefaultMessage, Exception aCause, Object... aParameters) {
		// Quotes and braces in the pattern are special, so a literal single quote must be doubled.
		// Numbers follow the default locale, so 1000 may print as "1,000".
		super(MessageFormat.format(aDefaultMessage, aParameters), aCause);
		this.errorCode = aCode;
	}

	/**
	 * Returns the error code.
	 * 
	 * @return error code, {@code null} if none was set
	 */
	public ErrorCode getErrorCode() {
		return this.errorCode;
	}
}

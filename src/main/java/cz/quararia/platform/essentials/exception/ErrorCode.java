package cz.quararia.platform.essentials.exception;

/**
 * Error code of an exception. Each error group is an enum implementing this
 * interface, and its constants are the message codes of the group.
 */
public interface ErrorCode {

	/**
	 * Returns the class of the exception that carries this error code.
	 * 
	 * @return exception class
	 */
	public Class<? extends Exception> getExceptionClass();
}

/*
 * Runtime exception for container provider failures, identified by an E05101 error code whose
 * getExceptionClass maps each code back to this class; the public constructors forward code,
 * default message, cause and parameters to ContainerRTException.
 */
package cz.quararia.platform.container.spi;

import cz.quararia.platform.container.ContainerRTException;
import cz.quararia.platform.essentials.exception.ErrorCode;

/**
 * Runtime exception thrown by container providers.
 */
public class ContainerProviderRTException extends ContainerRTException {
	private static final long serialVersionUID = -3959068473240133792L;

	public enum E05101 implements ErrorCode {
		M00, M01, M02, M03;
		public Class<ContainerProviderRTException> getExceptionClass() {
			return ContainerProviderRTException.class;
		}
	}

	protected ContainerProviderRTException() {
	}

	/**
	 * Passes a null cause to the superclass, so use this form when no underlying exception exists.
	 */
	public ContainerProviderRTException(E05101 aCode, String aDefaultMessage, Object... aParameters) {
		super(aCode, aDefaultMessage, null, aParameters);
	}

	public ContainerProviderRTException(E05101 aCode, String aDefaultMessage, Exception aCause,
			Object... aParameters) {
		super(aCode, aDefaultMessage, aCause, aParameters);
	}

}

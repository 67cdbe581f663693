/*
 * Checks that the exception keeps the given error code and cause, and that it fills the message
 * placeholders in order: {0} becomes "db" and {1} becomes 2.
 */
package cz.quararia.platform.container.spi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class ContainerProviderRTExceptionTest {

	@Test
	void carriesCodeFilledInMessageAndCause() {
		IllegalStateException cause = new IllegalStateException();
		ContainerProviderRTException e = new ContainerProviderRTException(ContainerProviderRTException.E05101.M02,
				"No component {0} of {1}", cause, "db", 2);
		assertSame(ContainerProviderRTException.E05101.M02, e.getErrorCode());
		assertEquals("No component db of 2", e.getMessage());
		assertSame(cause, e.getCause());
	}
}

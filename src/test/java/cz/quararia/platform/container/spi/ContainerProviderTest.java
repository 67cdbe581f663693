/*
 * Tests ContainerProvider's initialization lifecycle and state reporting through a subclass whose
 * init records each argument and can fail or block on demand. One test expects a failed init to
 * rethrow the same exception and leave the state FAILED, and a later call to retry successfully.
 * The other test runs init on a second thread and checks how getContainerState waits, according to
 * the init timeout, while init is still running.
 */
package cz.quararia.platform.container.spi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import cz.quararia.platform.container.spi.ContainerProvider.ContainerState;

class ContainerProviderTest {

	/**
	 * A caller's provider: init records its params, then throws
	 * {@link #failure} if set, or waits for {@link #release} if set.
	 */
	static class RecordingProvider extends ContainerProvider {
		final List<Object> params = new ArrayList<>();
		/**
		 * Counted down on entry to init, so a test can wait until initialization is really in
		 * progress.
		 */
		final CountDownLatch entered = new CountDownLatch(1);
		/**
		 * When null, init returns at once. The second test sets it so init stays running until it
		 * is counted down.
		 */
		CountDownLatch release;
		RuntimeException failure;

		@Override
		protected void init(Object aParams) {
			this.params.add(aParams);
			this.entered.countDown();
			if (this.failure != null) throw this.failure;
			if (this.release != null) {
				try {
					this.release.await();
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
		}

		@Override
		public Object getContext() {
			return null;
		}

		@Override
		public void setContext(Object aContext) {
		}

		@Override
		public boolean containsComponent(Class<?> aType, String aName) {
			return false;
		}

		@Override
		public <T> T getComponent(Class<T> aType, String aName) {
			return null;
		}

		@Override
		public boolean isSupported(Class<?> aContainer) {
			return false;
		}
	}

	@Test
	void initializeContainerFailsThenRetries() {
		RecordingProvider provider = new RecordingProvider();
		assertEquals(ContainerState.CREATED, provider.getContainerState());
		provider.failure = new ContainerProviderRTException(ContainerProviderRTException.E05101.M01, "Broken");
		assertSame(provider.failure, assertThrows(ContainerProviderRTException.class,
				() -> provider.initializeContainer("first")));
		assertEquals(ContainerState.FAILED, provider.getContainerState());

		provider.failure = null;
		provider.initializeContainer("second");
		assertEquals(ContainerState.INITIALIZED, provider.getContainerState());
		// Both calls reached init, so a FAILED state does not block a retry.
		assertEquals(Arrays.asList("first", "second"), provider.params);
	}

	@Test
	void getContainerStateWaitsAsTheTimeoutSays() throws Exception {
		RecordingProvider provider = new RecordingProvider();
		provider.release = new CountDownLatch(1);
		Thread initializer = new Thread(() -> provider.initializeContainer(null));
		initializer.start();
		// Waits until init is running, so every state read below happens while initialization is
		// still in progress.
		provider.entered.await();

		// A zero timeout is expected to return UNKNOWN at once instead of waiting.
		provider.setInitTimeout(0);
		assertEquals(ContainerState.UNKNOWN, provider.getContainerState());

		// A one-second timeout is expected to be waited out in full before UNKNOWN is reported,
		// because init is still blocked.
		provider.setInitTimeout(1);
		long start = System.nanoTime();
		assertEquals(ContainerState.UNKNOWN, provider.getContainerState());
		assertTrue(System.nanoTime() - start >= TimeUnit.SECONDS.toNanos(1));

		provider.setInitTimeout(60);
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			// The 10-second preemptive bound is far below the 60-second timeout, so passing shows
			// that an interrupted reader gives up early.
			Thread.currentThread().interrupt();
			assertEquals(ContainerState.UNKNOWN, provider.getContainerState());
			assertTrue(Thread.interrupted(), "the interrupt stays visible to the caller");
		});

		// The default negative timeout waits: init is released only once this thread blocks.
		provider.setInitTimeout(-1);
		Thread reader = Thread.currentThread();
		Thread releaser = new Thread(() -> {
			while (reader.getState() != Thread.State.WAITING) Thread.yield();
			provider.release.countDown();
		});
		releaser.start();
		assertEquals(ContainerState.INITIALIZED, provider.getContainerState());
		initializer.join();
		releaser.join();
	}
}

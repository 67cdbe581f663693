package cz.quararia.platform.container.spi;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This class represents the "container provider"/driver. The implementation of
 * this class must provide method to initialize given container and resolve
 * components from it.
 * <p/>
 * <p>
 * The implementation of this class must be thread safe.
 */
public abstract class ContainerProvider {

	public enum ContainerState {
		UNKNOWN, CREATED, INITIALIZING, INITIALIZED, FAILED
	}

	private int initTimeout = -1;

	private ContainerState state = ContainerState.CREATED;

	private final ReentrantLock lock = new ReentrantLock();

	/**
	 * Sets the initialization timeout. If the container (start up process) is
	 * not ready to work with in timeout, than the container state query
	 * returns {@link ContainerState#UNKNOWN}.
	 * <p>
	 * By default, initialization timeout is disabled.
	 * 
	 * @param aSeconds
	 *            timeout value in seconds. Negative value means to disable
	 *            timeout.
	 */
	public void setInitTimeout(int aSeconds) {
		this.initTimeout = aSeconds;
	}

	/**
	 * Return initialization timeout value defined by
	 * {@link #setInitTimeout(int)}.
	 * 
	 * @return timeout value in seconds. Negative value means the timeout is
	 *         disabled
	 */
	public int getInitTimeout() {
		return this.initTimeout;
	}

	/**
	 * Returns the state of container provider.
	 * 
	 * @return container state
	 */
	public ContainerState getContainerState() {
		// Once INITIALIZED the state never changes again, so this read skips the lock and never
		// blocks, even while the lock is held.
		if (this.state.equals(ContainerState.INITIALIZED)) return this.state;
		// A negative timeout blocks until any running initialization finishes, so INITIALIZING is
		// never seen by this method.
		if (this.initTimeout < 0) {
			this.lock.lock();
		} else {
			boolean locked;
			try {
				// Waits up to the timeout for initializeContainer to release the lock; a timeout
				// of 0 checks once without waiting.
				locked = this.lock.tryLock(this.initTimeout, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				// An interrupt is treated like a timeout, so the caller gets UNKNOWN instead of an
				// exception; the interrupt status is restored for the caller to see.
				Thread.currentThread().interrupt();
				locked = false;
			}
			// Returned when initialization still holds the lock after the timeout; callers cannot
			// tell it from a slow start that will still succeed.
			if (!locked) return ContainerState.UNKNOWN;
		}
		try {
			return this.state;
		} finally {
			this.lock.unlock();
		}
	}

	/**
	 * Initialize this container provider with the parameters necessary for
	 * create internal container context. This method wraps the call
	 * {@link #init(Object)} with synchronization lock.
	 * 
	 * @param aParams
	 * @throws ContainerProviderRTException
	 */
	public void initializeContainer(Object aParams) throws ContainerProviderRTException {
		this.lock.lock();
		try {
			// Set under the lock, so readers that take the lock only see CREATED, INITIALIZED or
			// FAILED.
			this.state = ContainerState.INITIALIZING;
			this.init(aParams);
			this.state = ContainerState.INITIALIZED;
		} finally {
			// Any exception or error from init leaves the state FAILED; a later call may run init
			// again from the start.
			if (!this.state.equals(ContainerState.INITIALIZED)) this.state = ContainerState.FAILED;
			this.lock.unlock();
		}
	}

	/**
	 * Initialize this container provider with the parameters necessary for
	 * create internal container context.
	 * 
	 * @param aParams
	 * @throws ContainerProviderRTException
	 */
	protected abstract void init(Object aParams) throws ContainerProviderRTException;

	/**
	 * Returns the container context. The type depends on the container
	 * provider.
	 * @return
	 */
	public abstract Object getContext();
	

	/**
	 * Sets the context for the container. The type depends on the container
	 * provider.
	 * <p>
	 * The context can be set only for container providers that can used some
	 * external context.
	 * <p>
	 * Sets the context to the {@code null} for reset the context.
	 * 
	 * @param aContext
	 *            container ({@code null} for reset)
	 * @exception ContainerProviderRTException 
	 *                if the context cannot be set
	 */
	public abstract void setContext(Object aContext) throws ContainerProviderRTException;

	/**
	 * Returns if the component exists in this container.
	 * 
	 * @param aType
	 * @param aName
	 * @return
	 */
	public abstract boolean containsComponent(Class<?> aType, String aName) throws ContainerProviderRTException;

	/**
	 * Returns the component with given type and name.
	 * 
	 * @param aType
	 * @param aName
	 * @return
	 * @throws ContainerProviderRTException
	 */
	public abstract <T> T getComponent(Class<T> aType, String aName) throws ContainerProviderRTException;

	/**
	 * Returns {@code true} if this container provider support given container.
	 * 
	 * @param aContainer
	 * @return 
	 */
	public abstract boolean isSupported(Class<?> aContainer);
}

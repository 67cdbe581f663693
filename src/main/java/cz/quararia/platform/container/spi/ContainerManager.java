package cz.quararia.platform.container.spi;

import java.util.List;

/**
 * Container manager allows to work with all {@link ContainerProvider} containers
 * supported in application.
 */
public interface ContainerManager {

	/**
	 * Returns all container providers.
	 * 
	 * @return
	 */
	public List<ContainerProvider> getContainerProviders();
}

/*
 * Shows a container provider whose container is a map of components by name. main picks it by
 * asking which provider supports HashMap, shows a rejected non-map initialization, then
 * initializes it from NAME=VALUE arguments and reads each value back as a String. init and
 * setContext both replace the one shared map that the lookups read.
 */
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cz.quararia.platform.container.spi.ContainerManager;
import cz.quararia.platform.container.spi.ContainerProvider;
import cz.quararia.platform.container.spi.ContainerProviderRTException;
import cz.quararia.platform.container.spi.ContainerProviderRTException.E05101;

/**
 * Example of a caller's container provider, whose container is a map of
 * components by name. Run it after the build:
 * {@code java -cp target/classes example/MapContainerExample.java NAME=VALUE ...}
 */
public class MapContainerExample {

	static class MapContainerProvider extends ContainerProvider {

		/**
		 * Volatile, so a map stored by init or setContext on one thread is visible to lookups on
		 * another.
		 */
		private volatile Map<?, ?> components;

		@Override
		protected void init(Object aParams) {
			if (!(aParams instanceof Map)) {
				throw new ContainerProviderRTException(E05101.M01, "Params must be a map of components, got {0}", aParams);
			}
			this.components = (Map<?, ?>) aParams;
		}

		@Override
		public Object getContext() {
			return this.components;
		}

		@Override
		public void setContext(Object aContext) {
			this.components = (Map<?, ?>) aContext;
		}

		@Override
		public boolean containsComponent(Class<?> aType, String aName) {
			// A missing name yields null, and isInstance(null) is false, so an absent name and a
			// wrong type both report false.
			return aType.isInstance(this.components.get(aName));
		}

		@Override
		public <T> T getComponent(Class<T> aType, String aName) {
			if (!this.containsComponent(aType, aName)) {
				throw new ContainerProviderRTException(E05101.M02, "No component {0} of type {1}", aName, aType.getName());
			}
			return aType.cast(this.components.get(aName));
		}

		@Override
		public boolean isSupported(Class<?> aContainer) {
			// True for Map and every subtype of it, so main's query with HashMap matches this
			// provider.
			return Map.class.isAssignableFrom(aContainer);
		}
	}

	public static void main(String[] aArgs) {
		ContainerManager manager = () -> List.of(new MapContainerProvider());
		ContainerProvider provider = manager.getContainerProviders().stream()
				.filter(p -> p.isSupported(HashMap.class)).findFirst().orElseThrow();
		try {
			provider.initializeContainer("not a map");
		} catch (ContainerProviderRTException e) {
			printError(e);
		}
		System.out.println("State: " + provider.getContainerState());

		Map<String, String> components = new LinkedHashMap<>();
		for (String arg : aArgs) {
			// The limit of 2 keeps any later '=' in the value, so a=b=c gives key a and value b=c.
			// An argument with no '=' has no pair[1] and throws.
			String[] pair = arg.split("=", 2);
			// The LinkedHashMap keeps argument order for the printout. A repeated name keeps its
			// first position but takes the last value.
			components.put(pair[0], pair[1]);
		}
		provider.initializeContainer(components);
		System.out.println("State: " + provider.getContainerState());
		for (String name : components.keySet()) {
			System.out.println(name + " = " + provider.getComponent(String.class, name));
		}
		try {
			// No component named "missing" is expected, so this shows the M02 error unless an
			// argument used that name.
			provider.getComponent(String.class, "missing");
		} catch (ContainerProviderRTException e) {
			printError(e);
		}
	}

	private static void printError(ContainerProviderRTException aError) {
		System.out.println("Error " + aError.getErrorCode().getClass().getSimpleName() + "." + aError.getErrorCode()
				+ ": " + aError.getMessage());
	}
}

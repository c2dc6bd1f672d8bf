package j2ab.android.app;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never loads javax.* classes in its sandbox, but the J2ME bridge lives there and uses
 * the sandbox's android classes: this runner loads the bridge's packages in the sandbox too.
 */
public class BridgeTestRunner extends RobolectricTestRunner {
	public BridgeTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// The default configuration is copied through its builder, and only acquiring changes.
		return new BridgeConfiguration(new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)));
	}

	private static class BridgeConfiguration extends InstrumentationConfiguration {
		BridgeConfiguration(InstrumentationConfiguration.Builder b) {
			super(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages, b.instrumentedClasses,
					b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
					b.classesToNotInstrumentRegex);
		}

		@Override
		public boolean shouldAcquire(String name) {
			// Acquired classes are loaded by the sandbox loader. That way the bridge links to the
			// sandbox's android classes.
			return name.startsWith("javax.microedition.") || name.startsWith("javax.wireless.") || super.shouldAcquire(name);
		}

		// Sandboxes are cached by configuration: never share one with a plain Robolectric runner's.
		@Override
		public boolean equals(Object o) {
			return o instanceof BridgeConfiguration && super.equals(o);
		}

		@Override
		public int hashCode() {
			// The +1 keeps the hash apart from a plain configuration's, matching equals.
			return super.hashCode() * 31 + 1;
		}
	}
}

/*
 * Creates the language's injector and EMF registrations for callers outside a running platform.
 */
package eu.jaltatra.variability;

/**
 * Starts the language without Equinox: creates the injector and registers the "fm" extension.
 */
public class FeatureModelStandaloneSetup extends FeatureModelStandaloneSetupGenerated {

	public static void doSetup() {
		new FeatureModelStandaloneSetup().createInjectorAndDoEMFRegistration();
	}
}

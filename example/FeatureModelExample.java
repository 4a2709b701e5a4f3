/*
 * Loads a feature model file through the language's standalone setup, taking the path from the
 * first argument or falling back to example/phone.fm. If loading or linking reports errors, it
 * prints each one with its line and exits with status 1. Otherwise it prints the model serialized
 * back to text, runs the generator into target/fm-gen, and lists what landed there. Every service
 * comes from the one injector, so the resource set, serializer, file access and generator share
 * one language configuration.
 */
import java.io.File;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.xtext.generator.GeneratorContext;
import org.eclipse.xtext.generator.GeneratorDelegate;
import org.eclipse.xtext.generator.JavaIoFileSystemAccess;
import org.eclipse.xtext.resource.XtextResourceSet;
import org.eclipse.xtext.serializer.ISerializer;

import com.google.inject.Injector;

import eu.jaltatra.variability.FeatureModelStandaloneSetup;

/**
 * Uses the language as a caller would: loads a .fm file (the sample beside this file unless a
 * path is given), prints its errors or else the model as text, and runs the generator.
 */
public class FeatureModelExample {

	public static void main(String[] args) {
		Injector injector = new FeatureModelStandaloneSetup().createInjectorAndDoEMFRegistration();
		String path = args.length > 0 ? args[0] : "example/phone.fm";
		Resource resource = injector.getInstance(XtextResourceSet.class).getResource(URI.createFileURI(path), true);
		// Forces every cross-reference to resolve now, so linking failures are already in
		// getErrors when the check below runs.
		EcoreUtil.resolveAll(resource);
		if (!resource.getErrors().isEmpty()) {
			for (Resource.Diagnostic error : resource.getErrors()) {
				System.out.println("error: " + path + ":" + error.getLine() + ": " + error.getMessage());
			}
			// Exits before anything is printed or generated from a model that failed to load.
			System.exit(1);
		}
		System.out.println(injector.getInstance(ISerializer.class).serialize(resource.getContents().get(0)));

		File output = new File("target/fm-gen");
		JavaIoFileSystemAccess fileAccess = injector.getInstance(JavaIoFileSystemAccess.class);
		// Points the default output configuration at target/fm-gen, so generated files land there.
		fileAccess.setOutputPath(output.getPath());
		injector.getInstance(GeneratorDelegate.class).generate(resource, fileAccess, new GeneratorContext());
		// File.list returns null when the directory was never created, for example when the
		// generator wrote nothing; the next line treats null and an empty array the same.
		String[] generated = output.list();
		System.out.println("generated into " + output + ": " + (generated == null || generated.length == 0 ? "no files" : String.join(", ", generated)));
	}
}

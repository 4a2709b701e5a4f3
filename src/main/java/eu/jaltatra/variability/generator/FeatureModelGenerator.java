/*
 * Xtext generator hook for feature model resources, holding a single method with an empty body.
 */
package eu.jaltatra.variability.generator;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xtext.generator.AbstractGenerator;
import org.eclipse.xtext.generator.IFileSystemAccess2;
import org.eclipse.xtext.generator.IGeneratorContext;

/**
 * Code generator for feature model files; generates nothing.
 */
public class FeatureModelGenerator extends AbstractGenerator {

	/**
	 * The empty body ignores the resource, the file system access and the context, so a generation
	 * run writes no files.
	 */
	@Override
	public void doGenerate(Resource resource, IFileSystemAccess2 fsa, IGeneratorContext context) {
	}
}

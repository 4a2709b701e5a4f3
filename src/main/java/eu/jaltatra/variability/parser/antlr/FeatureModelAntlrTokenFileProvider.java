/*
 * Supplies the ANTLR token definitions file for the feature model grammar by reading it from the
 * classpath.
 */
package eu.jaltatra.variability.parser.antlr;

import java.io.InputStream;

import org.eclipse.xtext.parser.antlr.IAntlrTokenFileProvider;

public class FeatureModelAntlrTokenFileProvider implements IAntlrTokenFileProvider {

	@Override
	public InputStream getAntlrTokenFile() {
		ClassLoader classLoader = getClass().getClassLoader();
		// The path is resolved from the class loader root, without a leading slash;
		// getResourceAsStream returns null if the file is absent.
		return classLoader.getResourceAsStream("eu/jaltatra/variability/parser/antlr/internal/InternalFeatureModel.tokens");
	}
}

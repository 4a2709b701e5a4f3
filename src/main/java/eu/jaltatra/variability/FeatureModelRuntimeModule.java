package eu.jaltatra.variability;

/**
 * Runtime bindings of the language; the generated base binds the parser, scope provider,
 * serializer and generator of this project.
 */
public class FeatureModelRuntimeModule extends AbstractFeatureModelRuntimeModule {
}

/*
 * A concrete scope provider that adds nothing to its base, so the default delegating scoping
 * applies.
 */
package eu.jaltatra.variability.scoping;

public class FeatureModelScopeProvider extends AbstractFeatureModelScopeProvider {
}

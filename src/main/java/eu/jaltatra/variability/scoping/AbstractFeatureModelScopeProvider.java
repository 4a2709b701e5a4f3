/*
 * An empty base class, so scoping comes unchanged from DelegatingScopeProvider.
 */
package eu.jaltatra.variability.scoping;

import org.eclipse.xtext.scoping.impl.DelegatingScopeProvider;

public abstract class AbstractFeatureModelScopeProvider extends DelegatingScopeProvider {
}

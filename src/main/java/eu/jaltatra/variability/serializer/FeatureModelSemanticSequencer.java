/*
 * Turns feature model objects back into ordered grammar elements for Xtext serialization. sequence
 * picks a handler by comparing the object's EPackage with each package singleton, then switching
 * on its classifier ID. Alternative, Feature, FeatureModel and OrGroup are handed to the generic
 * sequencer. BasicConstraint and Model instead feed their values one by one through a
 * SequenceFeeder, using handles from the injected grammarAccess. Objects that match no case are
 * reported as an invalid context or type, but only when an error acceptor is set.
 */
package eu.jaltatra.variability.serializer;

import com.google.inject.Inject;

import eu.jaltatra.variability.featureModel.FeatureModelPackage;
import eu.jaltatra.variability.featureModel.Model;
import eu.jaltatra.variability.services.FeatureModelGrammarAccess;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.xtext.serializer.ISerializationContext;
import org.eclipse.xtext.serializer.acceptor.SequenceFeeder;
import org.eclipse.xtext.serializer.sequencer.AbstractDelegatingSemanticSequencer;
import org.eclipse.xtext.serializer.sequencer.ITransientValueService;

import uma.caosd.rhea.BasicConstraintsFMmetamodel.BasicConstraint;
import uma.caosd.rhea.BasicConstraintsFMmetamodel.BasicConstraintsFMmetamodelPackage;
import uma.caosd.rhea.BasicFMmetamodel.Alternative;
import uma.caosd.rhea.BasicFMmetamodel.BasicFMmetamodelPackage;
import uma.caosd.rhea.BasicFMmetamodel.Feature;
import uma.caosd.rhea.BasicFMmetamodel.FeatureModel;
import uma.caosd.rhea.BasicFMmetamodel.OrGroup;

@SuppressWarnings("all")
public class FeatureModelSemanticSequencer extends AbstractDelegatingSemanticSequencer {

	/**
	 * Filled by Guice injection; the BasicConstraint and Model handlers read their grammar element
	 * handles from it.
	 */
	@Inject
	private FeatureModelGrammarAccess grammarAccess;
	
	@Override
	public void sequence(ISerializationContext context, EObject semanticObject) {
		// Packages are compared by identity against the eINSTANCE singletons, so an EClass from
		// any other package instance matches no branch.
		EPackage epackage = semanticObject.eClass().getEPackage();
		// Dispatch is by package, then by classifier ID. An object of any other class falls
		// through to the diagnostic below.
		if (epackage == BasicConstraintsFMmetamodelPackage.eINSTANCE)
			switch (semanticObject.eClass().getClassifierID()) {
			case BasicConstraintsFMmetamodelPackage.BASIC_CONSTRAINT:
				sequence_BasicConstraint(context, (BasicConstraint) semanticObject); 
				// Each handled case returns at once, so only unmatched objects reach the
				// diagnostic after the if-chain.
				return; 
			}
		else if (epackage == BasicFMmetamodelPackage.eINSTANCE)
			switch (semanticObject.eClass().getClassifierID()) {
			case BasicFMmetamodelPackage.ALTERNATIVE:
				sequence_Alternative(context, (Alternative) semanticObject); 
				return; 
			case BasicFMmetamodelPackage.FEATURE:
				sequence_Feature_Impl(context, (Feature) semanticObject); 
				return; 
			case BasicFMmetamodelPackage.FEATURE_MODEL:
				sequence_FeatureModel(context, (FeatureModel) semanticObject); 
				return; 
			case BasicFMmetamodelPackage.OR_GROUP:
				sequence_OrGroup(context, (OrGroup) semanticObject); 
				return; 
			}
		else if (epackage == FeatureModelPackage.eINSTANCE)
			switch (semanticObject.eClass().getClassifierID()) {
			case FeatureModelPackage.MODEL:
				sequence_Model(context, (Model) semanticObject); 
				return; 
			}
		// With no error acceptor, an unmatched object is skipped silently and nothing is emitted
		// for it.
		if (errorAcceptor != null)
			errorAcceptor.accept(diagnosticProvider.createInvalidContextOrTypeDiagnostic(semanticObject, context));
	}
	
	/**
	 * The generic sequencer works out the sequence from the grammar's constraints for this
	 * context, so no values are fed by hand here.
	 */
	protected void sequence_Alternative(ISerializationContext context, Alternative semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     BasicConstraint returns BasicConstraint
	 *
	 * Constraint:
	 *     (type=CrossTreeConstraintType rightFeature=[Feature|EString] leftFeature=[Feature|EString])
	 */
	protected void sequence_BasicConstraint(ISerializationContext context, BasicConstraint semanticObject) {
		// These checks run only when an error acceptor is set. A transient type, rightFeature or
		// leftFeature is reported as missing, but the method goes on and still feeds every value
		// below.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, BasicConstraintsFMmetamodelPackage.Literals.BASIC_CONSTRAINT__TYPE) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, BasicConstraintsFMmetamodelPackage.Literals.BASIC_CONSTRAINT__TYPE));
			if (transientValues.isValueTransient(semanticObject, BasicConstraintsFMmetamodelPackage.Literals.BASIC_CONSTRAINT__RIGHT_FEATURE) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, BasicConstraintsFMmetamodelPackage.Literals.BASIC_CONSTRAINT__RIGHT_FEATURE));
			if (transientValues.isValueTransient(semanticObject, BasicConstraintsFMmetamodelPackage.Literals.BASIC_CONSTRAINT__LEFT_FEATURE) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, BasicConstraintsFMmetamodelPackage.Literals.BASIC_CONSTRAINT__LEFT_FEATURE));
		}
		// The feeder collects the values for this object in the given context.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// Values are fed in the order of the constraint above: type, then rightFeature, then
		// leftFeature.
		feeder.accept(grammarAccess.getBasicConstraintAccess().getTypeCrossTreeConstraintTypeEnumRuleCall_3_0(), semanticObject.getType());
		// eGet with resolve set to false returns the stored reference without resolving a proxy,
		// so an unresolved cross-reference is still passed to the EString rule call.
		feeder.accept(grammarAccess.getBasicConstraintAccess().getRightFeatureFeatureEStringParserRuleCall_5_0_1(), semanticObject.eGet(BasicConstraintsFMmetamodelPackage.Literals.BASIC_CONSTRAINT__RIGHT_FEATURE, false));
		feeder.accept(grammarAccess.getBasicConstraintAccess().getLeftFeatureFeatureEStringParserRuleCall_7_0_1(), semanticObject.eGet(BasicConstraintsFMmetamodelPackage.Literals.BASIC_CONSTRAINT__LEFT_FEATURE, false));
		// finish ends the sequence for this object and must follow the last accept.
		feeder.finish();
	}
	
	
	protected void sequence_FeatureModel(ISerializationContext context, FeatureModel semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_Feature_Impl(ISerializationContext context, Feature semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     Model returns Model
	 *
	 * Constraint:
	 *     fm=FeatureModel
	 */
	protected void sequence_Model(ISerializationContext context, Model semanticObject) {
		// This is the same check as for BasicConstraint: a transient fm is reported, but
		// sequencing continues.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, FeatureModelPackage.Literals.MODEL__FM) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, FeatureModelPackage.Literals.MODEL__FM));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// fm is the only value fed, through the FeatureModel parser rule call.
		feeder.accept(grammarAccess.getModelAccess().getFmFeatureModelParserRuleCall_2_0(), semanticObject.getFm());
		feeder.finish();
	}
	
	
	/**
	 * OrGroup, like Alternative, Feature and FeatureModel, relies wholly on the generic sequencer.
	 */
	protected void sequence_OrGroup(ISerializationContext context, OrGroup semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
}

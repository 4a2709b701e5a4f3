/*
 * Tests the language end to end through one shared injector. Each test checks that the injector
 * hands out this project's own parser, scope provider, sequencer or generator, parses text, and
 * then inspects the resulting model. parse loads a string under a fixed URI and resolves all
 * references so linking errors appear. model fails the test if any errors exist and returns the
 * root Model. The sample is read from example/phone.fm relative to the working directory, so the
 * tests expect to run from the project root.
 */
package eu.jaltatra.variability;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.xtext.generator.GeneratorContext;
import org.eclipse.xtext.generator.GeneratorDelegate;
import org.eclipse.xtext.generator.IGenerator2;
import org.eclipse.xtext.generator.InMemoryFileSystemAccess;
import org.eclipse.xtext.parser.IParser;
import org.eclipse.xtext.resource.XtextResourceSet;
import org.eclipse.xtext.scoping.IScopeProvider;
import org.eclipse.xtext.serializer.ISerializer;
import org.eclipse.xtext.serializer.sequencer.ISemanticSequencer;
import org.junit.jupiter.api.Test;

import com.google.inject.Injector;

import eu.jaltatra.variability.featureModel.FeatureModelFactory;
import eu.jaltatra.variability.featureModel.FeatureModelPackage;
import eu.jaltatra.variability.featureModel.Model;
import eu.jaltatra.variability.featureModel.util.FeatureModelAdapterFactory;
import eu.jaltatra.variability.featureModel.util.FeatureModelSwitch;
import eu.jaltatra.variability.generator.FeatureModelGenerator;
import eu.jaltatra.variability.parser.antlr.FeatureModelParser;
import eu.jaltatra.variability.scoping.FeatureModelScopeProvider;
import eu.jaltatra.variability.serializer.FeatureModelSemanticSequencer;
import uma.caosd.rhea.BasicConstraintsFMmetamodel.BasicConstraint;
import uma.caosd.rhea.BasicConstraintsFMmetamodel.BasicConstraintsFMmetamodelFactory;
import uma.caosd.rhea.BasicConstraintsFMmetamodel.CrossTreeConstraintType;
import uma.caosd.rhea.BasicFMmetamodel.Alternative;
import uma.caosd.rhea.BasicFMmetamodel.BasicFMmetamodelFactory;
import uma.caosd.rhea.BasicFMmetamodel.Feature;
import uma.caosd.rhea.BasicFMmetamodel.FeatureModel;
import uma.caosd.rhea.BasicFMmetamodel.OrGroup;

class FeatureModelTest {

	/**
	 * Built once for the whole class; every test draws its services from this injector.
	 */
	private static final Injector injector = new FeatureModelStandaloneSetup().createInjectorAndDoEMFRegistration();

	private static String sample() throws IOException {
		return Files.readString(Path.of("example/phone.fm"));
	}

	private static Resource parse(String text) throws IOException {
		// The URI is never read from disk, because the content comes from the stream below; its
		// "fm" extension only picks this language's resource.
		Resource resource = injector.getInstance(XtextResourceSet.class).createResource(URI.createURI("test.fm"));
		resource.load(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), null);
		EcoreUtil.resolveAll(resource);
		return resource;
	}

	private static Model model(Resource resource) {
		// Comparing the list's text with "[]" makes a failure print every diagnostic instead of
		// just a count.
		assertEquals("[]", resource.getErrors().toString());
		return (Model) resource.getContents().get(0);
	}

	@Test
	void parsesFeaturesGroupsAndConstraints() throws IOException {
		assertInstanceOf(FeatureModelParser.class, injector.getInstance(IParser.class));
		String sample = sample();
		// The sample is expected to have root Phone with three children. The second is an
		// Alternative, and the third is an OrGroup whose second child is MP3. There are two
		// constraints.
		FeatureModel fm = model(parse(sample)).getFm();
		Feature root = fm.getRoot();
		assertEquals("Phone", root.getName());
		assertEquals(3, root.getChildren().size());
		assertInstanceOf(Alternative.class, root.getChildren().get(1));
		assertInstanceOf(OrGroup.class, root.getChildren().get(2));
		assertEquals("MP3", root.getChildren().get(2).getChildren().get(1).getName());
		assertEquals(2, fm.getConstraints().size());

		// Cutting at the last '}' leaves an unclosed block, which must produce a syntax error.
		Resource broken = parse(sample.substring(0, sample.lastIndexOf('}')));
		assertFalse(broken.getErrors().isEmpty());
	}

	@Test
	void linksConstraintFeaturesByQualifiedName() throws IOException {
		assertInstanceOf(FeatureModelScopeProvider.class, injector.getInstance(IScopeProvider.class));
		String sample = sample();
		FeatureModel fm = model(parse(sample)).getFm();
		BasicConstraint constraint = (BasicConstraint) fm.getConstraints().get(0);
		// assertSame proves the references resolve to the very feature objects in the tree, not to
		// equal copies.
		assertSame(fm.getRoot().getChildren().get(2).getChildren().get(0), constraint.getRightFeature());
		assertSame(fm.getRoot().getChildren().get(1).getChildren().get(1), constraint.getLeftFeature());

		// Renaming the qualified reference to a feature that does not exist must yield exactly one
		// error: the unresolved-reference message for that name.
		Resource unknown = parse(sample.replace("Phone.Screen.Basic", "Phone.Screen.Mono"));
		assertEquals(1, unknown.getErrors().size());
		assertTrue(unknown.getErrors().get(0).getMessage().startsWith("Couldn't resolve reference to Feature 'Phone.Screen.Mono'"));
	}

	@Test
	void serializesChangedAndBuiltModelsAndReportsMissingValues() throws IOException {
		assertInstanceOf(FeatureModelSemanticSequencer.class, injector.getInstance(ISemanticSequencer.class));
		ISerializer serializer = injector.getInstance(ISerializer.class);
		Model parsed = model(parse(sample()));
		((BasicConstraint) parsed.getFm().getConstraints().get(0)).setType(CrossTreeConstraintType.EXCLUDES);
		// EcoreUtil.equals compares structure, so the serialized text must carry the changed
		// constraint type through a reparse.
		assertTrue(EcoreUtil.equals(parsed, model(parse(serializer.serialize(parsed)))));

		// Builds a model in code with no parse behind it. Its OrGroup sits in a child list and
		// also serves as a constraint's left feature.
		Feature car = BasicFMmetamodelFactory.eINSTANCE.createFeature();
		car.setName("Car");
		OrGroup engine = BasicFMmetamodelFactory.eINSTANCE.createOrGroup();
		engine.setName("Engine");
		car.getChildren().add(engine);
		Feature electric = BasicFMmetamodelFactory.eINSTANCE.createFeature();
		electric.setName("Electric");
		engine.getChildren().add(electric);
		BasicConstraint constraint = BasicConstraintsFMmetamodelFactory.eINSTANCE.createBasicConstraint();
		constraint.setRightFeature(electric);
		constraint.setLeftFeature(engine);
		FeatureModel fm = BasicFMmetamodelFactory.eINSTANCE.createFeatureModel();
		fm.setRoot(car);
		fm.getConstraints().add(constraint);
		Model built = FeatureModelFactory.eINSTANCE.createModel();
		built.setFm(fm);
		// The built model is attached to a resource of this language before it is serialized.
		injector.getInstance(XtextResourceSet.class).createResource(URI.createURI("built.fm")).getContents().add(built);
		String text = serializer.serialize(built);
		// The serialized text is the failure message, so a mismatch shows what was written.
		assertTrue(EcoreUtil.equals(built, model(parse(text))), text);

		constraint.setRightFeature(null);
		// With the right feature cleared, serializing must fail with an exception that names the
		// missing rightFeature value.
		RuntimeException missing = assertThrows(RuntimeException.class, () -> serializer.serialize(built));
		assertTrue(missing.getMessage().contains("rightFeature"), missing.getMessage());
	}

	@Test
	void generatorWritesNothing() throws IOException {
		assertInstanceOf(FeatureModelGenerator.class, injector.getInstance(IGenerator2.class));
		InMemoryFileSystemAccess fileAccess = new InMemoryFileSystemAccess();
		// InMemoryFileSystemAccess keeps any output in memory, so the check touches no files on
		// disk.
		injector.getInstance(GeneratorDelegate.class).generate(parse(sample()), fileAccess, new GeneratorContext());
		assertTrue(fileAccess.getAllFiles().isEmpty());
	}

	@Test
	void switchAndAdapterFactoryServeTheModel() throws IOException {
		Model model = model(parse(sample()));
		// doSwitch dispatches on the root object's type, so only an overridden caseModel can
		// produce "model".
		String visited = new FeatureModelSwitch<String>() {
			@Override
			public String caseModel(Model object) {
				return "model";
			}
		}.doSwitch(model);
		assertEquals("model", visited);
		FeatureModelAdapterFactory factory = new FeatureModelAdapterFactory();
		// The factory claims its own package and Model instances, but not the FeatureModel, whose
		// type comes from the separate uma.caosd.rhea metamodel.
		assertTrue(factory.isFactoryForType(FeatureModelPackage.eINSTANCE));
		assertTrue(factory.isFactoryForType(model));
		assertFalse(factory.isFactoryForType(model.getFm()));
	}
}

/*
 * Connects Xtext's ANTLR parsing to the generated internal parser, creating one per token stream
 * with the grammar access held here.
 */
package eu.jaltatra.variability.parser.antlr;

import com.google.inject.Inject;

import eu.jaltatra.variability.parser.antlr.internal.InternalFeatureModelParser;
import eu.jaltatra.variability.services.FeatureModelGrammarAccess;

import org.eclipse.xtext.parser.antlr.AbstractAntlrParser;
import org.eclipse.xtext.parser.antlr.XtextTokenStream;

public class FeatureModelParser extends AbstractAntlrParser {

	@Inject
	private FeatureModelGrammarAccess grammarAccess;

	@Override
	protected void setInitialHiddenTokens(XtextTokenStream tokenStream) {
		// Whitespace and both comment kinds start out hidden, so the grammar rules never see them
		// as tokens.
		tokenStream.setInitialHiddenTokens("RULE_WS", "RULE_ML_COMMENT", "RULE_SL_COMMENT");
	}
	

	@Override
	protected InternalFeatureModelParser createParser(XtextTokenStream stream) {
		// Grammar access is read through the getter, so a value passed to setGrammarAccess
		// replaces the injected one.
		return new InternalFeatureModelParser(stream, getGrammarAccess());
	}

	@Override 
	protected String getDefaultRuleName() {
		// Parsing starts at the Model rule when no entry rule is named.
		return "Model";
	}

	public FeatureModelGrammarAccess getGrammarAccess() {
		return this.grammarAccess;
	}

	public void setGrammarAccess(FeatureModelGrammarAccess grammarAccess) {
		this.grammarAccess = grammarAccess;
	}
}

package com.telnedex.lib.interpreter;

import com.telnedex.lib.xml.XmlTag;

// Describes one attribute of a command: whether it is required, the syntax
// of its value, the variable access it makes and the values it may take.
// Interpreter.validateCommandAttributes applies each check that is not null.
final class CommandAttrValidationSpec
{
	final XmlTag mTag;
	final boolean mRequired;
	final CommandAttrValueSyntax mValueSyntax;
	final VariableAccess mScriptVarAccess;
	final VariableAccess mEnvVarAccess;
	final String[] mChoiceList;

	CommandAttrValidationSpec(XmlTag tag, boolean required, CommandAttrValueSyntax valueSyntax,
		VariableAccess scriptVarAccess, VariableAccess envVarAccess, String[] choiceList)
	{
		mTag = tag;
		mRequired = required;
		mValueSyntax = valueSyntax;
		mScriptVarAccess = scriptVarAccess;
		mEnvVarAccess = envVarAccess;
		mChoiceList = choiceList;
	}
}

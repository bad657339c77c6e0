package com.telnedex.lib.interpreter;

// Value tables for command attributes that take one of a fixed set of values.
final class Constants
{
	private Constants()
	{
	}

	// Values of boolean attributes; only "1" reads as true.
	static final String[] mBooleanValues = { "0", "1" };

	// Relational operators of IF, WHILE and CASE. Interpreter.conditionIsTrue
	// binary-searches this table and switches on the index, so the entries stay
	// sorted: equal, greater, greater or equal, less, less or equal, not equal.
	static final String[] mRelationalOperators = { "EQ", "GT", "GTE", "LT", "LTE", "NE" };

	// IPSET modes, as BWEnums.IPSetMode.ipSetMode(String) reads them.
	static final String[] mNetworkAddrMode = { "DHCP", "Static", "AdHoc" };

	// WIFIASSOCIATE codes: WlsNetType, BWEnums.AssocMode, BWEnums.EncryptionType,
	// EAPTypes.EAPType and KeySize values.
	static final String[] mNetworkType = { "0", "1", "2" };
	static final String[] mAssocMode = { "0", "1", "2", "4", "5", "6", "7", "8", "9" };
	static final String[] mEncryptionType = { "0", "1", "2", "3", "4" };
	static final String[] mEapType = { "0", "4", "13", "17", "21", "25", "26" };
	static final String[] mKeySize = { "0", "1", "2", "3" };
}

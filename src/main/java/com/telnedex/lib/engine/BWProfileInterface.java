package com.telnedex.lib.engine;

import com.telnedex.lib.ConfigUpdater.EAPTypes;

/**
 * This interface class Provides functions to access profile data
 * 
 */
public interface BWProfileInterface
{
	/**
	 * @return The displayName of the Profile
	 */
	String getDisplayName();

	/**
	 * @return The EAP Profile's Rank
	 */
	int getRank();

	/**
	 * @return The EAPProfile's Service Type
	 */
	String getServiceType();

	/**
	 * @return The EAPProfile's EAP Type
	 * @see EAPTypes
	 */
	EAPTypes.EAPType getEAPType();

	/**
	 * @return The EAPProfile's TLS Inner EAP Type
	 * @see EAPTypes.TLSInnerEAPType
	 */
	EAPTypes.TLSInnerEAPType getTLSInnerEAPType();

	/**
	 * @return The EAPProfile's PEAP Inner EAP Type
	 * @see EAPTypes.PEAPInnerEAPType
	 */
	EAPTypes.PEAPInnerEAPType getPEAPInnerEAPType();
}

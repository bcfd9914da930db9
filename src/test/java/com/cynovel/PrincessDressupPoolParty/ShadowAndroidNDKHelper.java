/*
 * Replaces the native entry point so each outgoing JSON string is appended in call order. The list
 * is shared by all tests.
 */
package com.cynovel.PrincessDressupPoolParty;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// Plays the native side: records what reaches CPPNativeCallHandler.
@Implements(AndroidNDKHelper.class)
public class ShadowAndroidNDKHelper
{
	static final List<String> sent = new ArrayList<>();

	@Implementation
	protected static void CPPNativeCallHandler(String json)
	{
		sent.add(json);
	}
}

/*
 * Pairs a reflected Method with the JSON object meant as its parameters.
 */
package com.cynovel.PrincessDressupPoolParty;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class NDKMessage 
{
	public Method        methodToCall  = null;
	 public JSONObject    methodParams  = null;
}

/*
 * Carries calls between native code and Java as JSON holding a method name and a parameter object.
 * Incoming strings are parsed, matched to a method on the receiver given to SetNDKReciever, and
 * posted to run later on the main thread. Outgoing calls are packed the same way and handed to
 * CPPNativeCallHandler. SetNDKReciever must run first: before it, the receiver and the Handler are
 * null, and a message throws a NullPointerException that the catch does not cover.
 */
package com.cynovel.PrincessDressupPoolParty;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

// The JSON message bridge with the game's native side.
public class AndroidNDKHelper 
{
	private static final String CALLING_METHOD_NAME = "calling_method_name";
	private static final String CALLING_METHOD_PARAMS = "calling_method_params";
	
	private static Object callHandler = null;
	private static Handler NDKHelperHandler = null;
	
	private static native void CPPNativeCallHandler(String json);
	
	public static void SetNDKReciever(Object callReciever)
	{
		callHandler = callReciever;
		NDKHelperHandler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				NDKMessage message = (NDKMessage) msg.obj;
				try
				{
					message.methodToCall.invoke(callHandler, message.methodParams);
				}
				catch (Exception e)
				{
					throw new RuntimeException(e);
				}
			}
		};
	}
	
	//Called by native code
	public static void RecieveCppMessage(String json)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(json);
			NDKMessage message = new NDKMessage();
			// Only a public method taking exactly one JSONObject matches. Any other name throws
			// NoSuchMethodException, and the message is dropped.
			message.methodToCall = callHandler.getClass().getMethod(jsonObject.getString(CALLING_METHOD_NAME), JSONObject.class);
			// This is null when the key is absent, so the method then gets a null argument.
			message.methodParams = jsonObject.optJSONObject(CALLING_METHOD_PARAMS);
			
			Message msg = NDKHelperHandler.obtainMessage();
			msg.obj = message;
			NDKHelperHandler.sendMessage(msg);
		}
		catch (NoSuchMethodException | JSONException e)
		{
			Log.d("NDKHelper", "Not run: " + json);
		}
	}
	
	public static void SendMessageWithParameters(String methodToCall, JSONObject paramList)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put(CALLING_METHOD_NAME, methodToCall);
			jsonObject.put(CALLING_METHOD_PARAMS, paramList);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		CPPNativeCallHandler(jsonObject.toString());
	}
}

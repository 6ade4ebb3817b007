/*
 * Single-method callback taking any number of objects and returning an object.
 */
package com.talroren.extras;

public interface ICallback {

	public Object doIt(Object... objects);
	
}

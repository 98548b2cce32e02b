/*
 * Holds an object and a fixed flag; release drops the object reference but keeps the flag.
 */
package com.intellij.ide.support;

abstract class BaseHolder
{
	protected Object obj;
	protected final boolean flag;

	BaseHolder(Object obj, boolean flag)
	{
		this.obj = obj;
		this.flag = flag;
	}

	public void release()
	{
		obj = null;
	}
}

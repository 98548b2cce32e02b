package com.intellij.ide.support;

class LazyHolder extends BaseHolder
{

	LazyHolder(Object obj, boolean flag)
	{
		super(obj, flag);
	}

	/**
	 * Overrides release with an empty body, so releasing this holder does nothing.
	 */
	@Override
	public void release()
	{
	}
}

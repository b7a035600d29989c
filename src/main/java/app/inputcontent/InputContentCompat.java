/*
 * Wraps a platform InputContentInfo behind the Impl interface, so callers reach its content URI,
 * description, link URI and permission request through one delegating object. wrap is the entry
 * point; it builds an Api25Impl, and every public method on the wrapper forwards to that impl
 * without holding any state of its own.
 */
package app.inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentCompat
{
	public final Impl impl;

	public InputContentCompat(Impl impl)
	{
		this.impl = impl;
	}

	/**
	 * Null in gives null out, so callers must check the result; a non-null argument that is not an
	 * InputContentInfo throws ClassCastException in the Api25Impl constructor.
	 */
	public static InputContentCompat wrap(Object inputContentInfo)
	{
		if(inputContentInfo == null)
		{
			return null;
		}

		return new InputContentCompat(new InputContentCompat.Api25Impl(inputContentInfo));
	}

	public Uri getContentUri()
	{
		return this.impl.getContentUri();
	}

	public ClipDescription getDescription()
	{
		return this.impl.getDescription();
	}

	public Uri getLinkUri()
	{
		return this.impl.getLinkUri();
	}

	public void requestPermission()
	{
		this.impl.requestPermission();
	}

	public Object getInfo()
	{
		return this.impl.getInfo();
	}

	public static final class Api25Impl
		implements Impl
	{
		public final InputContentInfo info;

		public Api25Impl(Object inputContentInfo)
		{
			// The cast runs once here, so a wrong type fails at wrap time rather than on a later
			// getter call.
			this.info = (InputContentInfo) inputContentInfo;
		}

		@Override
		public Object getInfo()
		{
			// Returns the same platform object that was passed to wrap.
			return this.info;
		}

		@Override
		public Uri getContentUri()
		{
			return this.info.getContentUri();
		}

		@Override
		public void requestPermission()
		{
			this.info.requestPermission();
		}

		@Override
		public Uri getLinkUri()
		{
			return this.info.getLinkUri();
		}

		@Override
		public ClipDescription getDescription()
		{
			return this.info.getDescription();
		}
	}

	public interface Impl
	{
		Object getInfo();

		Uri getContentUri();

		void requestPermission();

		Uri getLinkUri();

		ClipDescription getDescription();
	}
}

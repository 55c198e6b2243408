/*
 * Deprecated subclass that adds nothing and only forwards the context to MusicInfoProvider.
 */
package com.ralreno.migurun.net;

import android.content.Context;

@Deprecated
public class HttpFactory extends MusicInfoProvider{
	
	public HttpFactory(Context context){
		super(context);
	}
	
}

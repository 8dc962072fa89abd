package com.belvodex.hmp_004.host;

import android.app.Application;
import android.content.Context;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's part, registered for every run in robolectric.properties: once the Application is attached, before
 * its onCreate, the device is given what a phone in service has (see {@link Host#inService}).
 */
@Implements(Application.class)
public class InServiceApplication extends ShadowApplication {

	@RealObject
	private Application application;

	@Override
	public void callAttach(Context context) {
		// super goes first so that the Application is attached before inService uses its system
		// services.
		super.callAttach(context);
		Host.inService(application);
	}
}

package com.belvodex.hmp_004.host;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * The host's part, registered for every run in robolectric.properties: getCurrentActivity answers as Android does,
 * with the local activity manager's current activity (Robolectric's own shadow answers from a field of its own).
 */
@Implements(ActivityGroup.class)
public class AndroidActivityGroup extends ShadowActivityGroup {

	/**
	 * The ActivityGroup this shadow stands for, set by Robolectric.
	 */
	@RealObject
	private ActivityGroup group;

	@Implementation
	@Override
	protected Activity getCurrentActivity() {
		// Answers with whatever the group's LocalActivityManager holds as current.
		return group.getLocalActivityManager().getCurrentActivity();
	}
}

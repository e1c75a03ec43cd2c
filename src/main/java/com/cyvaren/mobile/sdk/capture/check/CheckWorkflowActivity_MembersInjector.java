/*
 * Fills a CheckWorkflowActivity. The injector for WorkflowActivity<CheckParameters> runs first,
 * then parameters and imageStorage are set from their providers. The parameters value comes from
 * the IParameters binding, so the activity gets whatever implementation that binding supplies.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.IImageStorage;
import com.cyvaren.mobile.sdk.capture.WorkflowActivity;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckWorkflowActivity_MembersInjector implements MembersInjector<CheckWorkflowActivity> {
	/**
	 * Handles the fields declared by WorkflowActivity<CheckParameters>.
	 */
	private final MembersInjector<WorkflowActivity<CheckParameters>> supertypeInjector;
	private final Provider<IParameters> parametersProvider;
	/**
	 * Supplies the IImageStorage written to the activity's imageStorage field.
	 */
	private final Provider<IImageStorage> imageStorageProvider;

	public CheckWorkflowActivity_MembersInjector(MembersInjector<WorkflowActivity<CheckParameters>> supertypeInjector, Provider<IParameters> parametersProvider,
			Provider<IImageStorage> imageStorageProvider) {
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert parametersProvider != null;
		this.parametersProvider = parametersProvider;
		assert imageStorageProvider != null;
		this.imageStorageProvider = imageStorageProvider;
	}

	public static MembersInjector<CheckWorkflowActivity> create(MembersInjector<WorkflowActivity<CheckParameters>> supertypeInjector,
			Provider<IParameters> parametersProvider, Provider<IImageStorage> imageStorageProvider) {
		return new CheckWorkflowActivity_MembersInjector(supertypeInjector, parametersProvider, imageStorageProvider);
	}

	@Override
	public void injectMembers(CheckWorkflowActivity instance) {
		// A null activity throws before the supertype injector or any provider runs.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The base class is injected before the subclass fields, the same order the other
		// injectors here use.
		supertypeInjector.injectMembers(instance);
		instance.parameters = this.parametersProvider.get();
		instance.imageStorage = this.imageStorageProvider.get();
	}
}

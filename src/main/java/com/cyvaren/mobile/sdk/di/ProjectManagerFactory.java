/*
 * Dagger factory for ProjectManager: each get constructs one from the current Context, then fills
 * its fields through the members injector before returning it.
 */
package com.cyvaren.mobile.sdk.di;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectManagerFactory implements Factory<ProjectManager>{
	private final MembersInjector<ProjectManager> 	membersInjector;
	private final Provider<Context> 				contextProvider;

	public ProjectManagerFactory(MembersInjector<ProjectManager> membersInjector, Provider<Context> contextProvider) {
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	public static Factory<ProjectManager> create(MembersInjector<ProjectManager> membersInjector, Provider<Context> contextProvider) {
		return new ProjectManagerFactory(membersInjector, contextProvider);
	}

	@Override
	public ProjectManager get() {
		return createProjectManager();
	}

	public ProjectManager createProjectManager() {
		ProjectManager projectManager = new ProjectManager(contextProvider.get());
		// Injection runs after the constructor, so fields set here are still unset while the
		// constructor runs. Callers receive the instance only once all of them are assigned.
		membersInjector.injectMembers(projectManager);
		return projectManager;
	}
}

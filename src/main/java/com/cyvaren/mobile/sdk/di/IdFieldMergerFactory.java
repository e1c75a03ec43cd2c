/*
 * Dagger factory that builds a new IdFieldMerger on each get, taking a FieldsFileProvider from its
 * provider at that moment.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.store.FieldsFileProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdFieldMergerFactory implements Factory<IdFieldMerger> {

	private final Provider<FieldsFileProvider> fieldsFileProvider;

	public IdFieldMergerFactory(Provider<FieldsFileProvider> fieldsFileProvider) {
		assert fieldsFileProvider != null;
		this.fieldsFileProvider = fieldsFileProvider;
	}

	public static Factory<IdFieldMerger> create(Provider<FieldsFileProvider> fieldsFileProvider) {
		return new IdFieldMergerFactory(fieldsFileProvider);
	}

	@Override
	public IdFieldMerger get() {
		return createIdFieldMerger();
	}

	public IdFieldMerger createIdFieldMerger() {
		// The provider is asked on every call, so whether mergers share one FieldsFileProvider
		// depends on how that binding is scoped.
		return new IdFieldMerger(fieldsFileProvider.get());
	}
}

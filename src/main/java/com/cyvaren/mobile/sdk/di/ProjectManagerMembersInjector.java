/*
 * Dagger members injector that writes eight collaborators straight into a ProjectManager's fields.
 * The constructor and the static create take the same eight providers in the same order, and
 * create only forwards them. injectMembers asks each provider for an instance at injection time
 * and stores it in the matching field. Each injected ProjectManager therefore gets whatever each
 * binding yields at that moment, which may be a fresh object or a shared one.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.settings.SettingsReader;
import com.cyvaren.mobile.sdk.settings.SettingsWriter;
import com.cyvaren.mobile.sdk.settings.SettingsValidator;
import com.cyvaren.mobile.sdk.settings.SettingsMapper;
import com.cyvaren.mobile.sdk.settings.DataFieldParser;
import com.cyvaren.mobile.sdk.settings.FieldMerger;
import com.cyvaren.mobile.sdk.bus.StringDecoder;
import com.cyvaren.mobile.sdk.classifier.ClassificationStep;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProjectManagerMembersInjector implements MembersInjector<ProjectManager> {
	private final Provider<ClassificationStep> 	classificationStepProvider;
	private final Provider<StringDecoder> 		stringDecoderProvider;
	private final Provider<DataFieldParser> 	dataFieldParserProvider;
	private final Provider<SettingsReader> 		settingsReaderProvider;
	private final Provider<FieldMerger> 		fieldMergerProvider;
	private final Provider<SettingsWriter> 		settingsWriterProvider;
	private final Provider<SettingsValidator> 	settingsValidatorProvider;
	private final Provider<SettingsMapper> 		settingsMapperProvider;

	public ProjectManagerMembersInjector(
			Provider<ClassificationStep> 	classificationStepProvider,
			Provider<StringDecoder> 		stringDecoderProvider,
			Provider<DataFieldParser>		dataFieldParserProvider,
			Provider<SettingsReader> 		settingsReaderProvider,
			Provider<FieldMerger> 			fieldMergerProvider,
			Provider<SettingsWriter> 		settingsWriterProvider,
			Provider<SettingsValidator> 	settingsValidatorProvider,
			Provider<SettingsMapper> 		settingsMapperProvider)
	{
		// These checks run only when the JVM has assertions enabled; without that, the arguments
		// are stored as given.
		assert classificationStepProvider != null;
		this.classificationStepProvider = classificationStepProvider;
		assert stringDecoderProvider != null;
		this.stringDecoderProvider = stringDecoderProvider;
		assert dataFieldParserProvider != null;
		this.dataFieldParserProvider = dataFieldParserProvider;
		assert settingsReaderProvider != null;
		this.settingsReaderProvider = settingsReaderProvider;
		assert fieldMergerProvider != null;
		this.fieldMergerProvider = fieldMergerProvider;
		assert settingsWriterProvider != null;
		this.settingsWriterProvider = settingsWriterProvider;
		assert settingsValidatorProvider != null;
		this.settingsValidatorProvider = settingsValidatorProvider;
		assert settingsMapperProvider != null;
		this.settingsMapperProvider = settingsMapperProvider;
	}

	/**
	 * Static entry point used instead of the constructor; its parameter order matches the
	 * constructor exactly.
	 */
	public static MembersInjector<ProjectManager> create(
			Provider<ClassificationStep> 	classificationStepProvider,
			Provider<StringDecoder> 		stringDecoderProvider,
			Provider<DataFieldParser> 		dataFieldParserProvider,
			Provider<SettingsReader> 		settingsReaderProvider,
			Provider<FieldMerger> 			fieldMergerProvider,
			Provider<SettingsWriter> 		settingsWriterProvider,
			Provider<SettingsValidator> 	settingsValidatorProvider,
			Provider<SettingsMapper> 		settingsMapperProvider)
	{
		return new ProjectManagerMembersInjector(
				classificationStepProvider,
				stringDecoderProvider,
				dataFieldParserProvider,
				settingsReaderProvider,
				fieldMergerProvider,
				settingsWriterProvider,
				settingsValidatorProvider,
				settingsMapperProvider);
	}

	@Override
	public void injectMembers(ProjectManager instance) {
		// A null target is rejected before any provider is queried, so no provider is called for
		// that attempt.
		if (instance == null)
			throw new NullPointerException("Cannot inject members into a null reference");

		// Fields are assigned directly, not through setters, so ProjectManager must keep them
		// non-private and visible from this package. Renaming any of them means changing these
		// lines too.
		instance.classificationStep = classificationStepProvider.get();
		instance.stringDecoder      = stringDecoderProvider.get();
		instance.dataFieldParser    = dataFieldParserProvider.get();
		instance.settingsReader     = settingsReaderProvider.get();
		instance.fieldMerger        = fieldMergerProvider.get();
		instance.settingsWriter     = settingsWriterProvider.get();
		instance.settingsValidator  = settingsValidatorProvider.get();
		// Each provider's get is called exactly once per injection, in the order written, so
		// providers with side effects see that order.
		instance.settingsMapper     = settingsMapperProvider.get();
	}
}

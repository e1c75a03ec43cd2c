/*
 * Wires generated dagger factories and members injectors by hand. inject picks a branch by the
 * target's runtime type, builds that class's injector from objects made for the given context, and
 * injects at once. The extractor builders assemble ID, check and passport extractors, each from
 * one capture module instance, with RTTI and KTA back ends (and an on-device one for IDs) that
 * share one ClientConfig. provider wraps a ready object, and MAIN_THREAD posts KTA callbacks to
 * the main looper. Each inject call makes new views, stores and extractors, apart from whatever
 * ApplicationContextImageStore.getImageStorage returns.
 */
package com.cyvaren.mobile.sdk.capture;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvaren.kmc.ken.engines.CheckDetector;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetICheckDetectorFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetIParametersFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckParameters;
import com.cyvaren.mobile.sdk.capture.check.CheckParameters_Factory;
import com.cyvaren.mobile.sdk.capture.check.CheckParameters_MembersInjector;
import com.cyvaren.mobile.sdk.capture.check.CheckWorkflowActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckWorkflowActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureBackActivity;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureBackActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters_Factory;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters_Factory;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters_Factory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetIParametersFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportParameters;
import com.cyvaren.mobile.sdk.capture.passport.PassportParameters_Factory;
import com.cyvaren.mobile.sdk.capture.passport.PassportParameters_MembersInjector;
import com.cyvaren.mobile.sdk.capture.passport.PassportWorkflowActivity;
import com.cyvaren.mobile.sdk.capture.passport.PassportWorkflowActivity_MembersInjector;
import com.cyvaren.mobile.sdk.overlay.CaptureOverlay;
import com.cyvaren.mobile.sdk.overlay.CaptureOverlayView;
import com.cyvaren.kmc.ken.engines.ImageProcessor;
import com.cyvaren.mobile.sdk.capture.processing.IImageProcessor;
import com.cyvaren.mobile.sdk.imageprocessor.ProcessorSource;
import com.cyvaren.mobile.sdk.overlay.ReviewButtonsView;
import com.cyvaren.mobile.sdk.ui.DeviceCapabilities;
import com.cyvaren.kmc.ken.engines.DocumentDetector_Factory;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.mobile.sdk.bus.BackCaptureSettings;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureActivity;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureActivity;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture2.UuidGenerator;
import com.cyvaren.mobile.sdk.overlay.IdCaptureOverlay;
import com.cyvaren.mobile.sdk.overlay.PassportOverlay;
import com.cyvaren.mobile.sdk.permissioncheck.PermissionGate;
import com.cyvaren.mobile.sdk.permissions.FrameProcessor;
import com.cyvaren.mobile.sdk.runtimepermission.RuntimePermissionChecker;
import com.cyvaren.mobile.sdk.view.CaptureView;
import com.cyvaren.mobile.sdk.bus.ClientConfig;
import com.cyvaren.mobile.sdk.capture.bill.RttiJsonBill;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetICheckDeserializerKtaFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetICheckDeserializerRttiFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetIExtractionServerKtaFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetIExtractionServerRttiFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetUriKtaFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetUriRttiFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractor;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractor_MembersInjector;
import com.cyvaren.mobile.sdk.capture.check.KtaCheckExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.check.RttiCheckExtractor;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule_GetIExceptionResponseDeserializerKtaFactory;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule_GetIExceptionResponseDeserializerOnDeviceFactory;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule_GetIExceptionResponseDeserializerRttiFactory;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule_GetIIdDeserializerKtaFactory;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule_GetIIdDeserializerOnDeviceFactory;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule_GetIIdDeserializerRttiFactory;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule_GetIIdExtractionServerKtaFactory;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule_GetIIdExtractionServerOnDeviceFactory;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule_GetIIdExtractionServerRttiFactory;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule_GetIJsonExactionHelperRttiFactory;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule_GetUriKtaFactory;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule_GetUriRttiFactory;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.id.IdExtractActivity;
import com.cyvaren.mobile.sdk.capture.id.IdExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.id.IdExtractor;
import com.cyvaren.mobile.sdk.capture.id.IdExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.id.IdExtractor_MembersInjector;
import com.cyvaren.mobile.sdk.capture.id.KtaIdExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.id.RttiIdExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.passport.KtaJsonPassport;
import com.cyvaren.mobile.sdk.capture.passport.KtaPassportExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetIExceptionResponseDeserializerKtaFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetIExceptionResponseDeserializerRttiFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetIExtractionServerKtaFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetIExtractionServerRttiFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetIJsonExactionHelperKtaFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetIJsonExactionHelperRttiFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetIPassportDeserializerKtaFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetIPassportDeserializerRttiFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetUriKtaFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetUriRttiFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportExtractActivity;
import com.cyvaren.mobile.sdk.capture.passport.PassportExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.passport.PassportExtractor;
import com.cyvaren.mobile.sdk.capture.passport.PassportExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.passport.PassportExtractor_MembersInjector;
import com.cyvaren.mobile.sdk.capture.passport.RttiJsonPassport;
import com.cyvaren.mobile.sdk.capture.passport.RttiPassportExtractor;
import com.cyvaren.mobile.sdk.capture.passport.RttiPassportExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.bill.RttiJsonBill_MembersInjector;
import com.cyvaren.mobile.sdk.capture.passport.KtaJsonPassport_MembersInjector;
import com.cyvaren.mobile.sdk.capture.passport.RttiJsonPassport_MembersInjector;
import com.cyvaren.mobile.sdk.di.OnDeviceIdExtractor2;
import com.cyvaren.mobile.sdk.bus.ImageParams;
import com.cyvaren.mobile.sdk.capture2.ImageSettingsStore;
import com.cyvaren.mobile.sdk.extractor.EventHandler;
import com.cyvaren.mobile.sdk.jsonextraction.JsonFieldExtractorFactory;
import com.cyvaren.mobile.sdk.kta.KtaJsonSource;
import com.cyvaren.mobile.sdk.ui.Analytics;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * The workflow part of the per-context component: builds the extractors from the capture modules and
 * their generated factories, and fills the members of the workflow screens and results.
 */
public final class WorkflowComponent {
    /**
     * The class has only static members and is never instantiated.
     */
    private WorkflowComponent() {
    }

    /** Fills target's members when it is one of the workflow classes; false otherwise. */
    public static boolean inject(Context context, Object target) {
        // Each of the three JSON result types needs only its field-extraction helper; the bill
        // reuses the ID module's RTTI helper, built over JsonFieldExtractorFactory.
        if (target instanceof RttiJsonBill) {
            RttiJsonBill_MembersInjector.create(MembersInjectors.noOp(),
                    IdCaptureModule_GetIJsonExactionHelperRttiFactory.create(new IdCaptureModule(), JsonFieldExtractorFactory.create())).injectMembers((RttiJsonBill) target);
        } else if (target instanceof RttiJsonPassport) {
            // The RTTI passport helper is built the same way, from the passport module instead of
            // the ID module.
            RttiJsonPassport_MembersInjector.create(MembersInjectors.noOp(),
                    PassportCaptureModule_GetIJsonExactionHelperRttiFactory.create(new PassportCaptureModule(), JsonFieldExtractorFactory.create())).injectMembers((RttiJsonPassport) target);
        } else if (target instanceof KtaJsonPassport) {
            // The KTA passport helper reads through a KtaJsonSource instead of the field extractor
            // factory.
            KtaJsonPassport_MembersInjector.create(MembersInjectors.noOp(),
                    PassportCaptureModule_GetIJsonExactionHelperKtaFactory.create(new PassportCaptureModule(), provider(new KtaJsonSource()))).injectMembers((KtaJsonPassport) target);
        } else if (target instanceof ExtractActivity) {
            // This is the shared base for the extract screens. In order it fills imageStorage,
            // controlPanel and metadataStore, the fields ExtractActivity uses in onCreate and
            // onStart. Each injection gets its own ControlPanel and ImageSettingsStore built for
            // this context.
            MembersInjector<ExtractActivity<ExtractorResponse>> base = ExtractActivity_MembersInjector.create(MembersInjectors.<Activity>noOp(),
                    provider(ApplicationContextImageStore.getImageStorage()), provider((Analytics) new ControlPanel(context)),
                    provider((ImageParams) new ImageSettingsStore()));
            // Each subclass injector expects the base injector typed for its own class; cast
            // changes only the static type.
            if (target instanceof IdExtractActivity) {
                // ID extraction gets one new OnDeviceIdExtractor2 wrapped by provider, so every
                // get() made while building the extractor returns that single instance.
                IdExtractActivity_MembersInjector.create(cast(base), provider(idExtractor(context, provider(new OnDeviceIdExtractor2(context)))))
                        .injectMembers((IdExtractActivity) target);
            } else if (target instanceof CheckExtractActivity) {
                // Check extraction uses the extractor that checkExtractor builds for this context.
                CheckExtractActivity_MembersInjector.create(cast(base), provider(checkExtractor(context))).injectMembers((CheckExtractActivity) target);
            } else {
                // Any ExtractActivity that is neither an ID nor a check screen lands here, and the
                // cast throws ClassCastException unless it is a PassportExtractActivity.
                PassportExtractActivity_MembersInjector.create(cast(base), provider(passportExtractor(context)))
                        .injectMembers((PassportExtractActivity) target);
            }
        } else if (target instanceof CaptureActivity) {
            // Base capture injector: a PermissionGate over a RuntimePermissionChecker as the
            // FrameProcessor, the image storage, an ImageSettingsStore, a new ImageCaptureView, a
            // ControlPanel and a UuidGenerator as BackCaptureSettings. Every view and store is
            // created fresh for this call.
            MembersInjector<CaptureActivity> base = CaptureActivity_MembersInjector.create(MembersInjectors.<Activity>noOp(),
                    provider((FrameProcessor) new PermissionGate(new RuntimePermissionChecker(context))),
                    provider(ApplicationContextImageStore.getImageStorage()), provider((ImageParams) new ImageSettingsStore()),
                    provider((CaptureView) new ImageCaptureView(context)), provider((Analytics) new ControlPanel(context)),
                    provider((BackCaptureSettings) new UuidGenerator()));
            // The subclass tests come before the final else, which injects only the base members
            // into any other CaptureActivity.
            if (target instanceof IdCaptureActivity) {
                // ID and passport capture take the same kind of document detector provider and
                // differ only in overlay.
                IdCaptureActivity_MembersInjector.create(base, detector(context), provider(new IdCaptureOverlay(context)))
                        .injectMembers((IdCaptureActivity) target);
            } else if (target instanceof PassportCaptureActivity) {
                PassportCaptureActivity_MembersInjector.create(base, detector(context), provider(new PassportOverlay(context)))
                        .injectMembers((PassportCaptureActivity) target);
            } else if (target instanceof CheckCaptureActivity) {
                // Check capture uses checkDetectors, so each get() gives a new CheckDetector. It
                // also gets a CaptureOverlayView and a second storage provider on top of the base
                // ones.
                CheckCaptureActivity_MembersInjector.create(base,
                        CheckCaptureModule_GetICheckDetectorFactory.create(new CheckCaptureModule(), checkDetectors()),
                        provider((CaptureOverlay) new CaptureOverlayView(context)), provider(ApplicationContextImageStore.getImageStorage()))
                        .injectMembers((CheckCaptureActivity) target);
            } else if (target instanceof IdCaptureBackActivity) {
                // The back-side screen gets its own UuidGenerator and ImageSettingsStore, separate
                // objects from those handed to base, plus the storage once more.
                IdCaptureBackActivity_MembersInjector.create(base, provider((BackCaptureSettings) new UuidGenerator()),
                        provider(ApplicationContextImageStore.getImageStorage()), provider((ImageParams) new ImageSettingsStore()))
                        .injectMembers((IdCaptureBackActivity) target);
            } else {
                base.injectMembers((CaptureActivity) target);
            }
        } else if (target instanceof ImageReviewActivity) {
            // Review screen: the storage, plus a ReviewButtonsView passed in as
            // DeviceCapabilities.
            ImageReviewActivity_MembersInjector.create(MembersInjectors.<Activity>noOp(), provider(ApplicationContextImageStore.getImageStorage()),
                    provider((DeviceCapabilities) new ReviewButtonsView(context))).injectMembers((ImageReviewActivity) target);
        } else if (target instanceof ProcessActivity) {
            // Processing screen: the storage, a ProcessorSource around a new ImageProcessor, a
            // ControlPanel, a UuidGenerator and an ImageSettingsStore.
            ProcessActivity_MembersInjector.create(MembersInjectors.<Activity>noOp(), provider(ApplicationContextImageStore.getImageStorage()),
                    provider((IImageProcessor) new ProcessorSource(new ImageProcessor())), provider((Analytics) new ControlPanel(context)),
                    provider((BackCaptureSettings) new UuidGenerator()), provider((ImageParams) new ImageSettingsStore()))
                    .injectMembers((ProcessActivity) target);
        } else if (target instanceof CheckWorkflowActivity) {
            // Check workflow parameters come from the module's factory over
            // CheckParameters_Factory, whose members injector fills the extraction, look-and-feel
            // and processing parameters from their own factories. This workflow also receives the
            // image storage.
            CheckWorkflowActivity_MembersInjector.create(MembersInjectors.<WorkflowActivity<CheckParameters>>noOp(),
                    CheckCaptureModule_GetIParametersFactory.create(new CheckCaptureModule(), CheckParameters_Factory.create(
                            CheckParameters_MembersInjector.create(ExtractionParameters_Factory.create(),
                                    LookAndFeelParameters_Factory.create(), ProcessingParameters_Factory.create()))),
                    provider(ApplicationContextImageStore.getImageStorage())).injectMembers((CheckWorkflowActivity) target);
        } else if (target instanceof PassportWorkflowActivity) {
            // The passport workflow is built the same way from PassportParameters but receives no
            // image storage.
            PassportWorkflowActivity_MembersInjector.create(MembersInjectors.<WorkflowActivity<PassportParameters>>noOp(),
                    PassportCaptureModule_GetIParametersFactory.create(new PassportCaptureModule(), PassportParameters_Factory.create(
                            PassportParameters_MembersInjector.create(ExtractionParameters_Factory.create(),
                                    LookAndFeelParameters_Factory.create(), ProcessingParameters_Factory.create()))))
                    .injectMembers((PassportWorkflowActivity) target);
        } else {
            // For an unrecognised target nothing is injected, and false tells the caller so.
            return false;
        }
        return true;
    }

    /** Each get() builds a new cheque detector, whose constructor refuses an unlicensed SDK. */
    private static Provider<CheckDetector> checkDetectors() {
        return new Factory<CheckDetector>() {
            @Override
            public CheckDetector get() {
                return new CheckDetector();
            }
        };
    }

    /** The licensed document detector (its constructor refuses an unlicensed SDK). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Provider<IDocumentDetector> detector(Context context) {
        // The raw cast retypes the generated factory as Provider<IDocumentDetector>. Generics are
        // erased, so nothing is checked at runtime. The context is wrapped so that each get() on
        // the factory receives this same context.
        return (Provider) DocumentDetector_Factory.create(provider(context));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T cast(Object injector) {
        return (T) injector;
    }

    /**
     * Wraps an object that is already built: every get() returns that same instance, or null if
     * null was passed. This is how single objects are handed to the generated factories
     * throughout.
     */
    static <T> Provider<T> provider(final T value) {
        return new Factory<T>() {
            @Override
            public T get() {
                return value;
            }
        };
    }

    /** Delivers KTA replies on the main thread. */
    static final EventHandler MAIN_THREAD = new EventHandler() {
        @Override
        public void post(Runnable callback) {
            // A Handler for the main looper is made on each post. post queues the callback for a
            // later turn of the main loop even when called on the main thread, so the callback
            // never runs inline.
            new Handler(Looper.getMainLooper()).post(callback);
        }
    };

    /**
     * Builds an ID extractor through IdExtractor_Factory's get(). Its members injector receives a
     * server, a deserializer and an exception deserializer for each of RTTI, KTA and on device,
     * plus URIs for RTTI and KTA. All the factories share one IdCaptureModule, one context
     * provider and one ClientConfig provider used by both remote servers. The on-device extractor
     * comes from onDevice, so the caller decides how it is made.
     */
    public static IdExtractor idExtractor(Context context, Provider<OnDeviceIdExtractor2> onDevice) {
        IdCaptureModule module = new IdCaptureModule();
        Provider<Context> contextProvider = provider(context);
        Provider<ClientConfig> config = provider(new ClientConfig());
        // Only the KTA server is given MAIN_THREAD, so its replies arrive on the main looper; the
        // RTTI server gets only the config.
        return IdExtractor_Factory.create(IdExtractor_MembersInjector.create(MembersInjectors.noOp(),
                IdCaptureModule_GetUriRttiFactory.create(module),
                IdCaptureModule_GetIIdExtractionServerRttiFactory.create(module, RttiIdExtractor_Factory.create(MembersInjectors.noOp(), config)),
                IdCaptureModule_GetIIdDeserializerRttiFactory.create(module, contextProvider),
                IdCaptureModule_GetIExceptionResponseDeserializerRttiFactory.create(module, provider(new IdCaptureModule.RttiExceptionDeserializerSource())),
                IdCaptureModule_GetUriKtaFactory.create(module),
                IdCaptureModule_GetIIdExtractionServerKtaFactory.create(module, KtaIdExtractor_Factory.create(MembersInjectors.noOp(), provider(MAIN_THREAD), config)),
                IdCaptureModule_GetIIdDeserializerKtaFactory.create(module, contextProvider),
                IdCaptureModule_GetIExceptionResponseDeserializerKtaFactory.create(module, provider(new IdCaptureModule.KtaExceptionDeserializerSource())),
                IdCaptureModule_GetIIdExtractionServerOnDeviceFactory.create(module, onDevice),
                IdCaptureModule_GetIIdDeserializerOnDeviceFactory.create(module, contextProvider),
                IdCaptureModule_GetIExceptionResponseDeserializerOnDeviceFactory.create(module, provider(new IdCaptureModule.OnDeviceExceptionDeserializerSource()))))
                .get();
    }

    /**
     * Builds a check extractor in the same way, with RTTI and KTA back ends and no on-device one.
     * One RttiCheckExtractor, made here with the shared ClientConfig, is wrapped once and handed
     * to the RTTI server factory and to both deserializer factories, so all three users get that
     * same object.
     */
    public static CheckExtractor checkExtractor(Context context) {
        CheckCaptureModule module = new CheckCaptureModule();
        Provider<Context> contextProvider = provider(context);
        ClientConfig config = new ClientConfig();
        // config is a plain object here; it is wrapped separately for the KTA server below, but it
        // is the same instance the RTTI extractor is built with.
        Provider<RttiCheckExtractor> rtti = provider(new RttiCheckExtractor(config));
        return CheckExtractor_Factory.create(CheckExtractor_MembersInjector.create(MembersInjectors.noOp(),
                CheckCaptureModule_GetUriKtaFactory.create(module),
                CheckCaptureModule_GetIExtractionServerKtaFactory.create(module, KtaCheckExtractor_Factory.create(MembersInjectors.noOp(), provider(MAIN_THREAD), provider(config))),
                CheckCaptureModule_GetICheckDeserializerKtaFactory.create(module, contextProvider, rtti),
                CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory.create(module, provider(new CheckCaptureModule.KtaExceptionResponseDeserializer())),
                CheckCaptureModule_GetUriRttiFactory.create(module),
                CheckCaptureModule_GetIExtractionServerRttiFactory.create(module, rtti),
                CheckCaptureModule_GetICheckDeserializerRttiFactory.create(module, contextProvider, rtti),
                CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory.create(module, provider(new CheckCaptureModule.RttiExceptionResponseDeserializer()))))
                .get();
    }

    /**
     * Builds a passport extractor like checkExtractor. Here rtti is the generated
     * RttiPassportExtractor factory rather than one wrapped instance, so whether the RTTI server
     * and the two deserializers share one object depends on that factory. The KTA server and that
     * factory both get the same ClientConfig provider.
     */
    public static PassportExtractor passportExtractor(Context context) {
        PassportCaptureModule module = new PassportCaptureModule();
        Provider<Context> contextProvider = provider(context);
        Provider<ClientConfig> config = provider(new ClientConfig());
        Provider<RttiPassportExtractor> rtti = RttiPassportExtractor_Factory.create(MembersInjectors.<RttiPassportExtractor>noOp(), config);
        // The extractor comes from a get() on factories created during this call, so each call
        // builds its own module, config and factories.
        return PassportExtractor_Factory.create(PassportExtractor_MembersInjector.create(MembersInjectors.noOp(),
                PassportCaptureModule_GetUriKtaFactory.create(module),
                PassportCaptureModule_GetIExtractionServerKtaFactory.create(module, KtaPassportExtractor_Factory.create(MembersInjectors.noOp(), provider(MAIN_THREAD), config)),
                PassportCaptureModule_GetIPassportDeserializerKtaFactory.create(module, contextProvider, rtti),
                PassportCaptureModule_GetIExceptionResponseDeserializerKtaFactory.create(module, provider(new PassportCaptureModule.KtaExceptionDeserializerSource())),
                PassportCaptureModule_GetUriRttiFactory.create(module),
                PassportCaptureModule_GetIExtractionServerRttiFactory.create(module, rtti),
                PassportCaptureModule_GetIPassportDeserializerRttiFactory.create(module, contextProvider, rtti),
                PassportCaptureModule_GetIExceptionResponseDeserializerRttiFactory.create(module, provider(new PassportCaptureModule.RttiExceptionDeserializerSource()))))
                .get();
    }
}

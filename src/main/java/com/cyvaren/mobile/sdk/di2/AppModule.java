/*
 * Maps requested interfaces to concrete capture, overlay, analysis and resolver classes by plain
 * upcasting. Each provider compiles only because its parameter type is a subtype of its return
 * type, so a change to a class hierarchy breaks the matching method at build time. No scope
 * annotations appear, so the instance returned is exactly the one the caller supplies.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.analysis.ByteMeanCalculator;
import com.cyvaren.mobile.sdk.analysis.LocationProvider;
import com.cyvaren.mobile.sdk.analysis.OutlineAnalyzer;
import com.cyvaren.mobile.sdk.analysisapi.FrameSource;
import com.cyvaren.mobile.sdk.capture.ControlPanel;
import com.cyvaren.mobile.sdk.capture.processing.IImageProcessor;
import com.cyvaren.mobile.sdk.capture2.ViewInvalidator;
import com.cyvaren.mobile.sdk.frame.FrameAnalyzer;
import com.cyvaren.mobile.sdk.imageprocessor.ProcessorSource;
import com.cyvaren.mobile.sdk.jurisdiction.ResolverSelector;
import com.cyvaren.mobile.sdk.license.DefaultResolverSelector;
import com.cyvaren.mobile.sdk.overlay.ImageReviewView;
import com.cyvaren.mobile.sdk.overlay.OrientationHelper;
import com.cyvaren.mobile.sdk.overlay.OverlayCore;
import com.cyvaren.mobile.sdk.overlay.ReviewMessageView;
import com.cyvaren.mobile.sdk.ui.Analytics;
import com.cyvaren.mobile.sdk.ui.CaptureMessagesFrameView;
import com.cyvaren.mobile.sdk.ui.CapturedImageView;
import com.cyvaren.mobile.sdk.ui.SessionCore;

/**
 * Binds the capture screen parts, analyzers and processors to the types their users ask for; every
 * method returns its argument.
 */
public class AppModule {

    /**
     * ControlPanel is what callers receive when they ask for Analytics.
     */
    public Analytics provideAnalytics(ControlPanel panel) {
        return panel;
    }

    public CapturedImageView provideCapturedImageView(ImageReviewView view) {
        return view;
    }

    public CaptureMessagesFrameView provideCaptureMessagesFrameView(ReviewMessageView view) {
        return view;
    }

    public SessionCore provideSessionCore(OrientationHelper helper) {
        return helper;
    }

    public OverlayCore provideOverlayCore(ViewInvalidator invalidator) {
        return invalidator;
    }

    public FrameAnalyzer provideFrameAnalyzer(ByteMeanCalculator calculator) {
        return calculator;
    }

    public FrameSource provideFrameSource(LocationProvider provider) {
        return provider;
    }

    /**
     * Parameter and return types are the same, so this method adds no mapping beyond exposing
     * OutlineAnalyzer itself.
     */
    public OutlineAnalyzer provideOutlineAnalyzer(OutlineAnalyzer analyzer) {
        return analyzer;
    }

    /**
     * Same binding as provideImageProcessor in CaptureSdkModule: both hand out a ProcessorSource
     * as IImageProcessor.
     */
    public IImageProcessor provideImageProcessor(ProcessorSource processor) {
        return processor;
    }

    /**
     * Jurisdiction resolver selection comes from DefaultResolverSelector in the license package.
     */
    public ResolverSelector provideResolverSelector(DefaultResolverSelector selector) {
        return selector;
    }
}

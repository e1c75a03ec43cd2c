/*
 * Injects a TetragonOverlayView. The View injector runs first, then the EventBus2 provider fills
 * _bus. The bus must be in place before the view is attached, since onAttachedToWindow registers
 * with it and onDetachedFromWindow unregisters.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.view.View;

import com.cyvaren.mobile.sdk.bus.EventBus2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TetragonOverlayViewMembersInjector implements MembersInjector<TetragonOverlayView> {
	private final MembersInjector<View> baseInjector;

	private final Provider<EventBus2> eventBusProvider;

	public TetragonOverlayViewMembersInjector(
			MembersInjector<View> baseInjector,
			Provider<EventBus2> eventBusProvider) {
		// These asserts take effect only when assertions are enabled at runtime.
		assert baseInjector != null;
		this.baseInjector = baseInjector;
		assert eventBusProvider != null;
		this.eventBusProvider = eventBusProvider;
	}

	@Override
	public void injectMembers(TetragonOverlayView instance) {
		injectBus(instance);
	}

	public static MembersInjector<TetragonOverlayView> create(
			MembersInjector<View> baseInjector,
			Provider<EventBus2> eventBusProvider) {
		return new TetragonOverlayViewMembersInjector(baseInjector, eventBusProvider);
	}

	public void injectBus(TetragonOverlayView instance) {
		// A null view is refused with NullPointerException before either injection step runs.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		baseInjector.injectMembers(instance);
		instance._bus = eventBusProvider.get();
	}
}

/*
 * Injects a PassportWorkflowActivity in two steps. The supertype injector first fills the fields
 * declared by WorkflowActivity<PassportParameters>, and this class then sets the activity's own
 * parameters field from an IParameters provider. Both collaborators are fixed at construction.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.WorkflowActivity;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassportWorkflowActivity_MembersInjector implements MembersInjector<PassportWorkflowActivity> {
    private final MembersInjector<WorkflowActivity<PassportParameters>> supertypeInjector;
    private final Provider<IParameters> parametersProvider;

    public PassportWorkflowActivity_MembersInjector(MembersInjector<WorkflowActivity<PassportParameters>> pSupertypeInjector,
                                                    Provider<IParameters> pParametersProvider) {
        assert pSupertypeInjector != null;
        supertypeInjector = pSupertypeInjector;
        assert pParametersProvider != null;
        parametersProvider = pParametersProvider;
    }

    public static MembersInjector<PassportWorkflowActivity> create(MembersInjector<WorkflowActivity<PassportParameters>> pSupertypeInjector,
                                                                   Provider<IParameters> pParametersProvider) {
        return new PassportWorkflowActivity_MembersInjector(pSupertypeInjector, pParametersProvider);
    }

    @Override public void injectMembers(PassportWorkflowActivity pInstance) {
        // Null is rejected before either injection step runs.
        if (pInstance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The supertype step goes first, so fields declared higher in the hierarchy are set before
        // the activity's own field is assigned.
        supertypeInjector.injectMembers(pInstance);
        pInstance.parameters = parametersProvider.get();
    }
}

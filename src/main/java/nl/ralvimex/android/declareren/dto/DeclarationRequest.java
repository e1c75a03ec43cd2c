/*
 * Wraps a declaration summary in a "declaration" JSON object for Gson. The constructor hands off
 * to createDeclarations, which builds a new Details from a DeclarationDetail. setDeclaration can
 * later replace that Details as a whole.
 */
package nl.ralvimex.android.declareren.dto;

import com.google.gson.annotations.SerializedName;

import nl.ralvimex.android.declareren.model.DeclarationDetail;

public class DeclarationRequest {
	private Details declaration;

	public DeclarationRequest(DeclarationDetail declaration) {
		createDeclarations(declaration);
	}

	/**
	 * Discards any earlier Details. The argument and its attachment list must be non-null, or the
	 * size() call throws. Only the attachment count is sent, so three attachments give 3, and
	 * finished always starts false.
	 */
	public void createDeclarations(DeclarationDetail declaration) {
		this.declaration = new Details();
		this.declaration.setAttachments(declaration.getAttachments().size());
		this.declaration.setFinished(false);
		this.declaration.setInsuranceNumber(declaration.getNote());
		this.declaration.setAccidentRelated(declaration.isComplete());
	}

	public Details getDeclaration() {
		return declaration;
	}

	public void setDeclaration(Details declaration) {
		this.declaration = declaration;
	}

	/**
	 * Static nested, so it can be created without an outer instance. Unannotated fields
	 * (attachments, finished) serialize under their own names, the others as insurance_number and
	 * accident-related.
	 */
	public static class Details {
		private int attachments;

		private boolean finished;

		@SerializedName(value = "insurance_number")
		private String insuranceNumber;

		@SerializedName(value = "accident-related")
		private boolean accidentRelated;

		public int getAttachments() {
			return attachments;
		}

		public String getInsuranceNumber() {
			return insuranceNumber;
		}

		public boolean isAccidentRelated() {
			return accidentRelated;
		}

		public boolean isFinished() {
			return finished;
		}

		public void setAccidentRelated(boolean accidentRelated) {
			this.accidentRelated = accidentRelated;
		}

		public void setAttachments(int attachments) {
			this.attachments = attachments;
		}

		public void setFinished(boolean finished) {
			this.finished = finished;
		}

		public void setInsuranceNumber(String insuranceNumber) {
			this.insuranceNumber = insuranceNumber;
		}
	}
}

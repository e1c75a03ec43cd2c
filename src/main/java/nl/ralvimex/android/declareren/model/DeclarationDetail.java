/*
 * Holds one declaration's fields, read from JSON through the SerializedName keys and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in exactly the same order, with booleans as single bytes and the attachment list and
 * both dates as Serializable values. Attachments are kept as URI strings, and the delete methods
 * pass those URIs to the ContentResolver, so removing an attachment also deletes the content
 * behind it.
 */
package nl.ralvimex.android.declareren.model;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeclarationDetail implements Parcelable {

	/**
	 * Gson reads and writes each field under the key in its SerializedName annotation, which need
	 * not match the field name.
	 */
	@SerializedName("declarationId")
	private String reference;
	@SerializedName("isDeclarationSent")
	private boolean submitted;
	@SerializedName("aanschrijfNaam")
	private String title;
	@SerializedName("birthDate")
	private String description;
	@SerializedName("declarationDescription")
	private String category;
	@SerializedName("foreignNote")
	private boolean urgent;
	@SerializedName("accidentRelated")
	private boolean complete;
	@SerializedName("insuranceNumber")
	private String note;
	@SerializedName("imagePaths")
	private List<String> attachments;
	@SerializedName("dateSend")
	private Date submittedDate;
	@SerializedName("dateCreated")
	private Date approvalDate;

	public DeclarationDetail() {
		submitted = false;
	}

	@SuppressWarnings("unchecked")
	private void readFromParcel(Parcel parcel) {
		reference = parcel.readString();
		submitted = parcel.readByte() != 0;

		title = parcel.readString();
		description = parcel.readString();
		category = parcel.readString();
		urgent = parcel.readByte() != 0;
		complete = parcel.readByte() != 0;
		note = parcel.readString();

		// The cast needs the written list to be an ArrayList, which is the only list type
		// addAttachment and getAttachments create; a null list reads back as null.
		attachments = (ArrayList<String>) parcel.readSerializable();
		submittedDate = (Date) parcel.readSerializable();
		approvalDate = (Date) parcel.readSerializable();
	}

	/**
	 * Returns the sum of the row counts the ContentResolver reports. For example, three attachment
	 * URIs that each delete one row give 3. The list itself is left unchanged.
	 */
	public int deleteAttachments(Context context) {
		int result = 0;
		for (String attachment : getAttachments()) {
			result += context.getContentResolver().delete(Uri.parse(attachment), null, null);
		}
		return result;
	}

	public DeclarationDetail(Parcel parcel) {
		readFromParcel(parcel);
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Only entries whose parsed URI equals the given one are affected; each match is removed from
	 * the list and then its content is deleted.
	 */
	public void removeAttachment(Context context, Uri uri) {
		for (int index = 0; index < getAttachments().size(); index++) {
			if (Uri.parse(attachments.get(index)).equals(uri)) {
				attachments.remove(index);
				context.getContentResolver().delete(uri, null, null);
			}
		}
	}

	public void addAttachment(Uri attachment) {
		if (attachments == null) {
			attachments = new ArrayList<String>();
		}
		attachments.add(attachment.toString());
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubmittedDate(Date date) {
		submittedDate = date;

	}

	public void setUrgent(boolean empty) {
		urgent = empty;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setApprovalDate(Date approvalDate) {
		this.approvalDate = approvalDate;

	}

	public void setComplete(boolean complete) {
		this.complete = complete;

	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;

	}

	/**
	 * Only the switch to submitted stamps the current time, and an existing submittedDate is kept.
	 * Setting false leaves the date in place.
	 */
	public void setSubmitted(boolean submitted) {

		if (submitted && null == this.submittedDate) {
			setSubmittedDate(new Date());
		}
		this.submitted = submitted;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public boolean isUrgent() {
		return urgent;
	}

	public boolean isComplete() {
		return complete;
	}

	public List<String> getAttachments() {
		if (null == attachments) {
			attachments = new ArrayList<String>();
		}
		return attachments;
	}

	public Date getSubmittedDate() {
		return submittedDate;
	}

	public boolean isSubmitted() {
		return submitted;
	}

	public Date getApprovalDate() {
		return approvalDate;
	}

	public String getReference() {
		return reference;
	}

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeString(reference);
		parcel.writeByte((byte) (submitted ? 1 : 0));

		parcel.writeString(title);
		parcel.writeString(description);
		parcel.writeString(category);
		parcel.writeByte((byte) (urgent ? 1 : 0));
		parcel.writeByte((byte) (complete ? 1 : 0));
		parcel.writeString(note);

		parcel.writeSerializable((Serializable) attachments);
		parcel.writeSerializable(submittedDate);
		parcel.writeSerializable(approvalDate);
	}

	/**
	 * Android uses this static field to rebuild instances from a Parcel and to create arrays of
	 * them.
	 */
	public static final Parcelable.Creator<DeclarationDetail> CREATOR = new Parcelable.Creator<DeclarationDetail>() {
		@Override
		public DeclarationDetail createFromParcel(Parcel parcel) {
			return createDeclaration(parcel);
		}

		public DeclarationDetail createDeclaration(Parcel parcel) {
			return new DeclarationDetail(parcel);
		}

		@Override
		public DeclarationDetail[] newArray(int size) {
			return newDeclarationArray(size);
		}

		public DeclarationDetail[] newDeclarationArray(int size) {
			return new DeclarationDetail[size];
		}
	};
}

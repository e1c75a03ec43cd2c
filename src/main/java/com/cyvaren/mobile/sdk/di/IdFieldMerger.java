/*
 * Builds the output field list for an ID region from an XML fields file, then puts native field
 * values into it. mergeFields calls getFields, which gets the file from the provider, parses it
 * with DOM, and selects the code attribute of every field element marked isOutput='true'. Each
 * code becomes a placeholder DataField. A native field equal to a placeholder replaces it in
 * place, so the result keeps the XML file's order.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.capture.model.FieldLocation;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;
import com.cyvaren.mobile.sdk.store.FieldsFileProvider;
import com.cyvaren.mobile.sdk.settings.FieldMerger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class IdFieldMerger implements FieldMerger {
	/**
	 * Selects the code attribute rather than the element, so each matched node is an Attr whose
	 * value is the field name.
	 */
	private static final String OUTPUT_FIELDS_XPATH = "//field[@isOutput='true']/@code";

	private final FieldsFileProvider fieldsFileProvider;

	public IdFieldMerger(FieldsFileProvider fieldsFileProvider) {
		this.fieldsFileProvider = fieldsFileProvider;
	}

	private Document parseDocument(FileInputStream stream) throws ParserConfigurationException, IOException, SAXException {
		final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		final DocumentBuilder db = factory.newDocumentBuilder();
		final Document xmlDoc = db.parse(stream);
		return xmlDoc;
	}

	private List<DataField> getFields(IdRegion idRegion) {
		List<DataField> dataFields = new ArrayList<DataField>();
		try {
			NodeList res = getOutputFieldNodes(idRegion);

			for (int i = 0 ; i < res.getLength() ;i++) {
				Attr attr = (Attr) res.item(i);
				String fieldName = attr.getValue();
				// Placeholder carrying only a name: its value is null, confidence 0.0 and location
				// undefined until a matching native field replaces it.
				DataField field = new DataField(fieldName, null, 0.0, FieldLocation.UNDEFINED);
				dataFields.add(field);
			}

			return dataFields;
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any parse, XPath or I/O failure, including the file-not-found exception thrown
			// inside getFieldsFile, lands here and is rethrown as a generic internal error.
			throw new KmcRuntimeException(ErrorInfo.KMC_GN_INTERNAL_ERROR); 
		}
	}

	private NodeList getOutputFieldNodes(IdRegion idRegion) throws XPathExpressionException, IOException, ParserConfigurationException, SAXException {

		XPathFactory factory = XPathFactory.newInstance();
		XPath xPath = factory.newXPath();
		XPathExpression expression = xPath.compile(OUTPUT_FIELDS_XPATH);

		File fieldsFile = getFieldsFile(idRegion);
		FileInputStream fieldsIs = null;
		try {
			fieldsIs = new FileInputStream(fieldsFile);
			Document xmlDoc = parseDocument(fieldsIs);
			return (NodeList) expression.evaluate(xmlDoc, XPathConstants.NODESET);
		} finally {
			// The stream is closed whether parsing succeeds or throws. The returned NodeList
			// belongs to the in-memory DOM, not to the stream.
			if (fieldsIs != null) 
				fieldsIs.close();
		}
	}

	private File getFieldsFile(IdRegion idRegion) {
		File fieldsFile = fieldsFileProvider.getFieldsFile(idRegion);

		if (fieldsFile == null || !fieldsFile.exists()) {
			throw new KmcRuntimeException(ErrorInfo.KMC_GN_FILE_NOT_FOUND);
		}

		return fieldsFile;
	}


	@Override
	public List<DataField> mergeFields(IdRegion idRegion, List<DataField> nativeFields) {
		List<DataField> outputFields = getFields(idRegion);

		for (DataField nativeField : nativeFields) {
			// Matching uses DataField.equals. Native fields with no matching output entry are not
			// added, so they are absent from the result.
			int index = outputFields.indexOf(nativeField);
			if (index >= 0) {
				outputFields.set(index, nativeField);
			}
		}
		return outputFields;
	}
}

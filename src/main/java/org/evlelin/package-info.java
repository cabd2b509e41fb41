/**
 * The ProFormA 2.1 task model that the validation reads, bound to task.xml by Jakarta XML Binding.
 */
@XmlSchema(namespace = "urn:proforma:v2.1", elementFormDefault = XmlNsForm.QUALIFIED)
@XmlAccessorType(XmlAccessType.FIELD)
package org.evlelin;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;

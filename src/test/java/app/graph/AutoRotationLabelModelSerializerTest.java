/*
 * Round-trips the auto-rotation label model and the SwimLaneOrdering parameter through the
 * serializer's write and read on a namespace-aware DOM. It also checks that missing or unparsable
 * attributes fall back to defaults, and that values or nodes the serializer does not own stay
 * unhandled. The write helper must run before elements can be edited and read back.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.io.xml.input.ReadContext;
import app.io.xml.output.WriteContext;
import app.io.xml.output.XmlWriter;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class AutoRotationLabelModelSerializerTest {

  private final AutoRotationLabelModelSerializer serializer = new AutoRotationLabelModelSerializer();
  private final Document doc = newDocument();

  private static Document newDocument() {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Namespace awareness gives elements a namespace URI and a local name, and reading compares
      // both, as the last test shows.
      factory.setNamespaceAware(true);
      return factory.newDocumentBuilder().newDocument();
    } catch (Exception e) {
      // Parser configuration errors are checked exceptions, so they are rethrown unchecked to let
      // the field initializer call this method.
      throw new IllegalStateException(e);
    }
  }

  /** Writes the value below a fresh root and returns the element written, or null. */
  private Element write(Object value) throws Exception {
    Element root = doc.createElement("root");
    WriteContext context = new WriteContext(value, new XmlWriter(root));
    serializer.write(context);
    // The handled flag must agree with whether anything was written, so a value the serializer
    // declines leaves both unset.
    assertEquals(root.getFirstChild() != null, context.isHandled());
    return (Element) root.getFirstChild();
  }

  private Object read(org.w3c.dom.Node node) throws Exception {
    ReadContext context = new ReadContext(node);
    serializer.read(context);
    // The value is null when the serializer did not claim the node.
    return context.getValue();
  }

  @Test
  void modelAndParameterReadBackAsWritten() throws Exception {
    AutoRotationSliderEdgeLabelModel model = new AutoRotationSliderEdgeLabelModel();
    model.setAnchorRatioX(0.25);
    model.setAnchorRatioY(1.0);
    model.setAngle(Math.PI / 2);
    model.setDensity(3.5);
    model.setDistance(-7);

    AutoRotationSliderEdgeLabelModel read = (AutoRotationSliderEdgeLabelModel) read(write(model));
    assertEquals(0.25, read.getAnchorRatioX());
    assertEquals(1.0, read.getAnchorRatioY());
    assertEquals(Math.PI / 2, read.getAngle());
    assertEquals(3.5, read.getDensity());
    assertEquals(-7, read.getDistance());

    SwimLaneOrdering parameter = (SwimLaneOrdering) read(write(new SwimLaneOrdering(0.75, 2)));
    assertEquals(0.75, parameter.getRatio());
    assertEquals(2, parameter.getSegment());
  }

  @Test
  void missingOrMalformedAttributesReadAsDefaults() throws Exception {
    AutoRotationSliderEdgeLabelModel model = new AutoRotationSliderEdgeLabelModel();
    model.setAngle(1);
    model.setDistance(4);
    Element element = write(model);
    element.removeAttribute("anchorRatioX");
    element.removeAttribute("density");
    // "wide" is not a number, so the angle reads back as 0.0, while "NaN" parses as a real double
    // NaN and is kept.
    element.setAttribute("angle", "wide");
    element.setAttribute("distance", "NaN");

    AutoRotationSliderEdgeLabelModel read = (AutoRotationSliderEdgeLabelModel) read(element);
    // Missing attributes read as 0.5 for the anchor ratios and 1.0 for density.
    assertEquals(0.5, read.getAnchorRatioX());
    assertEquals(0.5, read.getAnchorRatioY());
    assertEquals(0.0, read.getAngle());
    assertEquals(1.0, read.getDensity());
    assertTrue(Double.isNaN(read.getDistance()));

    Element parameter = write(new SwimLaneOrdering(0.1, 4));
    // "2.0" is not an integer, so the segment falls back to -1, and the missing ratio reads as
    // 0.5.
    parameter.setAttribute("segment", "2.0");
    parameter.removeAttribute("ratio");
    SwimLaneOrdering readParameter = (SwimLaneOrdering) read(parameter);
    assertEquals(0.5, readParameter.getRatio());
    assertEquals(-1, readParameter.getSegment());
  }

  @Test
  void otherValuesAndElementsAreLeftToOthers() throws Exception {
    // A String is not a label model, so nothing is written and the helper returns null.
    assertNull(write("text"));

    Element written = write(new AutoRotationSliderEdgeLabelModel());
    // the same element name in another namespace, or under another name in the namespace
    assertNull(read(doc.createElementNS("urn:other", written.getLocalName())));
    assertNull(read(doc.createElementNS(written.getNamespaceURI(), "Other")));
    // A text node is not an element and is not claimed.
    assertNull(read(doc.createTextNode("x")));
    assertInstanceOf(AutoRotationSliderEdgeLabelModel.class, read(written));
  }
}

/*
 * Converts an AutoRotationSliderEdgeLabelModel and SwimLaneOrdering parameters to and from XML
 * elements in the GraphML namespace used here. read inspects the context's current DOM node, picks
 * a branch by its local element name, parses each attribute with its own default, and stores the
 * rebuilt object with setValue. write does the reverse for the context's value, emitting one
 * element with the same attribute names and marking the context handled, so written output reads
 * back into the same settings.
 */
package app.graph;

import app.io.xml.input.Deserializer;
import app.io.xml.input.ReadContext;
import app.io.xml.input.ReadException;
import app.io.xml.output.Serializer;
import app.io.xml.output.WriteContext;
import app.io.xml.output.WriteException;
import app.io.xml.output.XmlWriter;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Contains serialization and deserialization methods for {@link AutoRotationSliderEdgeLabelModel}
 * and its parameters.
 */
public final class AutoRotationLabelModelSerializer implements Serializer, Deserializer {
  /** XML element names */
  private static final String PARAMETER_TAG = "AutoRotationSliderEdgeLabelModelParameter";
  private static final String MODEL_TAG = "AutoRotationSliderEdgeLabelModel";

  /**
   * Acts only on element nodes whose namespace URI matches exactly; text nodes, other namespaces
   * and unknown local names leave the context value unset.
   */
  public void read(ReadContext context) throws ReadException {
    Node node = context.getNode();
    if ( node.getNodeType() == Node.ELEMENT_NODE && "http://www.yworks.com/xml/graphml".equals( node.getNamespaceURI() ) ) {
      String elementName = node.getLocalName();
      if ( MODEL_TAG.equals( elementName ) ) {
        NamedNodeMap attrs = node.getAttributes();
        Node item = attrs.getNamedItem( "anchorRatioX" );
        // Each attribute falls back to its default when it is absent or is not a valid double,
        // e.g. anchorRatioX="abc" yields 0.5 without raising a ReadException.
        double anchorRatioX = 0.5d;
        if ( item != null ) {
          try {
            anchorRatioX = Double.parseDouble( item.getNodeValue() );
          } catch ( NumberFormatException ignore ) {
          }
        }
        item = attrs.getNamedItem( "anchorRatioY" );
        double anchorRatioY = 0.5d;
        if ( item != null ) {
          try {
            anchorRatioY = Double.parseDouble( item.getNodeValue() );
          } catch ( NumberFormatException ignore ) {
          }
        }
        item = attrs.getNamedItem( "angle" );
        // angle and distance default to 0.0, and density defaults to 1.0.
        double angle = 0.0d;
        if ( item != null ) {
          try {
            angle = Double.parseDouble( item.getNodeValue() );
          } catch ( NumberFormatException ignore ) {
          }
        }
        item = attrs.getNamedItem( "density" );
        double density = 1.0d;
        if ( item != null ) {
          try {
            density = Double.parseDouble( item.getNodeValue() );
          } catch ( NumberFormatException ignore ) {
          }
        }
        item = attrs.getNamedItem( "distance" );
        double distance = 0.0d;
        if ( item != null ) {
          try {
            distance = Double.parseDouble( item.getNodeValue() );
          } catch ( NumberFormatException ignore ) {
          }
        }
        // Defaults apply per attribute, so an element with only angle="30" yields a model with
        // both ratios at 0.5, density 1.0 and distance 0.0.
        AutoRotationSliderEdgeLabelModel model = new AutoRotationSliderEdgeLabelModel();
        model.setAnchorRatioX( anchorRatioX );
        model.setAnchorRatioY( anchorRatioY );
        model.setAngle( angle );
        model.setDensity( density );
        model.setDistance( distance );
        context.setValue( model );
      } else if ( PARAMETER_TAG.equals( elementName ) ) {
        NamedNodeMap attrs = node.getAttributes();
        Node item = attrs.getNamedItem( "ratio" );
        double ratio = 0.5;
        if ( item != null ) {
          try {
            ratio = Double.parseDouble( item.getNodeValue() );
          } catch ( NumberFormatException ignore ) {
          }
        }
        item = attrs.getNamedItem( "segment" );
        // Integer.parseInt rejects decimal text, so segment="2.0" keeps the default -1, as does a
        // missing attribute; ratio defaults to 0.5.
        int segment = -1;
        if ( item != null ) {
          try {
            segment = Integer.parseInt( item.getNodeValue() );
          } catch ( NumberFormatException ignore ) {
          }
        }
        Object parameter = new SwimLaneOrdering( ratio, segment );
        context.setValue( parameter );
      }
    }
  }

  /**
   * Values of any other type are left unhandled, so another serializer can process them.
   */
  public void write(WriteContext context) throws WriteException {
    Object value = context.getValue();
    if ( value instanceof AutoRotationSliderEdgeLabelModel) {
      AutoRotationSliderEdgeLabelModel model = (AutoRotationSliderEdgeLabelModel) value;
      XmlWriter xmlWriter = context.getWriter();
      // These attribute names must stay identical to those looked up in read, or the written
      // values come back as defaults.
      xmlWriter.writeStart( MODEL_TAG, "http://www.yworks.com/xml/graphml" );
      xmlWriter.writeAttribute( "anchorRatioX", model.getAnchorRatioX() );
      xmlWriter.writeAttribute( "anchorRatioY", model.getAnchorRatioY() );
      xmlWriter.writeAttribute( "angle", model.getAngle() );
      xmlWriter.writeAttribute( "density", model.getDensity() );
      xmlWriter.writeAttribute( "distance", model.getDistance() );
      xmlWriter.writeEnd();
      // Set only after the element is closed, signalling that the value was fully written.
      context.setHandled( true );
    } else if ( value instanceof SwimLaneOrdering) {
      SwimLaneOrdering parameter = (SwimLaneOrdering) value;
      XmlWriter xmlWriter = context.getWriter();
      xmlWriter.writeStart( PARAMETER_TAG, "http://www.yworks.com/xml/graphml" );
      xmlWriter.writeAttribute( "ratio", parameter.getRatio() );
      xmlWriter.writeAttribute( "segment", parameter.getSegment() );
      xmlWriter.writeEnd();
      context.setHandled( true );
    }
  }
}

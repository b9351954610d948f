/*
 * Binds a numeric item value to a NumberEditor's slider and text field. The slider works in
 * integers, so values are multiplied by a scale, ten to the power of the decimal count, and
 * rounded. Reading divides by the scale and clamps the result into the min to max range. Text in
 * the field is parsed by a NumberFormatter and written back formatted, and the slider's clamped
 * value replaces it when parsing fails or yields null. initComponents sets up the document, end
 * labels and slider range, then pushes the original value to both controls.
 */
package app.widgets;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import app.util.Formatter;

final class NumericField extends NumberValueBinding {


  final double minValue;
  final double maxValue;
  /**
   * Factor between model values and slider positions, e.g. 100 for two decimals.
   */
  long scale;
  final int decimals;
  Formatter converter;

  private final NumberEditor editor;

  public NumericField(NumberEditor host, Props props) {
    super(host);
    editor = host;
    // The props must hold Number values under MINIMUM, MAXIMUM and PRECISION; if one is missing,
    // the calls below throw.
    Number minimum = (Number)props.get(Props.MINIMUM);
    Number maximum = (Number)props.get(Props.MAXIMUM);
    Number precision = (Number)props.get(Props.PRECISION);
    minValue = minimum.doubleValue();
    maxValue = maximum.doubleValue();
    decimals = precision.intValue();
    long decimalFactor = 1;
    // Example: precision 2 gives a scale of 100, so 3.14 maps to slider position 314; precision 0
    // leaves the scale at 1.
    for (int i = 0; i < decimals; i++) {
      decimalFactor *= 10;
    }
    scale = decimalFactor;
    converter = new NumberFormatter(NumberEditor.getFormat
				    (props)
				    , minValue, maxValue);
  }


  public NumericField(NumberEditor editor, double min, double max
		      , long scale) {
    super(editor);
    this.editor = editor;
    minValue = min;
    maxValue = max;
    this.scale = scale;
    decimals = 1;
    converter = new NumberFormatter(NumberEditor.getFormat(
							   editor.props), min, max);
  }


  /**
     POST: result != null.
  */
  Formatter getFormat() {
    return converter;
  }


  /**
     PRE: value != null
   */
  void setModelValue(Number value) {
    if (value == null) {
      throw new IllegalArgumentException("Item value may not be null.");
    }
    // Rounds to the nearest slider position. With scale 10, 1.25 gives 12.5, which Math.rint
    // rounds to the even 12.
    int intValue = (int)Math.rint(value.doubleValue() * scale);
    // the page editor's flag is cleared while the slider value is set
    NumberEditor.getSliderListener(editor).setEnabled(false);
    // The slider listener is off only for this programmatic setValue and is switched back on right
    // after.
    NumberEditor.getSlider(editor).setValue(intValue);
    NumberEditor.getSliderListener(editor).setEnabled(true);
  }


  Number getModelValue() {
    // The model value is read back from the slider, so it holds only as much precision as the
    // scale allows, e.g. position 314 with scale 100 gives 3.14.
    double value = clampValue();
    return new Double(value);
  }


  Number parseText() {
    // The clamped slider value is the fallback whenever the text parses to null or throws
    // NumberFormatException. In every case the field is rewritten in formatted form.
    double value = clampValue();
    try {
      Formatter converter = this.converter;
      Double newValue = (Double)converter
	.parse
	(NumberEditor.getTextField(editor).getText(), Double.class);
      if (newValue == null) {
	newValue = new Double(value);
      }
      NumberEditor.getTextField(editor).setText(converter
						.format
						(newValue, Double.class));
      return newValue;
    } catch (NumberFormatException e) {
      Double original = new Double(value);
      NumberEditor.getTextField(editor).setText(converter.format
						(original
						 , Double.class));
      return original;
    }
  }


  void initComponents(Number origValue) {
    // The text field gets a new LimitedDocument built from the editor's format, set to numeric
    // only when the NUMERIC property is Boolean TRUE.
    LimitedDocument doc = new LimitedDocument(NumberEditor.getFormat(editor.props));
    if (Boolean.TRUE.equals(editor.props.get(Props.NUMERIC))) {
      doc.setNumeric(true);
    }
    NumberEditor.getTextField(editor).setDocument(doc);
    JLabel minLabel = new JLabel(minLabelText(), SwingConstants.RIGHT);
    minLabel.setFont(minLabel.getFont().deriveFont(NumberEditor.getLabelFontSize()));
    minLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);
    JLabel maxLabel = new JLabel(maxLabelText(), SwingConstants.LEFT);
    maxLabel.setHorizontalAlignment(SwingConstants.LEFT);
    maxLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);
    maxLabel.setFont(minLabel.getFont());
    // Example: min 0, max 1 and scale 100 give a slider from 0 to 100, with the two end labels
    // placed at those positions.
    int min = (int)Math.rint(minValue * scale);
    int max = (int)Math.rint(maxValue * scale);
    // JSlider label tables are keyed by Integer slider positions.
    Hashtable labels = new Hashtable(5);
    labels.put(new Integer(min), minLabel);
    labels.put(new Integer(max), maxLabel);
    NumberEditor.getSlider(editor).setMinimum(min);
    NumberEditor.getSlider(editor).setMaximum(max);
    NumberEditor.getSlider(editor).setLabelTable(labels);
    // The original value goes to the slider first, then refreshText shows it in the field.
    setModelValue(origValue);
    refreshText(origValue);
  }


  /**
     POST result >= minValue, result <= maxValue
  */
  private double clampValue() { 
    // Example: position 250 with scale 100 gives 2.5; a value outside minValue to maxValue is
    // pinned to the nearer bound.
    double value = (double)NumberEditor.getSlider(editor)
      .getValue() / (double)scale;
    if (value < minValue) {
      value = minValue;
    } else if (value > maxValue) {
      value = maxValue;
    }
    return value;
  }


  private String minLabelText() {
    String result = null;
    // The first source found supplies the text: a key in the editor's label map, then a String key
    // in the props, both localized, and otherwise the formatted minimum.
    if (NumberEditor.getLabelMap(editor) != null
	&& NumberEditor.getLabelMap(editor).containsKey(EditorFactory.MIN_LABEL)) {
      String key = (String)NumberEditor.getLabelMap(editor).get(EditorFactory.MIN_LABEL);
      result = NumberEditor.localize(editor, key);
    } else if (editor.props.get(EditorFactory.MIN_LABEL) instanceof String) {
      String key = (String)editor.props.get(EditorFactory.MIN_LABEL);
      result = NumberEditor.localize(editor, key);
    } else {
      Formatter converter = this.converter;
      result = converter.format(new Double(minValue)
				, Double.class);
    }
    return result;
  }


  /**
   * Same lookup order as minLabelText, using MAX_LABEL and the formatted maximum.
   */
  private String maxLabelText() {
    String result = null;
    if (NumberEditor.getLabelMap(editor) != null
	&& NumberEditor.getLabelMap(editor).containsKey(EditorFactory.MAX_LABEL)) {
      String key = (String)NumberEditor.getLabelMap(editor).get(EditorFactory.MAX_LABEL);
      result = NumberEditor.localize(editor, key);
    } else if (editor.props.get(EditorFactory.MAX_LABEL) instanceof String) {
      String key = (String)editor.props.get(EditorFactory.MAX_LABEL);
      result = NumberEditor.localize(editor, key);
    } else {
      Formatter converter = this.converter;
      result = converter.format(new Double(maxValue)
				, Double.class);
    }
    return result;
  }
}

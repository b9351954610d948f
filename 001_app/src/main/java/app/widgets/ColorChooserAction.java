/*
 * Action that opens a colour chooser for a ChooserDialog and passes the picked colour back to it.
 * Before the chooser is shown, localized colour chooser texts are copied from the message bundle
 * into the UIManager defaults. The chooser then opens with the dialog's title and initial colour,
 * and the dialog either receives the colour as its result or is dismissed.
 */
package app.widgets;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.UIManager;

class ColorChooserAction extends AbstractAction {

  private final ChooserDialog dialog;
  private final MessageBundle bundle;
  private final JComponent parent;
	

  ColorChooserAction(ChooserDialog dialog, String text
		     , MessageBundle bundle, JComponent parent) {
    super(text);
    this.dialog = dialog;
    this.bundle = bundle;
    this.parent = parent;

  }
	
  public void actionPerformed(ActionEvent e) {
    if (bundle != null) {
      final String[] keys = new String[] {
	"ColorChooser.okText"
	, "ColorChooser.cancelText"
	, "ColorChooser.previewText"
	, "ColorChooser.resetText"
	, "ColorChooser.rgbBlueMnemonic"
	, "ColorChooser.rgbBlueText"
	, "ColorChooser.rgbGreenMnemonic"
	, "ColorChooser.rgbGreenText"
	, "ColorChooser.rgbNameText"
	, "ColorChooser.rgbRedMnemonic"
	, "ColorChooser.rgbRedText"
	, "ColorChooser.sampleText"
	, "ColorChooser.swatchesNameText"
	, "ColorChooser.swatchesRecentText"
      };
      // A bundle that can be toggled is switched on while the keys are read, and its former state
      // is restored afterwards.
      boolean old = false;
      if (bundle instanceof Toggleable) {
	old = ((Toggleable)bundle).isOn();
	((Toggleable)bundle).setOn(true);
      }
      for (int i = 0; i < keys.length; i++) {
	String i18n = keys[i];
	// Each text is stored in the UIManager defaults under the same key it was read from.
	UIManager.put(i18n, bundle.getString(i18n));
      }
      if (bundle instanceof Toggleable) {
	((Toggleable)bundle).setOn(old);
      }
    }
    String dialogTitle = ComponentUtil.titleFor
      (ChooserDialog.getTitle(dialog), bundle);
    Color color = ColorDialogs.choose(parent, dialogTitle
				      , ChooserDialog.getInitialColor(dialog)
				      , ChooserDialog.getTitle(dialog));
    // A null colour counts as no choice, so the dialog is dismissed instead of being given a
    // result.
    if (color != null) {
      dialog.setResult((Object)color);
    } else {
      dialog.dismiss();
    }
  }
}

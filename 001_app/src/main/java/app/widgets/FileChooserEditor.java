/*
 * Table cell editor that shows a path in a text field with a browse button beside it, both inside
 * one panel that is returned to the table. The field's action listener and the button's
 * BrowseAction are separate classes. The static helpers give them access to the editor's private
 * chooser handling, its fields and its editing events. The chooser and the file-protocol setting
 * are read from the configuration of the ItemEditor set through setItemEditor.
 */
package app.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import app.util.Formatter;

class FileChooserEditor extends AbstractCellEditor 
implements TableCellEditor, ItemEditorHolder {

  private JButton browseButton;
  private JTextField pathField;
  private JPanel panel;
  private ItemEditor model;
  private Formatter converter = new DefaultConverter();

  public FileChooserEditor() {
    pathField = new JTextField();
    pathField.addActionListener
      (new EditorCommitListener(this));
    browseButton = new JButton("...");
    browseButton.setMargin(new Insets(0,0,0,0));
    // Gives the button the text field's preferred height so that the two line up within the row.
    browseButton.setPreferredSize
      (new Dimension(browseButton.getPreferredSize().width,  
		     pathField.getPreferredSize().height));
    ActionListener l = new BrowseAction(this);
    browseButton.addActionListener(l);
    panel = new JPanel(new BorderLayout());
    // The panel is not opaque, so the background behind it shows around the field and the button.
    panel.setOpaque(false);
    panel.add(pathField, BorderLayout.CENTER);
    panel.add(browseButton, BorderLayout.EAST);
  }


  /**
   Strips a leading file protocol when the editor's configuration
   asks for it.
   */
  String stripFileProtocol(String path) {
    String result = path;
    ItemEditor m = getItemEditor();
    Config config = m.getConfig();
    if (Boolean.TRUE
	.equals(config.get
		("FileOptionItem.prefixFileProtocol"))
	&& result.startsWith("file://")) {
      result = result.substring(7);
    }
    return result;
  }


  public ItemEditor getItemEditor() {
    return model;
  }


  public void setItemEditor(ItemEditor item) {
    model = item;
  }


  public Object getCellEditorValue() {
    return pathField.getText();
  }


  public Component getTableCellEditorComponent(JTable table
					       , Object value
					       , boolean isSelected
					       , int row
					       , int column) {
    pathField.setText(formatValue(value));
    table.repaint(table.getCellRect(row, column, false));
    return panel;
  }


  private String formatValue(Object value) {
    Formatter m = converter;
    // A null value has no class of its own, so it is formatted as Object.class.
    return m.format(value, (value != null 
			    ? value.getClass() 
			    : Object.class));
  }


  private JFileChooser getFileChooser() {
    Object result = null;
    if (model != null) {
      // A JFileChooser stored in the configuration is reused; otherwise each call builds a new
      // chooser set to the open dialog type.
      result = model.getConfig().get("FileOptionItem.fileChoose");
      if (result instanceof JFileChooser) {
	return (JFileChooser)result;
      }
    }
    JFileChooser chooser = new JFileChooser();
    chooser.setDialogType(JFileChooser.OPEN_DIALOG);
    return chooser;
  }


  private void updateChooserDirectory(JFileChooser chooser) {
    String path = stripFileProtocol(pathField.getText());
    // An empty path leaves the chooser's directory unchanged. A path that is not a directory is
    // replaced by its parent, e.g. "/tmp/a.txt" gives "/tmp". A bare name has no parent, so null
    // is passed, which JFileChooser treats as the user's default directory.
    if (path.length() > 0) {
      File file = new File(path);
      if (!file.isDirectory()) {
	file = file.getParentFile();
      }
      chooser.setCurrentDirectory(file);
    }
  }


  private int showChooser(JFileChooser chooser) {
    // Opens the dialog that matches the chooser's type and returns its option code. Custom dialogs
    // use the chooser's approve button text, and any other type falls back to an open dialog.
    switch (chooser.getDialogType()) {
    case JFileChooser.OPEN_DIALOG:
      return chooser.showOpenDialog(panel);
    case JFileChooser.SAVE_DIALOG:
      return chooser.showSaveDialog(panel);
    case JFileChooser.CUSTOM_DIALOG:
      return chooser.showDialog(panel, chooser.getApproveButtonText());
    }
    return chooser.showOpenDialog(panel);
  }


  /**
   * stopEditing and commitEditing both fire editing stopped. These static forms let other classes
   * reach the protected fire methods.
   */
  static void stopEditing(FileChooserEditor editor) {
    editor.fireEditingStopped();
  }


  static JFileChooser getFileChooser(FileChooserEditor editor) {
    return editor.getFileChooser();
  }


  static void updateChooserDirectory(FileChooserEditor editor
				     , JFileChooser chooser) {
    editor.updateChooserDirectory(chooser);
  }


  static int showChooser(FileChooserEditor editor, JFileChooser chooser) {
    return editor.showChooser(chooser);
  }


  static Formatter getConverter(FileChooserEditor editor) {
    return editor.converter;
  }


  static JTextField getPathField(FileChooserEditor editor) {
    return editor.pathField;
  }


  static void commitEditing(FileChooserEditor editor) {
    editor.fireEditingStopped();
  }


  static void cancelEditing(FileChooserEditor editor) {
    editor.fireEditingCanceled();
  }
}

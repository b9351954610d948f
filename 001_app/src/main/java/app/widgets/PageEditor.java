/*
 * Builds a property editor for a paginated group of items. Every item is first tagged with the
 * group's name, then turned into an item editor by the factory and registered here. A lone
 * untitled item is shown directly; otherwise each item gets its own tab. The resulting component
 * carries a client property pointing back to this editor, and editable and enabled changes go
 * through the inherited helpers.
 */
package app.widgets;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * 页面编辑器。
 */
class PageEditor extends AbstractPropertyEditor {
    
    private JComponent editorComponent;
    
    PageEditor(Localization paginationAttributes, EditorFactory factory) {
        // The superclass receives the item count, which equals the number of editors createEditor
        // registers in either branch.
        super(paginationAttributes.getItemCount());
        String groupName = paginationAttributes.getGroupName();
        for (int i = 0, size = paginationAttributes.getItemCount(); i < size; i++) {
            // Tagging runs before createEditor, so each item's attributes already carry GROUP when
            // the factory builds its editor.
            paginationAttributes.getItem(i).put(ItemAttributes.GROUP, groupName);
        }
        editorComponent = createEditor(paginationAttributes, factory);
        editorComponent.putClientProperty("DefaultEditor.editor", this);
    }
    
    
    public JComponent getComponent() {
        return editorComponent;
    }

    void setEditable(boolean flag) {
        applyEditable(flag, this);
    }
    
    void setEnabledFlag(boolean flag) {
        applyEnabled(flag, this);
    }
    
    /**
     * 创建编辑器组件，如果只有一组选项且其标题为空，则直接使用该组选项列表作为编辑器（不显示分组布局），
     * 否则，使用制表容器作为编辑器。
     * 
     * 如果组件的偏好宽度小于属性中指定的最小宽度，则将偏好宽度调整为该最小宽度。
     * 
     * @param factory - 用于创建不同类型编辑器的工厂
     */
    private JComponent createEditor(Localization paginationAttributes, EditorFactory factory) {
        int i;
        int size = paginationAttributes.getItemCount();
        Item editor;
        // Only a single item with an empty title gets the bare layout. One item titled "" yields
        // its own component with a 5-pixel empty border, while a titled single item or any larger
        // count yields tabs.
        if (size==1 && paginationAttributes.getItem(0).getTitle().length()==0) {
            editor = factory.createItem(paginationAttributes.getItem(0));
            registerItem(editor);
            JComponent editorComponent = editor.getComponent();
            Dimension prefferedSize = editorComponent.getPreferredSize();
            // Only the width is raised to minimumWidth; the preferred height stays as computed,
            // and wider components are left alone. For example, a preferred size of 120x80 with a
            // minimum of 200 becomes 200x80.
            if (prefferedSize.width < paginationAttributes.minimumWidth) {
                prefferedSize.width = paginationAttributes.minimumWidth;
                editorComponent.setPreferredSize(prefferedSize);
            }
            editorComponent.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            return editorComponent;
        }
        else {
            MessageBundle messages = factory.getMessages();
            JTabbedPane tabbedPane = new JTabbedPane();
            // In the tabbed layout the 5-pixel border surrounds the tab pane rather than each
            // item, and each tab title is built from the item's attributes and the factory's
            // messages.
            tabbedPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            for (i = 0; i < size; i++) {
                ItemAttributes attributes = paginationAttributes.getItem(i);
                editor = factory.createItem(attributes);
                registerItem(editor);
                JComponent editorComponent = editor.getComponent();
                Dimension prefferedSize = editorComponent.getPreferredSize();
                if (prefferedSize.width < paginationAttributes.minimumWidth) {
                    prefferedSize.width = paginationAttributes.minimumWidth;
                    editorComponent.setPreferredSize(prefferedSize);
                }
                tabbedPane.add(ComponentUtil.getTabTitle(attributes, messages), editorComponent);
            }
            return tabbedPane;
        }
    }
}

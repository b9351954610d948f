/*
 * Wraps a node that can hand its appearance, labels, geometry, hit-testing and painting to another
 * node, the realizer; copying and reading always pick the realizer from this node's own children.
 * Most getters read from the realizer when one is set and from the inherited BaseNode state
 * otherwise, and most setters write to the same place, so the two are never mixed. setRealizer and
 * attachTo keep the realizer attached to the same graph node as this one. writeState and readState
 * store the children by encoded class name plus their own state, then the realizer's position
 * among them.
 */
package app.graph;

import app.reflect.GraphNode;
import app.geom.Point;
import app.io.ClassNames;
import app.io.SerializationException;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DelegatingNode extends BaseNode
{
	/**
	 * Child nodes owned by this node, in insertion order; their positions are what writeState
	 * records to identify the realizer.
	 */
	private List children;
	/**
	 * Node that receives the delegated calls; null means this node's own inherited state is used.
	 */
	private Node realizer;

	public DelegatingNode()
	{
		children = new ArrayList();
		realizer = null;
	}
	
	/**
	 * Copy constructor: besides what the base constructor copies, a DelegatingNode source has its
	 * children deep-copied; a source of any other type leaves the child list empty.
	 */
	public DelegatingNode(Node arg)
	{
	  super(arg);
		children = new ArrayList();
		if(arg instanceof DelegatingNode)
			copyChildrenFrom((DelegatingNode)arg);
	}
	
	/**
	 * Copies each child with copy() in order and, when the source's realizer is identical to a
	 * child, makes the copy at that position the realizer. Example: source children [A, B] with
	 * realizer B gives [A', B'] with realizer B'. A realizer that is not one of the children is
	 * not carried over.
	 */
	private void copyChildrenFrom(DelegatingNode delegating)
	{
		for(int i = 0; i < delegating.getChildCount(); ++i)
		{
			Node child = delegating.getChild(i);
			Node copy = child.copy();
			children.add(copy);
			if(child == delegating.getRealizer())
				setRealizer(copy);
		}
	}
	
	/**
	 * Goes through the copy constructor, so a DelegatingNode argument gets deep-copied children
	 * and a remapped realizer.
	 */
	public Node createCopy(Node arg)
	{
	    return new DelegatingNode(arg);
	}
	
	/**
	 * Only appends; the new child does not become the realizer and is not attached to the graph
	 * node.
	 */
	public void addChild(Node arg)
	{
		children.add(arg);
	}
	
	/**
	 * Removing the current realizer does not clear the realizer field; call setRealizer to change
	 * it.
	 */
	public void removeChild(Node arg)
	{
		children.remove(arg);
	}
	
	public int getChildCount()
	{
		return children.size();
	}
	
	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to getChildCount() - 1.
	 */
	public Node getChild(int index)
	{
		return (Node)children.get(index);
	}
	
	/**
	 * Replaces the list entry only; if the old entry was the realizer, the realizer field still
	 * points at it.
	 */
	public void setChild(int index, Node arg)
	{
		children.set(index, arg);
	}
	
	public Node getRealizer()
	{
		return realizer;
	}
	
	/**
	 * Passing this node or null clears the realizer, so a node can never delegate to itself.
	 */
	public void setRealizer(Node arg)
	{
		Node oldRealizer = realizer;
		if(arg == this || arg == null)
		{
			realizer = null;
			if(Node.flowFlag)
				realizer = arg;
		} else
		{
			realizer = arg;
		}
		final GraphNode node = getGraphNode();
		// Re-attaching pushes the current graph node down to the new realizer through the attachTo
		// override.
		attachTo(node);
		// The change event fires only while the node belongs to a graph node and the realizer
		// actually changed; both old and new values are this node, so listeners must re-query
		// getRealizer.
		if(node != null && realizer != oldRealizer)
		{
			final PropertyNotifier notifier = getNotifier();
			if(notifier != null)
				notifier.firePropertyChange(node, "realizer", this, this);
		}
	}
	
	/**
	 * Passes the graph node on to the realizer, so the realizer's own calls work in the same graph
	 * context as this node.
	 */
	void attachTo(GraphNode arg)
	{
		super.attachTo(arg);
		if(realizer != null)
			realizer.attachTo(arg);
	}
	
	/**
	 * Pattern for the delegated setters: with no realizer the value is stored in this node's own
	 * state; otherwise it goes only to the realizer, and this node's own copy stays unchanged.
	 */
	public void setFillColor(Color arg)
	{
		if(realizer == null)
		{
			super.setFillColor(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.setFillColor(arg);
	}
	
	/**
	 * Pattern for the delegated getters: the realizer's value wins whenever one is set, so values
	 * stored before setRealizer are hidden until the realizer is cleared.
	 */
	public Color getFillColor()
	{
		return realizer != null ? realizer.getFillColor() : super.getFillColor();
	}
	
	public void setLineColor(Color arg)
	{
		if(realizer == null)
		{
			super.setLineColor(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.setLineColor(arg);
	}
	
	public Color getLineColor()
	{
		return realizer != null ? realizer.getLineColor() : super.getLineColor();
	}
	
	public void setTextColor(Color arg)
	{
		if(realizer == null)
		{
			super.setTextColor(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.setTextColor(arg);
	}
	
	public Color getTextColor()
	{
		return realizer != null ? realizer.getTextColor() : super.getTextColor();
	}
	
	public void setStyle(Style arg)
	{
		if(realizer == null)
		{
			super.setStyle(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.setStyle(arg);
	}
	
	public Style getStyle()
	{
		return realizer != null ? realizer.getStyle() : super.getStyle();
	}
	
	public void setSelected(boolean arg)
	{
		if(realizer == null)
		{
			super.setSelected(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.setSelected(arg);
	}
	
	public boolean isSelected()
	{
		return realizer != null ? realizer.isSelected() : super.isSelected();
	}
	
	/**
	 * The order is reversed here: a realizer that is a BaseNode takes the alignment; a realizer of
	 * any other type, or none, leaves it in this node's own state.
	 */
	public void setAlignment(byte arg)
	{
		if(realizer instanceof BaseNode)
		{
			((BaseNode)realizer).setAlignment(arg);
			if(!Node.flowFlag)
				return;
		}
		super.setAlignment(arg);
	}
	
	/**
	 * Matches setAlignment: only a BaseNode realizer is asked; otherwise this node's own alignment
	 * is returned even when a realizer is set.
	 */
	public byte getAlignment()
	{
		return realizer instanceof BaseNode ? ((BaseNode)realizer).getAlignment() : super.getAlignment();
	}
	
	public void setLabelText(String arg)
	{
		if(realizer == null)
		{
			super.setLabelText(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.setLabelText(arg);
	}
	
	public String getLabelText()
	{
		return realizer != null ? realizer.getLabelText() : super.getLabelText();
	}
	
	public Node2 getNode2()
	{
		return realizer != null ? realizer.getNode2() : super.getNode2();
	}
	
	public void setNode2(Node2 arg)
	{
		if(realizer == null)
		{
			super.setNode2(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.setNode2(arg);
	}
	
	public void insertNode2(Node2 arg)
	{
		if(realizer == null)
		{
			super.insertNode2(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.insertNode2(arg);
	}
	
	public void addNode2(Node2 arg)
	{
		if(realizer == null)
		{
			super.addNode2(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.addNode2(arg);
	}
	
	public void setNode2Index(int arg)
	{
		if(realizer == null)
		{
			super.setNode2Index(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.setNode2Index(arg);
	}
	
	public Node2 getDefaultNode2()
	{
		return realizer != null ? realizer.getDefaultNode2() : super.getDefaultNode2();
	}
	
	public Node2 getNode2(int arg)
	{
		return realizer != null ? realizer.getNode2(arg) : super.getNode2(arg);
	}
	
	public int getLabelCount()
	{
		return realizer != null ? realizer.getLabelCount() : super.getLabelCount();
	}
	
	public void addLabel(Label arg)
	{
		if(realizer == null)
		{
			super.addLabel(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.addLabel(arg);
	}
	
	public void setLabelPosition(int arg)
	{
		if(realizer == null)
		{
			super.setLabelPosition(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.setLabelPosition(arg);
	}
	
	public void removeLabel(Label arg)
	{
		if(realizer == null)
		{
			super.removeLabel(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.removeLabel(arg);
	}
	
	public Label getLabel(int arg)
	{
		return realizer != null ? realizer.getLabel(arg) : super.getLabel(arg);
	}
	
	public int getIndexOfLabel()
	{
		return realizer != null ? realizer.getIndexOfLabel() : super.getIndexOfLabel();
	}
	
	/**
	 * Iterates the realizer's children when one is set, not the children list held here.
	 */
	public Iterator childIterator()
	{
		return realizer != null ? realizer.childIterator() : super.childIterator();
	}
	
	protected void updateLayout()
	{
		if(realizer == null)
		{
			super.updateLayout();
			if(!Node.flowFlag)
				return;
		}
		realizer.updateLayout();
	}
	
	Label findLabel(Object arg)
	{
		return realizer != null ? realizer.findLabel(arg) : super.findLabel(arg);
	}
	
	Object labelKey(Label arg)
	{
		return realizer != null ? realizer.labelKey(arg) : super.labelKey(arg);
	}
	
	/**
	 * Geometry is read wholly from the realizer when set, so moving or resizing it also moves this
	 * node.
	 */
	public double getX()
	{
		return realizer != null ? realizer.getX() : super.getX();
	}
	
	public double getY()
	{
		return realizer != null ? realizer.getY() : super.getY();
	}
	
	public void setLocation(double x, double y)
	{
		if(realizer == null)
		{
			super.setLocation(x, y);
			if(!Node.flowFlag)
				return;
		}
		realizer.setLocation(x, y);
	}
	
	public void setX(double arg)
	{
		if(realizer == null)
		{
			super.setX(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.setX(arg);
	}
	
	public void setY(double arg)
	{
		if(realizer == null)
		{
			super.setY(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.setY(arg);
	}
	
	public double getWidth()
	{
		return realizer != null ? realizer.getWidth() : super.getWidth();
	}
	
	public double getHeight()
	{
		return realizer != null ? realizer.getHeight() : super.getHeight();
	}
	
	public void setSize(double width, double height)
	{
		if(realizer == null)
		{
			super.setSize(width, height);
			if(!Node.flowFlag)
				return;
		}
		realizer.setSize(width, height);
	}
	
	public void setWidth(double arg)
	{
		if(realizer == null)
		{
			super.setWidth(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.setWidth(arg);
	}
	
	public void setCenterX(double arg)
	{
		if(realizer == null)
		{
			super.setCenterX(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.setCenterX(arg);
	}
	
	public double getCenterX()
	{
		return realizer != null ? realizer.getCenterX() : super.getCenterX();
	}
	
	public double getCenterY()
	{
		return realizer != null ? realizer.getCenterY() : super.getCenterY();
	}
	
	public void setCenter(double x, double y)
	{
		if(realizer == null)
		{
			super.setCenter(x, y);
			if(!Node.flowFlag)
				return;
		}
		realizer.setCenter(x, y);
	}
	
	public void setPosition(double x, double y)
	{
		if(realizer == null)
		{
			super.setPosition(x, y);
			if(!Node.flowFlag)
				return;
		}
		realizer.setPosition(x, y);
	}
	
	public void setHeight(double arg)
	{
		if(realizer == null)
		{
			super.setHeight(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.setHeight(arg);
	}
	
	public void setCenterY(double arg)
	{
		if(realizer == null)
		{
			super.setCenterY(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.setCenterY(arg);
	}
	
	public void setBounds(double x, double y, double width, double height)
	{
		if(realizer == null)
		{
			super.setBounds(x, y, width, height);
			if(!Node.flowFlag)
				return;
		}
		realizer.setBounds(x, y, width, height);
	}
	
	public void setBounds(Rectangle2D arg)
	{
		if(realizer == null)
		{
			super.setBounds(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.setBounds(arg);
	}
	
	public void setVisible(boolean arg)
	{
		if(realizer == null)
		{
			super.setVisible(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.setVisible(arg);
	}
	
	public boolean isVisible()
	{
		return realizer != null ? realizer.isVisible() : super.isVisible();
	}
	
	public void setLabelAlignment(byte arg)
	{
		if(realizer == null)
		{
			super.setLabelAlignment(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.setLabelAlignment(arg);
	}
	
	public byte getLabelAlignment()
	{
		return realizer != null ? realizer.getLabelAlignment() : super.getLabelAlignment();
	}
	
	public void setLabelAlignment(byte arg, boolean arg1)
	{
		if(realizer == null)
		{
			super.setLabelAlignment(arg, arg1);
			if(!Node.flowFlag)
				return;
		}
		realizer.setLabelAlignment(arg, arg1);
	}
	
	public void setHovered(boolean arg)
	{
		if(realizer == null)
		{
			super.setHovered(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.setHovered(arg);
	}
	
	public boolean isHovered()
	{
		return realizer != null ? realizer.isHovered() : super.isHovered();
	}
	
	public Rectangle2D.Double getFrame()
	{
		return realizer != null ? realizer.getFrame() : super.getFrame();
	}
	
	public byte getAnchor(double x, double y)
	{
		return realizer != null ? realizer.getAnchor(x, y) : super.getAnchor(x, y);
	}
	
	/**
	 * Hit tests use the realizer's shape when set, keeping clicks consistent with what is painted.
	 */
	public boolean hits(double x, double y, double labelX, double labelY, Point2D pointToTransform)
	{
		return realizer != null ? realizer.hits(x, y, labelX, labelY, pointToTransform) : super.hits(x, y, labelX, labelY, pointToTransform);
	}
	
	public boolean pointOnBoundary(double x, double y, double labelX, double labelY, Point2D pointToTransform)
	{
		return realizer != null ? realizer.pointOnBoundary(x, y, labelX, labelY, pointToTransform) : super.pointOnBoundary(x, y, labelX, labelY, pointToTransform);
	}
	
	public void setFrame(Rectangle2D rect, byte anchorDirection)
	{
		if(realizer == null)
		{
			super.setFrame(rect, anchorDirection);
			if(!Node.flowFlag)
				return;
		}
		realizer.setFrame(rect, anchorDirection);
	}
	
	public void setFrame(Rectangle2D arg)
	{
		if(realizer == null)
		{
			super.setFrame(arg);
			if(!Node.flowFlag)
				return;
		}
		realizer.setFrame(arg);
	}
	
	public boolean contains(double x, double y, double labelX, double labelY)
	{
		return realizer != null ? realizer.contains(x, y, labelX, labelY) : super.contains(x, y, labelX, labelY);
	}
	
	public boolean containsPoint(double x, double y)
	{
		return realizer != null ? realizer.containsPoint(x, y) : super.containsPoint(x, y);
	}
	
	public boolean intersects(double x, double y, double w, double h)
	{
		return realizer != null ? realizer.intersects(x, y, w, h) : super.intersects(x, y, w, h);
	}
	
	public Point getPointAt(double t)
	{
		return realizer != null ? realizer.getPointAt(t) : super.getPointAt(t);
	}
	
	/**
	 * Unlike the other getters, this has no fallback to the inherited method: without a realizer
	 * it returns null.
	 */
	public EditableCell getEditableCell()
	{
		final Node node = getRealizer();
		return node != null ? node.getEditableCell() : null;
	}
	
	/**
	 * Painting is delegated the same way, so only the realizer's drawing appears once one is set.
	 */
	protected void paintNode(Graphics2D g)
	{
		if(realizer == null)
		{
			super.paintNode(g);
			if(!Node.flowFlag)
				return;
		}
		realizer.paintNode(g);
	}
	
	public void paintEdge(Graphics2D g)
	{
		if(realizer == null)
		{
			super.paintEdge(g);
			if(!Node.flowFlag)
				return;
		}
		realizer.paintEdge(g);
	}
	
	public void paintLabel(Graphics2D g, byte alignment)
	{
		if(realizer == null)
		{
			super.paintLabel(g, alignment);
			if(!Node.flowFlag)
				return;
		}
		realizer.paintLabel(g, alignment);
	}
	
	public void paintLayer(Graphics2D g, byte layer)
	{
		if(realizer == null)
		{
			super.paintLayer(g, layer);
			if(!Node.flowFlag)
				return;
		}
		realizer.paintLayer(g, layer);
	}
	
	public void paintSloppy(Graphics2D g)
	{
		if(realizer == null)
		{
			super.paintSloppy(g);
			if(!Node.flowFlag)
				return;
		}
		realizer.paintSloppy(g);
	}
	
	public void paint(Graphics2D g)
	{
		if(realizer == null)
		{
			super.paint(g);
			if(!Node.flowFlag)
				return;
		}
		realizer.paint(g);
	}
	
	public void paintSelection(Graphics2D g)
	{
		if(realizer == null)
		{
			super.paintSelection(g);
			if(!Node.flowFlag)
				return;
		}
		realizer.paintSelection(g);
	}
	
	/**
	 * Clears only the realizer's selection when one is set; this node's own selection state is
	 * left as it is.
	 */
	public void clearSelection()
	{
		if(realizer == null)
		{
			super.clearSelection();
			if(!Node.flowFlag)
				return;
		}
		realizer.clearSelection();
	}

	/**
	 * Format: version byte 0, base state, child count, then for each child its encoded class name
	 * and its state, then the realizer index.
	 */
	public void writeState(ObjectOutputStream oos)
		throws IOException
	{
		oos.writeByte(0);
		super.writeState(oos);
		oos.writeInt(children.size());
		// Stays 0 when the realizer is not one of the children. Example: children [A, B, C] with
		// realizer B writes index 1.
		int realizerIndex = 0;
		for(int i = 0; i < children.size(); ++i)
		{
			final Node node = (Node)children.get(i);
			try
			{
				oos.writeObject(ClassNames.encode(node.getClass().getName()));
				node.writeState(oos);
			}
			catch(IOException err)
			{
				throw err;
			}
			if(Node.flowFlag)
				return;
			if(node == realizer)
				realizerIndex = i;
		}

		oos.writeInt(realizerIndex);
	}

	/**
	 * Only version 0 is accepted; any other byte raises SerializationException reporting the
	 * expected 0 and the byte read.
	 */
	public void readState(ObjectInputStream ois)
		throws IOException, ClassNotFoundException
	{
		byte version;
		version = ois.readByte();
		switch(version)
		{
		case 0:
			super.readState(ois);
			int numChildren = ois.readInt();
			// Children read here are appended after any already present in the list.
			for(int i = 0; i < numChildren; ++i)
			{
				Node node;
				try
				{
					// each child is stored as its encoded class name followed by its own state
					Class nodeClass = Class.forName(ClassNames.decode((String)ois.readObject()), false, DelegatingNode.class.getClassLoader());
					// Loaded without running static initializers, using this class's loader; a
					// class that is not a Node fails in asSubclass, and one without an accessible
					// no-argument constructor ends in IOException.
					node = (Node)nodeClass.asSubclass(Node.class).newInstance();
					// The child is attached to this node's graph node only while it reads its own
					// state, then detached again.
					node.attachTo(getGraphNode());
					node.readState(ois);
					node.attachTo(null);
					addChild(node);
				}
				catch(InstantiationException e)
				{
					throw new IOException(e.getMessage());
				}
				catch(IllegalAccessException e)
				{
					throw new IOException(e.getMessage());
				}
				if(Node.flowFlag)
					return;
			}

			int realizerIndex = ois.readInt();
			// An index at or beyond the child count sets no realizer, which also covers a node
			// saved with no children.
			setRealizer(realizerIndex < getChildCount() ? getChild(realizerIndex) : null);
			break;

		default:
			throw new SerializationException((byte) 0, version);
		}
	}
}
